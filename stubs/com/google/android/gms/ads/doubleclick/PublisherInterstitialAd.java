// Stand-in for Google Mobile Ads' (old play-services-ads) doubleclick PublisherInterstitialAd: never loaded, so show() is never reached.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
