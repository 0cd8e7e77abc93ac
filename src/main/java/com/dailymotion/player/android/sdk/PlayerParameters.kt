package com.dailymotion.player.android.sdk

import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation

/**
 * A simple class to fine tune the creation of a [PlayerView]
 */
@RuntimeAnnotation
class PlayerParameters(
  /**
   * A custom configuration passed to the player, as a map of key/values.
   */
  val customConfig: Map<String, String>? = null,
  /**
   * The [ScaleMode] to apply for this  [PlayerView].
   */
  val scaleMode: ScaleMode = ScaleMode.Fit,

  /**
   * Setting this parameter to [true] will start the player muted.
   */
  val mute: Boolean = false,

  /**
   * The start time where the player will begin playback. Default is 0.
   */
  val startTime: Long = 0,

  /**
   * Setting this parameter to [true] will force the player to loop once the video or playlist is finished.
   */
  val loop: Boolean = false,

  /**
   * Allows the use of the advertising ID.
   */
  val allowAAID: Boolean = true,

  /**
   * Default expected orientation when the fullscreen is requested.
   */
  val defaultFullscreenOrientation: Orientation = Orientation.Landscape
) {
  /**
   * Custom application name used by the player.
   */
  internal var customAppName: String? = null
  /**
   * This is used internally, if you want to change the environment of the player for any reason.
   */
  internal var envUrl: EnvironmentUrl = DefaultEnvironment.defaultUrl
  /**
   * Internal query string parameters applied to the player.
   */
  internal val queryStringParameterMap: MutableMap<String, String> = LinkedHashMap()
}
