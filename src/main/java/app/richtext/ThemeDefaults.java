/*
 * Holds one shared ThemeTokens instance, created once when the class loads.
 */
package app.richtext;

import theme.ThemeTokens;

public abstract class ThemeDefaults {

    public static final ThemeTokens tokens = new ThemeTokens();
}
