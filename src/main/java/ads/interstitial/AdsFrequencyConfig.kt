package ads.interstitial

import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.ConfigAds
import com.jalrevex.remoteconfig.data.entities.FreqAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The ads frequency settings read from the remote config; freqAds is null when "config_ads" is
 * missing or does not parse, and the throttle then uses its own defaults.
 */
class AdsFrequencyConfig(val freqAds: FreqAd?)

/**
 * The frequency settings of the remote config's "config_ads" entry ("frecuencies"), read when the
 * property is read.
 */
val RemoteConfigManager.liveConfigFlowFreqAds: StateFlow<AdsFrequencyConfig>
    get() {
        val configAds = parseJson(ConfigAds::class.java, getRemoteConfig().getString("config_ads")) as ConfigAds?
        return MutableStateFlow(AdsFrequencyConfig(configAds?.frequencyAds))
    }
