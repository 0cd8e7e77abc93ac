// Stand-in for the Google Mobile Ads SDK's NativeAdView (in play-services-ads-api, not served): with no ads served it never gets a remote delegate.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class NativeAdView extends FrameLayout {
    /** The ad view's remote delegate (the SDK's field c); null, as no ad is ever bound. */
    @Nullable
    public Delegate c;

    public NativeAdView(Context context) {
        super(context);
    }

    /** The calls the app makes on the delegate: media content and media scale type, each wrapped. */
    public interface Delegate {
        void zzdI(@Nullable Object mediaContent) throws RemoteException;

        void zzdG(Object scaleType) throws RemoteException;
    }
}
