/*
 * Holds the arguments of one InputField call made on a stored ButtonColorsFactory, so that call
 * can be replayed later through Function2. The target is an instance method, so state is the
 * receiver. The other captured values follow in constructor order, then the Composer argument, a
 * recomputed changed mask and defaultFlags.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeRerunField implements Function2 {
    /**
     * Receiver of the replayed call; a null value makes invoke throw NullPointerException.
     */
    public final ButtonColorsFactory state;
    public final EpButtonStyle colors;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    /**
     * Boxed, so a missing icon can be null and reaches InputField unchanged.
     */
    public final Integer iconRes;
    public final String contentDescription;
    public final float elevation;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeRerunField(ButtonColorsFactory state, EpButtonStyle colors, String title, Modifier modifier, String subtitle, Integer iconRes, String contentDescription, float elevation, Function1 onValueChange, Function0 onClick, int changedFlags, int defaultFlags) {
        this.state = state;
        this.colors = colors;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.contentDescription = contentDescription;
        this.elevation = elevation;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The stored changedFlags gets its lowest bit set (2 becomes 3) and then goes through
        // updateChangedFlags; defaultFlags is passed untouched.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        EpButtonStyle colors = this.colors;
        Function0 onClick = this.onClick;
        Function1 onValueChange = this.onValueChange;
        this.state.InputField(colors, this.title, this.modifier, this.subtitle, this.iconRes, this.contentDescription, this.elevation, onValueChange, onClick, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
