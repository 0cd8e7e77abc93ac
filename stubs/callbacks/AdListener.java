// Stand-in for the APS ad SDK's ApsAdListener: the callbacks an ad controller hands on.
package callbacks;

import aps.AdResponse;

public interface AdListener {
    void onAdClicked(AdResponse ad);

    void onAdClosed(AdResponse ad);

    void onAdError(AdResponse ad);

    void onAdFailedToLoad(AdResponse ad);

    void onAdLoaded(AdResponse ad);

    void onAdOpen(AdResponse ad);

    void onVideoCompleted(AdResponse ad);
}
