package ads.interstitial

import app.ads.ScreenType
import com.jalrevex.remoteconfig.data.entities.FreqAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Paces the sticky ad: the frequency settings it follows, when it last showed on the express and
 * subscriber screens (epoch seconds) and the screen it was last resolved for.
 */
class StickyAdsManager(
    val freqAd: StateFlow<FreqAd> = MutableStateFlow(FreqAd())
) {
    var expressTimestamp: Long = 0L
    var subscribersTimestamp: Long = 0L
    var previousOrigin: ScreenType? = null
}
