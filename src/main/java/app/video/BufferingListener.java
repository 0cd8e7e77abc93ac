/*
 * Shows or hides the player's loading spinner as loading-state callbacks arrive, acting only for
 * INTERNAL and REEL videos while the player's loading display is not suppressed.
 */
package app.video;

import android.widget.ProgressBar;

import app.ads3.VideoType;

import binding.CardBinding;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

import playback.PlayerListener;

public final class BufferingListener implements PlayerListener {

    public final AdvancedVideoPlayer player;

    public BufferingListener(AdvancedVideoPlayer advancedVideoPlayer) {
        this.player = advancedVideoPlayer;
    }

    @Override
    public final void onLoadingStateChanged(int i) {
        int i2;
        AdvancedVideoPlayer advancedVideoPlayer = this.player;
        VideoType videoType = advancedVideoPlayer.videoType;
        // Any other video type, or a suppressed player, leaves the spinner as it is.
        if ((videoType == VideoType.INTERNAL || videoType == VideoType.REEL) && !advancedVideoPlayer.loadingSuppressed) {
            CardBinding cardBinding = advancedVideoPlayer.binding;
            // State 2 shows the spinner (0 is View.VISIBLE); states 1, 3 and 4 hide it (8 is
            // View.GONE); any other state returns without touching visibility.
            if (i == 1) {
                i2 = 8;
            } else if (i != 2) {
                if (i != 3 && i != 4) {
                    return;
                } else {
                    i2 = 8;
                }
            } else {
                i2 = 0;
            }
            ((ProgressBar) cardBinding.loadingView).setVisibility(i2);
        }
    }
}
