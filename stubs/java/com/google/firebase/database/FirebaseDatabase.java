package com.google.firebase.database;

import com.google.gson.JsonObject;

/**
 * Stand-in for the Firebase realtime database, which no registry serves: an in-process tree
 * store. Values are kept as a JSON tree in this process; nothing goes over the network.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }
}
