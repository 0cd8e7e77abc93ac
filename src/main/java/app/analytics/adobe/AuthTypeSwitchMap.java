/*
 * Builds a lookup table from each AuthType ordinal to a fixed case number from 1 to 5, so switches
 * on AuthType branch on stable ints; unlisted slots stay 0.
 */
package app.analytics.adobe;

import com.nordetor.sdkanalytics.model.AuthType;

public abstract class AuthTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AuthType.values().length];
        // Each entry is guarded on its own, so a constant missing from the runtime AuthType leaves
        // only its slot at 0.
        try {
            mapping[AuthType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.ANONYMUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.LOGGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.SUBSCRIPTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthType.PREMIUM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
