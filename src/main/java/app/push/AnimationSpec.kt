package app.push

import app.remoteconfig2.RemoteConfigManager

/**
 * The detail view model's handle on the remote configuration (SwitchingProvider builds it from the
 * app's RemoteConfigManager and hands it to ArticleDetailViewModel).
 */
class AnimationSpec(val remoteConfigManager: RemoteConfigManager)
