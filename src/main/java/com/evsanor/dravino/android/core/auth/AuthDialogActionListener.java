/*
 * Routes a dialog button click to one of four DeviceAuthorizationChecker handlers, passing the
 * checker, the NDWrapper captured at construction, the dialog and the clicked button index. kind
 * picks the handler, and the listener holds no other state.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;

public final class AuthDialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthorizationChecker checker;
    public final NDWrapper wrapper;

    /**
     * kind 0 selects the positive handler, 1 the negative and 2 the neutral; any other value,
     * negative ones included, selects the dismiss handler.
     */
    public AuthDialogActionListener(DeviceAuthorizationChecker deviceAuthorizationChecker, NDWrapper wrapper, int i) {
        this.kind = i;
        this.checker = deviceAuthorizationChecker;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperPositiveClick(this.checker, wrapper, dialogInterface, i);
                return;
            }
            case 1: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperNegativeClick(this.checker, wrapper, dialogInterface, i);
                return;
            }
            case 2: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperNeutralClick(this.checker, wrapper, dialogInterface, i);
                return;
            }
            default: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperDismissClick(this.checker, wrapper, dialogInterface, i);
                return;
            }
        }
    }
}
