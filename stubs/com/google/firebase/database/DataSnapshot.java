// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.java): an immutable copy
// of one location.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String childPath) {
        Object node = value;
        String norm = DatabaseReference.normalize(childPath);
        for (String part : norm.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(DatabaseReference.join(path, norm), node);
    }
}
