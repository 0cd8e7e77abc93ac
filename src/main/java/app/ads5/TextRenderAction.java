/*
 * Stores one SettingsRowKt.SettingsItem call and makes it again each time it is invoked with a
 * Compose Composer as its first argument. Its inputs are a text and content description, a size, a
 * Color, a single-line flag and a click callback.
 */
package app.ads5;

import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextRenderAction implements Function2 {
    public final String text;
    public final String contentDescription;
    public final float size;
    public final Color color;
    public final boolean singleLine;
    public final Function0 onClick;
    public final int startIndex;
    public final int endIndex;

    public TextRenderAction(String text, String contentDescription, float size,
            Color color, boolean singleLine, Function0 onClick, int startIndex, int endIndex) {
        this.text = text;
        this.contentDescription = contentDescription;
        this.size = size;
        this.color = color;
        this.singleLine = singleLine;
        this.onClick = onClick;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on before updateChangedFlags, so captures of 2 and 3 both arrive as 3;
        // endIndex goes last, untouched.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        SettingsRowKt.SettingsItem(this.text, this.contentDescription, this.size, this.color, this.singleLine, this.onClick, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
