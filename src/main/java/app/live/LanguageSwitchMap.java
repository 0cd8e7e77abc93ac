/*
 * Maps each Environment ordinal to a switch case number: EN gets 1, every other constant 0.
 */
package app.live;

import app.ui.config2.Environment;

public abstract class LanguageSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Environment.values().length];
        mapping[Environment.EN.ordinal()] = 1;
        $EnumSwitchMapping$0 = mapping;
    }
}
