package app.render

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Runs once the subscription document has been read: this device's entry ([channel] -> [values])
 * is put into the document's "notifications" map (a new map when the document has none), and the
 * map is written back with an update (which fails for a document that is gone); [onResult] gets null on success or the write's exception.
 */
class DeferredRenderer(
    private val document: DocumentReference,
    private val channel: String,
    private val values: Map<String, Any?>,
    private val onResult: (Exception?) -> Unit
) : (DocumentSnapshot?) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot?) {
        @Suppress("UNCHECKED_CAST")
        val notifications = HashMap((snapshot?.get("notifications") as Map<String, Any?>?) ?: emptyMap())
        notifications[channel] = values
        document.update(mapOf<String, Any?>("notifications" to notifications))
            .addOnSuccessListener { onResult(null) }
            .addOnFailureListener { onResult(it) }
    }
}
