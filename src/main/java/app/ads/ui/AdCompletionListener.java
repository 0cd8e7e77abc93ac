/*
 * Sends a MediaPlayer completion callback to one of three static handlers, chosen by an int code
 * fixed at construction. The stored owner and the finished player are passed along. The owner is
 * kept as Object and cast only at dispatch, so its runtime type must match the code.
 */
package app.ads.ui;

import android.media.MediaPlayer;

import com.dailymotion.player.android.sdk.ads.ima.AdContainerView;
import com.dailymotion.player.android.sdk.ads.ima.ImaManager;
import com.dailymotion.player.android.sdk.ads.ima.m_2;

public final class AdCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int actionType;
    public final Object owner;

    public AdCompletionListener(Object owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Codes 0 and 1 need an m_2 owner. Every other value, negative ones included, needs an
        // AdContainerView, or the cast throws ClassCastException.
        switch (this.actionType) {
            case 0:
                m_2.a((m_2) this.owner, mediaPlayer);
                return;
            case 1:
                m_2.c((m_2) this.owner, mediaPlayer);
                return;
            default:
                ImaManager.f((AdContainerView) this.owner, mediaPlayer);
                return;
        }
    }
}
