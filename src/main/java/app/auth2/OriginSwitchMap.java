/*
 * Maps GoToHome Origin ordinals to case numbers, 1 for PasswordRecovery and 2 for EmailActivation,
 * leaving 0 for every other origin and for a constant absent at run time.
 */
package app.auth2;

import com.nordetor.prisauseraccountsdk.user_account.LoginEvent;

public abstract class OriginSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[LoginEvent.GoToHome.Origin.values().length];
        try {
            iArr[LoginEvent.GoToHome.Origin.PasswordRecovery.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[LoginEvent.GoToHome.Origin.EmailActivation.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
