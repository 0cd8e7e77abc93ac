/*
 * Writes a user's notification subscriptions and saved-news favorites to Firestore, and keeps the
 * Airship tags in step. Both methods take the user id from the session behind the adapter's
 * delegate and build a document path under the user's document. Each issues one Firestore
 * operation whose outcome becomes the Boolean given to completion, and then touches the user's own
 * document. Firestore work is skipped when there is no usable id.
 */
package app.callbacks3

import android.os.Build
import app.adapter.Adapter2
import animation.AppBase
import app.dispatch5.FavoritePathBuilder
import app.dispatch5.MediaKind
import app.render.DeferredRenderer
import app.startup.AirshipInitializer
import com.google.firebase.firestore.FieldValue
import firestore.UserFirestoreSource

class NotificationSubscriptions(
    val repository: UserFirestoreSource,
    val userSession: Adapter2
) {
    constructor(
        airship: AirshipInitializer,
        firestoreManager: UserFirestoreSource,
        userSession: Adapter2
    ) : this(firestoreManager, userSession)

    /**
     * With a non-empty type and a non-blank id, this reads the subscription document. Completion
     * is only reachable from that read, so with an empty type or a blank id it is never called.
     */
    fun saveNotificationSubscription(
        notificationId: String, type: String,
        newsletter: Boolean, checkTags: List<String?>, completion: (Boolean) -> Unit) {

        val user = (userSession.delegate as Adapter2).loadSession()
        // A missing session gives an empty id, which the blank check below treats as no user.
        val id = user?.idEPAuth ?: ""
        val channel = AirshipInitializer.getChannelId()
        if (type.isNotEmpty()) {
            val callbackWrapper = object : Callback { // Implementa el Callback
                override fun invoke(p1: Boolean) {
                    completion(p1)
                }
            }
            if (!id.isBlank()) {
                val store = repository.notificationStore()
                val onResult: (Exception?) -> Unit = { error -> callbackWrapper.invoke(error == null) }
                // Entry for this channel: active mirrors newsletter, and device records the phone
                // model.
                val values = hashMapOf("active" to newsletter, "device" to Build.MODEL)
                hashMapOf(channel to values)
                // For example, type "alerts" and notificationId "n9" give userDocumentPath(id) +
                // "/alerts/n9".
                val path = AppBase.userDocumentPath(id) + "/" + type + "/" + notificationId
                val firestore = store.firestore
                val document = firestore.document(path)
                val onLoaded = DeferredRenderer(document, channel, values, onResult)
                // A failed read reports false through onResult. A successful read hands the
                // snapshot to DeferredRenderer, which was given onResult.
                document.get()
                    .addOnSuccessListener { onLoaded.invoke(it) }
                    .addOnFailureListener(onResult)
                // Started right after the read is issued, without waiting for it; a null user path
                // skips it.
                AppBase.userDocumentPath(id)?.let { userPath ->
                    // Refresh the user's own document after the change
                    store.touchUserDocument(firestore.document(userPath), store.userUpdate)
                }
            }
        }
        // Runs on every call, even with no session or an empty type, passing the non-null tags and
        // newsletter.
        AirshipInitializer.editTags(checkTags.filterNotNull(), newsletter)
    }

    fun saveNewsAlert(
        flag: Boolean,
        newsUrl: String,
        arcId: String,
        system: String,
        completion: (Boolean) -> Unit
    ) {
        // Without a session, completion receives flag itself and nothing is written.
        val id = (userSession.delegate as Adapter2).loadSession()?.idEPAuth ?: run {
            completion(flag)
            return
        }

        // True deletes the saved favorite and false creates it, both at the same
        // FavoritePathBuilder path.
        if (flag) {
            val callbackWrapper = object : Callback { // Implementa el Callback
                override fun invoke(p1: Boolean) {
                    completion(p1)
                }
            }
            if (!id.isBlank()) {
                val store = repository.favoritesStore
                val onResult: (Exception?) -> Unit = { error -> callbackWrapper.invoke(error == null) }
                val path = FavoritePathBuilder.buildPath(id, system, newsUrl, arcId)
                val firestore = store.firestore
                // Delete success reports true; any failure reports false.
                firestore.document(path).delete()
                    .addOnSuccessListener { onResult(null) }
                    .addOnFailureListener(onResult)
                AppBase.userDocumentPath(id)?.let { userPath ->
                    store.touchUserDocument(firestore.document(userPath), store.userUpdate)
                }
            }
        } else {
            val callbackWrapper = object : Callback { // Implementa el Callback
                override fun invoke(p1: Boolean) {
                    completion(p1)
                }
            }
            if (!id.isBlank()) {
                val store = repository.favoritesStore
                val onResult: (Exception?) -> Unit = { error -> callbackWrapper.invoke(error == null) }
                val path = FavoritePathBuilder.buildPath(id, system, newsUrl, arcId)
                val firestore = store.firestore
                val document = firestore.document(path)
                // Creates the favorite with a server timestamp and version 1. idArc is filled only
                // when system equals the ARC media kind value; otherwise it is an empty string.
                document.set(
                    hashMapOf(
                        "creationDate" to FieldValue.serverTimestamp(),
                        "url" to newsUrl,
                        "version" to 1,
                        "idArc" to if (system == MediaKind.ARC.value) com.bumptech.glide.f_2.j(arcId) else "",
                        "system" to system
                    )
                )
                    .addOnSuccessListener { onResult(null) }
                    .addOnFailureListener(onResult)
                AppBase.userDocumentPath(id)?.let { userPath ->
                    store.touchUserDocument(firestore.document(userPath), store.userUpdate)
                }
            }
        }
    }

}
