/*
 * Calls zzb() on the stored helper when the dialog is cancelled. ShakeModeListener makes the same
 * call after applying a choice.
 */
package app.ads.debug;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.util.zzat;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final zzat helper;

    public DialogCancelListener(zzat helper) {
        this.helper = helper;
    }

    public final void onCancel(DialogInterface dialog) {
        this.helper.zzb();
    }
}
