/*
 * Catalog country keyed by a lower-cased ISO code, with a display name and a newspaper count. Rows
 * come from database cursors fetched through CountryDbAdapter or from XML attributes, and
 * getCountries turns a cursor into a list sorted by a locale-aware name comparison. When the code
 * is in the set of valid ISO codes, the constructor replaces the given name with the country name
 * in the device language. A static initializer fills that set from Locale when the class loads.
 * Equality and hashing use the ISO code alone.
 */
package com.evsanor.dravino.android.core.catalog;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import timber.log.Timber;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xml.sax.Attributes;

public class Country extends AbstractEntity implements Cloneable {
    /**
     * Code for the international entry, whose name comes from a string resource and not from
     * Locale.
     */
    public static final String INTERNATIONAL_ISO_CODE = "_i";
    /**
     * Lower-cased country codes from Locale.getISOCountries, shared by every instance and filled
     * when the class loads.
     */
    private static final Set<String> sValidIsoCodes = new HashSet();
    private String mName;
    private final String mISOCode;
    private int mNewspaperCount;

    static {
        loadIsoCountries();
    }

    public Country(long serviceId, String name, String isoCode) {
        // The newspaper count starts at 0; getCountries overwrites it when the cursor has a
        // news_count column.
        this(isoCode, name, 0);
        setServiceId(serviceId);
    }

    public static Country create(long serviceId, Attributes attributes) {
        // strips a single leading or trailing whitespace character
        String _name = attributes.getValue("name").replaceAll("(^\\s)|(\\s$)", "");
        String _isoCode = attributes.getValue("ISOCode");

        return new Country(serviceId, _name, _isoCode);
    }

    public static Country create(long serviceId, XmlNode nodeCountry) {
        String _name = nodeCountry.getAttribute("name").replaceAll("(^\\s)|(\\s$)", "");
        String _isoCode = nodeCountry.getAttribute("ISOCode");

        return new Country(serviceId, _name, _isoCode);
    }

    public Country(String isoCode, String name, int newspaperCount) {
        mName = name;
        // Locale.ROOT lower-casing makes "DE" and "de" the same key for equals and hashCode.
        mISOCode = isoCode.toLowerCase(Locale.ROOT);
        mNewspaperCount = newspaperCount;

        // Example: for code "DE" with French as the device language, Locale("fr", "de") gives
        // "Allemagne", and that replaces the passed name; an unknown code keeps the passed name.
        if (!TextUtils.isEmpty(mISOCode)) {
            if (INTERNATIONAL_ISO_CODE.equalsIgnoreCase(mISOCode)) {
                mName = com.google.android.libraries.places.internal.a_2.c().getString(R.string.international);
            } else if (isValidIsoCode(isoCode)) {
                try {
                    Locale _locale = new Locale(Locale.getDefault().getLanguage(), mISOCode);
                    mName = _locale.getDisplayCountry();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    public static int compareByName(Collator collator, Country country1, Country country2) {
        return compareCountryNames(collator, country1, country2);
    }

    public static List<Country> getCountries(Cursor cursor) {
        ArrayList<Country> _list = new ArrayList<>();

        if (cursor == null) return _list;

        try {
            int _serviceIDCol = cursor.getColumnIndex("service_id");
            int _isocodeCol = cursor.getColumnIndex("iso_code");
            int _nameCol = cursor.getColumnIndex("name");
            int _newspapersCountCol = cursor.getColumnIndex("news_count");

            while (cursor.moveToNext()) {
                // -1 marks a row from a cursor that has no service_id column.
                long _serviceId = -1;

                if (_serviceIDCol >= 0) {
                    _serviceId = cursor.getLong(_serviceIDCol);
                }

                // name and iso_code are read without an index check, so the cursor must carry both
                // columns.
                Country country = new Country(_serviceId, cursor.getString(_nameCol), cursor.getString(_isocodeCol));
                if (_newspapersCountCol >= 0) {
                    country.mNewspaperCount = cursor.getInt(_newspapersCountCol);
                }
                _list.add(country);
            }
        } finally {
            // The cursor is closed here even if reading throws, so callers must not use it
            // afterwards.
            cursor.close();
        }

        Collator collator = Collator.getInstance();
        // SECONDARY strength ignores case but keeps accents, so "chile" and "Chile" compare equal
        // while "Peru" and "Perú" do not; sorting uses the already localized names.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(_list, (c1, c2) -> compareByName(collator, c1, c2));
        return _list;
    }

    public static List<Country> getCountriesByServices(Long[] serviceIDs) {
        return getCountries(CountryDbAdapter.getCountries(serviceIDs));
    }

    public static Country getCountry(Long serviceId, String isocode) {
        // Gives the first matching row, or null when the query returns none.
        List<Country> _countries = getCountries(CountryDbAdapter.getCountry(serviceId, isocode));
        if (_countries != null && !_countries.isEmpty()) {
            return _countries.get(0);
        }
        return null;
    }

    public static Country getDeviceCountry() {
        Context _context = ServiceLocator.getInstance().getContext();

        TelephonyManager _telephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is tried first; the configured locale's country is the fallback when
        // there is no telephony service or it reports an empty code.
        String _isoCode = (_telephonyManager != null) ? _telephonyManager.getNetworkCountryIso() : "";

        if (TextUtils.isEmpty(_isoCode)) {
            Locale _locale = _context.getResources().getConfiguration().locale;
            _isoCode = _locale.getCountry();
        }

        if (TextUtils.isEmpty(_isoCode)) return null;
        // The name "Unknown" survives only when the code is not a valid ISO country; otherwise the
        // constructor swaps in the localized name.
        return new Country(0, "Unknown", _isoCode.toLowerCase());
    }

    public static boolean isValidIsoCode(String isoCode) {
        Set<String> validCodes = sValidIsoCodes;

        // Refills the set if it is empty; the static initializer normally fills it first.
        if (validCodes.isEmpty()) {
            loadIsoCountries();
        }
        // The check ignores case, so "FR" and "fr" both pass; a null or empty code gives false.
        return (!TextUtils.isEmpty(isoCode) && validCodes.contains(isoCode.toLowerCase()));
    }

    private static int compareCountryNames(Collator collator, Country c1, Country c2) {
        return collator.compare(c1.getName(), c2.getName());
    }

    private static void loadIsoCountries() {
        for (String _iso : Locale.getISOCountries()) {
            if (!TextUtils.isEmpty(_iso)) {
                sValidIsoCodes.add(_iso.toLowerCase());
            }
        }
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
            Country country = (Country) o;
            // Only the ISO code counts, so the same country loaded for two services is equal;
            // hashCode follows the same key.
            return mISOCode.equals(country.mISOCode);
        }
        return false;
    }

    public String getISOCode() {
        return mISOCode;
    }

    public String getName() {
        return mName;
    }

    public int getNewspapersCount() {
        return mNewspaperCount;
    }

    @Override
    public int hashCode() {
        return mISOCode.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
