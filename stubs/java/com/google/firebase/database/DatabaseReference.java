// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
// FirebaseDatabase. setValue is how a test puts data there (null removes it).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(pathString);
        return new DatabaseReference(database, childPath);
    }

    /** Stores value (an object, a Map of children, or a plain value) at this path; null removes it. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Map<String, Object> parent = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = parent.get(key);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                parent.put(key, next);
            }
            parent = (Map<String, Object>) next;
        }
        String key = path.get(path.size() - 1);
        if (value == null) {
            parent.remove(key);
        } else {
            // Keeps the object itself, so later changes to it show in reads; the real database
            // stores a serialized copy.
            parent.put(key, value);
        }
        return Tasks.forResult(null);
    }
}
