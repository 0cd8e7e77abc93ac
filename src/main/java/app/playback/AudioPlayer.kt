/*
 * Plays one audio item at a time through a media3 MediaController that connects asynchronously to
 * the podcast player service, and exposes the result as a PlayerState flow and an AudioEvent
 * stream. load starts the connection and, if the controller is not ready yet, parks the request in
 * pendingItem until the connection listener replays it. While playback runs, a main-thread
 * runnable saves the position and calls publishState every second. publishState builds the state
 * and sends pause or end events on transitions. Saved positions and the published state live in
 * the companion object, so every instance shares them.
 */
package app.playback

import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.playback.PlayerListener2 as PlayerListener
import app.ui.common.Television
import com.jalrevex.player.PodcastPlayerService
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AudioPlayer(
    val lifecycleOwner: ComponentActivity?,
    private val callback: Television? = null
) {
    /**
     * The Main dispatcher keeps event sends on the UI thread, and SupervisorJob stops one failed
     * send from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * It is non-null once a connection has been requested, which stops initController from
     * building a second one.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * This is null until the future completes, and load treats null as not connected and queues
     * the item.
     */
    internal var mediaController: MediaController? = null

    private val listeners = mutableSetOf<AudioEventListener>()
    /**
     * This is a read-only view of the companion flow, so it shows whatever any instance last
     * published.
     */
    private val mutableState = sharedState.asStateFlow()
    /**
     * It drops the initial null and repeated equal states.
     */
    val stateFlow: Flow<PlayerState?> = mutableState.filter { it != null }.distinctUntilChanged()
    /**
     * Only the latest request made before the controller connected is kept; it is cleared and
     * replayed on connection.
     */
    var pendingItem: Pair<AudioMetadata, List<AudioMetadata>>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * When true, getPlaybackState reports STOPPED unless an error or loading takes priority.
     */
    private var stopped = false

    /** Sets or clears the stopped override (the feed's player reset clears it). */
    fun setStopped(value: Boolean) {
        stopped = value
    }
    /**
     * This is the last state publishState acted on; comparing against it fires pause and end
     * events once per transition.
     */
    private var playbackState: PlaybackState? = null
    private var currentAudio: AudioMetadata? = null
    /**
     * load sets it before preparing a new item; while it is true the state reads LOADING and
     * isPlaying is false.
     */
    internal var loading: Boolean = false

    // Polls the player position once per second while playback runs
    private val progressRunnable = Runnable {
        mediaController?.let { savePosition(it.currentPosition) }
        publishState()
        // The runnable re-arms itself, giving a one-second cycle until setPolling(false) removes
        // it.
        setPolling(true)
    }
    val playerListener = PlayerListener(this)

    private var duration = 0L
    private val timeoutMillis = 15000

    /** The most a published progress can be: the duration (publishState caps progress at it). */
    internal val maxProgress: Long get() = duration

    /** How far (ms) the player's back and forward buttons seek. */
    fun getTimeoutMillis(): Int = timeoutMillis

    init {
        lifecycleOwner?.lifecycle?.addObserver(PlayerLifecycleObserver(this))
        initController()
    }

    /**
     * receiveAsFlow hands each event to only one collector, not to all of them.
     */
    internal val eventChannel = Channel<AudioEvent>(Channel.BUFFERED)
    /**
     * Events are data classes, so two equal events in a row, such as repeated pauses of the same
     * item, collapse into one.
     */
    val events: Flow<AudioEvent> = eventChannel.receiveAsFlow().distinctUntilChanged()

    internal val isPlaying: Boolean
        get() = mediaController?.isPlaying == true && !loading

    fun publishState() {
        // There is nothing to publish until load has set an item.
        if (currentAudio == null) return
        if (callback != null) {
            Television.w(
                "AudioPlayer",
                "Payback progress: ${getSavedPosition() / 1000}s / ${duration / 1000}s " +
                    "Speed: ${mediaController?.playbackParameters?.speed} " +
                    "Loading: $loading " +
                    "isPlaying: $isPlaying"
            )
        }

        val state = PlayerState(
            metadata = currentAudio!!.copy(duration = duration),
            progress = getSavedPosition().coerceAtMost(duration),
            speed = (mediaController?.playbackParameters?.speed ?: 1f).coerceAtLeast(1f),
            mediaState = getPlaybackState(),
            isTransitioning = false
        )
        sharedState.value = state
        val current = getPlaybackState()
        if (current != playbackState) {
            val metadata = currentAudio ?: return
            playbackState = current
            // Only PAUSED and STOPPED send events here; play and resume events come from load.
            when (current) {
                PlaybackState.PAUSED -> scope.launch { eventChannel.send(OnAudioPaused(metadata)) }
                PlaybackState.STOPPED -> scope.launch { eventChannel.send(OnAudioEnd(metadata)) }
                else -> {}
            }
        }
    }

    private fun getPlaybackState(): PlaybackState {
        // The order of checks sets priority: an error beats loading, loading beats the stopped
        // override, and only then is the controller's own state mapped.
        val error = mediaController?.playerError != null
        return when {
            error -> PlaybackState.ERROR
            loading -> PlaybackState.LOADING
            stopped -> PlaybackState.STOPPED
            else ->
                when (mediaController?.playbackState ?: Player.STATE_IDLE) {
                    Player.STATE_ENDED -> PlaybackState.STOPPED
                    // READY with playWhenReady false counts as paused; with no controller the
                    // state falls through to IDLE.
                    Player.STATE_READY ->
                        if (mediaController?.playWhenReady == true) PlaybackState.PLAYING
                        else PlaybackState.PAUSED
                    Player.STATE_BUFFERING -> PlaybackState.LOADING
                    else -> PlaybackState.IDLE
                }
        }
    }

    internal fun  setPolling(start: Boolean) {
        if (start) {
            // Handler.hasCallbacks is public from API 29; older versions look it up by reflection
            // and treat a failed lookup as not posted.
            val running = if (Build.VERSION.SDK_INT >= 29)
                handler.hasCallbacks(progressRunnable)
            else runCatching {
                Handler::class.java.getMethod("hasCallbacks", Runnable::class.java)
                    .invoke(handler, progressRunnable) as Boolean
            }.getOrElse { false }
            // The check keeps at most one pending runnable, so repeated calls do not speed up
            // polling.
            if (!running) handler.postDelayed(progressRunnable, 1000)
        } else handler.removeCallbacks(progressRunnable)
    }

    fun updateDuration() {
        // media3 reports an unknown duration as a negative value, so it falls back to the item's
        // duration and then to 0.
        duration =
            mediaController?.duration?.takeIf { it >= 0 }
                ?: currentAudio?.duration
                ?: 0
    }

    private fun initController() {
        val context = lifecycleOwner

        // The guard lets repeated load calls start only one connection; without an activity
        // nothing connects and load keeps queueing.
        if (context != null && mediaController == null && controllerFuture == null) {
            val sessionToken =
                SessionToken(context, ComponentName(context, PodcastPlayerService::class.java))
            val future = MediaController.Builder(context, sessionToken).buildAsync()
            future.addListener(
                {
                    // The future has completed when this listener runs, so get() returns at once
                    // on the main executor.
                    mediaController = future.get()
                    mediaController?.addListener(playerListener)
                    pendingItem?.let {
                        // It is cleared before load so that load, now finding the controller set,
                        // plays the item instead of queueing it again.
                        pendingItem = null
                        load(it.first, it.second)
                    }
                },
                ContextCompat.getMainExecutor(context)
            )
            controllerFuture = future
        }
    }

    internal fun getSavedPosition(): Long {
        // The map is keyed by audioId, and no item or an unknown id gives 0.
        return positions[currentAudio?.audioId] ?: 0L
    }

    fun load(audioItem: AudioMetadata, extraItems: List<AudioMetadata> = emptyList()) {
        initController()
        val player = mediaController
        if (player == null) {
            pendingItem = Pair(audioItem, extraItems)
            return
        }

        // sameAudio compares against the last loaded item, while mediaMatches checks that the
        // controller really holds that media.
        val sameAudio = audioItem.audioId == currentAudio?.audioId
        val mediaMatches = player.currentMediaItem?.mediaId == audioItem.audioId

        currentAudio = audioItem
        duration = audioItem.duration
        stopped = false

        val isPlaying = mediaController?.let {
            it.playbackState == Player.STATE_READY && it.playWhenReady && !loading
        } ?: false

        // Loading the item that is already playing acts as a pause toggle and stops polling.
        if (sameAudio && isPlaying) {
            player.pause()
            setPolling(false)
            return
        }
        // If the same item is already in the player with a position above 0, it resumes in place;
        // at 0 it falls through to a full reload.
        if (sameAudio && mediaMatches) {
            if (getSavedPosition() > 0) {
                scope.launch { eventChannel.send(OnAudioResumed(audioItem)) }
                player.play()
                return
            }
            // continue into full reload logic below
        }
        listeners.clear()

        // Observers see progress drop to 0 at once, before the new media is prepared.
        sharedState.value = sharedState.value?.copy(progress = 0L, isTransitioning = true)
        loading = true
        // This resets the item's saved position, so setMediaItem below starts at 0.
        savePosition(0)

        scope.launch { eventChannel.send(OnAudioPlay(audioItem)) }
            val metadata = MediaMetadata.Builder()
                .setTitle(audioItem.title)
                .setArtist(audioItem.author)
                .setDescription(audioItem.description)
                .setArtworkUri(Uri.parse(audioItem.image))
                .build()
            val item = MediaItem.Builder()
                .setMediaId(audioItem.audioId)
                .setUri(Uri.parse(audioItem.audioUrl))
                .setMediaMetadata(metadata)
                .build()
            (mediaController)?.let {
                it.setMediaItem(item, getSavedPosition())
                it.prepare()
                it.play()

            }

    }

    internal fun savePosition(position: Long) {
        // It is ignored when no item is loaded.
        val id = currentAudio?.audioId ?: return
            positions.put(id, position)
    }

    fun seekBy(offset: Int) {
        // Seeking is ignored while paused or loading.
        if (isPlaying) {
            val metadata = currentAudio ?: return
            // The seek starts from the last published progress: 30000 with an offset of -15000
            // gives 15000, and 170000 with +15000 and a duration of 180000 clamps to 180000.
            val current = mutableState.value?.progress ?: 0L
            savePosition((current + offset).coerceIn(0, duration))

            mediaController?.seekTo(getSavedPosition())
            scope.launch { eventChannel.send(OnAudioSeekTo(getSavedPosition(), metadata)) }
            publishState()
        }
    }

    fun stop() {
        // The reset lets publishState see STOPPED as a new transition and send OnAudioEnd once.
        playbackState = null
        stopped = true
        loading = false
        mediaController?.stop()
        sharedState.value = sharedState.value?.copy(progress = 0L)

        setPolling(false)
        publishState()
    }

    companion object {
        /**
         * One map serves the whole process, keyed by audioId.
         */
        private val positions = mutableMapOf<String, Long>()
        /**
         * It starts as null, which stateFlow filters out.
         */
        val sharedState = MutableStateFlow<PlayerState?>(null)
    }
}
