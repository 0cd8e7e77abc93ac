/*
 * Dialog click listener that forwards the dialog and the clicked button or item index to
 * SmartPopupWindow$1.onDialogClick.
 */
package com.evsanor.dravino.android.reading.smartflow;

import android.content.DialogInterface;

public final class SmartPopupDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SmartPopupWindow$1.onDialogClick(dialogInterface, i);
    }
}
