/*
 * Drives the TextToSpeech engine through a list of parts built from an article, one utterance per
 * part, and starts the next part when the engine reports the previous one done. The engine starts
 * asynchronously, so a play requested before then is recorded and replayed by onEngineReady.
 * Engine callbacks are posted to the HandlerHolder handler before they touch any field. The
 * prediction model is told of each part start, word range, pause and seek. It answers position and
 * duration, and it gets a new model image whenever the language or rate changes.
 */
package com.evsanor.dravino.android.radio.player.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.layout.Article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Reads an article aloud with the device's text-to-speech engine, one part (a title, subtitle or
 * paragraph, with pauses between) after another. Positions and the duration are in milliseconds
 * and come from TtsPredictionModel, which learns how long words take for each language and pace
 * (TtsModelImage, kept in the "model_image" preferences). The speech rate is a percentage (100 is
 * normal speed).
 */
public class TtsPlayer {

    /** What the player reports to its owner; all calls come on the main thread. */
    public interface TextToSpeachListener {
        void onArticleCompleted();

        void onInitialized();

        void onTextToSpeechNotInitialized();

        void onLanguageInstallationRequested();

        void onDurationRecalculated();
    }

    /**
     * A sentinel part that speakCurrent plays as PARAGRAPH_PAUSE_MS of silence instead of speaking
     * it.
     */
    private static final String PARAGRAPH_PAUSE = "<paragraph_pause>";
    private static final long PARAGRAPH_PAUSE_MS = 250;

    private final TextToSpeachListener mListener;
    private final SharedPreferences mModelPrefs;
    private final boolean mForceUseEnglish;
    private final TtsPredictionModel mModel = new TtsPredictionModel();
    private final TextToSpeech mTextToSpeech;

    /**
     * Text parts and pause markers alternate: an article with two non-blank lines gives four
     * parts, text, pause, text, pause.
     */
    private List<String> mParts = Collections.emptyList();
    private String mLanguage = "en";
    private int mSpeechRate;
    private boolean mInitialized;
    private boolean mPlayPaused = true;
    /**
     * Set by play before the engine is ready; onEngineReady consumes it once, and pause or stop
     * clears it.
     */
    private boolean mPlayWhenInitialized;
    /**
     * Also serves as the utterance id in string form, which is how callbacks are matched to the
     * part now playing.
     */
    private int mPartIndex;

