package app.team;

import app.ui.config2.Environment;

public abstract class EnvSwitchMapAlt {
    // Maps each Language ordinal to its switch branch number.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every Language constant; constants other than ES and EN stay 0, meaning no
        // explicit branch.
        int[] mapping = new int[Environment.values().length];
        mapping[Environment.ES.ordinal()] = 1;
        mapping[Environment.EN.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
