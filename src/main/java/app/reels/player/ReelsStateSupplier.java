/*
 * A no-argument function whose result depends on mode. Mode 0 navigates through
 * AppUiUtils.navigateRightLeft and returns Unit. Mode 1 finds the reel shown on screen and returns
 * a Pair of its index and the reel, which ReelsPlaybackTracker uses to know what to report. Any
 * other mode throws.
 */
package app.reels.player;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.CollectionsKt;

import data.business.ReelItemBusiness;

import app.news.ui.AppUiUtils;

public final class ReelsStateSupplier implements Function0 {
    public final int mode;
    public final ReelsViewModel owner;

    public ReelsStateSupplier(ReelsViewModel reelsViewModel, int mode) {
        this.mode = mode;
        this.owner = reelsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AppUiUtils.navigateRightLeft(this.owner.getNavigationManager());
                return Unit.INSTANCE;
            case 1:
                {
                    ReelsViewModel reelsViewModel = this.owner;
                    // Finds the position of the reel that is currently shown, or -1
                    Iterator iterator = reelsViewModel.getReels().iterator();
                    // A linear scan that reads the UI state again on every step. For example,
                    // reels [a, b, c] with b on screen give (1, b).
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        String reelUrl = ((ReelItemBusiness) iterator.next()).getReelUrl();
                        ReelsUiState state = (ReelsUiState) reelsViewModel.getUiStateReader().getValue();
                        List items = state.getItems();
                        // getOrNull turns an out-of-range current index into null instead of
                        // throwing, for example index 3 on a two-item list.
                        ReelsItem current = (ReelsItem) CollectionsKt.getOrNull(items, state.getCurrentIndex());
                        String currentUrl = null;
                        ItemReelsItem videoItem;
                        // Only an ItemReelsItem carries a URL. Any other kind, or none, leaves
                        // currentUrl null, so no reel matches and the index becomes -1.
                        if (current instanceof ItemReelsItem) {
                            videoItem = (ItemReelsItem) current;
                        } else {
                            videoItem = null;
                        }
                        if (videoItem != null) {
                            currentUrl = videoItem.getUrl();
                        }
                        // The first match wins, so with duplicate URLs the earlier position is
                        // returned.
                        if (reelUrl.equals(currentUrl)) {
                            break;
                        }
                        index++;
                    }
                    Integer position = index;
                    // getOrNull turns -1 into a null reel, so the Pair is (-1, null) when nothing
                    // matches.
                    Object reel = CollectionsKt.getOrNull(reelsViewModel.getReels(), index);
                    return new Pair<>(position, reel);
                }
            default:
                // progress.ProgressMapper and a player on ReelsViewModel exist nowhere in the sources;
                // only modes 0 and 1 are built.
                throw new IllegalStateException("mode " + this.mode + ": the player-state mapper is not in the sources");
        }
    }
}
