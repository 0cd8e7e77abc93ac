/*
 * Model for one bookmark collection parsed from JSON, holding its id, a name set later by the
 * caller, and a creation date parsed lazily. Static helpers work across a group of collections:
 * one finds the earliest creation date and one joins names into a comma-separated label.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import app.di.CommonUtils;
import logging.ErrorLogger;

public class BookmarkedCollection {

    /**
     * Parses the createdDate string as a day-precision "yyyy-MM-dd" value using the US locale, so
     * month and day parsing does not depend on the device locale. The single instance is shared by
     * all objects.
     */
    private static SimpleDateFormat sOriginalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private String mCollectionId;
    private String mCollectionName;
    private Date mCreatedDate;
    private String mCreatedDateString;

    /**
     * Only the id and the raw date string come from JSON. The name stays null until
     * setCollectionName is called.
     */
    public BookmarkedCollection(JsonObject jsonObject) {
        mCollectionId = JsonHelper.getAsString(jsonObject, "id");
        mCreatedDateString = JsonHelper.getAsString(jsonObject, "createdDate");
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public String getCollectionName() {
        return mCollectionName;
    }

    public void setCollectionName(String collectionName) {
        this.mCollectionName = collectionName;
    }

    /**
     * Parses on first call and caches the result. If parsing fails, the error is logged and the
     * current time is stored, so later calls return that same fallback instead of retrying.
     */
    public Date getCreatedDate() {
        if (mCreatedDate == null) {
            try {
                mCreatedDate = sOriginalFormat.parse(mCreatedDateString);
            } catch (Exception e) {
                ErrorLogger.log(e);
                mCreatedDate = new Date();
            }
        }
        return mCreatedDate;
    }

    /**
     * Starts from the current time and keeps any earlier date, so an empty collection returns
     * "now" and dates later than now are ignored. Calling getCreatedDate twice is harmless because
     * the value is cached after the first call.
     */
    public static Date findCreateDate(Collection<BookmarkedCollection> collections) {
        Date date = new Date();
        for (BookmarkedCollection collection: collections) {
            if (collection.getCreatedDate().before(date)) {
                date = collection.getCreatedDate();
            }
        }
        return date;
    }

    /**
     * Every entry except the one with id "channel" is appended as name plus ", ". Trimming then
     * removes the trailing space, and the check below removes the last comma. For example, names A
     * and B give "A, B, ", then "A, B,", then "A, B". An empty input yields "".
     */
    public static String toString(Collection<BookmarkedCollection> collections) {
        String result = "";
        for (BookmarkedCollection collection: collections) {
            if (!collection.getCollectionId().equals("channel")) {
                result = CommonUtils.newBuilder(result).append(collection.getCollectionName()).append(", ").toString();
            }
        }
        result = result.trim();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
