/*
 * Writes a notification-subscription document for an author or a tag when invoked, then refreshes
 * a second document. The payload is built from the constructor fields and the owner's
 * notificationId and written through documentWriter.c. Success goes to a CallbackWrapper and
 * failure to AuthorFailureListener or TagFailureListener, both chosen by kind. The Firestore value
 * passed to invoke is not read.
 */
package app.dispatch5

import android.os.Build

import app.ui.compose.CallbackAdapter

import com.google.firebase.firestore.FirebaseFirestore

import animation.AppBase

import callbacks.CallbackWrapper

import java.util.Date

class NotificationSaveLambda(
    private val owner: NotificationConfig,
    private val documentWriter: com.google.firebase.firestore.g_2,
    private val targetId: String,
    private val name: String,
    private val site: String,
    private val url: String,
    private val mapKey: String,
    private val callback: Function2<*, *, *>,
    private val kind: Int,
) : Function1<com.google.firebase.firestore.i_2, Unit> {

    override fun invoke(snapshot: com.google.firebase.firestore.i_2) {
        val notifId = this@NotificationSaveLambda.owner.notificationId

        // kind 0 stores "autor"; any other value, for example 1, stores "tag".
        val type = if (this@NotificationSaveLambda.kind == 0) "autor" else "tag"

        // The notifications map holds a single entry under mapKey that marks this device model as
        // active, and version is always 1.
        val payload = hashMapOf(
            "creationDate" to Date(),
            "id" to notifId,
            "name" to this@NotificationSaveLambda.name,
            "notifications" to hashMapOf(
                this@NotificationSaveLambda.mapKey to hashMapOf("active" to true, "device" to Build.MODEL)
            ),
            "site" to this@NotificationSaveLambda.site,
            "type" to type,
            "url" to this@NotificationSaveLambda.url,
            "version" to 1
        )

        // The callback must be a CallbackAdapter, or this cast throws ClassCastException before
        // anything is written.
        val adapter = this@NotificationSaveLambda.callback as CallbackAdapter

        // The wrapper's second argument differs by kind, so author and tag successes are reported
        // separately.
        val callbackWrapper = CallbackWrapper(
            adapter,
            if (this@NotificationSaveLambda.kind == 0) 9 else 10
        )

        if (this@NotificationSaveLambda.kind == 0) {
            this@NotificationSaveLambda.documentWriter.c(payload)
                .addOnSuccessListener(com.google.firebase.perf.config.a_2(callbackWrapper, 7))
                .addOnFailureListener(AuthorFailureListener(adapter))
        } else {
            this@NotificationSaveLambda.documentWriter.c(payload)
                .addOnSuccessListener(com.google.firebase.perf.config.a_2(callbackWrapper, 8))
                .addOnFailureListener(TagFailureListener(adapter))
        }

        // The owner's documentFields are written only when documentPath yields a non-null path for
        // targetId. The write above is a Task, so this update starts without waiting for its
        // outcome.
        val previousId = AppBase.documentPath(this@NotificationSaveLambda.targetId)

        if (previousId != null) {
            this@NotificationSaveLambda.owner.updateDocument(
                (this@NotificationSaveLambda.owner.firestore as FirebaseFirestore).b(previousId),
                this@NotificationSaveLambda.owner.documentFields
            )
        }
    }
}
