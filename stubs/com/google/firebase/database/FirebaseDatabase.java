// Replacement for the Firebase Realtime Database: an in-memory database in this process (no
// network). Values are kept by path ("a/b/key"); tests read them back with getValues(path)
// and clear them with resetForTests().
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // Every stored value by its full path, in path order (so pushed children come in push order).
    private static final Map<String, Object> values = new TreeMap<String, Object>();
    private static long lastPushId;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // The real getInstance throws when no default FirebaseApp is initialized; this one never
        // does.
        return INSTANCE;
    }

    /** A reference to this path ("" or "/" is the root). Paths must not contain . # $ [ ] */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(normalize(path));
    }

    /** Test hook: the values stored directly under this path, by child key, in key order. */
    public static synchronized Map<String, Object> getValues(String path) {
        String prefix = normalize(path);
        if (!prefix.isEmpty()) {
            prefix = prefix + "/";
        }
        Map<String, Object> children = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String fullPath = entry.getKey();
            if (fullPath.startsWith(prefix) && fullPath.indexOf('/', prefix.length()) < 0) {
                children.put(fullPath.substring(prefix.length()), entry.getValue());
            }
        }
        return Collections.unmodifiableMap(children);
    }

    /** Test hook: removes every stored value. */
    public static synchronized void resetForTests() {
        values.clear();
    }

    /** A new key: unique, and greater (in string order too) than every key made before. */
    static synchronized String newPushKey() {
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        // Unlike real push IDs (20 characters, partly random), these are a dash and 19 digits.
        return String.format("-%019d", lastPushId);
    }

    /** Stores the value at the path in place of what was there (and below); null only removes. */
    static synchronized void store(String path, Object value) {
        values.keySet().removeIf(p -> p.equals(path) || p.startsWith(path + "/"));
        if (value != null) {
            values.put(path, value);
        }
    }

    private static String normalize(String path) {
        if (path == null) {
            throw new IllegalArgumentException("The path must not be null.");
        }
        String trimmed = path.replaceAll("^/+|/+$", "");
        for (char c : ".#$[]".toCharArray()) {
            if (trimmed.indexOf(c) >= 0) {
                throw new IllegalArgumentException("Invalid path: " + path + " (it must not contain . # $ [ ])");
            }
        }
        return trimmed;
    }
}
