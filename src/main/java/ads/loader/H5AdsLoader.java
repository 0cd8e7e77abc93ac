/*
 * Supplies an H5 ads manager from the context, adapter creator and event listener given at
 * construction. The remote route loads a creator class by name through zzs.zza, casts it to zzbnd
 * and calls zze. The client route calls zzp on a given zzcr with the same arguments. Both routes
 * wrap the listener in a new zzbmu on each call, and the fallback returns a new zzbnh.
 */
package ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.internal.ads.zzbmu;
import com.google.android.gms.internal.ads.zzbnd;
import com.google.android.gms.internal.ads.zzbnh;
import com.google.android.gms.internal.ads.zzbrj;

import creators.ColorKey;

import wrapping.WrappedContext;

public final class H5AdsLoader extends AdLoaderBase {
    public final Context context;
    public final zzbrj adapterCreator;
    public final OnH5AdsEventListener eventListener;

    public H5AdsLoader(zzaz clientApiBroker, Context context, zzbrj creator, OnH5AdsEventListener onH5AdsEventListener) {
        this.context = context;
        this.adapterCreator = creator;
        this.eventListener = onH5AdsEventListener;
    }

    @Override
    public final Object loadFallback() {
        return new zzbnh();
    }

    @Override
    public final Object loadFromRemote() {
        try {
            return ((zzbnd) zzs.zza(this.context, "com.google.android.gms.ads.DynamiteH5AdsManagerCreatorImpl", ColorKey.H5_ADS_MANAGER_CREATOR)).zze(new WrappedContext(this.context), this.adapterCreator, 253830000, new zzbmu(this.eventListener));
        } catch (zzr | RemoteException | NullPointerException unused) {
            return null;
        }
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzp(new WrappedContext(this.context), this.adapterCreator, 253830000, new zzbmu(this.eventListener));
    }
}
