package com.evsanor.dravino.android.registration;

/**
 * A subscription plan of a service, as get-subscriptions lists it (XmlNodeToSubscriptionListMapper).
 * The price comes formatted ("$9.99"); its amount and currency sign are read back from it.
 */
public class Subscription {
    private String mId;
    private String mName;
    private String mPrice;
    private String mAdditionalIssuesPrice;
    private String mIssueBalance;
    private String mAlerts;
    private String mBackIssues;
    private String mAutoDownloads;
    private String mReadingMap;
    private boolean mAutoRenewed;
    private boolean mPrintSubscription;
    private boolean mFeatured;
    private boolean mPopular;
    private PromoCampaign mPromoCampaign;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    /**
     * The amount of the formatted price: "$9.99" gives 9.99, "9,99 €" gives 9.99. No digits give 0.
     */
    public double getPriceRaw() {
        if (mPrice == null) {
            return 0.0;
        }
        String digits = mPrice.replaceAll("[^0-9.,]", "").replace(',', '.');
        // Only the last separator is the decimal point; earlier ones group thousands.
        int last = digits.lastIndexOf('.');
        if (last > 0) {
            digits = digits.substring(0, last).replace(".", "") + digits.substring(last);
        }
        try {
            return digits.isEmpty() ? 0.0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The currency sign of the formatted price: what is left without digits, separators and spaces. */
    public String getCurrency() {
        return mPrice == null ? "" : mPrice.replaceAll("[0-9.,\\s]", "");
    }

    /** A plan whose price has no amount above zero. */
    public boolean isFreeSubscription() {
        return getPriceRaw() == 0.0;
    }

    public String getAdditionalIssuesPrice() {
        return mAdditionalIssuesPrice;
    }

    public void setAdditionalIssuesPrice(String additionalIssuesPrice) {
        mAdditionalIssuesPrice = additionalIssuesPrice;
    }

    public String getIssueBalance() {
        return mIssueBalance;
    }

    public void setIssueBalance(String issueBalance) {
        mIssueBalance = issueBalance;
    }

    public String getAlerts() {
        return mAlerts;
    }

    public void setAlerts(String alerts) {
        mAlerts = alerts;
    }

    public String getBackIssues() {
        return mBackIssues;
    }

    public void setBackIssues(String backIssues) {
        mBackIssues = backIssues;
    }

    public String getAutoDownloads() {
        return mAutoDownloads;
    }

    public void setAutoDownloads(String autoDownloads) {
        mAutoDownloads = autoDownloads;
    }

    public String getReadingMap() {
        return mReadingMap;
    }

    public void setReadingMap(String readingMap) {
        mReadingMap = readingMap;
    }

    public boolean isAutoRenewed() {
        return mAutoRenewed;
    }

    public void setAutoRenewed(boolean autoRenewed) {
        mAutoRenewed = autoRenewed;
    }

    public boolean isPrintSubscription() {
        return mPrintSubscription;
    }

    public void setPrintSubscription(boolean printSubscription) {
        mPrintSubscription = printSubscription;
    }

    public boolean isFeatured() {
        return mFeatured;
    }

    public void setFeatured(boolean featured) {
        mFeatured = featured;
    }

    public boolean isPopular() {
        return mPopular;
    }

    public void setPopular(boolean popular) {
        mPopular = popular;
    }

    public PromoCampaign getPromoCampaign() {
        return mPromoCampaign;
    }

    public void setPromoCampaign(PromoCampaign promoCampaign) {
        mPromoCampaign = promoCampaign;
    }

    /**
     * Fills a template with this plan: %1$s the name, %2$s the price, %3$d the days of its promo
     * campaign (0 without one).
     */
    public String getFormatterString(String template) {
        int days = mPromoCampaign != null ? mPromoCampaign.getDuration() : 0;
        return String.format(template, mName, mPrice, days);
    }
}
