/*
 * Maps each AccessLevel constant to a fixed case number from 1 to 5, indexed by ordinal, so a
 * switch on AccessLevel can branch by looking up this table.
 */
package app.article;

import app.content.model2.AccessLevel;

public abstract class AccessStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    // constants missing at runtime are skipped
    static {
        // Sized to every constant AccessLevel has at runtime; a slot not assigned below keeps 0,
        // while for example CAN_READ's slot reads back as 2.
        int[] mapping = new int[AccessLevel.values().length];
        try {
            mapping[AccessLevel.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AccessLevel.CAN_READ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AccessLevel.NEEDS_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AccessLevel.NEEDS_SUBS_T1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AccessLevel.NEEDS_SUBS_T2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
