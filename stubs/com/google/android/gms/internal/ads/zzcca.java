// Stand-in for the Google Mobile Ads SDK's settable future, not served in the app's version: a CompletableFuture; zzd fails it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class zzcca extends CompletableFuture<Object> {
    /** Fails the future with [error]; false if it was already done. */
    public boolean zzd(Throwable error) {
        return completeExceptionally(error);
    }
}
