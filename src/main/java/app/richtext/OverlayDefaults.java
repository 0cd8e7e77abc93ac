/*
 * Shared easing curve with control points (0.1, 0.1) and (0, 1); it rises steeply early and then
 * eases slowly into the end.
 */
package app.richtext;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class OverlayDefaults {

    public static final CubicBezierEasing easing = new CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f);
}
