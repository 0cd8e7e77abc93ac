/*
 * Supplies an offline-utilities object from the context and adapter creator given at construction.
 * The client route calls zzo on a given zzcr. The remote route loads a creator class by name
 * through zzs.zza, casts it to zzbve and calls zze with a wrapped context. The fallback returns
 * null.
 */
package ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbve;

import offline.ColorKey;

import wrapping.WrappedContext;

public final class OfflineUtilsLoader extends AdLoaderBase {
    public final Context context;
    public final zzbrj adapterCreator;

    public OfflineUtilsLoader(zzaz clientApiBroker, Context context, zzbrj creator) {
        this.context = context;
        this.adapterCreator = creator;
    }

    @Override
    public final Object loadFallback() {
        return null;
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzo(new WrappedContext(this.context), this.adapterCreator, 253830000);
    }

    @Override
    public final Object loadFromRemote() {
        try {
            return ((zzbve) zzs.zza(this.context, "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl", ColorKey.OFFLINE_UTILS_CREATOR)).zze(new WrappedContext(this.context), this.adapterCreator, 253830000);
        } catch (zzr | RemoteException | NullPointerException unused) {
            return null;
        }
    }
}
