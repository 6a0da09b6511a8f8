/*
 * Working replacement for the Firebase Realtime Database client, not the real SDK.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
