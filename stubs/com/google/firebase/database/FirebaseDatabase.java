package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database, which Maven Central does not serve: the database tree
 * is read from the JSON file that the system property firebase.database names
 * (stubs/firebase-database.json by default), each time a value is asked for.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
