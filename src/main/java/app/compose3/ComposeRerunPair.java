/*
 * Serves two different composables from one class. The constructor used fixes mode, and invoke
 * dispatches on it to ComposeHelpers.StyledText or CommonUtils.SectionTitle. Both targets take
 * size, mask, seed, composer, text, modifier and style in that order, so the branches differ only
 * in the target and in the constant given to x_2.J.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.screens.ComposeHelpers;
import aps.ads.CommonUtils;
import composition.m_2;
import composition.x_2;
import app.context.r;
import u2.g1_2;

public final class ComposeRerunPair implements Function2 {
    // 0 re-runs the styled text, any other value the section title
    public final int mode;
    public final String text;
    public final r modifier;
    public final long seed;
    public final g1_2 style;
    public final int size;

    public ComposeRerunPair(String text, r modifier, long seed, g1_2 style, int size, int unusedFlags) {
        // The text-first constructor always produces mode 1.
        this.mode = 1;
        this.text = text;
        this.modifier = modifier;
        this.seed = seed;
        this.style = style;
        this.size = size;
    }

    public ComposeRerunPair(r modifier, String text, int size, g1_2 style, long seed, int unusedFlags) {
        // The modifier-first constructor always produces mode 0, so mode is only ever 0 or 1.
        this.mode = 0;
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.style = style;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer;
        switch (this.mode) {
            case 0: {
                composer = (m_2) composerObj;
                ((Integer) changedObj).intValue();
                // This branch gives the constant 7 to x_2.J.
                int changed = x_2.J(7);
                g1_2 style = this.style;
                long seed = this.seed;
                r modifier = this.modifier;
                String text = this.text;
                ComposeHelpers.StyledText(this.size, changed, seed, composer, text, modifier, style);
                return Unit.INSTANCE;
            }
            default: {
                composer = (m_2) composerObj;
                ((Integer) changedObj).intValue();
                // Reached only for instances built by the text-first constructor; here the
                // constant is 1 rather than 7.
                int changed = x_2.J(1);
                g1_2 style = this.style;
                int size = this.size;
                String text = this.text;
                r modifier = this.modifier;
                long seed = this.seed;
                CommonUtils.SectionTitle(size, changed, seed, composer, text, modifier, style);
                return Unit.INSTANCE;
            }
        }
    }
}
