// Stand-in for the Google Mobile Ads SDK's own MediaContent implementation (in play-services-ads-api, not served): it hands over its wrapped content.
package com.google.android.gms.ads.internal.client;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;

public class zzfe implements MediaContent {
    @Nullable
    private final Object content;

    public zzfe(@Nullable Object content) {
        this.content = content;
    }

    /** The wrapped content that the native ad view's delegate takes. */
    @Nullable
    public Object zzc() {
        return content;
    }
}
