/*
 * Holds the arguments for one StatusText call and replays them when invoked as a two-argument
 * function with a Composer, returning Unit.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.ui4.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanFlagAction implements Function2 {
    public final String title;
    public final boolean enabled;
    public final boolean visible;
    public final Modifier modifier;
    public final long duration;
    public final int changed;
    public final int index;
    public final int defaultFlags;

    /**
     * The parameter order differs from the field order: index comes before duration here and in
     * the StatusText call.
     */
    public BooleanFlagAction(String title, boolean enabled, boolean visible, Modifier modifier, int index, long duration, int changed, int defaultFlags) {
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.index = index;
        this.duration = duration;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit of the stored changed value is set before updateChangedFlags, so 6
        // becomes 7 and 7 stays 7; defaultFlags is passed through unchanged.
        int changedFlags = ComposeUpdater.updateChangedFlags(this.changed | 1);
        UiUtils.StatusText(this.title, this.enabled, this.visible, this.modifier, this.index, this.duration, composer, changedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
