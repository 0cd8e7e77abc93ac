/*
 * Handles interstitial load results. On success it stores the ad and its load time in the shared
 * holder, which InterstitialAdLoader checks for reuse, and then reports true. On failure it
 * reports false and leaves the holder unchanged.
 */
package ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val callback: (Boolean) -> Unit,
    val cache: InterstitialHolder,
) :
    InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        callback(false)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        cache.ad = ad
        cache.startTime = System.currentTimeMillis()
        callback(true)
    }
}
