/*
 * Three shared animation specs, built once. One uses the library's default easing; the other two
 * use a symmetric ease-in-out cubic curve and differ only in their first argument, 150 or 120.
 */
package app.richtext;

import animation.AnimationDefaults;
import animation.AnimationSpec;
import animation.CubicBezierEasing;

public abstract class AnimationSpecs {

    public static final AnimationSpec shortSpec;

    public static final AnimationSpec mediumEasedSpec;

    public static final AnimationSpec shortEasedSpec;

    static {
        CubicBezierEasing easing = new CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f);
        shortSpec = new AnimationSpec(120, AnimationDefaults.easing, 2);
        mediumEasedSpec = new AnimationSpec(150, easing, 2);
        shortEasedSpec = new AnimationSpec(120, easing, 2);
    }
}
