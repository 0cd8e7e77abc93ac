/*
 * Supplies an interstitial ad object through three AdLoaderBase overrides that share the context,
 * size, unit id and adapter creator given at construction. The client route calls zzc on a given
 * zzcr with a freshly wrapped context. The remote route calls the broker's field a with type code
 * 2. The fallback calls zzaz.a with the tag "interstitial" and returns a new zzfk.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzbrj;

import wrapping.WrappedContext;

public final class InterstitialAdLoader extends AdLoaderBase {
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final zzbrj adapterCreator;
    public final zzaz broker;

    /**
     * The broker is stored without a null check, so a null one fails only when loadFromRemote
     * reads its field a.
     */
    public InterstitialAdLoader(zzaz clientApiBroker, Context context, zzr size, String adUnitId, zzbrj creator) {
        this.context = context;
        this.adSize = size;
        this.adUnitId = adUnitId;
        this.adapterCreator = creator;
        this.broker = clientApiBroker;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.context, "interstitial");
        return new zzfk();
    }

    @Override
    public final Object loadFromRemote() {
        zzaz clientApiBroker = this.broker;
        return clientApiBroker.a.zza(this.context, this.adSize, this.adUnitId, this.adapterCreator, 2);
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzc(new WrappedContext(this.context), this.adSize, this.adUnitId, this.adapterCreator, 253830000);
    }
}
