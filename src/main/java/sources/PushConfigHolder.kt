package sources

import app.images.DispatchFunction0
import app.remoteconfig2.RemoteConfigManager

/**
 * Holds the remote config's "config_ads" entry (a ConfigAds, or null when it does not parse), parsed
 * on first read by DispatchFunction0 kind 16 and kept.
 */
class PushConfigHolder(val configManager: RemoteConfigManager) {
    val configAds: Lazy<Any?> = lazy(DispatchFunction0(this, 16))
}
