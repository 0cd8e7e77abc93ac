/*
 * Supplies a rewarded ad object from the context, unit id and adapter creator given at
 * construction; no ad size is involved. The client route calls zzl on a given zzcr with a freshly
 * wrapped context. The remote route goes straight to the static zzbza.zza rather than through a
 * broker. The fallback calls zzaz.a with "rewarded" and returns a new zzfq.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfq;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbza;

import wrapping.WrappedContext;

public final class RewardedAdLoader extends AdLoaderBase {
    public final Context context;
    public final String adUnitId;
    public final zzbrj adapterCreator;

    public RewardedAdLoader(zzaz clientApiBroker, Context context, String adUnitId, zzbrj creator) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = creator;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.context, "rewarded");
        return new zzfq();
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzl(new WrappedContext(this.context), this.adUnitId, this.adapterCreator, 253830000);
    }

    @Override
    public final Object loadFromRemote() {
        return zzbza.zza(this.context, this.adUnitId, this.adapterCreator);
    }
}
