/*
 * Supplies a signal generator from the context and adapter creator given at construction. The
 * client route calls zzn on a given zzcr. The remote route loads a creator class by name through
 * zzs.zza, casts it to zzcav and calls zze with a wrapped context. The fallback returns null.
 */
package ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzcav;

import signals.CreatorResolver;

import wrapping.WrappedContext;

public final class SignalGeneratorLoader extends AdLoaderBase {
    public final Context context;
    public final zzbrj adapterCreator;

    public SignalGeneratorLoader(zzaz clientApiBroker, Context context, zzbrj creator) {
        this.context = context;
        this.adapterCreator = creator;
    }

    @Override
    public final Object loadFallback() {
        return null;
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzn(new WrappedContext(this.context), this.adapterCreator, 253830000);
    }

    @Override
    public final Object loadFromRemote() {
        try {
            return ((zzcav) zzs.zza(this.context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", CreatorResolver.SIGNAL_GENERATOR_CREATOR)).zze(new WrappedContext(this.context), this.adapterCreator, 253830000);
        } catch (zzr | RemoteException | NullPointerException unused) {
            return null;
        }
    }
}
