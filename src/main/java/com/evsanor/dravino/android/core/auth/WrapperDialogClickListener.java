/*
 * Forwards a dialog click to the checker's confirm or decline handler, together with the NDWrapper
 * and flag captured at construction.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;

public final class WrapperDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DeviceAuthorizationChecker checker;
    public final NDWrapper wrapper;
    /**
     * Passed through unchanged to both handlers; this class never reads it.
     */
    public final boolean flag;

    /**
     * kind 0 selects confirm; every other value selects decline.
     */
    public WrapperDialogClickListener(DeviceAuthorizationChecker deviceAuthorizationChecker, NDWrapper wrapper, boolean z, int i) {
        this.kind = i;
        this.checker = deviceAuthorizationChecker;
        this.wrapper = wrapper;
        this.flag = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperConfirmClick(this.checker, wrapper, this.flag, dialogInterface, i);
                return;
            }
            default: {
                NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onWrapperDeclineClick(this.checker, wrapper, this.flag, dialogInterface, i);
                return;
            }
        }
    }
}
