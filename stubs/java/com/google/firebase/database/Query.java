// Stand-in for Firebase Realtime Database's Query: reads the in-memory tree of FirebaseDatabase. A
// single-value read answers onDataChange at once; with orderByChild(k).equalTo(v) it holds only the
// children whose k is v.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChildKey;
    private final String equalToValue;

    Query(FirebaseDatabase database, List<String> path, String orderByChildKey, String equalToValue) {
        this.database = database;
        this.path = path;
        this.orderByChildKey = orderByChildKey;
        this.equalToValue = equalToValue;
    }

    public Query orderByChild(String childKey) {
        return new Query(database, path, childKey, equalToValue);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChildKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node = database.read(path);
        // orderByChild alone neither filters nor sorts here; the real query sorts by that child.
        if (equalToValue != null && node instanceof Map) {
            Map<String, Object> matches = new LinkedHashMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                if (equalToValue.equals(DataSnapshot.properties(child.getValue()).get(orderByChildKey))) {
                    matches.put((String) child.getKey(), child.getValue());
                }
            }
            node = matches.isEmpty() ? null : matches;
        }
        // Runs synchronously; the real listener fires later on the main thread.
        listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node));
    }
}
