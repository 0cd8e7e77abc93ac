// Stand-in for Cloud Firestore's com.google.firebase.firestore.local.DocumentOverlayCache (firebase-firestore, not served; the stand-in FirebaseFirestore keeps no local cache).
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.Overlay;

public interface DocumentOverlayCache {
    /** The pending local mutation of [key], or null when there is none. */
    Overlay getOverlay(DocumentKey key);
}
