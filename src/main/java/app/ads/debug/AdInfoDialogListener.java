/*
 * Handles a click in the ad debug options dialog by matching the clicked index against five option
 * indexes fixed at construction. The info option turns the helper's query-style debug text into a
 * `key = value` listing. It shows that listing in a new dialog whose Share and Close buttons use
 * ShareAdInfoListener and NoOpClickListener. The creative preview and troubleshooting options
 * queue DebugModeAction with codes 1 and 2 on zzcgv.zza. The last two options either queue a
 * DebugModeAction straight on zzcgv.zzf or hand a DebugModeRunnable to zzcgv.zza, depending on
 * debugSettings.zzs(); the runnable can then queue its own DebugModeAction on zzcgv.zzf.
 */
package app.ads.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzdyo;
import com.google.android.gms.internal.ads.zzher;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class AdInfoDialogListener implements DialogInterface.OnClickListener
{
    public final zzat helper;
    public final int infoOptionIndex;
    public final int creativePreviewOptionIndex;
    public final int troubleshootingOptionIndex;
    public final int fourthOptionIndex;
    public final int fifthOptionIndex;

    public AdInfoDialogListener(zzat helper, int infoOptionIndex, int creativePreviewOptionIndex, int troubleshootingOptionIndex, int fourthOptionIndex, int fifthOptionIndex) {
        this.helper = helper;
        this.infoOptionIndex = infoOptionIndex;
        this.creativePreviewOptionIndex = creativePreviewOptionIndex;
        this.troubleshootingOptionIndex = troubleshootingOptionIndex;
        this.fourthOptionIndex = fourthOptionIndex;
        this.fifthOptionIndex = fifthOptionIndex;
    }

    public final void onClick(DialogInterface dialog, int which) {
        zzat helper = this.helper;
        // Indexes are tested in the order info, creative preview, troubleshooting, fourth, fifth.
        // If two indexes are equal, the earlier branch takes every such click and the later one
        // never runs.
        if (which == this.infoOptionIndex) {
            Context context = helper.a;
            // The dialog needs an Activity context. With any other context, only the message below
            // goes to zzo.zzh and no dialog appears.
            if (context instanceof Activity) {
                String debugInfo = helper.c;
                String message;
                // Null or empty debug text takes the placeholder without any parsing.
                if (TextUtils.isEmpty(debugInfo)) {
                    message = "No debug information";
                } else {
                    // Plus signs become %20 before the text is set as an already-encoded query, so
                    // each '+' is kept as an encoded space. For example, 'k=a+b' becomes the query
                    // 'k=a%20b'.
                    Uri uri = (new Uri.Builder()).encodedQuery(debugInfo.replaceAll("\\+", "%20")).build();
                    StringBuilder builder = new StringBuilder();
                    zzt.zzc();
                    Map params = zzs.zzU(uri);
                    Iterator keys = params.keySet().iterator();

                    // Each entry becomes 'key = value' plus a blank line. Entries a→1 then b→2, in
                    // the map's iteration order, give 'a = 1\n\nb = 2\n\n', which trim shortens to
                    // 'a = 1\n\nb = 2'.
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        builder.append(key);
                        builder.append(" = ");
                        builder.append((String)params.get(key));
                        builder.append("\n\n");
                    }

                    debugInfo = builder.toString().trim();
                    // A map with no entries leaves an empty string after trim, so it falls back to
                    // the same placeholder as missing text.
                    if (TextUtils.isEmpty(debugInfo)) {
                        message = "No debug information";
                    } else {
                        message = debugInfo;
                    }
                }

                zzt.zzc();
                AlertDialog.Builder dialogBuilder = zzs.zzO(context);
                dialogBuilder.setMessage(message);
                dialogBuilder.setTitle("Ad Information");
                // Share receives exactly the message shown, placeholder included.
                dialogBuilder.setPositiveButton("Share", new ShareAdInfoListener(helper, message));
                dialogBuilder.setNegativeButton("Close", NoOpClickListener.INSTANCE);
                dialogBuilder.create().show();
            } else {
                int unused = zze.zza;
                zzo.zzh("Can not create dialog without Activity Context");
            }
        } else if (which == this.creativePreviewOptionIndex) {
            int unused = zze.zza;
            zzo.zzd("Debug mode [Creative Preview] selected.");
            // The work is queued on zzcgv.zza rather than run inside the click callback. This
            // option and troubleshooting differ only in codes 1 and 2.
            zzcgv.zza.execute(new DebugModeAction(helper, 1));
        } else if (which == this.troubleshootingOptionIndex) {
            int unused = zze.zza;
            zzo.zzd("Debug mode [Troubleshooting] selected.");
            zzcgv.zza.execute(new DebugModeAction(helper, 2));
        } else {
            int fourthOption = this.fourthOptionIndex;
            // Read once for both remaining branches. An index that matches neither the fourth nor
            // the fifth option makes the click do nothing.
            zzdyo debugSettings = helper.b;
            if (which == fourthOption) {
                zzher actionExecutor = zzcgv.zzf;
                Executor checkExecutor = zzcgv.zza;
                // When zzs() is true, code 5 goes straight to zzcgv.zzf. Otherwise a
                // DebugModeRunnable with selector 0 runs its check on zzcgv.zza and queues code 4
                // on zzcgv.zzf only if the check passes.
                if (debugSettings.zzs()) {
                    actionExecutor.execute(new DebugModeAction(helper, 5));
                } else {
                    checkExecutor.execute(new DebugModeRunnable(helper, actionExecutor, 0));
                }
            } else if (which == this.fifthOptionIndex) {
                zzher actionExecutor = zzcgv.zzf;
                Executor checkExecutor = zzcgv.zza;
                // Same pattern as the fourth option: code 0 goes directly when zzs() is true,
                // otherwise selector 1 is used, which queues code 3 if its check passes.
                if (debugSettings.zzs()) {
                    actionExecutor.execute(new DebugModeAction(helper, 0));
                } else {
                    checkExecutor.execute(new DebugModeRunnable(helper, actionExecutor, 1));
                }
            }
        }

    }
}
