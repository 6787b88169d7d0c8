// Stand-in for the Firebase Realtime Database (not served here): one in-process tree that stores
// what is set and tells listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The database: a tree of nodes, each a value (String, Boolean, Long, Double) or a map of children
 * in key order. Listeners hear of their node's children added, changed and removed on the main
 * thread, after the write, as Firebase delivers them.
 */
public class FirebaseDatabase {

    /**
     * One tree for the process, lost when it ends; Firebase syncs with its server and other
     * clients.
     */
    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A listener on the children of the node at path. */
    private static final class Listener {
        final String path;
        final ChildEventListener callback;

        Listener(String path, ChildEventListener callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    synchronized void addListener(String path, ChildEventListener callback) {
        Listener listener = new Listener(path, callback);
        listeners.add(listener);
        Map<String, Object> children = copyChildren(path);
        for (Map.Entry<String, Object> child : children.entrySet()) {
            deliver(listener, 0, new DataSnapshot(child.getKey(), child.getValue()));
        }
    }

    synchronized void removeListener(String path, ChildEventListener callback) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).path.equals(path) && listeners.get(i).callback == callback) {
                listeners.remove(i);
            }
        }
    }

    /** Stores value (null removes the node) at path, then tells each listener what changed. */
    synchronized void set(String path, Object value) {
        List<Map<String, Object>> before = new ArrayList<>();
        for (Listener listener : listeners) {
            before.add(copyChildren(listener.path));
        }
        write(path, toPlain(value));
        for (int i = 0; i < before.size(); i++) {
            Listener listener = listeners.get(i);
            Map<String, Object> old = before.get(i);
            Map<String, Object> now = copyChildren(listener.path);
            for (Map.Entry<String, Object> child : now.entrySet()) {
                if (!old.containsKey(child.getKey())) {
                    deliver(listener, 0, new DataSnapshot(child.getKey(), child.getValue()));
                } else if (!old.get(child.getKey()).equals(child.getValue())) {
                    deliver(listener, 1, new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
            for (Map.Entry<String, Object> child : old.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    deliver(listener, 2, new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
        }
    }

    /** Posts one event (0 added, 1 changed, 2 removed) to the main thread, if still listened to then. */
    private void deliver(final Listener listener, final int kind, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                // previousChildName is always null here; Firebase passes the key of the sibling
                // before, or null for the first.
                if (kind == 0) {
                    listener.callback.onChildAdded(snapshot, null);
                } else if (kind == 1) {
                    listener.callback.onChildChanged(snapshot, null);
                } else {
                    listener.callback.onChildRemoved(snapshot);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void write(String path, Object value) {
        String[] keys = path.isEmpty() ? new String[0] : path.split("/");
        if (keys.length == 0) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        TreeMap<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof TreeMap)) {
                if (value == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (TreeMap<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    /** A deep copy of the children of the node at path; empty when it has none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> copyChildren(String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
            }
        }
        return node instanceof Map ? (Map<String, Object>) toPlain(node) : new TreeMap<String, Object>();
    }

    /**
     * What a value is stored as: text, booleans and doubles as they are, other numbers as Long,
     * maps as maps of children, other objects by their getters (getName/isName give "name").
     */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putPlain(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Only getters are read; Firebase's mapper also reads public fields.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                try {
                    putPlain(map, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Can't read " + name + " of " + value.getClass().getName(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putPlain(Map<String, Object> map, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            map.put(key, plain);
        }
    }
}
