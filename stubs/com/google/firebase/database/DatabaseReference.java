package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseReference: a path in the database tree of FirebaseDatabase.
 */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    /**
     * This stub checks no key, unlike Firebase, which throws on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
