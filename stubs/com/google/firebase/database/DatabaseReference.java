/*
 * Working replacement for the Firebase Realtime Database client, not the real SDK: a path in the
 * process's tree, split on "/"; values are stored and read back through Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void setValue(Object value) {
        JsonObject node = database.root;
        String name = null;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (name != null) {
                if (!(node.get(name) instanceof JsonObject)) {
                    node.add(name, new JsonObject());
                }
                node = node.getAsJsonObject(name);
            }
            name = key;
        }
        node.add(name, new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            }
        }
        listener.onDataChange(new DataSnapshot(node));
    }
}
