package com.amazon.device.ads

import app.adapter.Adapter2
import app.config.MediaTtsRepository
import app.dispatch5.NotificationConfig
import app.remoteconfig2.RemoteConfigManager
import app.startup.AirshipInitializer
import app.tags.ContentKind
import app.tags.TagItemBusiness
import firestore.UserFirestoreSource
import image.request.LanguageProvider

/**
 * Classes that R8 merged under one name in this package, each keeping its inputs in c and d
 * (b is the kind where the caller gives one). The constructors tell them apart:
 * - (kind, first, second): the ad kit's error/request holders (aps.ads.BannerAdRequest,
 *   aps.ApsLoadError: d the error code, c the message); Compose's pointer event reads its
 *   pointer list from c;
 * - (airship, user store, session): the alerts' unfollow use case ([u]), built like taboola's k
 *   (follow) and NotificationSubscriptions;
 * - (detail repository, media/TTS repository): the text-to-speech audio loader that the news
 *   player tracker reads (c the news, d the audio);
 * - (remote config, config preferences): the reels/landing ads settings, built like
 *   NotificationTagsProvider and ReelIntroChecker (no member is called on it).
 */
open class p0_2 {
    @JvmField
    var b: Int = 0

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        b = kind
        d = first
        c = second
    }

    constructor(airship: AirshipInitializer, userStore: Any, userSession: Adapter2) {
        c = userStore
        d = userSession
        e = airship
    }

    constructor(detailRepository: Any, mediaRepository: MediaTtsRepository) {
        c = detailRepository
        d = mediaRepository
    }

    constructor(remoteConfig: RemoteConfigManager, configPreferences: LanguageProvider) {
        c = remoteConfig
        d = configPreferences
    }

    /**
     * Unfollows [alert]: its document (named by its notification id, as the saved tags are read)
     * goes from the user's "authors" or "tags" collection.
     * Without a session nothing is deleted and [completion] gets false; otherwise it gets whether
     * Firestore reported no error.
     */
    fun u(alert: TagItemBusiness, completion: (Boolean) -> Unit) {
        val userStore = c as UserFirestoreSource
        val userId = ((d as Adapter2).delegate as Adapter2).loadSession()?.idEPAuth
        if (userId.isNullOrBlank() || alert.idNotification.isBlank()) {
            completion(false)
            return
        }
        val collection = if (alert.type == ContentKind.Author) NotificationConfig.userCollectionPath(userId)
        else NotificationConfig.alertsCollectionPath(userId)
        val store = userStore.notificationStore()
        store.firestore.document(collection + "/" + alert.idNotification).delete()
            .addOnSuccessListener { completion(true) }
            .addOnFailureListener { completion(false) }
    }
}
