/*
 * Model for a campaign gift parsed from a nested JSON object. It pulls theme colors, offer text,
 * owner profile, user flags, claim count and first-page thumbnail size from sub-objects, resolves
 * a newspaper only for gift type 1, and builds an optional video ad description. All fields are
 * public and mutable.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.utils.json.JsonHelper;

public class CampaignGiftItem {

    public String mProfileId;
    public int mGiftType;
    public NewspaperInfo mNewspaper;
    public String mCampaignId;
    public String mBackgroundUrl;
    public String mBackgroundColor;
    public int mTextColor;
    public String mButtonsColor;
    public String mOfferText;
    public String mOfferMotto;
    public String mOfferLogoImageId;
    public String mNickName;
    public String mAvatarUrl;
    public int mCountRemaining;
    public boolean mFollowing;

    public int mThumbnailWidth;
    public int mThumbnailHeight;

    public int mStatus;
    public boolean mClaimed;
    public boolean mCanShare;
    public boolean mCanManage;
    public VideoAd mVideoAd;

    /**
     * Reads the sub-objects GiftItem, User, Theme with its Colors, Owner and Offer once, and then
     * pulls each field from whichever one holds it.
     */
    public CampaignGiftItem(JsonObject jsonObject) {
        this.mCampaignId = JsonHelper.getAsStringIgnoreCase(jsonObject, "CampaignId");
        JsonObject jsonGiftItem = JsonHelper.getAsObjectIgnoreCase(jsonObject, "GiftItem");
        JsonObject jsonUser = JsonHelper.getAsObjectIgnoreCase(jsonObject, "User");
        JsonObject jsonTheme = JsonHelper.getAsObjectIgnoreCase(jsonObject, "Theme");
        JsonObject jsonColor = JsonHelper.getAsObjectIgnoreCase(jsonTheme, "Colors");
        JsonObject jsonOwner = JsonHelper.getAsObjectIgnoreCase(jsonObject, "Owner");
        JsonObject jsonOffer = JsonHelper.getAsObjectIgnoreCase(jsonObject, "Offer");

        mStatus = JsonHelper.getAsIntIgnoreCase(jsonObject, "Status");
        mClaimed = JsonHelper.getAsBooleanIgnoreCase(jsonUser, "Claimed");
        mCanShare = JsonHelper.getAsBooleanIgnoreCase(jsonUser, "CanShare");
        mCanManage = JsonHelper.getAsBooleanIgnoreCase(jsonUser, "CanManage");
        mFollowing = JsonHelper.getAsBooleanIgnoreCase(jsonUser, "Following");
        mProfileId = JsonHelper.getAsStringIgnoreCase(jsonOwner, "ProfileId");
        mBackgroundUrl = JsonHelper.getAsStringIgnoreCase(jsonTheme, "Cover.FileId");
        mBackgroundColor = JsonHelper.getAsStringIgnoreCase(jsonColor, "Background");

        String textColor = JsonHelper.getAsStringIgnoreCase(jsonColor, "Text");
        // An empty or absent Text color falls back to black. Otherwise Color.parseColor converts
        // it, for example "#FF0000" becomes opaque red, and throws IllegalArgumentException for a
        // string it cannot parse. The background and button colors are kept as raw strings.
        mTextColor = TextUtils.isEmpty(textColor) ? Color.BLACK : Color.parseColor(textColor);
        mButtonsColor = JsonHelper.getAsStringIgnoreCase(jsonColor, "Buttons");
        // The offer text, motto and logo id are trimmed of surrounding whitespace before being
        // stored.
        mOfferText = JsonHelper.getAsStringIgnoreCase(jsonOffer, "Text").trim();
        mOfferMotto = JsonHelper.getAsStringIgnoreCase(jsonOffer, "Motto").trim();
        mOfferLogoImageId = JsonHelper.getAsStringIgnoreCase(jsonOffer, "logoImageId").trim();

        JsonObject jsonFirstPage = JsonHelper.getAsObjectIgnoreCase(jsonGiftItem, "FirstPage");
        mThumbnailWidth = JsonHelper.getAsIntIgnoreCase(jsonFirstPage, "Width");
        mThumbnailHeight = JsonHelper.getAsIntIgnoreCase(jsonFirstPage, "Height");

        mNickName = JsonHelper.getAsStringIgnoreCase(jsonOwner, "Nickname");
        mAvatarUrl = JsonHelper.getAsStringIgnoreCase(jsonOwner, "PhotoUrl");
        // The remaining-claims count is read from the Claims sub-object.
        mCountRemaining = JsonHelper.getAsIntIgnoreCase(JsonHelper.getAsObjectIgnoreCase(jsonObject, "Claims"), "Remaining");

        mGiftType = JsonHelper.getAsIntIgnoreCase(jsonGiftItem, "GiftType");
        // Only gift type 1 resolves a NewspaperInfo from IssueKey. For every other type,
        // mNewspaper stays null.
        if (mGiftType == 1) {
            mNewspaper = NewspaperInfo.fromIssue(JsonHelper.getAsStringIgnoreCase(jsonGiftItem, "IssueKey"));
        }

        // mVideoAd stays null unless a VideoAd object is present.
        JsonObject jsonVideoAd = JsonHelper.getAsObjectIgnoreCase(jsonObject, "VideoAd");
        if ((jsonVideoAd != null) && jsonVideoAd.isJsonObject()) {
            mVideoAd = new VideoAd(jsonVideoAd);
        }
    }

    /**
     * Video ad settings: the provider name decides which parameter is stored as the channel.
     */
    public static class VideoAd {
        private String mProvider;
        private int mMinWatchingTime;
        private String mChannel;

        public VideoAd(JsonObject jsonObject) {
            mProvider = JsonHelper.getAsStringIgnoreCase(jsonObject, "provider");
            mMinWatchingTime = JsonHelper.getAsIntIgnoreCase(jsonObject, "minWatchingTime");
            // "SpotX" reads parameters.channel and "YouTube" reads parameters.videoId. Any other
            // provider leaves the channel null.
            if (mProvider.equals("SpotX")) {
                mChannel = JsonHelper.getAsStringIgnoreCase(jsonObject, "parameters.channel");
            } else if (mProvider.equals("YouTube")) {
                mChannel = JsonHelper.getAsStringIgnoreCase(jsonObject, "parameters.videoId");
            }
        }

        public String getChannel() {
            return mChannel;
        }

        public int getMinWatchingTime() {
            return mMinWatchingTime;
        }

        public String getProvider() {
            return mProvider;
        }
    }

}
