/*
 * Forwards a dialog click to one of five DeviceAuthorizationChecker handlers chosen by kind,
 * passing the checker, the dialog and the button index, with no NDWrapper involved.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthorizationChecker checker;

    /**
     * kind 0 to 3 pick the positive, negative, neutral and cancel handlers; every other value
     * falls through to the dismiss handler.
     */
    public AuthDialogClickListener(DeviceAuthorizationChecker deviceAuthorizationChecker, int i) {
        this.kind = i;
        this.checker = deviceAuthorizationChecker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationChecker.onDialogPositiveClick(this.checker, dialogInterface, i);
                return;
            case 1:
                DeviceAuthorizationChecker.onDialogNegativeClick(this.checker, dialogInterface, i);
                return;
            case 2:
                DeviceAuthorizationChecker.onDialogNeutralClick(this.checker, dialogInterface, i);
                return;
            case 3:
                DeviceAuthorizationChecker.onDialogCancelClick(this.checker, dialogInterface, i);
                return;
            default:
                DeviceAuthorizationChecker.onDialogDismissClick(this.checker, dialogInterface, i);
                return;
        }
    }
}
