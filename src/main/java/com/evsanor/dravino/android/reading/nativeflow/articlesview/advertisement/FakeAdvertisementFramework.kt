/*
 * Provides an inert implementation of the ad contract. It reports itself as not initialized and
 * never requests an ad for any placement. It ignores opened articles and builds nothing for
 * interstitials.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement

class FakeAdvertisementFramework:AdvertisementFramework {
    override fun isInitialized(): Boolean {
        return false
    }

    override fun needToShowAdvertisement(placement: BannerPlacement): Boolean {
        return false
    }

    override fun articleOpened(placement: BannerPlacement, articleTitle: String) {

    }

    override fun buildBanner(context: Context,
                             item: AdItem,
                             onAdSize: (width: Int, height: Int) -> Unit,
                             onPreLoadAction: () -> Unit,
                             onReadyAction: () -> Unit,
                             onFailAction: () -> Unit):View {
        // A blank View lets callers that add the result to a layout keep working. None of the
        // callbacks is ever invoked, so code waiting on onReadyAction or onFailAction receives no
        // signal.
        return View(context)
    }

    override fun buildInterstitial(context: Context, item: AdItem.InterstitialBannerAdItem, onAdSize: (width: Int, height: Int) -> Unit, onPreLoadAction: () -> Unit, onReadyAction: () -> Unit, onFailAction: () -> Unit) {

    }
}
