/*
 * Catalog language keyed by a lower-cased ISO code, with a display name and a newspaper count. A
 * static set of Locale's ISO language codes decides whether the constructor replaces the given
 * name with the language's name in the device locale. Equality and hashing use the code alone.
 */
package com.evsanor.dravino.android.core.catalog;

import android.text.TextUtils;

import timber.log.Timber;

import java.util.HashSet;
import java.util.Locale;

public class Language implements Cloneable {
    /**
     * Lower-cased codes from Locale.getISOLanguages, filled once when the class loads.
     */
    private static final HashSet<String> sHashISOLanguages = new HashSet();

    static {
        for (String iso : Locale.getISOLanguages()) {
            if (!TextUtils.isEmpty(iso)) {
                sHashISOLanguages.add(iso.toLowerCase());
            }
        }
    }

    private final String mIso;
    private String mName;
    private int mNewspaperCount;

    public Language(String name, String iso) {
        this.mName = name;
        this.mIso = iso.toLowerCase();

        // Lookup uses the lower-cased iso. For a known code, the given name is replaced
        // by the language name in the device locale.
        if (!TextUtils.isEmpty(iso) && sHashISOLanguages.contains(mIso)) {
            try {
                Locale locale = new Locale(iso);
                this.mName = locale.getDisplayLanguage(Locale.getDefault());
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    public Language(String name, String iso, int newspaperCount) {
        this(name, iso);

        // The count is set after the name lookup and does not affect it.
        this.mNewspaperCount = newspaperCount;
    }

    /**
     * Maps "iw", the legacy code Java uses for Hebrew, to "he"; any other value, null included, is
     * returned unchanged.
     */
    public static String convertIsoJava2Net(String iso) {
        if ("iw".equals(iso)) {
            return "he";
        }
        return iso;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass()) {
            Language language = (Language) o;
            // Names and counts are ignored, so "EN" and "en" are the same language.
            return mIso.equals(language.mIso);
        }
        return false;
    }

    public String getIsoName() {
        return this.mIso;
    }

    public String getName() {
        return this.mName;
    }

    public int getNewspaperCount() {
        return this.mNewspaperCount;
    }

    @Override
    public int hashCode() {
        return mIso.hashCode();
    }

    @Override
    public String toString() {
        return "Language{mIso=" + this.mIso + ", mName=" + this.mName + ", mNewspaperCount=" + this.mNewspaperCount + '}';
    }
}
