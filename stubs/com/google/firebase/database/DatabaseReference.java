// Replacement for the Firebase Realtime Database: a location in the in-memory database of
// FirebaseDatabase (no network).
package com.google.firebase.database;

public final class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** A child location under a new key, unique and later in order than every earlier push. */
    public DatabaseReference push() {
        String key = FirebaseDatabase.newPushKey();
        return new DatabaseReference(path.isEmpty() ? key : path + "/" + key);
    }

    /** Keeps the value (the object itself) at this location; null removes it. */
    public void setValue(Object value) {
        FirebaseDatabase.store(path, value);
    }
}
