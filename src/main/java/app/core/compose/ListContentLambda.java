/*
 * Captures the arguments of a NavBarKt.NavigationBar call so it can be run later as a two-argument
 * function. invoke receives a Composer and an Integer and calls NavigationBar with the stored
 * values. The Integer is only null-checked and not otherwise used.
 */
package app.core.compose;

import composition.Composer;

import composition.ComposeUpdater;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.content.model2.TabViewEntity;

public final class ListContentLambda implements Function2 {
    public final TabViewEntity arrangement;
    public final boolean checked;
    public final boolean enabled;
    public final boolean selectable;
    public final List items;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final long timeoutMillis;
    public final boolean visible;

    /**
     * The changed argument is accepted but not kept; invoke derives its flags from the constant 1
     * instead.
     */
    public ListContentLambda(List items, boolean enabled, boolean selectable, boolean visible, TabViewEntity arrangement, boolean checked, Function1 onChange, Function0 onDismiss, long timeoutMillis, int changed) {
        this.items = items;
        this.enabled = enabled;
        this.selectable = selectable;
        this.visible = visible;
        this.arrangement = arrangement;
        this.checked = checked;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int key = ComposeUpdater.updateChangedFlags(1);
        // The stored values go in constructor order, followed by the composer and the flags
        // computed above.
        NavBarKt.NavigationBar(this.items, this.enabled, this.selectable, this.visible, this.arrangement, this.checked, this.onChange, this.onDismiss, this.timeoutMillis, composer, key);
        return Unit.INSTANCE;
    }
}
