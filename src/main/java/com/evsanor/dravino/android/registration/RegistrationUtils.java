/*
 * Static helpers for registration: fixed lists of billing field resource ids, parsing of country
 * values stored as name;iso, a sorted list of ISO countries, and loading field definitions from a
 * raw XML resource into a SparseArray keyed by layout id. The static block builds the id arrays
 * before any method runs. sBillingInfoFieldList mirrors the extended array so that callers can
 * test membership with contains.
 */
package com.evsanor.dravino.android.registration;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.trx.CollatorComparator;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RegistrationUtils {
    /**
     * Holds the 13 ids of getBillingInfoFieldsExtended; the card country id appears twice because
     * it is both in the base array and in the appended slots.
     */
    public static List<Integer> sBillingInfoFieldList = new ArrayList();
    public static int[] sBillingInfoFields;
    public static int[] sBillingInfoAddressFields;

    static {
        int[] iArr = new int[10];
        iArr[0] = R.id.payment_credit_card_holder;
        iArr[1] = R.id.payment_credit_card_number;
        iArr[2] = R.id.payment_credit_cvv;
        iArr[3] = R.id.payment_credit_card_expire_year;
        iArr[4] = R.id.payment_credit_card_expire_month;
        iArr[5] = R.id.payment_credit_card_street;
        iArr[6] = R.id.payment_credit_card_city;
        iArr[7] = R.id.payment_credit_card_state;
        iArr[8] = R.id.payment_credit_card_zip;
        iArr[9] = R.id.payment_credit_card_country;
        sBillingInfoFields = iArr;
        // Address subset that AccountUpdateData uses when only the address is sent; it also
        // includes the user card country id, which sBillingInfoFields does not.
        sBillingInfoAddressFields = new int[]{R.id.payment_credit_card_street, R.id.payment_credit_card_city, R.id.payment_credit_card_state, R.id.payment_credit_card_zip, R.id.payment_credit_card_country, R.id.user_credit_card_country};
        // Runs after both arrays are assigned, because getBillingInfoFieldsExtended reads
        // sBillingInfoFields.
        for (int id : getBillingInfoFieldsExtended()) {
            sBillingInfoFieldList.add(id);
        }
    }

    public static int compareCountryNames(Collator collator, Country first, Country second) {
        return compareByName(collator, first, second);
    }

    public static String extractCountryIso(String value) {
        // Values have the form name;iso, so for example France;FR gives FR here and France in
        // extractCountryName; empty values and values without a semicolon come back unchanged.
        return (TextUtils.isEmpty(value) || !value.contains(";")) ? value : value.split(";")[1];
    }

    public static String extractCountryName(String value) {
        return (TextUtils.isEmpty(value) || !value.contains(";")) ? value : value.split(";")[0];
    }

    public static int[] getBillingInfoFieldsExtended() {
        // Copies the ten base ids and appends three more for 13 in total: the card type, the card
        // country again and the user card country.
        int[] iArr = new int[(sBillingInfoFields.length + 3)];
        System.arraycopy(sBillingInfoFields, 0, iArr, 0, sBillingInfoFields.length);
        iArr[sBillingInfoFields.length] = R.id.payment_credit_card_type;
        iArr[sBillingInfoFields.length + 1] = R.id.payment_credit_card_country;
        iArr[sBillingInfoFields.length + 2] = R.id.user_credit_card_country;
        return iArr;
    }

    public static List<Country> getCountryList() {
        List<Country> countries = new ArrayList();
        for (String countryCode : Locale.getISOCountries()) {
            // Each country gets -1 as its first argument and its ISO code for both string
            // arguments.
            countries.add(new Country(-1L, countryCode, countryCode));
        }
        Collator collator = Collator.getInstance();
        // Accents affect the order, case does not.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(countries, new CollatorComparator(collator, 5));
        return countries;
    }

    public static NodeList getLocalConfigNodes(int rawResId) throws IOException, ParserConfigurationException, SAXException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ServiceLocator.getInstance().getContext().getResources().openRawResource(rawResId));
        // normalize merges adjacent text nodes before the item elements are collected.
        document.getDocumentElement().normalize();
        // Returns every element named item anywhere in the document, not only those at the top
        // level.
        return document.getElementsByTagName("item");
    }

    public static boolean isBillingInfoField(int i) {
        // Also used by RegistrationFieldData to decide billing membership when the config gives no
        // billing_info attribute.
        return Extensions.oneOf(i, getBillingInfoFieldsExtended());
    }

    private static int compareByName(Collator collator, Country first, Country second) {
        return collator.compare(first.getName(), second.getName());
    }

    public static void readConfig(SparseArray<RegistrationFieldData> fields, int rawResId) {
        // A resource id of 0 means there is no config, so fields is left unchanged.
        if (rawResId != 0) {
            try {
                NodeList localConfigNodes = getLocalConfigNodes(rawResId);
                int length = localConfigNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Element element = (Element) localConfigNodes.item(index);
                    // A later item with the same layout id replaces the earlier one in fields.
                    fields.put(Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id", element.getAttribute("layout_id")), new RegistrationFieldData(element));
                }
            } catch (Exception e) {
                Timber.tag("RegistrationActivity");
                Timber.w("no extra registration config");
                Timber.e(e);
            }
        }
    }
}
