/*
 * Serves three dialog click actions chosen by an int code. Code 0 stores the clicked index in an
 * AtomicInteger target, code 1 calls zzb() on a zzat target, and any other code passes a Context
 * target and a fixed support uri to zzs.zzZ.
 */
package app.ads.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.atomic.AtomicInteger;

public final class ClickActionListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Object target;

    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Fixes the code at 2, which takes the default branch with the context as target.
     */
    public ClickActionListener(zzat owner, Context context) {
        this.action = 2;
        this.target = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The target must have the type its code expects, or the cast throws ClassCastException.
        switch(this.action) {
            // Records the latest pick, so a single-choice list can keep overwriting the same
            // AtomicInteger until it is confirmed.
            case 0:
                ((AtomicInteger)this.target).set(which);
                break;
            case 1:
                ((zzat)this.target).zzb();
                break;
            default:
                zzt.zzc();
                zzs.zzZ((Context)this.target, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
        }

    }
}
