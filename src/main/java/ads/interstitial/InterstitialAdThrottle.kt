/*
 * Decides whether a cached interstitial ad may be shown now. Each call does something only while
 * adPending is set. It takes the later of two times: last show plus the lapse, or session start
 * plus the initial delay. The lapse and delay come from remote config, or default to 600 and 45
 * seconds. Once that time has passed, it shows the ad held in InterstitialAdLoader's cache,
 * empties that slot and records the show.
 */
package ads.interstitial

import android.app.Activity
import ads2.InterstitialAdLoader
import app.remoteconfig2.RemoteConfigManager
import java.time.Instant
import belromex.AdsProvider

class InterstitialAdThrottle(
    private val remoteConfigManager: RemoteConfigManager,
    private val adsProvider: AdsProvider
) {
    /**
     * Read once on first use, so later values emitted by the config flow are not seen by this
     * instance.
     */
    private val frequencyConfig by lazy {
        remoteConfigManager.liveConfigFlowFreqAds.value.freqAds
    }
    /**
     * Fixed at the first call that reaches the timing step, not at construction.
     */
    private val sessionStartTime by lazy { Instant.now().epochSecond }
    private var lastShownTime = 0L
    private var adRequested = false
    private var adPending = false

    fun showInterstitialIfEligible(activity: Activity) {
        if (adPending) {
            val now = Instant.now().epochSecond
            // Both the lapse since the last ad and the initial delay since session start must have passed.
            val nextTime = maxOf(
                lastShownTime + (frequencyConfig?.interLapseTime ?: 600),
                sessionStartTime + (frequencyConfig?.interInitialTime ?: 45),
            )
            // Example: lastShownTime 0, session start 1000 and the defaults give nextTime =
            // max(600, 1045) = 1045, and a now equal to 1045 is still too early.
            if (now <= nextTime) {
                return
            }
            val holder = InterstitialAdLoader.adCache.value
            val currentTimeMillis = System.currentTimeMillis()
            val interstitialAd = holder.ad
            if (interstitialAd != null && holder.showTime < currentTimeMillis) {
                holder.showTime = currentTimeMillis
                interstitialAd.show(activity)
                // Clearing the slot after show keeps the same ad from being shown twice;
                // holder.showTime is in milliseconds while lastShownTime is in seconds.
                holder.ad = null
                lastShownTime = now
                adPending = false
            }
        }
    }
}
