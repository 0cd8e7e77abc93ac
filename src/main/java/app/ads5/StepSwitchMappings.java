package app.ads5;

import app.ui.config.StepKind;

public abstract class StepSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps each style's ordinal to its branch in a switch.
    static {
        // Unlisted styles stay 0, matching no branch.
        int[] mapping = new int[StepKind.values().length];
        try {
            mapping[StepKind.STEP_DIVIDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StepKind.ELEVATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
