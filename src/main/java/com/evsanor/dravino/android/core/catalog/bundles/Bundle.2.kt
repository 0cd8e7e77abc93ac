package com.evsanor.dravino.android.core.catalog.bundles

/**
 * True when some active bundle, also a subscription if requireSubscription is set, covers all
 * titles or passes includesCid for the given cids.
 */
fun List<Bundle>.hasTitleInBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
    for (bundle in this) {
        val activeBundle = bundle.isActive && (!requireSubscription || bundle.isSubscription)
        val includesTitle = bundle.hasAllCids() || bundle.includesCid(*cids.toTypedArray())
        if (activeBundle && includesTitle) {
            return true
        }
    }
    return false
}

fun List<Bundle>.filterByCids(cids: List<String>): List<Bundle> {
    return filter {
        // A bundle with an appProductId that covers all titles is kept whatever cids are passed.
        val hasSubscription = it.appProductId != null && it.hasAllCids()
        val includesTitle = it.includesCid(*cids.toTypedArray())
        hasSubscription || includesTitle
    }
}
