/*
 * Records the inputs of one NewsCardKt.NewsCardBody call, including whether the card is elevated
 * and clickable, and replays that call each time it is invoked with a composer as its first
 * argument. The two booleans and every other field are final, so the replay always renders the
 * state captured at construction; a different state needs a new instance.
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

public final class CardRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    public final boolean elevated;
    public final boolean clickable;
    public final n3_2 shape;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onHover;
    public final b_2 style;
    public final int startIndex;

    public CardRenderAction(EpNewsCardViewEntity owner, boolean elevated, boolean clickable,
            n3_2 shape, Function1 onClick, Function1 onLongClick,
            Function0 onHover, b_2 style, int startIndex) {
        this.owner = owner;
        this.elevated = elevated;
        this.clickable = clickable;
        this.shape = shape;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onHover = onHover;
        this.style = style;
        this.startIndex = startIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // The captured startIndex gets bit 0 set before x_2.J, e.g. 2 becomes 3, and the result is
        // passed to NewsCardBody as its last argument.
        int changed = x_2.J(this.startIndex | 1);
        NewsCardKt.NewsCardBody(this.owner, this.elevated, this.clickable, this.shape,
                this.onClick, this.onLongClick, this.onHover, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
