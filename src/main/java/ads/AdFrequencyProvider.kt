package ads

import app.images.DispatchFunction0
import sources.PushConfigHolder

/**
 * The ads frequency settings of the config ads that configSource holds (a FreqAd; the default one
 * when there is no config or it has none), worked out on first read by DispatchFunction0 kind 28.
 */
class AdFrequencyProvider(val configSource: PushConfigHolder) {
    val frequencyAds: Lazy<Any?> = lazy(DispatchFunction0(this, 28))
}
