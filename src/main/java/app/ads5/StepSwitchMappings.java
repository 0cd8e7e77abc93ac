package app.ads5;

import app.ui.config.DividerStyle;

public abstract class StepSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps each style's ordinal to its branch in a switch.
    static {
        // Unlisted styles stay 0, matching no branch.
        int[] mapping = new int[DividerStyle.values().length];
        try {
            mapping[DividerStyle.STEP_DIVIDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DividerStyle.ELEVATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
