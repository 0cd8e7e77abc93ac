package com.evsanor.dravino.android.core.catalog.bundles;

import java.util.Locale;

/**
 * The answer to a purchase-bundle request: the server's status text, the price the purchase
 * costs (how it is priced depends on the kind of bundle), a checkout challenge to open and the
 * order left pending until it is passed.
 */
public abstract class BundlePurchaseStatus {

    protected String mStatus;
    private String mChallengeUrl;
    private String mPendingOrderId;

    public abstract float getPrice();

    public abstract String getStatus();

    public void setStatus(String status) {
        mStatus = status;
    }

    /** The DQ service answers "OK" (in any case) for a purchase it made. */
    public boolean isSuccess() {
        return mStatus != null && mStatus.toUpperCase(Locale.US).startsWith("OK");
    }

    public String getChallengeUrl() {
        return mChallengeUrl;
    }

    public void setChallengeUrl(String challengeUrl) {
        mChallengeUrl = challengeUrl;
    }

    public String getPendingOrderId() {
        return mPendingOrderId;
    }

    public void setPendingOrderId(String pendingOrderId) {
        mPendingOrderId = pendingOrderId;
    }
}
