/*
 * Declares the ad contract the article flow relies on: callers check readiness and whether a
 * placement should show an ad, report opened articles, and then build a banner View or start an
 * interstitial. Load progress reaches callers only through the callback lambdas, which default to
 * no-ops.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement

interface AdvertisementFramework {
    fun isInitialized(): Boolean
    fun needToShowAdvertisement(placement: BannerPlacement): Boolean
    fun articleOpened(placement: BannerPlacement, articleTitle: String)
    fun buildBanner(context: Context,
                    item: AdItem,
                    onAdSize: (width: Int, height: Int) -> Unit = { _, _ -> },
                    onPreLoadAction: () -> Unit = {},
                    onReadyAction: () -> Unit = {},
                    onFailAction: () -> Unit = {},
    ): View

    /**
     * Returns Unit rather than a View, so an interstitial's outcome is visible to the caller only
     * through the callbacks.
     */
    fun buildInterstitial(context: Context,
                    item: AdItem.InterstitialBannerAdItem,
                    onAdSize: (width: Int, height: Int) -> Unit = { _, _ -> },
                    onPreLoadAction: () -> Unit = {},
                    onReadyAction: () -> Unit = {},
                    onFailAction: () -> Unit = {},
    ) : Unit

}
