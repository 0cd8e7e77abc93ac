/*
 * Routes a dialog button click to one of two static handlers on AutoTranslateAlertDialogBuilder,
 * passing along the stored callback, the dialog and the button index, so a single listener class
 * can serve both buttons.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

public final class AutoTranslateClickListener implements DialogInterface.OnClickListener  {

    public final int mode;

    public final Function2 callback;

    public AutoTranslateClickListener(Function2 callback, int mode) {

        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A mode of 0 picks the positive-button handler; every other mode value, not just 1, falls
        // through to the negative-button handler.
        switch (mode) {
            case 0:
                AutoTranslateAlertDialogBuilder.onPositiveButtonClick(callback, dialog, which); break;
            default:
                AutoTranslateAlertDialogBuilder.onNegativeButtonClick(callback, dialog, which);
        }
    }
}
