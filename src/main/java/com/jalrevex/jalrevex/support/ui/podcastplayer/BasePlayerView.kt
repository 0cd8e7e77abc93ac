/*
 * Binds one podcast AudioItem to a set of player widgets and drives them through the hosting
 * activity's MediaControllerCompat. Taps send transport commands or custom actions, and a
 * MediaCallback reacts to metadata and playback-state changes by refreshing buttons, duration and
 * the seek bar. Between state updates, a main-thread PlaybackTicker estimates the position every
 * 500 ms from the last reported position, the elapsed wall time and the speed. Position and
 * timestamp are kept in companion maps keyed by audio id, so all views bound to the same id share
 * them. Attaching and detaching re-register or drop the callback and stop or start the ticker.
 */
package com.jalrevex.jalrevex.support.ui.podcastplayer

import android.app.Activity
import android.content.Context
import android.media.MediaMetadata
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.core.view.isVisible
import com.jalrevex.jalrevex.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Subclasses supply the concrete widgets; rewind, forward and speed may be null, and every use of
 * them is null-safe.
 */
abstract class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val activity: Activity? get() = context as? Activity
    /**
     * Looked up once and cached in controller; if the context is not an Activity it stays null and
     * each command routed through it is skipped.
     */
    private val mediaController get() = controller ?: run {
        controller = activity?.let { MediaControllerCompat.getMediaController(it) }
        controller
    }

    var controller: MediaControllerCompat? = null
    var audioItem: AudioItem? = null
    /**
     * Guards registerCallback against registering twice; unregisterCallback clears it.
     */
    var callbackRegistered = false
    /**
     * Set after the first install, so binding a reused view again does not reinstall the click
     * listeners.
     */
    var clickListenersSet = false

    abstract val playButton: ImageView
    abstract val rewindButton: ImageView?
    abstract val forwardButton: ImageView?
    abstract val speedButton: TextView?
    abstract val timeProgress: TextView
    abstract val timeTotal: TextView
    abstract val seekBar: AppCompatSeekBar
    abstract val progressCircular: ProgressBar
    abstract val root: View

    /**
     * Last known playback position in ms; with no audioItem the getter yields 0 and the setter
     * does nothing.
     */
    private var lastPosition: Long
        get() = audioItem?.audioId?.let { lastPositions[it] } ?: 0L
        set(value) {
            audioItem?.audioId?.let { lastPositions[it] = value }
        }

    /**
     * Wall-clock ms at which lastPosition was last valid, used as the base for the ticker's
     * estimate.
     */
    private var lastStamp: Long
        get() = audioItem?.audioId?.let { lastStamps[it] } ?: 0L
        set(value) {
            audioItem?.audioId?.let { lastStamps[it] = value }
        }

    /**
     * Track length in ms, seeded from maxProgress and possibly raised by session metadata.
     */
    private var duration: Long = 0L

    private fun onRootClick(v: View) {}
    private fun onPlayClick(v: View) { togglePlayback() }

    private fun onRewindClick(v: View) {
        mediaController?.transportControls?.sendCustomAction("com.jalrevex.jalrevex.tools.player.PodcastMediaSessionCallback.ACTION_REWIND_15", null)
    }

    private fun onForwardClick(v: View) {
        mediaController?.transportControls?.sendCustomAction("com.jalrevex.jalrevex.tools.player.PodcastMediaSessionCallback.ACTION_FORWARD_15", null)
    }

    private fun onSpeedUpClick(v: View) {
        mediaController?.transportControls?.sendCustomAction("com.jalrevex.jalrevex.tools.player.PodcastMediaSessionCallback.ACTION_SPEED_UP", null)
    }

    /**
     * Speeds below 1 are clamped up, so a reported 0 or 0.5 reads as 1.
     */
    private val playSpeed: Float
        get() = mediaController?.playbackState?.let { it.playbackSpeed.coerceAtLeast(1.0f) } ?: 1f

    /**
     * Compares the bound id with the session's MEDIA_ID; if both are null they count as a match.
     */
    fun isCurrentAudio(): Boolean {
        val audioId = audioItem?.audioId
        val currentMediaId = mediaController?.metadata?.getString("android.media.metadata.MEDIA_ID")
        return audioId == currentMediaId
    }

    fun bindAudioItem(audio: AudioItem?) {
        audioItem = audio
        setupClickListeners()
        setupSeekListener()
        duration = audio?.maxProgress?.toLong() ?: 0L
        timeProgress.text = "00:00"
        timeTotal.text = audio?.maxProgress?.toLong()?.let { formatTime(it) } ?: "00:00"
        seekBar.max = audio?.maxProgress ?: 0
        updatePlayButton()

        // Sync ticker and controls with current state
        val playing = isPlaying()
        setTickerRunning(playing)
        setSeekBarEnabled(playing)
        setControlsEnabled(playing)
    }

    fun isPlaying(): Boolean {
        return isCurrentAudio() && mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
    }

    /**
     * Non-current items always show the default, e.g. speed 1.25 formats as "1.25x" and 1 as "1x".
     */
    private fun playbackSpeed(): String {
        val speed: Number = if (isCurrentAudio()) playSpeed else 1
        return DecimalFormat("0.##x").format(speed)
    }

    fun setupClickListeners() {
        if (clickListenersSet) return

        root.setOnClickListener { onRootClick(it) }
        playButton.setOnClickListener { onPlayClick(it) }
        rewindButton?.setOnClickListener { onRewindClick(it) }
        forwardButton?.setOnClickListener { onForwardClick(it) }
        speedButton?.setOnClickListener { onSpeedUpClick(it) }

        clickListenersSet = true
    }

    fun setupSeekListener() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // A user drag rebases the estimate, so the ticker continues from the dragged
                    // point rather than the old one.
                    lastPosition = progress.toLong()
                    lastStamp = System.currentTimeMillis()
                    mediaController?.transportControls?.seekTo(progress.toLong())
                    speedButton?.text = playbackSpeed()
                    updateProgress(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Unregistering first keeps the controller from holding two copies of the same callback.
     */
    fun registerCallback() {
        if (!callbackRegistered) {
            mediaController?.unregisterCallback(mediaCallback)
            mediaController?.registerCallback(mediaCallback)
            callbackRegistered = true
        }
    }

    fun unregisterCallback() {
        mediaController?.unregisterCallback(mediaCallback)
        callbackRegistered = false
    }

    /**
     * Playback starts 100 ms later; the ticker started right away stops itself on its first run if
     * nothing is playing yet, and STATE_PLAYING restarts it.
     */
    fun togglePlayback() {
        updateLoadingIndicator()
        registerCallback()

        if (mediaController?.playbackState != null && isPlaying()) {
            pause()
        } else {
            audioItem?.audioUrl?.let { url ->
                handler.postDelayed({ startPlayback(url) }, 100)
            }
            setTickerRunning(true)
        }
    }

    fun pause() {
        updateLoadingIndicator()
        registerCallback()

        if (mediaController?.playbackState != null && isPlaying()) {
            setControlsEnabled(false)
            mediaController?.transportControls?.pause()
            setTickerRunning(false)
        }
    }

    /**
     * The spinner shows while the session reports no state or STATE_NONE.
     */
    fun updateLoadingIndicator() {
        val state = mediaController?.playbackState?.state
        val isLoading = state == null || state == PlaybackStateCompat.STATE_NONE
        progressCircular.isVisible = isLoading
    }

    /**
     * An empty url is ignored; the item's fields travel to the session as playFromUri extras keyed
     * with MediaMetadata key names.
     */
    fun startPlayback(url: String) {
        if (url.isNotEmpty()) {
            audioItem?.let { audio ->
                val extras = Bundle().apply {
                    putString("android.media.metadata.MEDIA_ID", audio.audioId)
                    putString("android.media.metadata.TITLE", audio.title)
                    putString("android.media.metadata.AUTHOR", audio.author)
                    putString("android.media.metadata.DISPLAY_DESCRIPTION", audio.description)
                    putString("android.media.metadata.ALBUM_ART_URI", audio.image)
                    putLong("android.media.metadata.DURATION", audio.maxProgress.toLong())
                }
                mediaController?.transportControls?.playFromUri(Uri.parse(url), extras)
                mediaController?.registerCallback(mediaCallback)
            }
        }
    }

    /**
     * Disabling also resets the shown position to 00:00 and the bar to 0.
     */
    fun setSeekBarEnabled(enabled: Boolean) {
        seekBar.isEnabled = enabled
        if (!enabled) {
            timeProgress.text = "00:00"
            seekBar.progress = 0
        }
    }

    private val progressTicker = PlaybackTicker()

    fun setTickerRunning(run: Boolean) {
        if (run) {
            // The hasCallbacks check stops a second ticker chain from starting; the first tick
            // comes after 500 ms.
            if (!HandlerCompat.hasCallbacks(handler, progressTicker))
                handler.postDelayed(progressTicker, 500L)
        } else {
            handler.removeCallbacks(progressTicker)
        }
    }

    private var reattachCallback = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only restores the callback if it was registered when the view was detached.
        if (reattachCallback) registerCallback()
        setTickerRunning(isPlaying())
    }

    override fun onDetachedFromWindow() {
        // Remembered before unregistering, because unregisterCallback clears callbackRegistered.
        reattachCallback = callbackRegistered
        unregisterCallback()
        setTickerRunning(false)
        super.onDetachedFromWindow()
    }

    /**
     * Switches to the hour pattern from 3,600,000 ms, e.g. 3,725,000 gives "1:02:05" and 125,000
     * gives "02:05"; UTC keeps the local time zone offset out of the result.
     */
    fun formatTime(milliseconds: Long): String = run {
        val format = if (milliseconds >= HOUR) TIME_FORMAT_WITH_HOURS else TIME_FORMAT_WITHOUT_HOURS
        SimpleDateFormat(format, Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(milliseconds)
    }

    fun updateTotalTime() {
        timeTotal.text = duration.let { formatTime(it) } ?: timeTotal.text
        seekBar.max = duration.toInt()
    }

    /**
     * Pause icon only when the session is playing and this view's item is the current one.
     */
    fun updatePlayButton() = with(mediaController) {
        playButton.setImageDrawable(
            ContextCompat.getDrawable(
                context, when (this?.playbackState?.state) {
                    PlaybackStateCompat.STATE_PLAYING ->
                        if (isCurrentAudio()) R.drawable.selector_ic_player_pause
                        else R.drawable.selector_ic_player_play

                    else -> R.drawable.selector_ic_player_play
                }
            )
        )
    }

    /**
     * Example: at position 10,000, with 500 ms since lastStamp at speed 1.5, the position becomes
     * 10,750.
     */
    fun advancePosition() {
        val currentStamp = System.currentTimeMillis()
        lastPosition += ((currentStamp - lastStamp) * playSpeed).toLong()
        lastStamp = currentStamp
    }

    fun updateProgress(position: Long) {
        if (isCurrentAudio()) {
            // Only the text is clamped to duration; the seek bar gets the raw position.
            timeProgress.text = formatTime(position.coerceAtMost(duration))
            seekBar.progress = position.toInt()
        } else {
            timeProgress.text = "00:00"
            seekBar.progress = 0
        }
    }

    fun updateSpeedText() {
        speedButton?.text = playbackSpeed()
    }

    fun setControlsEnabled(enabled: Boolean) {
        speedButton?.isEnabled = enabled
        rewindButton?.isEnabled = enabled
        forwardButton?.isEnabled = enabled
        updatePlayButton()
        updateSpeedText()
    }

    private val mediaCallback = MediaCallback()

    /**
     * Runs on the controller's callback thread and updates this view's widgets.
     */
    inner class MediaCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            updateLoadingIndicator()

            if (isCurrentAudio()) {
                (metadata?.mediaMetadata as? MediaMetadata)?.let {
                    // Takes the larger of the session-reported and item-declared durations.
                    duration = maxOf(
                        it.getLong("android.media.metadata.DURATION"),
                        audioItem?.maxProgress?.toLong() ?: 0L
                    )
                    updateTotalTime()
                }
            }
            setControlsEnabled(isPlaying())
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            updatePlayButton()
            updateSpeedText()

            // States other than playing and stopped change only the icon and speed text; the
            // ticker ends itself once isPlaying turns false.
            if (isCurrentAudio()) when (state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    setTickerRunning(true)
                    setControlsEnabled(true)
                    setSeekBarEnabled(true)
                    lastStamp = System.currentTimeMillis()
                    // Resyncs the estimate to the session's reported position.
                    lastPosition = state.position
                    updateProgress(lastPosition)
                }

                PlaybackStateCompat.STATE_STOPPED -> {
                    setTickerRunning(false)
                    setControlsEnabled(false)
                    setSeekBarEnabled(false)
                }
            }
        }
    }

    /**
     * Reposts itself every 500 ms only while playing, so a single failed check ends the chain.
     */
    inner class PlaybackTicker : Runnable {
        override fun run() {
            if (isPlaying()) {
                advancePosition()
                updateProgress(lastPosition)
                handler.postDelayed(this, 500)
            }
        }
    }

    /**
     * maxProgress is in ms and serves as the initial duration and the seek bar's max.
     */
    data class AudioItem(
        val audioUrl: String,
        val maxProgress: Int,
        val audioId: String,
        val title: String,
        val author: String,
        val description: String,
        val image: String
    )

    companion object {
        /**
         * Companion-level, so these maps are shared by every player view instance.
         */
        private val lastPositions = mutableMapOf<String, Long>()
        private val lastStamps = mutableMapOf<String, Long>()

        @Suppress("SimpleDateFormat")
        private const val TIME_FORMAT_WITHOUT_HOURS = "mm:ss"
        /**
         * 3,600,000 ms.
         */
        private const val HOUR = 1000 * 60 * 60
        @Suppress("SimpleDateFormat")
        private const val TIME_FORMAT_WITH_HOURS = "H:mm:ss"
    }

    /**
     * Main-looper handler, so the ticker and delayed starts touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
}
