package com.amazon.device.ads

import app.handler.TaggedHandler
import app.subscriptions.EntitlementsRepository
import app.wrapper2.DelegateHolder

/**
 * Small app classes that R8 merged under one name in this package, each keeping its one field in
 * b: with the entitlements repository it is the view models' login check (z), with the shared
 * delegate holder the reader of values stored before navigating (y, the counterpart of
 * TaggedHandler.putValue); player.SessionConfig and HomePageStatusListener use it as a plain holder.
 */
class t0_2 {
    @JvmField
    var b: Any? = null

    /** Logged in: the session holds an account id. */
    fun z(): Boolean = (b as EntitlementsRepository).userSession.getArcId().isNotEmpty()

    /** The value TaggedHandler.putValue stored under [key], or [default] when none was. */
    fun y(key: String, default: Any?): Any? {
        val delegateHolder = b as DelegateHolder
        return ((delegateHolder.delegate.lazyValues as Lazy<*>).value as Map<*, *>)[key] ?: default
    }
}
