package com.evsanor.dravino.android.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.R;

/**
 * Passes when the device is online. Otherwise it tells the user there is no connection: retry
 * checks again, cancel gives the negative result.
 */
public class NetworkConnectionChecker extends BaseChecker {

    public NetworkConnectionChecker(Context context) {
        super(context);
    }

    @Override
    public void check() {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            ok();
        } else {
            onCheckFailed();
        }
    }

    public void onCheckFailed() {
        String message = mNegativeResultMessage != null
                ? mNegativeResultMessage : mContext.getString(R.string.error_network_error);
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.btn_retry, (dialog, which) -> check())
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
        if (mOnDialogDisplayed != null) {
            mOnDialogDisplayed.onDialogDisplayed();
        }
    }
}
