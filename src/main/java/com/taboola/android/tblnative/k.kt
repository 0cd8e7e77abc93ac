package com.taboola.android.tblnative

import android.os.Build
import app.adapter.Adapter2
import app.billing.SubscriptionManager
import app.dispatch5.NotificationConfig
import app.startup.AirshipInitializer
import app.subscriptions.EntitlementsRepository
import app.tags.ContentKind
import app.tags.TagItemBusiness
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import firestore.UserFirestoreSource
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import permissions.PermissionsRepository

/**
 * Classes that R8 merged under one name in this package (the app's, not Taboola's), each keeping
 * its inputs in c and d (b is the kind where the caller gives one). The constructors tell them apart:
 * - (kind 13, subscription manager, continuation, false): the billing connection listener of
 *   SubscriptionManager.connectBillingClient; e marks the continuation as resumed;
 * - (kind 5, flag): a report result of the dispatch runnable, the flag in e;
 * - (airship, user store, session): the alerts' follow use case ([u]), built like com.amazon's
 *   p0_2 (unfollow) and NotificationSubscriptions;
 * - (subscription manager, entitlements): the account-link use case of the subscription landing
 *   ([t]);
 * - the player host whose control SwitchRunnable reads from d.
 */
open class k : BillingClientStateListener {
    @JvmField
    var b: Int = 0

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        b = kind
        c = first
        d = second
        e = flag
    }

    constructor(kind: Int, flag: Boolean) {
        b = kind
        e = flag
    }

    constructor(airship: AirshipInitializer, userStore: UserFirestoreSource, userSession: Adapter2) {
        c = userStore
        d = userSession
        e = airship
    }

    constructor(subscriptionManager: SubscriptionManager, entitlements: PermissionsRepository) {
        c = subscriptionManager
        d = entitlements
    }

    /** Kind 13: the manager keeps the connection state; the waiting caller gets it once. */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val manager = c as SubscriptionManager
        manager.connected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        resumeOnce(manager.connected)
    }

    override fun onBillingServiceDisconnected() {
        val manager = c as SubscriptionManager
        manager.connected = false
        resumeOnce(false)
    }

    private fun resumeOnce(connected: Boolean) {
        if (e == true) return
        e = true
        @Suppress("UNCHECKED_CAST")
        val continuation = d as Continuation<Boolean>
        if (continuation !is CancellableContinuation<*> || (continuation as CancellableContinuation<Boolean>).isActive) {
            continuation.resume(connected)
        }
    }

    /**
     * Follows [alert]: its document (named by its notification id, with the fields the saved tags
     * are read from, notifications on for this device) goes into the user's "authors" or "tags" collection.
     * Without a session nothing is written and [completion] gets false; otherwise it gets whether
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
        val document = hashMapOf<String, Any?>(
            "creationDate" to Date(),
            "id" to alert.id,
            "idNotification" to alert.idNotification,
            "name" to alert.name,
            "site" to alert.site,
            "url" to alert.url,
            "notifications" to hashMapOf(AirshipInitializer.getChannelId() to hashMapOf("active" to true, "device" to Build.MODEL))
        )
        val store = userStore.notificationStore()
        store.firestore.document(collection + "/" + alert.idNotification).set(document)
            .addOnSuccessListener { completion(true) }
            .addOnFailureListener { completion(false) }
    }

    /**
     * Links the store purchases to the account: first is whether any purchase was linked (the
     * entitlements are then fetched again), second whether a retry is worth offering (purchases
     * remain that are not linked yet). GUESS: the retry rule is read from SubscriptionManager.isFullySynced.
     */
    suspend fun t(): Pair<Boolean, Boolean> {
        val manager = c as SubscriptionManager
        val linked = manager.syncSubscriptions().any { it.isNotEmpty() }
        if (linked) {
            val entitlements = d as PermissionsRepository
            if (entitlements is EntitlementsRepository) entitlements.fetchEntitlements() else entitlements.getEntitlements()
        }
        return Pair(linked, !linked && manager.isFullySynced(false))
    }
}
