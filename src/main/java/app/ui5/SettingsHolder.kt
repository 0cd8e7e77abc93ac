package app.ui5

import app.remoteconfig2.RemoteConfigManager

/**
 * Hands a view model the remote config manager it reads the business settings from (refresh
 * times and the like); readers take [source] as the manager.
 */
class SettingsHolder(@JvmField val source: RemoteConfigManager)
