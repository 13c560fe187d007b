package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Firebase's Query: a single-value read of its path, answered later on the main
 * thread as Firebase does, from the JSON file that FirebaseDatabase describes.
 */
public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject tree;
                try {
                    String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
                    tree = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                DataSnapshot root = new DataSnapshot(null, tree);
                listener.onDataChange(path.isEmpty() ? root : root.child(path));
            }
        });
    }
}
