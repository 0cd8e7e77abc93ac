/*
 * Collects account fields to send as XML name/value pairs, keyed by layout resource id, and
 * decides which subset to return. getUpdateData returns only billing address entries, prefixed by
 * an only-address pair, when some billing field is present and both card number and CVV hold
 * masked values. Otherwise it returns every entry and rewrites a masked card number first. A later
 * add for the same id replaces the earlier pair, so each field appears once.
 */
package com.evsanor.dravino.android.registration;

import android.util.Pair;

import com.evsanor.dravino.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountUpdateData {
    private Map<Integer, Pair<String, String>> mUpdateIds;

    public AccountUpdateData() {
        this.mUpdateIds = new HashMap();
    }

    /**
     * A value counts as masked when it contains an asterisk; an id that was never added is never
     * masked.
     */
    private boolean isMaskedValue(int key) {
        Pair pair = mUpdateIds.get(key);
        return pair != null && ((String) pair.second).contains("*");
    }

    public void add(int id, String xmlEntryName, String xmlEntryValue) {
        mUpdateIds.put(id, new Pair(xmlEntryName, xmlEntryValue));
    }

    /**
     * Pairs ids with entries by position, so xmlEntries must be at least as long as list, or get
     * throws IndexOutOfBoundsException.
     */
    public void addAll(List<Integer> list, List<Pair<String, String>> xmlEntries) {
        int i = 0;
        for (Integer num : list) {
            this.mUpdateIds.put(num, xmlEntries.get(i));
            i += 1;
        }
    }

    public List<Pair<String, String>> getUpdateData() {
        final List<Pair<String, String>> list;
        // In this case the result holds the flag pair followed by whichever address fields were
        // added, in sBillingInfoAddressFields order, and all other entries are left out.
        if (isBillingInfoUpdate() && isBillingAddressUpdate()) {
            list = new ArrayList<Pair<String, String>>() {
                {
                    add(new Pair("only-address", "1"));
                }
            };
            for (int id : RegistrationUtils.sBillingInfoAddressFields) {
                Pair pair = mUpdateIds.get(id);
                if (pair != null) {
                    list.add(pair);
                }
            }
            return list;
        }
        if (isMaskedValue(R.id.payment_credit_card_number)) {
            Pair pair = mUpdateIds.get(R.id.payment_credit_card_number);
            // Replaces the run of eight asterisks with fixed replacement text; the new pair is
            // stored back into the map, so the rewrite persists for later calls.
            mUpdateIds.put(R.id.payment_credit_card_number, new Pair<>((String) pair.first, ((String) pair.second).replace("********", "-####-####-")));
        }
        // Order follows HashMap iteration, not the order in which fields were added.
        list = new ArrayList<>(mUpdateIds.values());
        return list;
    }

    public boolean hasDataToUpdate() {
        return mUpdateIds.size() > 0;
    }

    public boolean isBillingAddressUpdate() {
        return isMaskedValue(R.id.payment_credit_cvv) && isMaskedValue(R.id.payment_credit_card_number);
    }

    public boolean isBillingInfoUpdate() {
        for (Integer key : mUpdateIds.keySet()) {
            if (RegistrationUtils.sBillingInfoFieldList.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty map returns false, so the result is true only when there is at least one entry and
     * every key is a billing field.
     */
    public boolean onlyBillingInfoUpdate() {
        for (Integer key : mUpdateIds.keySet()) {
            if (!RegistrationUtils.sBillingInfoFieldList.contains(key)) {
                return false;
            }
        }
        return mUpdateIds.size() > 0;
    }

    /**
     * Removes the extended id set, which also covers the card type id and both country ids.
     */
    public void removeBillingInfo() {
        for (int id : RegistrationUtils.getBillingInfoFieldsExtended()) {
            mUpdateIds.remove(Integer.valueOf(id));
        }
    }
}
