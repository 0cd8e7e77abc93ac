/*
 * Holds one shared IndicatorStyle, created once with a null first argument.
 */
package app.richtext;

import animation.IndicatorStyle;

public abstract class IndicatorDefaults {

    public static final IndicatorStyle defaultStyle = new IndicatorStyle(null, 7);
}
