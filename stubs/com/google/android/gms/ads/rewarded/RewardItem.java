// Stand-in for the Google Mobile Ads SDK's RewardItem: the type and amount of a rewarded ad's reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
