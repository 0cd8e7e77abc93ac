/*
 * Holds the author and creation date of an article, filled either by Gson through the exposed
 * fields or by parse from a JSON object with an "author" child. parse reads name, profileId and
 * imageId from that child, turns the image id into a thumbnail URL through
 * Image.getUrlFromRegionKey, then reads the sibling "date" field. The formatting getters render
 * the stored date, or return an empty string when there is none.
 */
package com.evsanor.dravino.android.core.layout;

import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.datetime.DateTimeUtilsKt;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleSource {

    @Expose
    @SerializedName("ChannelId")
    private String channelId;

    @Expose
    @SerializedName("CreatorName")
    private String creatorName;

    @Expose
    @SerializedName("IconUrl")
    private String iconUrl;

    @Expose
    @SerializedName("Created")
    private Date created;

    public String getCreatedString() {
        if (created == null) {
            return "";
        }
        // Uses the device's medium date style, taken from the Android context held by
        // ServiceLocator, so the output follows the user's locale settings.
        java.text.DateFormat format = DateFormat.getMediumDateFormat(ServiceLocator.getInstance().getContext());
        return format.format(created);
    }

    public String getCreatedString(String pattern, Locale locale) {
        if (created == null) {
            return "";
        }
        java.text.DateFormat format = new SimpleDateFormat(pattern, locale);
        return format.format(created);
    }

    /**
     * Returns null when the source has no "author" object. A missing or unparseable "date" leaves
     * created null instead of failing, and the parse error is only logged.
     */
    public static ArticleSource parse(JsonObject source) {
        JsonObject author = JsonHelper.getAsJsonObject(source, "author");
        if (author != null) {

            String creatorName = JsonHelper.get(author, "name", null);
            String channelId = JsonHelper.get(author, "profileId", null);
            String iconUrl = JsonHelper.get(author, "imageId", null);

            ArticleSource articleSource = new ArticleSource();
            articleSource.channelId = channelId;
            articleSource.creatorName = creatorName;
            // The URL stays null when no thumbnail base URL is available or the image id is empty.
            articleSource.iconUrl = Image.getUrlFromRegionKey(iconUrl);
            String created = JsonHelper.get(source, "date", null);
            if (created != null) {
                try {
                    articleSource.created = DateTimeUtilsKt.parse(created);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            return articleSource;

        }
        return null;
    }

    public String getChannelId() {
        return channelId;
    }

    public Date getCreated() {
        return created;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
