/*
 * Broadcast receiver that reacts only to the audio-becoming-noisy broadcast. It posts a task to a
 * handler, so the work runs on the handler's thread rather than inside onReceive.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import composition.ArticleDependencies;

import app.tasks2.ActionRunnable;

import util.HandlerWrapper;

public final class AudioNoisyReceiver extends BroadcastReceiver {
    public final HandlerWrapper listener;
    public final ArticleDependencies owner;

    public final BecomingNoisyListener handler;

    public AudioNoisyReceiver(ArticleDependencies owner, HandlerWrapper listener, BecomingNoisyListener handler) {
        this.owner = owner;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant is on the left, so an intent with no action gives false instead of a
        // NullPointerException; other actions are ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            // The posted task receives this receiver and variant 9.
            ActionRunnable task = new ActionRunnable(this, 9);
            listener.post(task);
        }
    }
}
