// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore, not served): one in-memory database of documents keyed by path.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path ("users/u/favorites/f") to its fields; kept in path order. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load(new java.io.File(DATA_DIR));
        }
        return instance;
    }

    /**
     * The project's stored documents, loaded when the database is first asked for: each
     * "COLLECTION.json" file there maps document ids to their fields; a field written as
     * {"timestamp": "2026-12-15T00:00:00+01:00"} holds that instant as a Date.
     */
    static final String DATA_DIR = "stubs/com/google/firebase/firestore/data";

    private void load(java.io.File dir) {
        java.io.File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (java.io.File file : files) {
            String collection = file.getName().substring(0, file.getName().length() - ".json".length());
            try {
                org.json.JSONObject docs = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
                for (java.util.Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    org.json.JSONObject json = docs.getJSONObject(id);
                    Map<String, Object> fields = new java.util.LinkedHashMap<>();
                    for (java.util.Iterator<String> names = json.keys(); names.hasNext(); ) {
                        String name = names.next();
                        Object value = json.get(name);
                        if (value instanceof org.json.JSONObject && ((org.json.JSONObject) value).has("timestamp")) {
                            value = java.util.Date.from(java.time.OffsetDateTime.parse(((org.json.JSONObject) value).getString("timestamp")).toInstant());
                        }
                        fields.put(name, value);
                    }
                    documents.put(collection + "/" + id, fields);
                }
            } catch (java.io.IOException | org.json.JSONException e) {
                throw new IllegalStateException("Unreadable Firestore data " + file, e);
            }
        }
    }

    /** The one database held here: the default database. */
    public model.DatabaseRef getDatabaseId() {
        return model.DatabaseRef.DEFAULT;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, trim(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, trim(documentPath));
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
