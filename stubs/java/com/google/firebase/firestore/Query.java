// Stand-in for com.google.firebase.firestore.Query (Firestore, not served): the documents of one collection whose
// fields equal the given values.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final Map<String, Object> filters;

    Query(FirebaseFirestore firestore, String path, Map<String, Object> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, value);
        return new Query(firestore, path, more);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> f : filters.entrySet()) {
            // A missing field reads as null, so a filter on null also matches documents without
            // that field, whereas Firestore matches only fields that are present and null.
            Object v = fields.get(f.getKey());
            boolean equal = v instanceof Number && f.getValue() instanceof Number
                    ? ((Number) v).doubleValue() == ((Number) f.getValue()).doubleValue()
                    : Objects.equals(v, f.getValue());
            if (!equal) return false;
        }
        return true;
    }

    /** The first snapshot lists every match as ADDED; later ones list what was added, modified or removed since. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        boolean[] first = {true};
        return firestore.watch(() -> {
            List<DocumentSnapshot> documents = new ArrayList<>();
            List<DocumentChange> changes = new ArrayList<>();
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            // Matches come in the order their documents were first written, whereas Firestore
            // orders query results by document id unless told otherwise.
            for (Map.Entry<String, Map<String, Object>> e : firestore.readCollection(path).entrySet()) {
                if (!matches(e.getValue())) continue;
                DocumentSnapshot doc = new DocumentSnapshot(new DocumentReference(firestore, path + "/" + e.getKey()), e.getValue());
                documents.add(doc);
                now.put(e.getKey(), e.getValue());
                Map<String, Object> before = seen.get(e.getKey());
                if (before == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                else if (before != e.getValue()) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
            }
            for (Map.Entry<String, Map<String, Object>> e : seen.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                            new DocumentSnapshot(new DocumentReference(firestore, path + "/" + e.getKey()), e.getValue())));
                }
            }
            seen.clear();
            seen.putAll(now);
            if (first[0] || !changes.isEmpty()) {
                first[0] = false;
                listener.onEvent(new QuerySnapshot(documents, changes), null);
            }
        });
    }
}
