/*
 * Maps each ContentStatus ordinal to a case number, 1 for FREEMIUM_T2, 2 for FREEMIUM and 3 for
 * PREMIUM, so a switch can branch on plan status. Any other constant keeps the default zero.
 */
package app.billing2;

import app.content.model2.ContentStatus;

public abstract class PlanTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentStatus.values().length];
        try {
            // If a constant is absent at run time, the NoSuchFieldError is swallowed and that slot
            // stays zero.
            mapping[ContentStatus.FREEMIUM_T2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentStatus.FREEMIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentStatus.PREMIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
