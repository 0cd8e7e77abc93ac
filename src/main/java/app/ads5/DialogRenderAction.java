/*
 * Captures the twelve inputs of one NewsCardKt.NewsCardList call and replays that call when
 * invoked with a composer as its first argument. The inputs run from the card owner and item list
 * through three display booleans, a shape and two styles to four callbacks. It keeps no flag
 * field; the flags come from a constant.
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

public final class DialogRenderAction implements Function2 {
    public final EpNewsCardViewEntity owner;
    /**
     * Held as the given reference, so changes made to that list between replays are seen by the
     * next call.
     */
    public final List items;
    public final boolean dismissable;
    public final boolean cancelable;
    public final boolean fullscreen;
    public final n3_2 shape;
    public final b_2 titleStyle;
    public final b_2 bodyStyle;
    public final Function1 onConfirm;
    public final Function1 onDismiss;
    public final Function1 onCancel;
    public final Function0 onShown;

    public DialogRenderAction(EpNewsCardViewEntity owner, List items, boolean dismissable,
            boolean cancelable, boolean fullscreen, n3_2 shape,
            b_2 titleStyle, b_2 bodyStyle, Function1 onConfirm,
            Function1 onDismiss, Function1 onCancel, Function0 onShown, int i) {
        this.owner = owner;
        this.items = items;
        this.dismissable = dismissable;
        this.cancelable = cancelable;
        this.fullscreen = fullscreen;
        this.shape = shape;
        this.titleStyle = titleStyle;
        this.bodyStyle = bodyStyle;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.onShown = onShown;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // The same constant is used on every invoke, so the flags handed to NewsCardList never
        // depend on how or when this instance was built.
        int changed = x_2.J(14155785);
        NewsCardKt.NewsCardList(this.owner, this.items, this.dismissable, this.cancelable,
                this.fullscreen, this.shape, this.titleStyle, this.bodyStyle, this.onConfirm,
                this.onDismiss, this.onCancel, this.onShown, composer, changed);
        return Unit.INSTANCE;
    }
}
