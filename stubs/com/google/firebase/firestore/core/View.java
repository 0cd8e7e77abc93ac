// Stand-in for Cloud Firestore's com.google.firebase.firestore.core.View (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache): a query's documents, updated by document changes.
package com.google.firebase.firestore.core;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.remote.TargetChange;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class View {
    /** The documents a change brings (found documents only). */
    public static class DocumentChanges {
        final TreeMap<DocumentKey, Document> documents;

        DocumentChanges(TreeMap<DocumentKey, Document> documents) {
            this.documents = documents;
        }
    }

    private final Query query;
    private final ImmutableSortedSet<DocumentKey> syncedDocuments;
    private final TreeMap<DocumentKey, Document> documents = new TreeMap<>();

    public View(Query query, ImmutableSortedSet<DocumentKey> remoteDocuments) {
        this.query = query;
        this.syncedDocuments = remoteDocuments;
    }

    public DocumentChanges computeDocChanges(ImmutableSortedMap<DocumentKey, Document> docChanges, DocumentChanges previousChanges) {
        TreeMap<DocumentKey, Document> next = new TreeMap<>(previousChanges != null ? previousChanges.documents : documents);
        for (Map.Entry<DocumentKey, Document> entry : docChanges) {
            if (entry.getValue().isFoundDocument()) {
                next.put(entry.getKey(), entry.getValue());
            } else {
                next.remove(entry.getKey());
            }
        }
        return new DocumentChanges(next);
    }

    /** Takes the changed documents; the snapshot is from the cache unless every document is synced with the server. */
    public ViewChange applyChanges(DocumentChanges docChanges, TargetChange targetChange, boolean targetIsPendingReset) {
        documents.clear();
        documents.putAll(docChanges.documents);
        boolean fromCache = false;
        for (DocumentKey key : documents.keySet()) {
            if (!syncedDocuments.contains(key)) fromCache = true;
        }
        List<Document> list = new ArrayList<>(documents.values());
        return new ViewChange(new ViewSnapshot(query, list, fromCache));
    }
}
