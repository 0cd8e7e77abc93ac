/*
 * Captures every argument for a PlayerContent call, from the content item and parameter map
 * through the video player, image and event callback. When invoked, it replays them with the
 * supplied Composer and returns Unit.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import app.ads4.AdsState;
import app.content.ContentItem;
import app.content.Image2;
import app.detail.NewsDetailNavigator;

import com.nordetor.videoplayers.views.AdvancedVideoPlayer;

import media.ErrorReporter2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerInitAction implements Function2 {
    public final ContentItem playerState;
    public final Map params;
    public final AdsState analytics;
    public final NewsDetailNavigator session;
    public final String source;
    public final boolean autoPlay;
    public final AdvancedVideoPlayer player;
    public final Image2 modifier;
    public final Function1 onEvent;

    /**
     * The trailing int is accepted but not stored, so no changed value is carried into invoke.
     */
    public PlayerInitAction(ContentItem contentItem, Map map, AdsState adsState, NewsDetailNavigator newsDetailNavigator, String source, boolean autoPlay, AdvancedVideoPlayer advancedVideoPlayer, Image2 image2, Function1 function1, int i) {
        this.playerState = contentItem;
        this.params = map;
        this.analytics = adsState;
        this.session = newsDetailNavigator;
        this.source = source;
        this.autoPlay = autoPlay;
        this.player = advancedVideoPlayer;
        this.modifier = image2;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Flags are derived from the fixed value 513 on each invocation, so PlayerContent gets the
        // same flags however the action was built.
        int changedFlags = ComposeUpdater.updateChangedFlags(513);
        ErrorReporter2.PlayerContent(this.playerState, this.params, this.analytics, this.session, this.source, this.autoPlay, this.player, this.modifier, this.onEvent, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
