package com.google.firebase.firestore.local

/**
 * Classes that R8 merged under one name in this package; the last constructor argument is the
 * kind and the other three are kept in c, d and e.
 * - kind 16: the billing purchase callbacks that SubscriptionManager.launchPurchase keeps for the
 *   purchase flow (c on a completed purchase, d on a failed one, e when the user cancels, billing
 *   is unavailable or the item is already owned), each a () -> Any?.
 * - kind 29: a Dagger provider over the two providers and the source it is given (Play Core app-update's
 *   manager provider, app.dispatch8.CacheWrapper's component; app-update is not on the class path, so it gives nothing).
 */
class c0_2(first: Any?, second: Any?, third: Any?, kind: Int) : dagger.internal.Provider<Any?> {
    @JvmField
    var b: Int = kind

    @JvmField
    var c: Any? = first

    @JvmField
    var d: Any? = second

    @JvmField
    var e: Any? = third

    /** The purchase went through (kind 16's c). */
    fun onPurchaseSuccess() {
        (c as? Function0<*>)?.invoke()
    }

    /** The purchase failed, or its acknowledgement did (kind 16's d). */
    fun onPurchaseError() {
        (d as? Function0<*>)?.invoke()
    }

    /** Cancelled by the user, billing unavailable or already owned (kind 16's e). */
    fun onPurchaseCancelled() {
        (e as? Function0<*>)?.invoke()
    }

    /** Kind 29's value: Play Core's update manager, which is not on the class path; nothing. */
    override fun get(): Any? = null
}
