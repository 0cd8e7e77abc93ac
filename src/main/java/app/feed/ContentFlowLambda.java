/*
 * Composable lambda that forwards a NavigationManager, a DeeplinkEvent, a long seed, the
 * FeedViewModel and the NavTitleHolder to ComposeUiUtils.DeepLinkHandler, with x_2.J(1) as the
 * final argument.
 */
package app.feed;

import app.deeplink.DeeplinkEvent;
import app.navigation2.NavigationManager;
import app.ui.common2.ComposeUiUtils;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentFlowLambda implements Function2 {
    public final NavigationManager pageState;
    public final DeeplinkEvent theme;
    public final long seed;
    public final FeedViewModel callbacks;
    public final NavTitleHolder listener;

    /**
     * The field names differ from their types: pageState holds the NavigationManager, theme holds
     * the DeeplinkEvent, callbacks holds the FeedViewModel and listener holds the NavTitleHolder.
     */
    public ContentFlowLambda(NavigationManager navigationManager, DeeplinkEvent deeplinkEvent, long seed, FeedViewModel feedViewModel, NavTitleHolder navTitleHolder, int ignored) {
        this.pageState = navigationManager;
        this.theme = deeplinkEvent;
        this.seed = seed;
        this.callbacks = feedViewModel;
        this.listener = navTitleHolder;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        int updatedFlags = x_2.J(1);
        NavTitleHolder listener = this.listener;
        FeedViewModel callbacks = this.callbacks;
        ComposeUiUtils.DeepLinkHandler(this.pageState, this.theme, this.seed, callbacks, listener, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
