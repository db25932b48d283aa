package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Part of the in-process stand-in for the Firebase realtime database: one path of the tree.
 * setValue stores the object as JSON, push makes a new child with a generated, ordered key, and
 * value listeners hear of each change at or under their path.
 */
public class DatabaseReference {
    private static final List<DatabaseReference> listened = new ArrayList<>();
    private static long lastPushTime;
    private static int pushCounter;

    private final FirebaseDatabase database;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.length() > 0) {
                childPath.append(childPath.length() > 0 ? "/" : "").append(part);
            }
        }
        return new DatabaseReference(database, childPath.toString());
    }

    /**
     * At the root this gives an empty string, where Firebase gives null.
     */
    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            return child(String.format(Locale.ROOT, "-%013d%04d", now, pushCounter));
        }
    }

    /**
     * This stub returns nothing and tells listeners before returning, where Firebase returns a
     * Task and raises events later.
     */
    public void setValue(Object value) {
        JsonElement json = value == null ? null : new Gson().toJsonTree(value);
        synchronized (database) {
            String[] parts = path.split("/");
            JsonObject node = database.root;
            for (int i = 0; i < parts.length - 1; i++) {
                if (!node.has(parts[i]) || !node.get(parts[i]).isJsonObject()) {
                    node.add(parts[i], new JsonObject());
                }
                node = node.getAsJsonObject(parts[i]);
            }
            if (json == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.add(parts[parts.length - 1], json);
            }
        }
        for (DatabaseReference reference : new ArrayList<>(listened)) {
            if (reference.database == database && (reference.path.startsWith(path) || path.startsWith(reference.path))) {
                reference.notifyListeners();
            }
        }
    }

    /**
     * This stub tells the listener the current value before returning, where Firebase delivers the
     * first value later on the main thread.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        listened.add(this);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            listened.remove(this);
        }
    }

    private void notifyListeners() {
        DataSnapshot snapshot = snapshot();
        for (ValueEventListener listener : new ArrayList<>(listeners)) {
            listener.onDataChange(snapshot);
        }
    }

    private DataSnapshot snapshot() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String part : path.split("/")) {
                if (part.length() > 0) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
                }
            }
            // Children in key order, as the real database hands them
            if (node != null && node.isJsonObject()) {
                TreeMap<String, JsonElement> sorted = new TreeMap<>();
                for (String key : node.getAsJsonObject().keySet()) {
                    sorted.put(key, node.getAsJsonObject().get(key));
                }
                JsonObject ordered = new JsonObject();
                for (String key : sorted.keySet()) {
                    ordered.add(key, sorted.get(key).deepCopy());
                }
                node = ordered;
            } else if (node != null) {
                node = node.deepCopy();
            }
            return new DataSnapshot(getKey(), node);
        }
    }
}
