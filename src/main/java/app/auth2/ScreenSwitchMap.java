/*
 * Maps LoginMarcadoEvent.Screen ordinals to case numbers, 1 for LOGIN and 2 for REGISTER; a
 * constant absent at run time leaves its slot at 0 instead of failing.
 */
package app.auth2;

import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent;

public abstract class ScreenSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[LoginMarcadoEvent.Screen.values().length];
        try {
            iArr[LoginMarcadoEvent.Screen.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[LoginMarcadoEvent.Screen.REGISTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
