/*
 * Supplies an ad overlay for an Activity through three AdLoaderBase overrides. The remote route
 * reads the flag zzbeu.zzlI. When the flag is false, it delegates to the broker's field e. When it
 * is true, it loads a creator class by name, calls zze with the wrapped activity and converts the
 * result with zzbvh.zzI. The client route calls zzg with only the wrapped activity. The fallback
 * calls zzaz.a with "ad_overlay" and returns null.
 */
package ads.loader;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbvh;
import com.google.android.gms.internal.ads.zzbvl;
import com.google.android.gms.internal.ads.zzbwf;

import creators.ColorKey;

import wrapping.WrappedContext;

public final class OverlayAdLoader extends AdLoaderBase {
    public final Activity activity;
    public final zzaz broker;

    public OverlayAdLoader(zzaz clientApiBroker, Activity activity) {
        this.activity = activity;
        this.broker = clientApiBroker;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.activity, "ad_overlay");
        return null;
    }

    @Override
    public final Object loadFromRemote() {
        Activity activity2 = this.activity;
        zzbeu.zza(activity2);
        if (!((Boolean) zzbd.zzc().zzd(zzbeu.zzlI)).booleanValue()) {
            return this.broker.e.zza(activity2);
        }
        try {
            return zzbvh.zzI(((zzbvl) zzs.zza(activity2, "com.google.android.gms.ads.ChimeraAdOverlayCreatorImpl", ColorKey.AD_OVERLAY_CREATOR)).zze(new WrappedContext(activity2)));
        } catch (zzr | RemoteException | NullPointerException e) {
            // The reporter is built from the application context, not the activity, and is stored
            // in the broker's field g, so the broker keeps a reference to it after this failure.
            zzbwf reporter = zzbwf.zza(activity2.getApplicationContext());
            this.broker.g = reporter;
            reporter.zzh(e, "ClientApiBroker.createAdOverlay");
            return null;
        }
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzg(new WrappedContext(this.activity));
    }
}
