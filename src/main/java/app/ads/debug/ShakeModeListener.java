/*
 * Applies a gesture choice when the dialog is confirmed. It reads the shared AtomicInteger and, if
 * the value differs from initialIndex, stores SHAKE, FLICK or NONE through helper.b.zze. Every
 * path ends in exactly one helper.zzb() call.
 */
package app.ads.debug;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.internal.ads.zzdyk;
import com.google.android.gms.internal.ads.zzdyo;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeModeListener implements DialogInterface.OnClickListener
{
    public final zzat helper;
    public final AtomicInteger selection;
    public final int initialIndex;
    public final int shakeIndex;
    public final int flickIndex;

    public ShakeModeListener(zzat helper, AtomicInteger selection, int initialIndex, int shakeIndex, int flickIndex) {
        this.helper = helper;
        this.selection = selection;
        this.initialIndex = initialIndex;
        this.shakeIndex = shakeIndex;
        this.flickIndex = flickIndex;
    }

    public final void onClick(DialogInterface dialog, int which) {
        zzat helper = this.helper;
        // getClass() is called only to force a NullPointerException when helper is null.
        helper.getClass();
        AtomicInteger selection = this.selection;
        // An unchanged selection writes nothing. For example, initialIndex 1 with selection 1 goes
        // straight to the final zzb().
        if (selection.get() != this.initialIndex) {
            zzdyo settings;
            zzdyk gesture;
            if (selection.get() == this.shakeIndex) {
                settings = helper.b;
                gesture = zzdyk.SHAKE;
            } else {
                // Any index other than shakeIndex or flickIndex stores NONE and returns after its
                // own zzb() call, so zzb() still runs only once.
                if (selection.get() != this.flickIndex) {
                    helper.b.zze(zzdyk.NONE);
                    helper.zzb();
                    return;
                }

                settings = helper.b;
                gesture = zzdyk.FLICK;
            }

            settings.zze(gesture);
        }

        helper.zzb();
    }
}
