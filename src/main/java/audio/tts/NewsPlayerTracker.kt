package audio.tts

import analytics.tracking.AnalyticsTracker2
import app.auth.LazyInitializer
import app.content.model2.ContentStatus
import app.playback.AudioMetadata
import app.playback.AudioPlayer
import com.amazon.device.ads.p0_2
import data.business.AudioDetailBusiness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsPlayerTracker(
    val analyticsManager: AnalyticsTracker2,
    private val scope: CoroutineScope,
    val onResult: suspend (String, ContentStatus) -> Boolean,
    val adController: p0_2? = null,
    val onError: (String) -> Unit,
    private val onEvent: (() -> Unit)? = null
) {
    /**
     * The trackers of the express and detail screens: no audio loader, so [reportEvent] does
     * nothing for them; they still track, stop and retry the player's sources.
     */
    constructor(
        analyticsManager: AnalyticsTracker2,
        scope: CoroutineScope,
        onResult: suspend (String, ContentStatus) -> Boolean,
        onError: (String) -> Unit,
        onEvent: (() -> Unit)? = null
    ) : this(analyticsManager, scope, onResult, null, onError, onEvent)

    private var playerProvider: AudioPlayer? = null
    private var job: Job? = null

    var newsItem: AudioMetadata? = null
    var pendingAction: () -> Any? = LazyInitializer(14)

    var sourceId: String? = null
    var sourceUrl: String? = null
    var wasPlaying: Boolean = false
    var startTime: Long = 0L
    var sessionTime: Long = 0L

    val pendingEvents: MutableMap<String, AudioDetailBusiness?> = mutableMapOf()

    suspend fun trackSource(
        player: AudioPlayer,
        audio: AudioMetadata,
        wasPlaying: Boolean
    ) {

        // Set before switching to Main so matchesSource sees the new source from then on.
        sourceUrl = audio.url
        sourceId = audio.audioId
        withContext(
            Dispatchers.Main,
            SourceTrackingBlock(this, player, audio, wasPlaying)
        )
    }

    fun onSourceChanged(audio: AudioMetadata, id: String?) {
        // A match keeps the stored source fields and records the item. A mismatch clears all
        // three, so a later call cannot match a stale sourceId.
        if (matchesSource(audio, id)) {
            newsItem = audio
        } else if (sourceId != null || newsItem != null || sourceUrl != null) {
            sourceId = null
            newsItem = null
            sourceUrl = null
        }
    }

    /**
     * Only audio from the "elpaistts" account (case-insensitive) can match. An equal audioId wins
     * outright; otherwise URLs are compared after trimming and dropping one trailing slash, so "
     * a/b/ " matches "a/b".
     */
    fun matchesSource(audio: AudioMetadata, id: String?): Boolean {
        if (!audio.account.equals("elpaistts", true)) return false
        
        if (audio.audioId == sourceId) return true
        
        val sourceUrlTrimmed = (audio.url ?: "").trim().removeSuffix("/")
        val targetUrlTrimmed = (id ?: "").trim().removeSuffix("/")
        
        return sourceUrlTrimmed.equals(targetUrlTrimmed)
    }

    fun trackPlayer(playerProvider: AudioPlayer, newsUrl: String, recovery: Boolean) {
        // Restart collection only for a different player instance (identity, not equality) or a
        // finished job. Cancelling first keeps a single collector running.
        if (this.playerProvider !== playerProvider || (job?.isActive != true)) {
            job?.cancel()
            this.playerProvider = playerProvider
            job = scope.launch {
                PlaybackEventCollector(playerProvider, this@NewsPlayerTracker, recovery, newsUrl).collect(this)
            }
        }
    }

    /** Stops the speech of the tracked player (the screen's own TTS), when one is tracked. */
    fun stop() {
        playerProvider?.stop()
    }

    fun stopTracking() {
        job?.cancel(null)
        // Reports the stored sessionTime even though collection has already been cancelled.
        analyticsManager.trackMediaEnd(sessionTime)
    }

    fun loadNewsItem(player: AudioPlayer, item: AudioMetadata) {
        pendingAction = LazyInitializer(11)
        newsItem = item
        val block = AudioSourceStarter(player, this, item)
        scope.launch { block.start() }
    }

    fun reportEvent(player: AudioPlayer?, event: String?, account: String?, audioId: String?, extra: String?) {
        // Does nothing unless both the event callback and the ad controller were supplied.
        if (onEvent == null || adController == null) return
        pendingAction = LazyInitializer(13)

        // Blank strings count as missing, the same as null.
        val isMissingInfo = player == null || account == null || account.isBlank() || 
                            audioId == null || audioId.isBlank() || extra == null || extra.isBlank()

        // Without a player the loader's missing-info path is taken here: the error is reported.
        scope.launch {
            if (player != null) ArticleAudioLoader(this@NewsPlayerTracker, isMissingInfo, account.orEmpty(), audioId.orEmpty(), extra.orEmpty(), event.orEmpty(), player).load()
            else if (account != null) onError(account)
        }
    }

    /**
     * Plays [item] on [player]: the player's events are tracked for the item's URL (in recovery
     * mode for a retry) and the player loads it, on the main thread.
     */
    fun loadNewsItem(player: AudioPlayer, item: AudioMetadata, isRetry: Boolean) {
        scope.launch(Dispatchers.Main) { PlaybackStateUpdater(this@NewsPlayerTracker, player, item, isRetry).update() }
    }

    /** PlaybackStateUpdater's report before loading: starts tracking [player] for [url]. */
    fun reportEvent(player: AudioPlayer, url: String?, isRetry: Boolean) {
        trackPlayer(player, url ?: "", isRetry)
    }

    fun runPendingAction() {
        // Runs whichever action loadNewsItem or reportEvent set last.
        pendingAction()
    }
}
