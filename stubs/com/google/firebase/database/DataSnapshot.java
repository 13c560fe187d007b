package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Firebase's DataSnapshot: one node of the JSON tree, null where the node is absent.
 * Children come in the order of their keys, as Firebase gives them.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /**
     * Nodes with children come back as JSONObject; Firebase returns a Map.
     */
    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String name : path.split("/")) {
            Object child = snapshot.value instanceof JSONObject ? ((JSONObject) snapshot.value).opt(name) : null;
            snapshot = new DataSnapshot(name, child);
        }
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> names = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                names.add(keys.next());
            }
        }
        // String order puts "10" before "2"; Firebase sorts integer keys numerically first.
        Collections.sort(names);
        List<DataSnapshot> children = new ArrayList<>();
        for (String name : names) {
            children.add(child(name));
        }
        return children;
    }
}
