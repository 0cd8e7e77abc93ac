/*
 * Moves the player's container view from the inline player view into a frameless full-screen
 * dialog, and back again. FullscreenPlayerHolder is shared state: it carries the player view, the
 * requested orientation and this fragment between callers. onCreateView detaches the container
 * from its current parent and adds it here. onViewCreated forces the requested screen orientation
 * and syncs the orientation helper. exitFullscreenDialogFragment restores the earlier orientation,
 * dismisses the dialog, returns the container to the player view and clears the holder, while the
 * orientation listener runs only between onResume and onPause.
 */
package com.dailymotion.player.android.sdk.webview.fullscreen

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import com.dailymotion.player.android.sdk.Orientation
import com.dailymotion.player.android.sdk.PlayerContainerView
import com.dailymotion.player.android.sdk.R
import com.dailymotion.player.android.sdk.utils.RuntimeAnnotation
import com.dailymotion.player.android.sdk.webview.bridge.ExitFullscreenEvent

/**
 * A [DialogFragment] that shows the player's container view in fullscreen.
 */
@RuntimeAnnotation
internal class FullscreenPlayerWebViewDialogFragment: DialogFragment() {
    private var rootContainer: FrameLayout? = null
    private var containerView: PlayerContainerView? = null
    private var orientationHelper: FullscreenOrientationHelper? = null
    /**
     * Requested orientation captured in onCreate and restored on exit; it keeps its default when
     * no activity was attached then.
     */
    private var orientationBeforeFullscreen: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_FRAME removes the dialog frame so the player can fill the screen.
        setStyle(STYLE_NO_FRAME, 0)

        val activity = activity
        if (activity != null) {
            // Read before onViewCreated overwrites it, so removeActivityFullscreenSetup can put
            // the original value back.
            this.orientationBeforeFullscreen = activity.requestedOrientation
            this.orientationHelper = FullscreenOrientationHelper(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Also called from onStart, after the dialog is shown, so the full-size layout and
        // back-key handling hold then too.
        setupActivityForFullscreen()

        val rootView = inflater.inflate(
            R.layout.dm_sdk_fragment_dialog_fullscreen_player_webview,
            container,
            false
        )

        this.rootContainer = rootView.findViewById(R.id.rootContainer)
        // Registered before being read back below, so the container is added to this instance.
        FullscreenPlayerHolder.fragment = this

        val playerView = FullscreenPlayerHolder.playerView
        val containerView = playerView?.containerView
        val dialogFragment = FullscreenPlayerHolder.fragment

        // The container must leave its old parent first, because a view that still has a parent
        // cannot be added to another ViewGroup. addContainerView also stores it in
        // this.containerView, which the next step reads.
        if (containerView != null && dialogFragment != null) {
            (containerView.parent as? ViewGroup)?.removeView(containerView)
            dialogFragment.addContainerView(containerView)
        }

        // Stays a no-op when no container was moved in above.
        this.containerView?.adContainerView?.apply {
            resizeVideoView()
            showExitFullscreenButton()
        }

        return rootView
    }

    private fun setupActivityForFullscreen() {
        dialog?.apply {
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)

            // Back exits fullscreen through the full restore path instead of a plain dismiss;
            // returning true consumes the key.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitFullscreenDialogFragment()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setupActivityForFullscreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only on a fresh creation; after a state restore, the toggle and the forced orientation
        // are not applied again.
        if (savedInstanceState == null) {
            containerView?.playerWebView?.controller?.let { controller ->
                controller.isFullscreenActive = !controller.isFullscreenActive
                controller.commandBridge.dispatch(ExitFullscreenEvent())
            }

            fadeInContainerView()

            // For example, a holder orientation of ReversePortrait forces
            // SCREEN_ORIENTATION_REVERSE_PORTRAIT, and no orientation at all falls back to
            // landscape.
            val orientationToForce = when (FullscreenPlayerHolder.orientation) {
                is Orientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                is Orientation.ReverseLandscape -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                is Orientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                is Orientation.ReversePortrait -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                null -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            activity?.requestedOrientation = orientationToForce

            orientationHelper?.apply {
                // Maps the forced value back to the helper's enum so both current and last
                // orientation start at it; anything else, plain landscape included, gives
                // LANDSCAPE.
                val fullscreenOrientation = when (orientationToForce) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> FullscreenOrientation.PORTRAIT
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> FullscreenOrientation.REVERSE_PORTRAIT
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> FullscreenOrientation.REVERSE_LANDSCAPE
                    else -> FullscreenOrientation.LANDSCAPE
                }
                currentOrientation = fullscreenOrientation
                lastOrientation = fullscreenOrientation
                enabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener runs only while resumed; onPause disables it again.
        orientationHelper?.start()
    }

    override fun onPause() {
        super.onPause()
        orientationHelper?.stop()
    }

    private fun fadeInContainerView() {
        containerView?.apply {
            alpha = 0f
            // Starts fully transparent and fades to opaque over 300 ms.
            animate().alpha(1f).setDuration(300).start()
        }
    }

    internal fun addContainerView(containerView: PlayerContainerView) {
        this.containerView = containerView

        rootContainer?.apply {
            val params = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            addView(containerView, params)
            // Keeps the player above any other children of the root layout.
            bringChildToFront(containerView)
        }
    }

    internal fun exitFullscreenDialogFragment() {
        // The activity's orientation is restored before the dialog is dismissed.
        removeActivityFullscreenSetup()
        dismiss()

        val playerView = FullscreenPlayerHolder.playerView
        val containerView = playerView?.containerView

        // Skipped when the holder has no player view, for example when it was already cleared by
        // an earlier exit.
        if (containerView != null && playerView != null) {
            // Once we are done with this Fragment, add back the container view in the PlayerView
            containerView.adContainerView?.showEnterFullscreenButton()
            (containerView.parent as? ViewGroup)?.removeView(containerView)

            // Register the container in the player view
            playerView.registerContainerView(containerView)
        }

        // Remove any references we might hold to the current fragment player
        FullscreenPlayerHolder.fragment = null
        FullscreenPlayerHolder.playerView = null

        // Toggle the fullscreen state and notify the player bridge.
        this.containerView?.playerWebView?.also { playerWebView ->
            with(playerWebView.controller) {
                isFullscreenActive = !isFullscreenActive
                commandBridge.dispatch(ExitFullscreenEvent())
            }
        }
    }

    private fun removeActivityFullscreenSetup() {
        orientationHelper?.stop()
        // Puts back the value saved in onCreate.
        activity?.requestedOrientation = orientationBeforeFullscreen
    }
}
