package app.ads5;

import j1.b_2;

/**
 * Shared b_2 values created once at class load; only two of them are kept in fields.
 */
public abstract class ThemeTokens {
    public static final b_2 primaryStyle = new b_2(false, -1710198595, StepperSlotLambda.EMPTY_CONTENT);
    public static final b_2 secondaryStyle = new b_2(false, 1793017697, StepperSlotLambda.ITEM_CONTENT);

    // These two lambdas are built but never stored.
    static {
        new b_2(false, -2102079081, StepperSlotLambda.EMPTY_ITEM_CONTENT);
        new b_2(false, 181152315, StepperSlotLambda.ITEM_CONTENT_ALT);
    }
}
