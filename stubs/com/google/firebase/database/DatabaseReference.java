// Stand-in for Firebase Realtime Database's DatabaseReference: a path into FirebaseDatabase's
// in-memory tree; objects are stored as their declared fields, name to value.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase db;
    /** Segments joined by '/', no empty segments; "" is the root. */
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /** A '/' in name separates path segments. */
    public DatabaseReference child(String name) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : name.split("/")) {
            if (segment.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(segment);
        }
        return new DatabaseReference(db, joined.toString());
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Stores value here, creating the nodes above as needed. Wherever a node gains a child it did
     * not have, the listeners on that node are told the child was added.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        if (value == null) {
            removeValue();
            return;
        }
        String[] segments = path.split("/");
        List<Integer> added = new ArrayList<>();
        List<TreeMap<String, Object>> nodes = new ArrayList<>();
        TreeMap<String, Object> node = db.root;
        for (int i = 0; i < segments.length; i++) {
            nodes.add(node);
            if (!node.containsKey(segments[i])) added.add(i);
            if (i == segments.length - 1) {
                node.put(segments[i], toTree(value));
            } else {
                if (!(node.get(segments[i]) instanceof TreeMap)) node.put(segments[i], new TreeMap<String, Object>());
                node = (TreeMap<String, Object>) node.get(segments[i]);
            }
        }
        // Children that already existed get no onChildChanged, unlike in Firebase.
        for (int i : added) {
            String parentPath = String.join("/", Arrays.copyOfRange(segments, 0, i));
            db.childAdded(parentPath, nodes.get(i), segments[i]);
        }
    }

    /** Sets each named child (for a stored record: each named field). */
    public void updateChildren(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            child(e.getKey()).setValue(e.getValue());
        }
    }

    /** Deletes this node and everything under it. On the root it also drops every listener. */
    @SuppressWarnings("unchecked")
    public void removeValue() {
        // Firebase keeps listeners when the root is removed.
        if (path.isEmpty()) {
            db.root.clear();
            db.listeners.clear();
            return;
        }
        String[] segments = path.split("/");
        TreeMap<String, Object> node = db.root;
        for (int i = 0; i < segments.length - 1; i++) {
            if (!(node.get(segments[i]) instanceof TreeMap)) return;
            node = (TreeMap<String, Object>) node.get(segments[i]);
        }
        // No onChildRemoved is posted, unlike in Firebase.
        node.remove(segments[segments.length - 1]);
    }

    /** Posts onChildAdded for each child there now, in key order, then for each one added later. */
    @SuppressWarnings("unchecked")
    public void addChildEventListener(ChildEventListener listener) {
        db.listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        Object here = db.root;
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            here = here instanceof TreeMap ? ((TreeMap<String, Object>) here).get(segment) : null;
        }
        if (!(here instanceof TreeMap)) return;
        String previous = null;
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) here).entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(e.getKey(), FirebaseDatabase.copy(e.getValue()));
            String previousKey = previous;
            FirebaseDatabase.post(() -> listener.onChildAdded(snapshot, previousKey));
            previous = e.getKey();
        }
    }

    /** Stops telling listener of children added here from now on. */
    public void removeEventListener(ChildEventListener listener) {
        List<ChildEventListener> watching = db.listeners.get(path);
        if (watching != null) watching.remove(listener);
    }

    /** A String, number or boolean is kept as it is; any other object becomes a map of its fields. */
    private static Object toTree(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        TreeMap<String, Object> fields = new TreeMap<>();
        // Private fields too, while Firebase maps only public fields and getters.
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(value);
                if (fieldValue != null) fields.put(field.getName(), toTree(fieldValue));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return fields;
    }
}
