package app.ui.blocks;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.ui.helpers.ViewHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Both variants make the same ShowContentList call, so variant does not change the output.
 */
public final class ListLayoutAction implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final List items;
    public final boolean expanded;
    public final Function2 onSelect;
    public final Function1 onMeasure;
    public final Function1 onLayout;
    public final Function1 onScroll;
    public final Function1 onDismiss;
    public final Function2 content;
    public final int changed;

    /**
     * i2 selects the variant; i becomes the changed flags.
     */
    public ListLayoutAction(Modifier modifier, List list, boolean z, Function2 function2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function2 function22, int i, int i2) {
        this.variant = i2;
        this.modifier = modifier;
        this.items = list;
        this.expanded = z;
        this.onSelect = function2;
        this.onMeasure = function1;
        this.onLayout = function12;
        this.onScroll = function13;
        this.onDismiss = function14;
        this.content = function22;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is always set on the stored flags. The cast of the second argument throws
                // if it isn't a Number.
                int changedFlags = ComposeUpdater.updateChangedFlags(this.changed | 1);
                Function1 function1 = this.onDismiss;
                Function2 function2 = this.content;
                // The argument order matches the constructor, from modifier through content, then
                // composer and flags.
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
