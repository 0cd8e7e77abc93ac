/*
 * Supplies an out-of-context tester object only while the flag zzbeu.zzks reads true. Both the
 * client and remote routes first call zzbeu.zza with the context, then read the flag through
 * zzbd.zzc().zzd and return null when it is false. When the flag is true, the client route calls
 * zzq on the given zzcr. The remote route instead loads a creator class by name, casts it to zzdx
 * and calls zze. The fallback calls zzaz.a with "out_of_context_tester" and returns null.
 */
package ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbwf;

import creators.Consumer;

import wrapping.WrappedContext;

public final class OutOfContextTesterLoader extends AdLoaderBase {
    public final Context context;
    public final zzbrj adapterCreator;

    public OutOfContextTesterLoader(zzaz clientApiBroker, Context context, zzbrj creator) {
        this.context = context;
        this.adapterCreator = creator;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.context, "out_of_context_tester");
        return null;
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        WrappedContext wrappedContext = new WrappedContext(this.context);
        zzbeu.zza(this.context);
        // A false flag returns before the client is touched, giving the same null as the fallback.
        if (!((Boolean) zzbd.zzc().zzd(zzbeu.zzks)).booleanValue()) {
            return null;
        }
        return client.zzq(wrappedContext, this.adapterCreator, 253830000);
    }

    @Override
    public final Object loadFromRemote() {
        WrappedContext wrappedContext = new WrappedContext(this.context);
        zzbeu.zza(this.context);
        if (!((Boolean) zzbd.zzc().zzd(zzbeu.zzks)).booleanValue()) {
            return null;
        }
        try {
            return ((zzdx) zzs.zza(this.context, "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl", Consumer.OUT_OF_CONTEXT_TESTER_CREATOR)).zze(wrappedContext, this.adapterCreator, 253830000);
        } catch (zzr | RemoteException | NullPointerException e) {
            // Unlike the H5, offline and signal loaders, this route reports the failure through
            // zzbwf with a tag naming the call before it returns null.
            zzbwf.zza(this.context).zzh(e, "ClientApiBroker.getOutOfContextTester");
            return null;
        }
    }
}
