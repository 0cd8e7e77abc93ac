@file:JvmName("UserBundleProductKt")

package com.evsanor.dravino.android.core.purchase

import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles

/**
 * True when some owned product holds one of cids, is active, and is a subscription if
 * requireSubscription is set.
 */
fun List<UserBundleProduct>.haveAnyTitleInActiveBundles(
    cids: List<String>,
    requireSubscription: Boolean,
    bundles: List<Bundle>?
): Boolean =
    find {
        if (it.bundleItems.isNotEmpty()) {
            // Here we rely on bundleItems attr in bundles owned by user
            val noBundleItemsInIds = it.bundleItems.none { newspaper -> cids.contains(newspaper.cid) }
            if (noBundleItemsInIds) {
                return@find false
            }
        } else {
            // Here we don't rely on bundleItems attr in bundles owned by user, but rely on bundle from app data
            val haveBundleItemInIds = bundles?.hasTitleInBundles(cids, requireSubscription) == true
            if (!haveBundleItemInIds) return@find false
        }

        it.isActive && (!requireSubscription || it.bundleProduct.isSubscription)
    } != null
