// Stand-in for Firebase Realtime Database: one in-memory tree per process, see DatabaseReference.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The tree: each inner node is a TreeMap (so children sort by key), each leaf a String. */
    final TreeMap<String, Object> root = new TreeMap<>();
    /** Child listeners by the path of the node they watch ("" is the root). */
    final Map<String, List<ChildEventListener>> listeners = new HashMap<>();
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A new key for push(): a zero-padded counter, so keys sort in the order pushed. */
    String nextPushKey() {
        // Firebase push keys are built from time and random characters, not a counter.
        pushCount++;
        return String.format("-%019d", pushCount);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tells the listeners on parentPath that the child key was added. */
    void childAdded(String parentPath, TreeMap<String, Object> parent, String key) {
        List<ChildEventListener> watching = listeners.get(parentPath);
        if (watching == null) return;
        DataSnapshot snapshot = new DataSnapshot(key, copy(parent.get(key)));
        String previous = parent.lowerKey(key);
        for (ChildEventListener l : new ArrayList<>(watching)) {
            post(() -> l.onChildAdded(snapshot, previous));
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }
}
