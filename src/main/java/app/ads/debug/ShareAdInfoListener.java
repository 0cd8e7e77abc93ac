/*
 * Shares the stored text as plain text. It builds a SEND intent carrying the text as EXTRA_TEXT,
 * wraps it in a chooser titled "Share via", and passes the chooser to zzs.zzY with the context
 * from DebugHelper.context(helper).
 */
package app.ads.debug;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class ShareAdInfoListener implements DialogInterface.OnClickListener
{
    public final zzat helper;
    public final String text;

    public ShareAdInfoListener(zzat helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    public final void onClick(DialogInterface dialog, int which) {
        zzat helper = this.helper;
        // getClass() throws NullPointerException here if helper is null, before any intent is
        // built.
        helper.getClass();
        zzt.zzc();
        Intent chooser = Intent.createChooser((new Intent("android.intent.action.SEND")).setType("text/plain").putExtra("android.intent.extra.TEXT", this.text), "Share via");
        zzs.zzY(DebugHelper.context(helper), chooser);
    }
}
