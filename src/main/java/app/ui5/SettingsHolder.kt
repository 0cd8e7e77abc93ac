package app.ui5

import app.remoteconfig2.RemoteConfigManager

/**
 * Hands a view model the remote config manager it reads the business settings from (refresh
 * times, the profile's legal and privacy links); the article view model reads it as [source], the
 * profile screen as [configManager].
 */
class SettingsHolder(@JvmField val source: RemoteConfigManager) {
    val configManager: RemoteConfigManager get() = source
}
