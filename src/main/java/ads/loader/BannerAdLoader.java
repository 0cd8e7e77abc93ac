/*
 * Supplies a banner ad object through three AdLoaderBase overrides that share the context, size,
 * unit id and adapter creator given at construction. The client route calls zzb on a given zzcr
 * with a freshly wrapped context. The remote route calls the broker's field a with type code 1.
 * The fallback calls zzaz.a with the tag "banner" and returns a new zzfk.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzbrj;

import java.util.Objects;

import wrapping.WrappedContext;

public final class BannerAdLoader extends AdLoaderBase {
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final zzbrj adapterCreator;
    public final zzaz broker;

    public BannerAdLoader(zzaz clientApiBroker, Context context, zzr size, String adUnitId, zzbrj creator) {
        this.context = context;
        this.adSize = size;
        this.adUnitId = adUnitId;
        this.adapterCreator = creator;
        // A null broker fails here with NullPointerException at construction, rather than later
        // inside loadFromRemote.
        Objects.requireNonNull(clientApiBroker);
        this.broker = clientApiBroker;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.context, "banner");
        return new zzfk();
    }

    @Override
    public final Object loadFromRemote() {
        zzaz clientApiBroker = this.broker;
        return clientApiBroker.a.zza(this.context, this.adSize, this.adUnitId, this.adapterCreator, 1);
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzb(new WrappedContext(this.context), this.adSize, this.adUnitId, this.adapterCreator, 253830000);
    }
}
