// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served on Maven
// Central): one in-process JSON tree holding real state, with child and single-value listeners whose
// events arrive on the main thread as the real client delivers them. Only the members the app calls,
// plus DatabaseReference.setValue for the side that writes profiles.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Object[]> childListeners = new ArrayList<>(); // {path, ChildEventListener}
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Only the flag is remembered: nothing is written to disk, and unlike Firebase this does not
     * throw when called after the database is already in use.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        this.persistenceEnabled = enabled;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    // ---- tree access (paths are "a/b/c", "" is the root) ----

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) {
            return root.isEmpty() ? null : copy(root);
        }
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        List<Object[]> before = new ArrayList<>();
        for (Object[] l : childListeners) {
            before.add(new Object[]{l, read((String) l[0])});
        }
        value = normalizeValue(value);
        if (path.isEmpty()) {
            root.clear();
            // A value that is not a map leaves the root empty, whereas Firebase can store a plain
            // value at the root.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            String[] parts = path.split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        node = null;
                        break;
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (node != null) {
                if (value == null) {
                    node.remove(parts[parts.length - 1]);
                } else {
                    node.put(parts[parts.length - 1], value);
                }
            }
        }
        for (Object[] entry : before) {
            Object[] l = (Object[]) entry[0];
            dispatchChildEvents((String) l[0], (ChildEventListener) l[1], entry[1], read((String) l[0]));
        }
    }

    /**
     * previousChildName is always null and onChildMoved is never called, while Firebase gives the
     * sibling key before each child and reports moves when the ordering changes.
     */
    private void dispatchChildEvents(String path, ChildEventListener listener, Object oldNode, Object newNode) {
        Map<?, ?> oldMap = oldNode instanceof Map ? (Map<?, ?>) oldNode : new LinkedHashMap<>();
        Map<?, ?> newMap = newNode instanceof Map ? (Map<?, ?>) newNode : new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : oldMap.entrySet()) {
            if (!newMap.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(DatabaseReference.join(path, (String) e.getKey()), e.getValue());
                post(() -> listener.onChildRemoved(s));
            }
        }
        for (Map.Entry<?, ?> e : newMap.entrySet()) {
            DataSnapshot s = new DataSnapshot(DatabaseReference.join(path, (String) e.getKey()), e.getValue());
            if (!oldMap.containsKey(e.getKey())) {
                post(() -> listener.onChildAdded(s, null));
            } else if (!e.getValue().equals(oldMap.get(e.getKey()))) {
                post(() -> listener.onChildChanged(s, null));
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        return node;
    }

    /** Whole numbers are kept as Long, as the real database returns them. */
    @SuppressWarnings("unchecked")
    private static Object normalizeValue(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Object v = normalizeValue(e.getValue());
                if (v != null) {
                    out.put(e.getKey(), v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        return value;
    }
}
