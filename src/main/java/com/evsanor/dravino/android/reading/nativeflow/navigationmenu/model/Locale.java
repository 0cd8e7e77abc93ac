/*
 * Represents a language and country pair for see-all lists. It can be built from JSON, from two
 * codes or from a "lang-country" tag. It is displayed through java.util.Locale names: the country
 * as title, the language as subtitle.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

public class Locale implements CommonSeeAllListItem{

    private String mCountryCode;
    private String mLanguageCode;

    public Locale(JsonObject jContent) {
        mCountryCode = JsonHelper.getAsString(jContent, "country");
        mLanguageCode = JsonHelper.getAsString(jContent, "language");
    }

    public Locale(String country, String language) {
        mCountryCode = country;
        mLanguageCode = language;
    }

    /**
     * Example: "en-US" gives language "en" and country "US". A string without "-" throws
     * ArrayIndexOutOfBoundsException, and parts after the second are ignored.
     */
    public Locale(String lang) {
        String[] split = lang.split("-");
        mCountryCode = split[1];
        mLanguageCode = split[0];
    }


    @Override
    public boolean equals(Object locale) {
        if (this == locale) return true;
        if (locale == null || !(locale instanceof Locale)) return false;
        final Locale other = (Locale) locale;

        // Both codes must match, and this instance's codes must be non-null or equals throws.
        if (!mCountryCode.equals(other.mCountryCode)) return false;
        if (!mLanguageCode.equals(other.mLanguageCode)) return false;

        return true;
    }

    public String getCountry() {
        // The name comes in the device's default display locale. Example: ("en", "US") gives
        // "United States" on an English device.
        java.util.Locale lo = new java.util.Locale(mLanguageCode, mCountryCode);
        return lo.getDisplayCountry();
    }

    /**
     * Format: LANG-COUNTRY (en-EN)
     */
    public String getFullLanguage() {
        // Reverse of the string constructor: language "en" and country "US" give "en-US".
        return mLanguageCode + '-' + mCountryCode;
    }

    public String getLanguage() {
        java.util.Locale lo = new java.util.Locale(mLanguageCode);
        return lo.getDisplayLanguage();
    }

    @Override
    public String getSubTitle(Context context) {
        return getLanguage();
    }

    @Override
    public String getTitle() {
        return getCountry();
    }
}
