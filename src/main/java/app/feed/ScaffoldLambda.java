/*
 * Two-level composable lambda chosen by kind, carrying everything ContentLayoutLambda needs. Any
 * kind other than 0 wraps the screen in EpScreenHost.EpScreen and passes a copy of itself with
 * kind 0 as the content. Kind 0 derives three booleans from the current navigation title and gives
 * them to ComposeUiUtils.AnimatedContentPanel, together with a ContentLayoutLambda built from the
 * same fields.
 */
package app.feed;

import android.content.Context;

import app.deeplink.DeeplinkEvent;
import app.push.AnimationSpec;
import app.screen.compose.EpScreenHost;
import app.ui.common2.ComposeUiUtils;

import composition.l1_2;
import composition.m_2;
import composition.q_2;

import j1.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x0.y5_2;

public final class ScaffoldLambda implements Function2 {
    public final int kind;
    public final NavTitleHolder navigation;
    public final AnimationSpec viewModel;
    public final FeedViewModel callbacks;
    public final y5_2 scaffoldState;
    public final boolean showBanner;
    public final l1_2 uiState;
    public final long offset;
    public final DeeplinkEvent theme;
    public final Context context;

    /**
     * kind comes last here, and the nested copy in the default branch passes the fields back in
     * exactly this order with kind 0, so any reordering of parameters must be matched there.
     */
    public ScaffoldLambda(NavTitleHolder navTitleHolder, AnimationSpec animationSpec, FeedViewModel feedViewModel, y5_2 scaffoldState, boolean showBanner, l1_2 mutableState, long offset, DeeplinkEvent deeplinkEvent, Context context, int kind) {
        this.kind = kind;
        this.navigation = navTitleHolder;
        this.viewModel = animationSpec;
        this.callbacks = feedViewModel;
        this.scaffoldState = scaffoldState;
        this.showBanner = showBanner;
        this.uiState = mutableState;
        this.offset = offset;
        this.theme = deeplinkEvent;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                m_2 composer = (m_2) composerArg;
                // Only the two low bits count: a changedArg of 2 or 6 gives 2 and runs O() when
                // B() is true, while 0, 1 or 3 always builds the content.
                if ((((Number) changedArg).intValue() & 3) == 2 && ((q_2) composer).B()) {
                    q_2 composerImpl = (q_2) composer;
                    composerImpl.O();
                } else {
                    NavTitleHolder navigation = this.navigation;
                    q_2 composerImpl2 = (q_2) composer;
                    // The title is read three times. Each read sits in its own U(...)/p(false)
                    // pair with a distinct number, so keep the pairs matched when editing.
                    composerImpl2.U(-46719759);
                    // The first and third flags are true exactly when the title equals "/videos",
                    // and the second only when RouteTables.videoRoutes contains the title; for
                    // example, the title "/videos" sets the first and third flags, and the second
                    // depends on what the set holds.
                    boolean equals = navigation.getTitle(composerImpl2, 0).equals("/videos");
                    composerImpl2.p(false);
                    composerImpl2.U(-1598561517);
                    boolean contains = RouteTables.videoRoutes.contains(navigation.getTitle(composerImpl2, 0));
                    composerImpl2.p(false);
                    composerImpl2.U(1446154353);
                    boolean equals2 = navigation.getTitle(composerImpl2, 0).equals("/videos");
                    composerImpl2.p(false);
                    AnimationSpec animationSpec = this.viewModel;
                    FeedViewModel feedViewModel = this.callbacks;
                    y5_2 scaffoldState = this.scaffoldState;
                    boolean showBanner = this.showBanner;
                    l1_2 mutableState = this.uiState;
                    long offset = this.offset;
                    DeeplinkEvent deeplinkEvent = this.theme;
                    Context context = this.context;
                    // The booleans reach AnimatedContentPanel in the order equals, contains,
                    // equals2, which are the same slots that BooleanFlagsLambda fills with
                    // isEnabled, isSelected and isVisible.
                    ComposeUiUtils.AnimatedContentPanel(equals, contains, equals2, c_2.d(2117359675, new ContentLayoutLambda(animationSpec, feedViewModel, scaffoldState, showBanner, navigation, mutableState, offset, deeplinkEvent, context), composer), composer, 3072);
                }
                return Unit.INSTANCE;
            default:
                m_2 composer2 = (m_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((q_2) composer2).B()) {
                    q_2 composerImpl3 = (q_2) composer2;
                    composerImpl3.O();
                } else {
                    l1_2 mutableState2 = this.uiState;
                    NavTitleHolder navTitleHolder = this.navigation;
                    AnimationSpec animationSpec2 = this.viewModel;
                    FeedViewModel feedViewModel2 = this.callbacks;
                    DeeplinkEvent deeplinkEvent2 = this.theme;
                    Context context2 = this.context;
                    y5_2 scaffoldState2 = this.scaffoldState;
                    boolean showBanner2 = this.showBanner;
                    long offset2 = this.offset;
                    // The inner ScaffoldLambda is rebuilt with kind 0 on each call, so EpScreen
                    // always receives the title-driven branch and never this one.
                    EpScreenHost.EpScreen(c_2.d(1121579302, new ScaffoldLambda(navTitleHolder, animationSpec2, feedViewModel2, scaffoldState2, showBanner2, mutableState2, offset2, deeplinkEvent2, context2, 0), composer2), composer2, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
