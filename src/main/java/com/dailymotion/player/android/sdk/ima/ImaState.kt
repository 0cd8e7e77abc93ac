/*
 * Holds the mutable IMA state for one PlayerView, read and changed by AdEventForwarder. The
 * PlayerView and ad container are held through WeakReferences, so this state does not keep either
 * view alive.
 */
package com.dailymotion.player.android.sdk.ima

import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.ads.ima.AdContainerView
import com.dailymotion.player.android.sdk.ads.ima.ImaManager
import com.dailymotion.player.android.sdk.webview.bridge.BridgeDispatcher
import java.lang.ref.WeakReference

/**
 * IMA-related state for a single PlayerView.
 */
internal class ImaState(
    val omEnabled: Boolean,
    val imaManager: ImaManager,
    playerView: PlayerView,
    val playerCommandBridge: BridgeDispatcher,
    val debugTag: String,
) {
    /**
     * Starts empty, so pauseAdContainer does nothing until a container is assigned.
     */
    var adContainerRef: WeakReference<AdContainerView?> = WeakReference(null)
    var contentPaused = false
    var playThenPause = false
    var playThenPauseCallback: ((Boolean) -> Unit)? = null
    var playerViewRef: WeakReference<PlayerView?> = WeakReference(playerView)

    /**
     * Pauses only while content is paused, meaning an ad is showing; a null container is skipped
     * silently.
     */
    fun pauseAdContainer() {
        if (contentPaused) {
            adContainerRef.get()?.pause()
        }
    }
}
