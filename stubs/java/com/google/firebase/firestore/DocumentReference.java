// Stand-in for com.google.firebase.firestore.DocumentReference (Firestore, not served): a document path in the
// in-memory store; writes complete at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(path);
            if (current == null) return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
            Map<String, Object> fields = new LinkedHashMap<>(current);
            // A dotted field name is stored here as one literal key, whereas Firestore's update
            // reads dots as a path into nested maps.
            fields.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(current.get(field)) : value);
            firestore.write(path, fields);
        }
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        Object[] seen = {this};
        return firestore.watch(() -> {
            Map<String, Object> fields = firestore.read(path);
            if (fields == seen[0]) return;
            seen[0] = fields;
            listener.onEvent(new DocumentSnapshot(this, fields), null);
        });
    }

}
