/*
 * Runs the zzt.zzo().zze check with the helper's context, helper.d and helper.e. If the check
 * passes, it queues a DebugModeAction on the executor given at construction: code 4 for selector 0
 * and code 3 for any other selector. If the check fails, it calls zzf with the same three values
 * and queues nothing.
 */
package app.ads.debug;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzax;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzgus;

public final class DebugModeRunnable implements Runnable
{
    public final int action;
    public final zzat helper;
    public final zzgus actionExecutor;

    public DebugModeRunnable(zzat helper, zzgus actionExecutor, int action) {
        this.action = action;
        this.helper = helper;
        this.actionExecutor = actionExecutor;
    }

    public final void run() {
        switch(this.action) {
            case 0: {
                zzat helper = this.helper;
                zzax checker = zzt.zzo();
                String first = helper.d;
                String second = helper.e;
                Context context = helper.a;
                // On failure, zzf receives helper.d and helper.e read again from the helper. Both
                // branches end in break, so case 0 never falls into default.
                if (!checker.zze(context, first, second)) {
                    zzt.zzo().zzf(context, helper.d, helper.e);
                    break;
                } else {
                    this.actionExecutor.execute(new DebugModeAction(helper, 4));
                    break;
                }
            }
            // Every selector other than 0 lands here, including the 1 that AdInfoDialogListener
            // passes.
            default: {
                zzat helper = this.helper;
                zzax checker = zzt.zzo();
                String first = helper.d;
                String second = helper.e;
                Context context = helper.a;
                if (!checker.zze(context, first, second)) {
                    zzt.zzo().zzf(context, helper.d, helper.e);
                    break;
                } else {
                    this.actionExecutor.execute(new DebugModeAction(helper, 3));
                }
            }
        }

    }
}
