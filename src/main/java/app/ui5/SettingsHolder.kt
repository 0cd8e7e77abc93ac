package app.ui5

import app.remoteconfig2.RemoteConfigManager

/**
 * Where the profile screen reads the edition's business settings (its activity, legal conditions
 * and privacy links, LegalLinkLambda): the remote config manager the view-model graph passes.
 */
class SettingsHolder(val configManager: RemoteConfigManager)
