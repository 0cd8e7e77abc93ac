/*
 * Replays one AppTheme.renderInput call with a captured label, click callback, weight and optional
 * threshold, through a Function2 that receives the Composer. The call has no trailing flags
 * argument; only the recomputed changed mask follows the composer.
 */
package app.compose3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.adapter.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeRerunInput implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final float weight;
    /**
     * Boxed Float, so null is allowed and is handed to renderInput as null.
     */
    public final Float threshold;
    public final int changedFlags;

    public ComposeRerunInput(String label, Function0 onClick, float weight, Float threshold, int changedFlags) {
        this.label = label;
        this.onClick = onClick;
        this.weight = weight;
        this.threshold = threshold;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The lowest bit of the stored mask is set first (0 becomes 1) before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        float weight = this.weight;
        Float threshold = this.threshold;
        AppTheme.renderInput(this.label, this.onClick, weight, threshold, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
