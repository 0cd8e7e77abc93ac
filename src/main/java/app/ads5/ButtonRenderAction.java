/*
 * Stores every argument of one NewsCardRenderer.renderCardContent call so the call can be repeated
 * later as a two-argument Kotlin function. Each invoke casts its first argument to the composer,
 * derives the flags from startIndex, and draws again with the same owner, shape, click, long-click
 * and hover callbacks and both styles. All fields are final, so every repeat gets the same input.
 */
package app.ads5;

import animation.n3_2;
import j1.b_2;
import news.view.entity.EpNewsCardViewEntity;
import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    public final n3_2 shape;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onHover;
    public final b_2 style;
    public final b_2 labelStyle;
    public final int startIndex;

    public ButtonRenderAction(EpNewsCardViewEntity owner, n3_2 shape, Function1 onClick,
            Function1 onLongClick, Function0 onHover, b_2 style, b_2 labelStyle, int startIndex) {
        this.owner = owner;
        this.shape = shape;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onHover = onHover;
        this.style = style;
        this.labelStyle = labelStyle;
        this.startIndex = startIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // OR-ing in 1 turns on the low bit of whatever was captured before it goes to x_2.J, e.g.
        // 4 becomes 5 and 5 stays 5.
        int changed = x_2.J(this.startIndex | 1);
        NewsCardRenderer.renderCardContent(this.owner, this.shape, this.onClick, this.onLongClick, this.onHover, this.style, this.labelStyle, composer, changed);
        return Unit.INSTANCE;
    }
}
