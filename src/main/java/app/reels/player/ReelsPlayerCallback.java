/*
 * Marks the owning ReelsViewModel as loading on every player event.
 */
package app.reels.player;

import player.PlayerEventListener;

public final class ReelsPlayerCallback implements PlayerEventListener {
    public final ReelsViewModel owner;

    public ReelsPlayerCallback(ReelsViewModel reelsViewModel) {
        this.owner = reelsViewModel;
    }

    @Override
    public final void onPlayerEvent() {
        this.owner.setLoading(true);
    }
}
