package app.push

import app.remoteconfig2.RemoteConfigManager

/**
 * The detail screen's remote-config input (ArticleDetailViewModel's fourth argument, built by the
 * view-model graph from the remote config manager); the view model only keeps it.
 */
class AnimationSpec(val remoteConfigManager: RemoteConfigManager)
