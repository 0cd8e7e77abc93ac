package com.dailymotion.player.android.sdk

import android.content.Context
import android.webkit.WebView
import com.dailymotion.player.android.sdk.ads.DailymotionAds
import com.dailymotion.player.android.sdk.cast.DailymotionCast
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.timeout.FixedTimeoutPolicy
import com.dailymotion.player.android.sdk.timeout.TimeOutStrategy
import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation
import com.dailymotion.player.android.sdk.webview.error.PlayerError

/**
 * The main Dailymotion Singleton
 */
@RuntimeAnnotation
object Dailymotion {
  internal var watcherList: MutableList<Any> = ArrayList()
  private val timeOutPolicy: TimeOutStrategy = FixedTimeoutPolicy(2)
  /**
   * The cast cannot fail only because the field above is initialized with a FixedTimeoutPolicy;
   * assigning another TimeOutStrategy makes object initialization throw ClassCastException.
   */
  private val playerViewFactory = PlayerCreator(timeOutPolicy as FixedTimeoutPolicy)

  init {
    // Runs once, on first access to the singleton, and turns off WebView remote debugging for
    // every WebView in the process.
    WebView.setWebContentsDebuggingEnabled(false)

  }

  /**
   * Creates a new [PlayerView] with the given configuration.
   * @param context A valid Android context used to create the view.
   * @param playerId The ID of the Dailymotion player you want to use.
   * @param videoId The ID of the video you want to load in the player.
   * @param playlistId The ID of the playlist you want to play.
   * @param playerParameters A [com.dailymotion.player.android.sdk.PlayerParameters] object to use to configure the [com.dailymotion.player.android.sdk.PlayerView] at creation.
   * @param playerListener A [PlayerListener] to get callbacks about states and errors of the player.
   * @param videoListener A [VideoListener] to get callbacks about video API events.
   * @param adListener An [AdListener] to get callbacks about ad events.
   * @param playerSetupListener A [PlayerSetupListener] to get callbacks when a player is effectively ready to be use.
   */
  fun createPlayer(
    context: Context,
    playerId: String,
    videoId: String? = null,
    playlistId: String? = null,
    playerParameters: PlayerParameters = PlayerParameters(),
    playerListener: PlayerListener? = null,
    videoListener: VideoListener? = null,
    adListener: AdListener? = null,
    playerSetupListener: PlayerSetupListener
  ) {
    // Every player shares this one factory and therefore the same timeout policy.
    playerViewFactory.createPlayer(context, playerId, videoId, playlistId, playerParameters, playerListener, videoListener, adListener, playerSetupListener)
  }

  fun isAdsSdkAvailable(): Boolean {
    // The ads module is optional; when its classes are absent from the classpath, this reports
    // false instead of crashing, logging the warning on each call.
    return try {
      DailymotionAds.isAvailable()
    }
    catch (e: NoClassDefFoundError) {
      Logger.logWarning(
        "Missing Dailymotion Ads sdk dependency! Please be sure to include it before invoking any method related to ads.",
        "dm_android_sdk"
      )
      false
    }
  }

  fun isCastSdkAvailable(): Boolean {
    // Same optional-module check as for ads, applied to the cast module.
    return try {
      DailymotionCast.isAvailable()
    }
    catch (e: NoClassDefFoundError) {
      Logger.logWarning(
        "Missing Dailymotion Cast sdk dependency! Please be sure to include it before invoking any method related to cast.",
        "dm_android_sdk"
      )
      false
    }
  }

  fun setLogLevel(vararg levelArgs: LogLevel) {
    // Duplicates collapse; calling with no arguments leaves no level enabled.
    val levelSet = levelArgs.toSet()
    // Replace the enabled log levels with the given ones
    Logger.enabledLevels.clear()
    Logger.enabledLevels.addAll(levelSet)
  }

  fun version(): String {
    return "1.2.7 (43)"
  }

  /**
   * A generic collection of callbacks called when the player is effectively created.
   */
  @RuntimeAnnotation
  interface PlayerSetupListener {
    /**
     * Called when the player has been correctly setup and is ready to be use.
     */
    fun onPlayerSetupSuccess(player: PlayerView)

    /**
     * Called if for any reason the creation of the player failed.
     */
    fun onPlayerSetupFailed(error: PlayerError)
  }


}
