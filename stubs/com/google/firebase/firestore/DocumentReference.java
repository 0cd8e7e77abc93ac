// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served): reads and writes one document of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Documents sit in the firestore's in-memory map by path, each call locked on that firestore; each
 * task returned is made already complete.
 */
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

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.trim(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> data = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(this, data == null ? null : new LinkedHashMap<>(data)));
        }
    }

    /** Replaces the document with [data] (a Map of fields); FieldValue markers become their values. */
    public Task<Void> set(Object data) {
        synchronized (firestore) {
            firestore.documents.put(path, FieldValue.resolve(toMap(data)));
        }
        return Tasks.forResult(null);
    }

    /** Writes the given fields into the document; the document must exist. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.documents.get(path);
            if (current == null) {
                return Tasks.forException(new IllegalStateException("No document to update: " + path));
            }
            Map<String, Object> updated = new LinkedHashMap<>(current);
            // A dotted key such as "a.b" stays one top-level field, where Firestore writes the
            // nested field.
            updated.putAll(FieldValue.resolve(fields));
            firestore.documents.put(path, updated);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (firestore) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) {
        if (data instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                map.put(String.valueOf(e.getKey()), e.getValue());
            }
            return map;
        }
        throw new IllegalArgumentException("Only maps of fields can be stored: " + data);
    }
}
