/*
 * Relays each native IMA ad callback to the web player by wrapping it in a bridge event and
 * dispatching it through the shared ImaState's playerCommandBridge. Every method reads or changes
 * that one ImaState, which also holds a pending play-then-pause request, the contentPaused flag
 * and a weak PlayerView reference. Content pause and resume callbacks set contentPaused and swap
 * which view sits on top. pauseAdContainer only acts while contentPaused is true, so the
 * play-then-pause handling in adStarted and in the error callbacks depends on a content pause
 * having been requested first.
 */
package com.dailymotion.player.android.sdk.ima

import com.dailymotion.player.android.sdk.DebugLogger
import com.dailymotion.player.android.sdk.ads.ima.ImaCallback
import com.dailymotion.player.android.sdk.webview.bridge.AdClickedEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdCompleteEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdDurationChangeEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdFirstQuartileEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdMidPointEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdPauseEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdProgressEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdResumeEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdSkippedEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdStartedEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdThirdQuartileEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdsLoadedEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdsLoaderErrorEvent
import com.dailymotion.player.android.sdk.webview.bridge.AdsManagerErrorEvent
import com.dailymotion.player.android.sdk.webview.bridge.AllAdsCompletedEvent
import com.dailymotion.player.android.sdk.webview.bridge.ContentPauseRequestedEvent
import com.dailymotion.player.android.sdk.webview.bridge.ContentResumeRequestedEvent

internal class AdEventForwarder(
    private val imaState: ImaState,
) : ImaCallback {
    override fun adClicked() {
        imaState.playerCommandBridge.dispatch(AdClickedEvent())
    }

    override fun adComplete() {
        imaState.playerCommandBridge.dispatch(AdCompleteEvent())
    }

    /**
     * The event string is handed to the bridge event unchanged, with no parsing here; adProgress
     * and adStarted do the same.
     */
    override fun adDurationChange(eventString: String) {
        imaState.playerCommandBridge.dispatch(AdDurationChangeEvent(eventString))
    }

    override fun adFirstQuartile() {
        imaState.playerCommandBridge.dispatch(AdFirstQuartileEvent())
    }

    override fun adMidPoint() {
        imaState.playerCommandBridge.dispatch(AdMidPointEvent())
    }

    override fun adPause() {
        imaState.playerCommandBridge.dispatch(AdPauseEvent())
    }

    override fun adProgress(eventString: String) {
        imaState.playerCommandBridge.dispatch(AdProgressEvent(eventString))
    }

    override fun adResume() {
        imaState.playerCommandBridge.dispatch(AdResumeEvent())
    }

    override fun adSkipped() {
        imaState.playerCommandBridge.dispatch(AdSkippedEvent())
    }

    /**
     * The started event is dispatched before the play-then-pause check. The flag is cleared before
     * the callback receives true, so a later adStarted does not report it again. The pause then
     * happens only if contentPaused is already set and an ad container is still referenced.
     */
    override fun adStarted(eventString: String) {
        imaState.playerCommandBridge.dispatch(AdStartedEvent(eventString))
        if (imaState.playThenPause) {
            DebugLogger.appendAndLog(StringBuilder("==> ["), imaState.debugTag, "] playThenPause: pause ad ima native")
            imaState.playThenPause = false
            imaState.playThenPauseCallback?.invoke(true)
            imaState.pauseAdContainer()
        }
    }

    override fun adThirdQuartile() {
        imaState.playerCommandBridge.dispatch(AdThirdQuartileEvent())
    }

    override fun adsLoaded() {
        imaState.playerCommandBridge.dispatch(AdsLoadedEvent())
    }

    /**
     * On a loader error with a play-then-pause request pending, the callback receives false and a
     * pause is still attempted, both before the error event is dispatched. The flag is not cleared
     * here.
     */
    override fun adsLoaderError(eventString: String) {
        if (imaState.playThenPause) {
            DebugLogger.appendAndLog(StringBuilder("==> ["), imaState.debugTag, "] playThenPause: could not perform pause om ima native due to ads error")
            imaState.playThenPauseCallback?.invoke(false)
            imaState.pauseAdContainer()
        }
        imaState.playerCommandBridge.dispatch(AdsLoaderErrorEvent(eventString))
    }

    /**
     * Handles a manager error the same way as a loader error: the pending callback receives false
     * and a pause is attempted before the error event goes out.
     */
    override fun adsManagerError(eventString: String) {
        if (imaState.playThenPause) {
            DebugLogger.appendAndLog(StringBuilder("==> ["), imaState.debugTag, "] playThenPause: could not perform pause om ima native due to ads error")
            imaState.playThenPauseCallback?.invoke(false)
            imaState.pauseAdContainer()
        }
        imaState.playerCommandBridge.dispatch(AdsManagerErrorEvent(eventString))
    }

    override fun allAdsCompleted() {
        imaState.playerCommandBridge.dispatch(AllAdsCompletedEvent())
    }

    /**
     * Setting contentPaused is what lets pauseAdContainer act. If the PlayerView has already been
     * collected, get() returns null and no view is raised.
     */
    override fun contentPauseRequested() {
        imaState.playerCommandBridge.dispatch(ContentPauseRequestedEvent())
        imaState.contentPaused = true
        imaState.playerViewRef.get()?.bringAdContainerToFront()
    }

    /**
     * Clearing contentPaused turns later pauseAdContainer calls into no-ops, and the web view is
     * brought back above the ad container.
     */
    override fun contentResumeRequested() {
        imaState.playerCommandBridge.dispatch(ContentResumeRequestedEvent())
        imaState.contentPaused = false
        imaState.playerViewRef.get()?.bringPlayerWebViewToFront()
    }

    /**
     * Entering and exiting fullscreen both call the same triggerFullscreenRequestedEvent, so the
     * direction is not passed on from here.
     */
    override fun onEnterFullscreen() {
        imaState.playerViewRef.get()?.triggerFullscreenRequestedEvent()
    }

    override fun onExitFullscreen() {
        imaState.playerViewRef.get()?.triggerFullscreenRequestedEvent()
    }
}
