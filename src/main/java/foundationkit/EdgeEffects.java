package foundationkit;

import android.content.Context;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.Density;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Makes Compose's platform edge-effect overscroll (stretch on Android 12+, glow before), whose
 * constructor is internal to Compose foundation: it is reached reflectively on the real class.
 */
public final class EdgeEffects {
    private EdgeEffects() {
    }

    /** [glowColor] is the packed colour of the glow (pre-Android 12 devices). */
    public static OverscrollEffect create(Context context, Density density, long glowColor, PaddingValues drawPadding) {
        try {
            Constructor<AndroidEdgeEffectOverscrollEffect> constructor = AndroidEdgeEffectOverscrollEffect.class.getDeclaredConstructor(
                    Context.class, Density.class, long.class, PaddingValues.class, DefaultConstructorMarker.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, density, glowColor, drawPadding, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Compose's edge-effect overscroll is not available", e);
        }
    }
}
