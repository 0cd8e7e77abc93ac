/*
 * Holds one interstitial ad together with two long timestamps kept beside it.
 */
package ads2;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialHolder {
    public long startTime;
    public long showTime;
    public InterstitialAd ad;
}
