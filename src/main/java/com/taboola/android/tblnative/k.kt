package com.taboola.android.tblnative

import app.adapter.Adapter2
import app.dispatch5.NotificationConfig
import app.startup.AirshipInitializer
import app.tags.ContentKind
import app.tags.TagItemBusiness
import firestore.UserFirestoreSource

/**
 * The alerts' follow use case (R8 named it in this package; built like com.amazon.device.ads.p0_2,
 * the unfollow, and NotificationSubscriptions from the Airship helper, the user store and the
 * session).
 */
class k(
    private val airship: AirshipInitializer,
    private val userStore: UserFirestoreSource,
    private val userSession: Adapter2
) {
    /**
     * Follows [alert]: its document, named by its notification id and holding the fields the saved
     * tags are read back with (dto.TagDto / dto.AuthorDto), goes into the user's "authors" or
     * "tags" collection. Without a session nothing is written and [completion] gets false;
     * otherwise it gets whether Firestore reported no error.
     */
    fun u(alert: TagItemBusiness, completion: (Boolean) -> Unit) {
        val userId = (userSession.delegate as Adapter2).loadSession()?.idEPAuth
        if (userId.isNullOrBlank() || alert.idNotification.isBlank()) {
            completion(false)
            return
        }
        val collection = if (alert.type == ContentKind.Author) NotificationConfig.userCollectionPath(userId)
        else NotificationConfig.alertsCollectionPath(userId)
        val document = hashMapOf<String, Any?>(
            "id" to alert.id,
            "idNotification" to alert.idNotification,
            "name" to alert.name,
            "site" to alert.site,
            "url" to alert.url,
            "meta" to hashMapOf("flag" to hashMapOf("active" to alert.active)),
        )
        val store = userStore.notificationStore()
        store.firestore.document(collection + "/" + alert.idNotification).set(document)
            .addOnSuccessListener { completion(true) }
            .addOnFailureListener { completion(false) }
    }
}
