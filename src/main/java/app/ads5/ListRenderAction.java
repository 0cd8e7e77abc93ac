/*
 * Captures the inputs of one NewsCardRenderer.renderNewsSection call and runs that call again each
 * time it is invoked with a composer. The inputs are the card owner, its item list, insets, a
 * reverse flag, a shape, item-click, scroll and load-more callbacks, and two styles. Two int
 * fields travel with it: startIndex becomes the flags, and endIndex is passed through as the final
 * argument.
 */
package app.ads5;

import animation.n3_2;
import j1.b_2;
import news.view.entity.EpNewsCardViewEntity;
import composition.m_2;
import composition.x_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    /**
     * Stored as the given reference, so edits to the list between replays are seen by the next
     * call.
     */
    public final List items;
    public final n1.r insets;
    public final boolean reverse;
    public final n3_2 shape;
    public final Function1 onItemClick;
    public final Function1 onScroll;
    public final Function0 onLoadMore;
    public final b_2 style;
    public final b_2 headerStyle;
    public final int startIndex;
    public final int endIndex;

    public ListRenderAction(EpNewsCardViewEntity owner, List items, n1.r insets, boolean reverse,
            n3_2 shape, Function1 onItemClick, Function1 onScroll, Function0 onLoadMore, b_2 style, b_2 headerStyle, int startIndex, int endIndex) {
        this.owner = owner;
        this.items = items;
        this.insets = insets;
        this.reverse = reverse;
        this.shape = shape;
        this.onItemClick = onItemClick;
        this.onScroll = onScroll;
        this.onLoadMore = onLoadMore;
        this.style = style;
        this.headerStyle = headerStyle;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // For example, a startIndex of 6 reaches x_2.J as 7, while endIndex is passed to
        // renderNewsSection untouched.
        int changed = x_2.J(this.startIndex | 1);
        NewsCardRenderer.renderNewsSection(this.owner, this.items, this.insets, this.reverse, this.shape, this.onItemClick, this.onScroll, this.onLoadMore, this.style, this.headerStyle, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
