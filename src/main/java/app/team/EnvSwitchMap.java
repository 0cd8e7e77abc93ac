package app.team;

import locale.Language;

public abstract class EnvSwitchMap {
    // Maps each Language ordinal to its switch branch number.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every Language constant; constants other than ES and EN stay 0, meaning no
        // explicit branch.
        int[] mapping = new int[Language.values().length];
        mapping[Language.ES.ordinal()] = 1;
        mapping[Language.EN.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
