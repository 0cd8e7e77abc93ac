/*
 * Plays an article's audio from its URL through one Android MediaPlayer and reports player events
 * to the given Handler as integer message codes. initMediaPlayer must run first, because it
 * creates the player and registers the listeners; setDataSource then resets the player and
 * prepares it asynchronously, and onPrepared starts playback, applies the saved rate and sends
 * 105. For articles whose access is not granted and whose audio is longer than DEMO_TIME_AMOUNT, a
 * polling timer stops playback at that point and sends the same completion signal as a natural
 * end.
 */
package com.evsanor.dravino.android.radio.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.v2.util.tryGetMediaDuration
import timber.log.Timber
import io.reactivex.disposables.Disposable

class RadioMediaPlayer(private val handler: Handler) : RadioPlayer, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    companion object {
        const val DEMO_TIME_AMOUNT = 15000L

        // Resets the player on known errors and notifies the handler; returning false lets completion follow
        private fun handleMediaError(player: RadioMediaPlayer, mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            when {
                // An unknown error with extra -1 sends 101, and any other unknown error sends 107.
                what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -1 -> {
                    mediaPlayer.reset()
                    player.handler.sendMessage(Message.obtain(null, 101))
                    return false
                }
                what == MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                    mediaPlayer.reset()
                    player.handler.sendMessage(Message.obtain(null, 107))
                    return false
                }
            }
            // Other error codes return true and send no message, so Android treats the error as
            // handled and does not call onCompletion.
            return true
        }
    }

    private var article: RadioArticle? = null
    private var mediaPlayer: MediaPlayer? = null
    private var subscriptionDuration: Disposable? = null
    private var playbackRate: Int = 100

    // Stops playback once the demo time limit is reached
    private val timer = object : CountDownTimer(DEMO_TIME_AMOUNT + 1000, 500L) {
        override fun onFinish() {}
        override fun onTick(millisUntilFinished: Long) {
            if (currentPosition >= DEMO_TIME_AMOUNT) {
                cancel()
                mediaPlayer?.stop()
                // Stopping does not fire the completion listener, so onCompletion is called
                // directly and the handler gets the same 102 as at a natural end.
                mediaPlayer?.let(::onCompletion)
            }
        }
    }

    /**
     * This is true only when accessGranted() returns exactly false and the track runs over the
     * limit. A 20000 ms track gives true; a 10000 ms track plays in full, and so does a null
     * article.
     */
    private val isTimerNeeded: Boolean
        get() = article?.article?.accessGranted() == false && (mediaPlayer?.duration ?: 0) > DEMO_TIME_AMOUNT

    override val currentPosition: Long
        get() = try {
            mediaPlayer?.currentPosition?.toLong() ?: 0L
        } catch (e: Throwable) {
            Timber.e(e)
            0L
        }

    override val duration: Long
        get() = when {
            // While the limit applies, the reported length is the 15000 ms cap rather than the
            // real track length.
            isTimerNeeded -> DEMO_TIME_AMOUNT
            else -> try {
                mediaPlayer?.duration?.toLong() ?: 0L
            } catch (e: Throwable) {
                Timber.e(e)
                0L
            }
        }

    override var speechRate: Int
        get() = playbackRate
        set(value) {
            playbackRate = value
            mediaPlayer?.let { media ->
                try {
                    // The rate is stored as a percentage, so 150 becomes a speed of 1.5f.
                    // Exceptions thrown by the player are logged and not rethrown.
                    media.playbackParams = PlaybackParams().setSpeed(value * 1f / 100)
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }

    override fun initMediaPlayer(context: Context, language: String, forceUseEnglish: Boolean) {
        // A second call keeps the existing player and its listeners.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            mediaPlayer?.setOnErrorListener { mp, what, extra -> handleMediaError(this, mp, what, extra) }
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnBufferingUpdateListener(this)
        }
    }

    override fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying ?: false
    } catch (e: Throwable) {
        Timber.e(e)
        false
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
    }

    override fun onCompletion(mp: MediaPlayer) {
        // No 102 is sent while a 107 from handleMediaError is still queued, so that error is not
        // reported again as a completion.
        if (handler.hasMessages(107).not()) {
            handler.sendMessage(Message.obtain(null, 102))
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        start()
        // The user's saved rate is applied again each time a new source finishes preparing.
        speechRate = ServiceLocator.getInstance().userSettings.playbackRate
        handler.sendMessage(Message.obtain(null, 105))
    }

    override fun pause() {
        timer.cancel()
        try {
            mediaPlayer?.pause()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    override fun release() {
        timer.cancel()
        subscriptionDuration?.dispose()
        subscriptionDuration = null
        try {
            mediaPlayer?.release()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    override fun reset() {
        try {
            mediaPlayer?.reset()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    override fun seekTo(position: Long) {
        val duration = mediaPlayer?.duration ?: 0
        // A zero duration means nothing is prepared, so the seek is skipped.
        if (duration > 0) {
            if (isTimerNeeded) {
                // Restarting the countdown keeps the polling alive after a seek; a seek past the
                // limit stops playback on the next tick.
                timer.cancel()
                timer.start()
            }
            try {
                mediaPlayer?.seekTo(position.toInt())
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    override fun setDataSource(baseContext: Context, article: RadioArticle) {
        this.article = article
        // The player must be reset before it can accept a new source. Exceptions from
        // setDataSource reach the caller, because they are not caught here.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(baseContext, Uri.parse(article.audioUrl))
        mediaPlayer?.prepareAsync()
    }

    override fun start() {
        if (isTimerNeeded) {
            // start() on a CountDownTimer restarts the full countdown.
            timer.start()
        }
        try {
            mediaPlayer?.start()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun tryGetMediaDuration(durationObtained: (Long) -> Unit) {
        if (article?.audioUrl.isNullOrEmpty().not()) {
            subscriptionDuration?.dispose()
            // The previous lookup is disposed first, so only the latest request invokes the
            // callback. With a null or empty URL, the callback is never invoked.
            subscriptionDuration = tryGetMediaDuration(article?.audioUrl ?: "") { duration ->
                when {
                    article?.article?.accessGranted() == false && duration > DEMO_TIME_AMOUNT ->
                        durationObtained(DEMO_TIME_AMOUNT)
                    else -> durationObtained(duration)
                }
            }
        }
    }

}
