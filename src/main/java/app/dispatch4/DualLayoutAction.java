/*
 * Packs the arguments for one text composable and calls it when invoked with a Composer. Variant 0
 * draws ClickableText with content as a Function1 callback, and variant 1 draws StyledText with
 * content as a FontWeight. Both share label, modifier, flags, colors, duration and the changed and
 * defaultFlags pair.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.ui4.UiUtils;
import app.util.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import text.TextStyle2;

import font.FontWeight;

public final class DualLayoutAction implements Function2 {
    public final int variant;
    public final Object content;
    public final int defaultFlags;
    public final int flags;
    public final Modifier modifier;
    public final String label;
    public final long duration;
    public final int changed;
    public final TextStyle2 colors;

    /**
     * In variant 0 the parameter order is label, modifier, flags, style, duration, callback,
     * changed, defaultFlags, and the callback goes into content.
     */
    public DualLayoutAction(String label, Modifier modifier, int flags, TextStyle2 textStyle2, long duration, Function1 function1, int changed, int defaultFlags) {
        this.variant = 0;
        this.label = label;
        this.modifier = modifier;
        this.flags = flags;
        this.colors = textStyle2;
        this.duration = duration;
        this.content = function1;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 1 takes the font weight second and the modifier fifth. The font weight goes into
     * content, so only this variant can cast content to FontWeight.
     */
    public DualLayoutAction(String label, FontWeight fontWeight, TextStyle2 textStyle2, long duration, Modifier modifier, int flags, int changed, int defaultFlags) {
        this.variant = 1;
        this.label = label;
        this.content = fontWeight;
        this.colors = textStyle2;
        this.duration = duration;
        this.modifier = modifier;
        this.flags = flags;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.variant) {
            case 0:
                composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Both branches set the lowest bit of changed before updateChangedFlags, so 4
                // becomes 5. Both pass defaultFlags unchanged as the last argument.
                int changedFlags = ComposeUpdater.updateChangedFlags(this.changed | 1);
                UiUtils.ClickableText(this.label, this.modifier, this.flags, this.colors, this.duration, (Function1) this.content, composer, changedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags2 = ComposeUpdater.updateChangedFlags(this.changed | 1);
                AppHelpers.StyledText(this.label, (FontWeight) this.content, this.colors, this.duration, this.modifier, this.flags, composer, changedFlags2, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
