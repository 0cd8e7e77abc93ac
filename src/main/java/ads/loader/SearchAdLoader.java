/*
 * Supplies a search ad object from the context, size and unit id given at construction, with no
 * adapter creator. The remote route calls the broker's field a with a null creator and type code
 * 3. The client route calls zzj without a creator. The fallback calls zzaz.a with "search" and
 * returns a new zzfk.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Objects;

import wrapping.WrappedContext;

public final class SearchAdLoader extends AdLoaderBase {
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final zzaz broker;

    public SearchAdLoader(zzaz clientApiBroker, Context context, zzr size, String adUnitId) {
        this.context = context;
        this.adSize = size;
        this.adUnitId = adUnitId;
        // A null broker fails here at construction rather than later in loadFromRemote.
        Objects.requireNonNull(clientApiBroker);
        this.broker = clientApiBroker;
    }

    @Override
    public final Object loadFallback() {
        zzaz.a(this.context, "search");
        return new zzfk();
    }

    @Override
    public final Object loadFromRemote() {
        return this.broker.a.zza(this.context, this.adSize, this.adUnitId, null, 3);
    }

    @Override
    public final Object loadFromClient(zzcr client) {
        return client.zzj(new WrappedContext(this.context), this.adSize, this.adUnitId, 253830000);
    }
}