    public TtsPlayer(Context context, String language, int speechRate, boolean forceUseEnglish, TextToSpeachListener listener) {
        mListener = listener;
        mForceUseEnglish = forceUseEnglish;
        mLanguage = TextUtils.isEmpty(language) ? "en" : language;
        mSpeechRate = speechRate > 0 ? speechRate : 100;
        mModelPrefs = context.getSharedPreferences(TtsModelImage.PREF_NAME, Context.MODE_PRIVATE);
        mModel.setModelImage(new TtsModelImage(mLanguage, paceOf(mSpeechRate), mModelPrefs));
        // The init callback can arrive off the handler's thread, so it is posted before
        // onEngineReady changes any state.
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), status -> HandlerHolder.getHandler().post(() -> onEngineReady(status)));
        mTextToSpeech.setOnUtteranceProgressListener(new ProgressListener());
    }

    private void onEngineReady(int status) {
        if (status != TextToSpeech.SUCCESS) {
            mListener.onTextToSpeechNotInitialized();
            return;
        }
        mInitialized = true;
        // The engine takes a multiplier, so the percentage is divided by 100: a rate of 150
        // becomes 1.5f.
        mTextToSpeech.setSpeechRate(mSpeechRate / 100f);
        applyLanguage();
        mListener.onInitialized();
        if (mPlayWhenInitialized) {
            mPlayWhenInitialized = false;
            play();
        }
    }

    /** The nearest pace the prediction model keeps a model for. */
    private static Pace paceOf(int speechRate) {
        Pace nearest = Pace.REGULAR;
        for (Pace pace : Pace.values()) {
            // Only a strictly smaller distance replaces the candidate, so a tie keeps REGULAR or
            // the pace met first.
            if (Math.abs(pace.getValue() - speechRate) < Math.abs(nearest.getValue() - speechRate)) {
                nearest = pace;
            }
        }
        return nearest;
    }

    public void setLanguage(String language) {
        mLanguage = TextUtils.isEmpty(language) ? "en" : language;
        mModel.setModelImage(new TtsModelImage(mLanguage, paceOf(mSpeechRate), mModelPrefs));
        if (mInitialized) {
            applyLanguage();
        }
    }

    private void applyLanguage() {
        // forceUseEnglish changes only the engine's voice; the prediction model keeps timing by
        // mLanguage.
        Locale locale = mForceUseEnglish ? Locale.ENGLISH : new Locale(mLanguage);
        int result = mTextToSpeech.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            mListener.onLanguageInstallationRequested();
        }
    }

    /** The article's title, subtitle and paragraphs become the parts, with a pause after each. */
    public void setData(Article article) {
        List<String> parts = new ArrayList<>();
        if (article != null) {
            for (String line : article.getTextLines(true, true, false)) {
                // Empty and whitespace-only lines are dropped and the rest are trimmed; a null
                // article gives no parts, so play completes at once.
                if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim())) {
                    parts.add(line.trim());
                    parts.add(PARAGRAPH_PAUSE);
                }
            }
        }
        mParts = parts;
        mPartIndex = 0;
        mModel.processNewPortion(parts);
        // Predicting from part 0 right away makes getDuration valid before playback starts.
        mModel.predict(0);
        mListener.onDurationRecalculated();
    }

    public void clearData() {
        mParts = Collections.emptyList();
        mPartIndex = 0;
        mModel.processNewPortion(mParts);
    }

    public void play() {
        // Before the engine is ready this only records the request; onEngineReady calls play
        // again.
        if (!mInitialized) {
            mPlayWhenInitialized = true;
            return;
        }
        mPlayPaused = false;
        mModel.resume();
        // Resumes at mPartIndex, so a part cut off by pause is spoken again from its start.
        speakCurrent();
    }

    public void pause() {
        mPlayWhenInitialized = false;
        // Only a playing player pauses the model and stops the engine, so a second call does
        // nothing.
        if (!mPlayPaused) {
            mPlayPaused = true;
            mModel.pause();
            mTextToSpeech.stop();
        }
    }

    public void stop() {
        mPlayWhenInitialized = false;
        mPlayPaused = true;
        mTextToSpeech.stop();
    }

    public void shutdown() {
        mInitialized = false;
        mTextToSpeech.shutdown();
    }

    public boolean isPlayPaused() {
        return mPlayPaused;
    }

    public long getCurrentPosition() {
        return mModel.getTotalTimePlayed();
    }

    public long getDuration() {
        return mModel.getPrediction();
    }

    public int getCurrentSpeechRate() {
        return mSpeechRate;
    }

    /** A new rate takes effect from the next part; the duration is predicted again for its pace. */
    public void setSpeechRate(int speechRate) {
        mSpeechRate = speechRate > 0 ? speechRate : 100;
        if (mInitialized) {
            mTextToSpeech.setSpeechRate(mSpeechRate / 100f);
        }
        mModel.setModelImage(new TtsModelImage(mLanguage, paceOf(mSpeechRate), mModelPrefs));
        // Prediction restarts from the current part with the new pace's model.
        mModel.predict(mPartIndex);
        mListener.onDurationRecalculated();
    }

    /** Moves to the part the model places at the position; speaking goes on from there. */
    public void seekTo(long position) {
        if (mParts.isEmpty()) {
            return;
        }
        // The model's index is clamped into the list: with 6 parts, -1 becomes 0 and 9 becomes 5.
        int index = mModel.findPosition(position);
        if (index < 0) {
            index = 0;
        }
        index = Math.min(index, mParts.size() - 1);
        mModel.jumpTo(index);
        mPartIndex = index;
        // While playing, the current utterance is dropped and the new part is spoken at once;
        // while paused, only the index moves.
        if (!mPlayPaused) {
            mTextToSpeech.stop();
            speakCurrent();
        }
    }

    private void speakCurrent() {
        // Running past the last part ends the article: the player pauses itself and tells the
        // listener.
        if (mPartIndex >= mParts.size()) {
            mPlayPaused = true;
            mListener.onArticleCompleted();
            return;
        }
        String part = mParts.get(mPartIndex);
        String utteranceId = String.valueOf(mPartIndex);
        mModel.onNewSentence();
        if (PARAGRAPH_PAUSE.equals(part)) {
            // QUEUE_FLUSH drops anything still queued, so the engine holds at most one part at a
            // time.
            mTextToSpeech.playSilentUtterance(PARAGRAPH_PAUSE_MS, TextToSpeech.QUEUE_FLUSH, utteranceId);
        } else {
            mTextToSpeech.speak(part, TextToSpeech.QUEUE_FLUSH, new Bundle(), utteranceId);
        }
    }

    /** Engine callbacks come on its own thread; they are handled on the main thread. */
    private class ProgressListener extends UtteranceProgressListener {

        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            HandlerHolder.getHandler().post(() -> {
                // Callbacks for a part that is no longer current, as after a seek, or that arrive
                // while paused must not advance the index.
                if (mPlayPaused || !String.valueOf(mPartIndex).equals(utteranceId)) {
                    return;
                }
                mPartIndex++;
                mModel.predict(mPartIndex);
                speakCurrent();
            });
        }

        @Override
        public void onError(String utteranceId) {
            Timber.w("Text to speech failed on part %s", utteranceId);
            // A failed part counts as done, so playback moves on instead of stalling.
            onDone(utteranceId);
        }

        @Override
        public void onRangeStart(String utteranceId, int start, int end, int frame) {
            HandlerHolder.getHandler().post(() -> {
                // Word ranges count only for the current part and only while its index is inside
                // the list.
                if (String.valueOf(mPartIndex).equals(utteranceId) && mPartIndex < mParts.size()) {
                    mModel.onNewWord(start, end);
                }
            });
        }
    }
}
