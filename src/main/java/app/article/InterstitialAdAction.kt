/*
 * Shows one interstitial ad for the current section, targeted by the given user level. The ads
 * manager's isShowingInterstitial flag is the shared state that gates it, and the ad's finish
 * callback goes to onInterstitialFinished.
 */
package app.article

import adformat.AdFormat
import adrequest.AdRequest
import android.content.Context
import interstitial.InterstitialAds
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import targeting.buildTargeting
import utils.normalizeSection
import app.content.model2.UserTier as UserLevel

internal class InterstitialAdAction(
    private val viewModel: ArticleViewModel,
    private val context: Context,
    private val userLevel: UserLevel,
) {
    suspend operator fun invoke(s: CoroutineScope) {
        val adsManager = viewModel.interAdsManager
        // A null section becomes an empty string before it is normalized.
        val section = viewModel.pageState.section ?: ""
        // Shows at most one interstitial at a time and only once the configured lapse (600 s by default) has passed
        if (!adsManager.isShowingInterstitial) {
            // The check passes 60 s early: with lastInterstitialTime 1000 and a 600 s lapse, the
            // ad may show once now exceeds 1540.
            if (Instant.now().epochSecond + 60 > adsManager.lastInterstitialTime + (adsManager.freqAd.value?.interLapseTime ?: 600)) {
                synchronized(adsManager) {
                    // The flag is checked again under the lock, so a caller that got past the
                    // outer check only after another one set the flag stops here.
                    if (adsManager.isShowingInterstitial) return
                    adsManager.isShowingInterstitial = true
                    val lowercase = normalizeSection(section).lowercase(Locale.ROOT)
                    InterstitialAds.show(
                        AdRequest(
                            lowercase,
                            buildTargeting(this.context, this.userLevel, format = AdFormat.INTER).toMutableMap(),
                        ),
                        this.context,
                    ) { adsManager.onInterstitialFinished() }
                }
            }
        }
    }
}
