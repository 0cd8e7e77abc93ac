/*
 * Runs one of two background jobs, picked by the constructor used. With a zzm it looks up a Bitmap
 * through zzt.zzy(). It then blurs the bitmap on the device with RenderScript when the options
 * allow, wraps the result in a BitmapDrawable and posts a TaskRunner carrying it through zzs.zza.
 * With a Context it asks AdvertisingIdClient whether the ad id is fake for debug logging, falls
 * back to false if that fails, stores the flag and logs it.
 */
package app.bridge2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.dispatch7.TaskRunner;

public final class AdBlurTask extends zzb {
    /**
     * 0 selects the bitmap path with a zzm target and 1 the debug-logging path with a Context
     * target. Only the two constructors set it.
     */
    public final int mode;
    public final Object target;

    public AdBlurTask(Context context) {
        super();
        this.mode = 1;
        this.target = context;
    }

    public AdBlurTask(zzm zzmVar) {
        super();
        this.mode = 0;
        this.target = zzmVar;
    }

    @Override
    public final void zza() {
        // Stays false unless the AdvertisingIdClient call returns, so any caught failure stores
        // and logs false.
        boolean fakeForDebugLogging = false;
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                {
                    zzbr zzy = zzt.zzy();
                    zzm zzmVar = (zzm) obj;
                    Bitmap source = zzy.zza(zzmVar.c.zzo.zzf);
                    // When no bitmap is found, the task ends without posting anything.
                    if (source != null) {
                        zzt.zzc();
                        zzl options = zzmVar.c.zzo;
                        boolean blurEnabled = options.zzd;
                        float blurRadius = options.zze;
                        Context context = zzmVar.b;
                        BitmapDrawable drawable;
                        // Blur only when enabled and the radius lies in (0, 25]
                        if (blurEnabled && !(blurRadius <= 0.0f) && !(blurRadius > 25.0f)) {
                            RenderScript script = null;
                            try {
                                Bitmap scaled = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), false);
                                // The blur writes into blurred, a bitmap made from scaled, and
                                // copyTo reads the result back into it after forEach.
                                Bitmap blurred = Bitmap.createBitmap(scaled);
                                script = RenderScript.create(context);
                                // U8_4 matches 8-bit four-channel pixels.
                                // ScriptIntrinsicBlur.setRadius accepts only (0, 25], which the
                                // check above ensures.
                                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                                Allocation input = Allocation.createFromBitmap(script, scaled);
                                Allocation output = Allocation.createFromBitmap(script, blurred);
                                blur.setRadius(blurRadius);
                                blur.setInput(input);
                                blur.forEach(output);
                                output.copyTo(blurred);
                                drawable = new BitmapDrawable(context.getResources(), blurred);
                            } catch (RuntimeException unused) {
                                drawable = new BitmapDrawable(context.getResources(), source);
                            } finally {
                                // script stays null if RenderScript.create threw, so destroy runs
                                // only on a context that was actually created.
                                if (script != null) {
                                    script.destroy();
                                }
                            }
                        } else {
                            drawable = new BitmapDrawable(context.getResources(), source);
                        }
                        // Every branch reaches here with a drawable, blurred or not. TaskRunner
                        // code 19 receives this task and that drawable.
                        zzs.zza.post(new TaskRunner(19, this, drawable));
                    }
                    return;
                }
            default:
                {
                    try {
                        // Lets the repairable exception be caught below
                        if (false) {
                            throw (GooglePlayServicesRepairableException) null;
                        }
                        fakeForDebugLogging = AdvertisingIdClient.getIsAdIdFakeForDebugLogging((Context) obj);
                    } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                        int level = zze.zza;
                        zzo.zzg("Fail to get isAdIdFakeForDebugLogging", e);
                    }
                    // The flag is stored even after a failure, in which case it is false.
                    com.google.android.gms.ads.internal.util.client.zzl.zzh(fakeForDebugLogging);
                    int length = String.valueOf(fakeForDebugLogging).length();
                    // 38 is the length of the fixed prefix, so the builder's capacity fits the
                    // whole message: for false, 5 + 38 = 43 characters.
                    String message = new StringBuilder(length + 38).append("Update ad debug logging enablement as ").append(fakeForDebugLogging)
                            .toString();
                    int level = zze.zza;
                    zzo.zzi(message);
                    return;
                }
        }
    }
}
