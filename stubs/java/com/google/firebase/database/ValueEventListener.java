package com.google.firebase.database;

/**
 * Part of the in-process stand-in for the Firebase realtime database: told the value at a path
 * when it is added and after every change under that path.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
