/*
 * Bridges a media session to a swappable radio player: session callbacks and commands build a data
 * provider for an issue, a home feed or a single article, then choose a text-to-speech or media
 * player based on the provider's isUseTts flag. Providers report article changes, which reset the
 * player and publish buffering state and metadata. Players report back through Handler messages
 * dispatched by IncomingHandler, which updates duration, advances articles or raises session
 * events. All playback changes funnel into updatePlaybackState, which also posts the notification
 * and moves the service into or out of the foreground. Audio focus and the noisy-audio receiver
 * pause or resume the same paths, and destroy undoes what init and playback registered.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.DataProviderEvent
import com.evsanor.dravino.android.radio.events.NothingToPlay
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioPreconditions
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.player.RadioMediaPlayer
import com.evsanor.dravino.android.radio.player.RadioPlayer
import com.evsanor.dravino.android.radio.player.RadioTtsPlayer
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider
import com.evsanor.dravino.android.radio.provider.IssueRadioDataProvider
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.radio.provider.SingleArticleRadioDataProvider
import com.evsanor.dravino.android.radio.service.AudioServiceUtils
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.rx.RxBus


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Implements AudioServiceListener so that focus changes requested in onPrepared and playResume are
 * delivered to onAudioFocusChange.
 */
@Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
class MediaSessionConnector(
    private val context: Context,
    private val session: MediaSessionCompat,
    private val radioRepository: RadioRepository,
    private val browseTree: BrowseTree,
    private val analyticsService: AnalyticsService,
    private val stopService: () -> Unit,
    private val postNotification: () -> Notification?,
    private val startForeground: (Notification) -> Unit,
    private val stopForeground: () -> Unit
) : AudioServiceUtils.AudioServiceListener {

    /**
     * Replaced, not reused, whenever the provider or the TTS requirement changes; the old instance
     * is released first each time.
     */
    private var player: RadioPlayer? = null
    private val audioServiceUtils = AudioServiceUtils()
    /**
     * Stays non-null until onPlayFromMediaId clears it, and handleCommand builds a new provider
     * only while it is null.
     */
    private var radioDataProvider: RadioDataProvider? = null
    private var article: RadioArticle? = null
    /**
     * Produces the eight-digit year-month-day text that forms the second half of the browse-tree
     * key used for album art.
     */
    private val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)
    /**
     * Milliseconds published as METADATA_KEY_DURATION; 0 from playArticle until the player reports
     * a duration.
     */
    private var articleDuration = 0L

    private var headsetConnectionReceiver: BroadcastReceiver? = null

    init {
        val callback = MediaSessionCallback()
        // The no-argument Handler binds callbacks to the looper of the constructing thread, so
        // session callbacks run there.
        session.setCallback(callback, Handler())
        registerHeadsetReceiver()
    }

    /**
     * Swaps a TTS player for a media player when the new provider no longer uses TTS; the reverse
     * switch is made by message 107 in IncomingHandler.
     */
    private fun changePlayerIfRequired() {
        val provider = radioDataProvider
        if (provider != null && !provider.isUseTts && isTtsMode()) {
            player?.release()
            player = RadioMediaPlayer(Handler(IncomingHandler()))
            initPlayer()
        }
    }

    private fun handleCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        when (command) {
            "COMMAND_INIT_RADIO_PROVIDER" -> {
                // A provider that already exists makes this command a no-op, so repeated init
                // commands do not rebuild playback.
                if (radioDataProvider == null) {
                    val issueCid = extras?.getString("issue_cid")
                    val issueArticleId = extras?.getString("issue_article_id")

                    // Null extras compare as null, not false, so they fall through to the issue
                    // branch rather than the shared-object branch.
                    if (extras?.containsKey("issue_cid") == false) {
                        val nativeArticle =
                            ServiceLocator.getInstance().navigationController
                                .getSharedObject<Any?>(extras.getInt("shared_object_key"))
                        // Any shared object that is neither a DataProvider nor an Article yields a
                        // null provider, and every later provider call here does nothing.
                        radioDataProvider = if (nativeArticle is DataProvider) {
                            HomeFeedRadioDataProvider(
                                issueArticleId,
                                nativeArticle,
                                SmartFlowConfig.getInstance().value?.radioAudioUrl
                            )
                        } else if (nativeArticle is Article)
                            SingleArticleRadioDataProvider(nativeArticle)
                        else null
                    } else {
                        val preconditions = RadioPreconditions(
                            issueArticleId,
                            extras?.getInt("issue_page", 0) ?: 0
                        )
                        val issueArticleLang = extras?.getString("issue_article_language", null)
                        // A missing or unparsable issue_date falls back to the current date; a
                        // parse failure is logged, not rethrown.
                        val radioIssueDate = try {
                            extras?.getString("issue_date")?.let {
                                SimpleDateFormat("yyyyMMdd", Locale.US).parse(it)
                            } ?: Date()
                        } catch (e: Exception) {
                            Timber.e(e)
                            Date()
                        }
                        val providerName =
                            extras?.getString("issue_service_name")
                        val provider =
                            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(providerName)

                        radioDataProvider = IssueRadioDataProvider(
                            ServiceLocator.getInstance().myLibraryCatalog.findItem(issueCid, radioIssueDate),
                            provider,
                            radioRepository,
                            issueArticleLang,
                            issueCid,
                            radioIssueDate,
                            preconditions
                        )
                    }

                    // The previous player is released before the replacement is built, and
                    // initPlayer must run on the new instance before it plays.
                    player?.release()
                    player = if (radioDataProvider?.isUseTts == true) RadioTtsPlayer(
                        Handler(IncomingHandler())
                    ) else RadioMediaPlayer(Handler(IncomingHandler()))

                    // NothingToPlay events are ignored; other events may first swap the player
                    // type and then load the new article.
                    radioDataProvider?.onArticleChanged { event ->
                        if (event.reason != NothingToPlay) {
                            changePlayerIfRequired()
                            playArticle(event.article)
                        }
                    }

                    initPlayer()

                    radioDataProvider?.let {
                        RxBus.getDefault().postEvent(DataProviderEvent(it))
                    }
                    // Playback of the current article starts only after data loads successfully; a
                    // failure is only logged.
                    radioDataProvider?.getData({ radioDataProvider?.playCurrentArticle() }, { Timber.e(it) })
                }
            }

            "COMMAND_TTS_INSTALLED" -> {
                // Re-initialises the existing player and replays the remembered article, if any.
                initPlayer()
                article?.let {
                    playArticle(it)
                }
            }

            "COMMAND_TTS_FORCE_ENGLISH" -> {
                // Re-initialises with the English voice but, unlike the TTS-installed command,
                // does not restart the article.
                initPlayer(useEnglishVoice = true)
            }
        }
    }

    private fun initPlayer(useEnglishVoice: Boolean = false) {
        // Without a provider the language passed is an empty string.
        player?.initMediaPlayer(
            context,
            radioDataProvider?.language ?: "",
            useEnglishVoice
        )
    }

    private fun isTtsMode(): Boolean = player is RadioTtsPlayer

    private fun onPrepared() {
        articleDuration = player?.duration ?: 0
        // A reported duration under one second triggers an asynchronous lookup, which only a
        // RadioMediaPlayer performs.
        if (articleDuration < 1000) tryGetMediaDuration()
        audioServiceUtils.requestAudioFocus(context, this)
        updatePlaybackState()
        article?.let { func ->
            updateMetadata(func)
        }
    }

    private fun playArticle(radioArticle: RadioArticle) {
        // Zeroed so metadata shows no duration until onPrepared or message 106 supplies one.
        articleDuration = 0
        article = radioArticle
        player?.reset()
        player?.setDataSource(context, radioArticle)
        updatePlaybackState(
            PlaybackStateCompat.STATE_BUFFERING
        )
        updateMetadata(radioArticle)
    }

    private fun playPause() {
        // Focus is abandoned and the session deactivated, so headset buttons and focus changes
        // stop reaching this session until playResume.
        audioServiceUtils.abandonAudioFocus(context)
        player?.pause()
        session.isActive = false
        updatePlaybackState()
    }

    private fun playResume() {
        // Focus is requested before starting so onAudioFocusChange can pause again on loss.
        audioServiceUtils.requestAudioFocus(context, this)
        session.isActive = true
        player?.start()
        updatePlaybackState()
    }

    private fun recalculateDuration() {
        articleDuration = player?.duration ?: 0
        article?.let { updateMetadata(it) }
    }

    private fun registerHeadsetReceiver() {
        // The null check prevents a second registration; destroy clears the field after
        // unregistering.
        if (headsetConnectionReceiver == null) {
            headsetConnectionReceiver = HeadsetConnectionReceiver({ playPause() })
            val filter = IntentFilter()
            // Audio becoming noisy, such as headphones being unplugged, pauses playback.
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            context.registerReceiver(headsetConnectionReceiver, filter)
        }
    }

    private fun tryGetMediaDuration() {
        (player as? RadioMediaPlayer)?.tryGetMediaDuration(
            {
                // Runs later from the player's callback and republishes metadata with the
                // looked-up duration.
                articleDuration = it
                article?.let { _article -> updateMetadata(_article) }
            }
        )
    }

    private fun updateMetadata(article: RadioArticle) {
        val date = article.articleDate

        val articleDate = if (date != null) {
            dateFormatter.format(date)
        } else ""

        session.setMetadata(
            MediaMetadataCompat.Builder()
                .apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, article.id)
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, article.audioUrl)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, article.title)
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, article.issueTitle)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, article.displaySection)
                    // Album art comes from the browse tree entry keyed "issueCid|yyyyMMdd"; with
                    // no date the key ends in "|", and a missing entry yields a null bitmap.
                    putBitmap(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        browseTree.getMediaMetadataByMediaId(
                            "${article.issueCid}|$articleDate"
                        )
                            ?.getBitmap(
                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART
                            )
                    )
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, article.imageUrl)
                    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, articleDuration)
                }
                .build()
        )
    }


    /**
     * The default argument is evaluated per call, so callers that omit state publish PLAYING or
     * PAUSED from the player's current status.
     */
    private fun updatePlaybackState(state: Int = if (player?.isPlaying() == true) {
        PlaybackStateCompat.STATE_PLAYING
    } else PlaybackStateCompat.STATE_PAUSED) {
        // With no player there is nothing to report, and notification and foreground state are
        // left unchanged.
        if (player == null) return
        val actions: Long = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT

        val playbackState = PlaybackStateCompat.Builder()
            .apply {
                setState(
                    state,
                    player?.currentPosition ?: 0,
                    (player?.speechRate ?: 100) / 100F,
                    SystemClock.elapsedRealtime()
                )
                setActions(actions)
            }
            .build()
        session.setPlaybackState(
            playbackState
        )
        // While playing, the service enters the foreground only if a notification was built;
        // otherwise it leaves the foreground, refreshing the notification only for the paused
        // state, so buffering leaves the foreground without reposting.
        if (player?.isPlaying() == true) {
            val notification = postNotification.invoke()
            if (notification != null) {
                startForeground.invoke(notification)
            }
        } else {
            if (state == PlaybackStateCompat.STATE_PAUSED) {
                postNotification.invoke()
            }
            stopForeground()
        }
    }

    fun destroy() {
        // The receiver field is nulled after unregistering so a repeated destroy does not
        // unregister it twice.
        player?.release()
        headsetConnectionReceiver?.also { context.unregisterReceiver(it) }
        headsetConnectionReceiver = null
        audioServiceUtils.abandonAudioFocus(context)
    }

    /**
     * Each player gets a Handler wrapping its own instance; messages are matched on what and every
     * branch reports the message as handled.
     */
    inner class IncomingHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                105 -> onPrepared()

                // Advances the provider, which in turn fires onArticleChanged and playArticle.
                102 -> radioDataProvider?.playNextArticleIfExists()

                106 -> recalculateDuration()

                101 -> {
                    session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null)
                    return true
                }
                103 -> {
                    session.sendSessionEvent("SESSION_CHECK_TTS_INSTALLED", null)
                    return true
                }
                104 -> {
                    session.sendSessionEvent(
                        "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED",
                        null
                    )
                    return true
                }
                107 -> {
                    // Without an underlying article there is nothing to read aloud, so an error
                    // event is sent instead.
                    if (article?.article == null) {
                        session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null)
                        return true
                    }

                    // A media player is swapped for a TTS player that replays the same article; if
                    // TTS is already active the message changes nothing.
                    if (!isTtsMode()) {
                        player?.release()
                        player = RadioTtsPlayer(Handler(IncomingHandler()))
                        initPlayer()
                        article?.let { playArticle(it) }
                        return true
                    }
                }
            }
            return true
        }
    }

    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            handleCommand(command, extras, cb)
        }

        override fun onPlay() {
            playResume()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // Pausing and clearing the provider lets the init command below pass its null check
            // and build a fresh one.
            if (radioDataProvider != null) {
                playPause()
                radioDataProvider = null
            }

            // Media ids of issues are "cid|date|articleId"
            if (mediaId.orEmpty().contains('|')) {
                // Missing segments become null, so "cid|date" yields a null article id and a date
                // parsed by handleCommand.
                val issueCid = mediaId?.split('|').orEmpty().firstOrNull()
                val issueDate = mediaId?.split('|').orEmpty().elementAtOrNull(1)
                val issueArticleId = mediaId?.split('|').orEmpty().elementAtOrNull(2)

                if (issueCid != null)
                    analyticsService.PR_Car_Listen(issueCid)

                handleCommand(
                    "COMMAND_INIT_RADIO_PROVIDER",
                    bundleOf(
                        "issue_cid" to issueCid,
                        "issue_date" to issueDate,
                        "issue_article_id" to issueArticleId
                    ),
                    null
                )
                return
            }

            // Ids without a separator are resolved by the navigation controller against the browse
            // tree's top stories provider.
            val args = ServiceLocator.getInstance().navigationController.getRadioArguments(
                mediaId,
                browseTree.topStoriesDataProvider
            )

            handleCommand(
                "COMMAND_INIT_RADIO_PROVIDER",
                args,
                null
            )
        }

        override fun onSkipToPrevious() {
            radioDataProvider?.playPrevArticle()
        }

        override fun onSetPlaybackSpeed(speed: Float) {
            // The float is truncated to an integer before being stored, so 1.5 becomes 1.
            player?.speechRate = speed.toInt()
            updatePlaybackState()
        }

        override fun onPause() {
            playPause()
        }

        override fun onSkipToNext() {
            radioDataProvider?.playNextArticle(true)
        }

        override fun onFastForward() {
            player?.let {
                // Steps are in milliseconds, the same unit as currentPosition.
                val forwardStep = 15000

                val forwardTo = it.currentPosition + forwardStep

                // Only a RadioMediaPlayer is clamped: at 50000 of 60000, 65000 becomes 60000,
                // while a TTS player receives 65000 unchanged.
                it.seekTo(
                    if (forwardTo > it.duration && it is RadioMediaPlayer)
                        it.duration
                    else forwardTo
                )

                updatePlaybackState()
            }
        }

        override fun onRewind() {
            player?.let {
                val backward = 15000

                val backTo = it.currentPosition - backward

                // Only a RadioMediaPlayer is clamped at zero: from 10000 the target -5000 becomes
                // 0.
                it.seekTo(if (backTo < 0 && it is RadioMediaPlayer) 0 else backTo)

                updatePlaybackState()
            }
        }

        override fun onStop() {
            // Teardown is delegated to the owning service through the constructor callback.
            stopService.invoke()
        }

        override fun onSeekTo(pos: Long) {
            player?.seekTo(pos)
            updatePlaybackState()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Permanent and transient loss pause; every other change, including gain and ducking,
        // resumes playback.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS) || (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
            session.isActive = false
            playPause()
        } else {
            session.isActive = true
            playResume()
        }

        // Reposted after either branch so the notification reflects the new play state.
        postNotification.invoke()
    }

}
