/*
 * Adapts a TtsPlayer text-to-speech engine to the RadioPlayer interface, forwarding playback calls
 * and turning engine callbacks into Handler messages. initMediaPlayer must run first, because
 * every other method dereferences the engine it creates. release shuts that engine down, so any
 * later use needs another initMediaPlayer.
 */
package com.evsanor.dravino.android.radio.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.player.tts.TtsPlayer;

public class RadioTtsPlayer implements RadioPlayer {
    private TtsPlayer mTextToSpeechPlayer;
    private Handler mHandler;

    public RadioTtsPlayer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public long getCurrentPosition() {
        return mTextToSpeechPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mTextToSpeechPlayer.getDuration();
    }

    @Override
    public int getSpeechRate() {
        return mTextToSpeechPlayer.getCurrentSpeechRate();
    }

    @Override
    public void initMediaPlayer(Context context, String tag, boolean play) {
        // The starting speech rate comes from the user's playback rate setting. Messages are
        // obtained without a target; sendMessage makes mHandler the target, so the handler tells
        // events apart only by the what codes 102, 103, 104 and 106.
        mTextToSpeechPlayer = new TtsPlayer(context, tag, ServiceLocator.getInstance().getUserSettings().getPlaybackRate(), play, new TtsPlayer.TextToSpeachListener() {
            @Override
            public void onArticleCompleted() {
                mHandler.sendMessage(Message.obtain(null, 102));
            }

            @Override
            public void onInitialized() {
            }

            @Override
            public void onTextToSpeechNotInitialized() {
                // Playback is paused before the handler is told, so the message arrives with the
                // engine already paused; the language-installation callback does the same.
                pause();
                mHandler.sendMessage(Message.obtain(null, 103));
            }

            @Override
            public void onLanguageInstallationRequested() {
                pause();
                mHandler.sendMessage(Message.obtain(null, 104));
            }

            @Override
            public void onDurationRecalculated() {
                mHandler.sendMessage(Message.obtain(null, 106));
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return !mTextToSpeechPlayer.isPlayPaused();
    }

    @Override
    public void pause() {
        mTextToSpeechPlayer.pause();
    }

    @Override
    public void release() {
        // Stops speech and clears the loaded text before shutting the engine down. reset, by
        // contrast, only clears the text and keeps the engine usable.
        mTextToSpeechPlayer.stop();
        mTextToSpeechPlayer.clearData();
        mTextToSpeechPlayer.shutdown();
    }

    @Override
    public void reset() {
        mTextToSpeechPlayer.clearData();
    }

    @Override
    public void seekTo(long position) {
        mTextToSpeechPlayer.seekTo(position);
    }

    @Override
    public void setDataSource(Context context, RadioArticle radioArticle) {
        // When the article has no underlying article, the language falls back to English and
        // setData still receives that null. Code 105 then tells the handler that a source was set.
        mTextToSpeechPlayer.setLanguage(radioArticle.getArticle() != null ? radioArticle.getArticle().getLanguageIso() : "en");
        mTextToSpeechPlayer.setData(radioArticle.getArticle());
        mHandler.sendMessage(Message.obtain(null, 105));
    }

    @Override
    public void setSpeechRate(int speechRate) {
        mTextToSpeechPlayer.setSpeechRate(speechRate);
    }

    @Override
    public void start() {
        mTextToSpeechPlayer.play();
    }
}
