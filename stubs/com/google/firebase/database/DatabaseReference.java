// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.java).
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, join(path, normalize(pathString)));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Writes (or with null, deletes) the value at this location; listeners hear of the change. */
    public void setValue(Object value) {
        // Firebase returns a Task<Void> for the write; here nothing comes back.
        db.write(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (db) {
            db.childListeners.add(new Object[]{path, listener});
            Object node = db.read(path);
            if (node instanceof java.util.Map) {
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) node).entrySet()) {
                    DataSnapshot s = new DataSnapshot(join(path, (String) e.getKey()), e.getValue());
                    // previousChildName is always null here; Firebase gives the key of the sibling
                    // ordered before, null only for the first child.
                    FirebaseDatabase.post(() -> listener.onChildAdded(s, null));
                }
            }
        }
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot s = new DataSnapshot(path, db.read(path));
        FirebaseDatabase.post(() -> listener.onDataChange(s));
    }

    static String normalize(String p) {
        if (p == null) {
            return "";
        }
        String s = p.replaceAll("/+", "/");
        if (s.startsWith("/")) {
            s = s.substring(1);
        }
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "/" + b;
    }
}
