/*
 * Stores the arguments for ViewHelper.ShowContentList, a modifier, an item list, an expanded flag
 * and six function arguments, and calls it with the supplied Composer when invoked, returning
 * Unit. Only the Composer comes from the invocation; every other argument was fixed at
 * construction.
 */
package app.ui.blocks;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.ui.helpers.ViewHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLayoutAction implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final List items;
    public final boolean expanded;
    /**
     * onSelect and content take two arguments, while onMeasure, onLayout, onScroll and onDismiss
     * take one. All six are passed to ShowContentList in the order they are declared here.
     */
    public final Function2 onSelect;
    public final Function1 onMeasure;
    public final Function1 onLayout;
    public final Function1 onScroll;
    public final Function1 onDismiss;
    public final Function2 content;
    public final int changed;

    /**
     * The trailing ints are the changed flags and the variant.
     */
    public ListLayoutAction(Modifier modifier, List items, boolean expanded, Function2 onSelect, Function1 onMeasure, Function1 onLayout, Function1 onScroll, Function1 onDismiss, Function2 content, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.items = items;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onMeasure = onMeasure;
        this.onLayout = onLayout;
        this.onScroll = onScroll;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the identical call, so variant does not change what is drawn.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The lowest bit of changed is set before updateChangedFlags, so 8 becomes 9 and 9
                // stays 9.
                int changedFlags = ComposeUpdater.updateChangedFlags(this.changed | 1);
                Function1 function1 = this.onDismiss;
                Function2 function2 = this.content;
                ViewHelper.ShowContentList(this.modifier, this.items, this.expanded, this.onSelect, this.onMeasure, this.onLayout, this.onScroll, function1, function2, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags2 = ComposeUpdater.updateChangedFlags(this.changed | 1);
                Function1 function12 = this.onDismiss;
                Function2 function22 = this.content;
                ViewHelper.ShowContentList(this.modifier, this.items, this.expanded, this.onSelect, this.onMeasure, this.onLayout, this.onScroll, function12, function22, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
