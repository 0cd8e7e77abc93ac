/*
 * Analytics tracker for reels. It builds an AnalyticsMediaItem from the reel that the state
 * supplier reports as current, and turns play and end callbacks into REEL_PLAY and REEL_END events
 * on AnalyticsTracker2. Position, stop, pause and resume callbacks do nothing.
 */
package app.reels.player;

import analytics.tracking.AnalyticsTracker2;
import analytics.tracking.TrackPlayback;

import analytics3.AnalyticsMediaItem;
import analytics3.MediaKind;

import app.browse.VideoAnalyticsTracker;

import kotlin.collections.CollectionsKt;

import com.nordetor.sdkanalytics.model.EventTypeEntity;

import kotlin.Pair;
import kotlin.text.Regex;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.analytics.AnalyticsEventType;

import imagepainter.SwitchFunction1;

import data.business.ReelItemBusiness;

public final class ReelsPlaybackTracker extends VideoAnalyticsTracker {
    public final AnalyticsTracker2 repository;
    /**
     * Must return a Pair of the current position and the reel at it, as mode 1 of
     * ReelsStateSupplier does. A null reel means no reel matched.
     */
    public final ReelsStateSupplier positionProvider;

    public ReelsPlaybackTracker(AnalyticsTracker2 analyticsTracker, ReelsStateSupplier reelsStateSupplier) {
        super(analyticsTracker);
        this.repository = analyticsTracker;
        this.positionProvider = reelsStateSupplier;
    }

    @Override
    public final AnalyticsMediaItem findVideo(long time, String value) {
        Pair pair = (Pair) this.positionProvider.invoke();
        int intValue = ((Number) pair.getFirst()).intValue();
        ReelItemBusiness reelItemBusiness = (ReelItemBusiness) pair.getSecond();
        // With no current reel there is nothing to describe, so null is returned and the position
        // is ignored.
        if (reelItemBusiness != null) {
            // Each single or double quote in the title is replaced by what SwitchFunction1(6)
            // gives for it. Tags are joined with commas, with no limit (-1). The reel URL fills
            // two slots, and the fixed strings Reels, vod and portrait are passed.
            return new AnalyticsMediaItem(reelItemBusiness.getIdExternal(), reelItemBusiness.getItemId(), new Regex("['\"]").replace(reelItemBusiness.getReelTitle(), new SwitchFunction1(6)), reelItemBusiness.getAccount(), reelItemBusiness.getReelUrl(), reelItemBusiness.getReelUrl(), reelItemBusiness.getImageUrl(), String.valueOf(reelItemBusiness.getLength()), reelItemBusiness.getDescription(), intValue, MediaKind.VIDEO, "", CollectionsKt.joinToString(reelItemBusiness.getTags(), ",", "", "", -1, "...", null), reelItemBusiness.getAuthor(), reelItemBusiness.getProvider(), "Reels", "vod", "portrait", "", false, true, 0L, 0L, reelItemBusiness.getContractId());
        }
        return null;
    }

    @Override
    public final void onPositionUpdate(AnalyticsMediaItem analyticsMediaItem) {
    }

    @Override
    public final void reportStop() {
    }

    @Override
    public final void onVideoEnd(AnalyticsMediaItem analyticsMediaItem) {
        AnalyticsTracker2 tracker = this.repository;
        String event = EventTypeEntity.REEL_END.getEvent();
        // The end event is handed off before the playback is closed at the item's position.
        // Keep this order.
        TrackPlayback trackPlayback = new TrackPlayback(tracker, analyticsMediaItem, event, AnalyticsEventType.END);
        // launch starts track in the tracker's scope without waiting for it, so the event may be
        // sent after trackEnd has run.
        BuildersKt.launch(tracker.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> trackPlayback.track(continuation));
        // trackEnd gets the item's current playback time, not its length.
        tracker.trackEnd(analyticsMediaItem.getCurrentTime());
    }

    @Override
    public final void onVideoPause(AnalyticsMediaItem analyticsMediaItem) {
    }

    @Override
    public final void onVideoResume(AnalyticsMediaItem analyticsMediaItem) {
    }

    @Override
    public final void onVideoPlay(AnalyticsMediaItem analyticsMediaItem) {
        // Play is tracked by a direct call, not through a launched coroutine.
        this.repository.trackPlay(EventTypeEntity.REEL_PLAY.getEvent(), analyticsMediaItem);
    }
}
