package app.home4;

import j1.b_2;

/**
 * Holds the composable lambda built around {@link LesTitleContent}.
 */
public abstract class ThemeDefaults {

    public static final b_2 defaultValue;

    static {
        LesTitleContent lesTitleContent = LesTitleContent.INSTANCE;

        // This is built once, at class load, and every reader shares the instance.
        defaultValue = new b_2(false, 1467441303, lesTitleContent);
    }
}
