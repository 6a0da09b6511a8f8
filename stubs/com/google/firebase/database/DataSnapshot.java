/*
 * Working replacement for the Firebase Realtime Database client, not the real SDK: the value read at
 * a path, converted to the class asked for through Gson (null where nothing is stored).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
