/*
 * Builds a lookup table from each UserEventType ordinal to a fixed case number from 1 to 7, so a
 * switch can branch on small constants that do not depend on the enum's declaration order; every
 * constant not listed keeps 0.
 */
package app.auth2;

import tracking.UserEventType;

public abstract class FormEventSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values(), so every ordinal is a valid index; if a listed
        // constant is absent at run time, its access throws NoSuchFieldError, which is caught and
        // leaves that slot at 0.
        int[] iArr = new int[UserEventType.values().length];
        try {
            iArr[UserEventType.FORM_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.FORM_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.USER_LOGIN_INIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.USER_LOGIN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.USER_REGISTER_INIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.USER_PRE_REGISTER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[UserEventType.USER_REGISTER.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
