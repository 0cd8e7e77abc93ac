/*
 * Describes one registration form field: its layout id, the error message for a missing required
 * value, the XML name used when sending it, a default value, a dependency on another field, and
 * whether it belongs to billing info. The Element constructor reads these from the attributes of a
 * config item, resolves the names to resource ids and hands them to construct, which also flags
 * fields given a value up front. getBillingFields copies the billing fields into an
 * AccountUpdateData.
 */
package com.evsanor.dravino.android.registration;

import android.util.SparseArray;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import org.w3c.dom.Element;

public class RegistrationFieldData {
    public int mDependsOnId;
    public int mErrorCode;
    public int mId;
    public boolean mIsBillingInfoField;
    /**
     * Set only when construct receives a non-null value, marking that a default value was
     * supplied.
     */
    protected boolean mIsForceSet;
    public String mLayoutIdString;
    public boolean mNotEmpty;
    public String mXmlEntryName;
    public String mXmlEntryValue;

    public RegistrationFieldData() {
    }

    public RegistrationFieldData(Element element) {
        String layoutId = element.getAttribute("layout_id");
        String dependsOn = element.getAttribute("depends_on");
        // A missing optional attribute, or any value other than true, parses as false, so fields
        // are required unless marked optional.
        boolean optional = Boolean.parseBoolean(element.getAttribute("optional"));
        String errorCode = element.getAttribute("error_str");
        String xmlEntryName = element.getAttribute("xml_id");
        // hasAttribute separates an absent default from a present one; only an absent default
        // gives null, which leaves the field not force-set.
        String xmlEntryValue = element.hasAttribute("default_value") ? element.getAttribute("default_value") : null;
        boolean isBillingInfo = Boolean.parseBoolean(element.getAttribute("billing_info"));

        // Names are resolved through the app's resources; these locals shadow the fields and reach
        // them only through construct.
        int mId = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id", layoutId);
        int mErrorCode = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "string", errorCode);
        boolean mNotEmpty = !optional;
        int mDependsOnId = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id", dependsOn);

        // An explicit billing_info attribute wins; without it, membership in the extended billing
        // id set decides, so the card number id counts as billing by default.
        boolean mIsBillingInfoField = !element.hasAttribute("billing_info") ? RegistrationUtils.isBillingInfoField(mId) : isBillingInfo;

        construct(mId, layoutId, mErrorCode, mNotEmpty, xmlEntryName, xmlEntryValue, mDependsOnId, mIsBillingInfoField);
    }

    public static void getBillingFields(SparseArray<RegistrationFieldData> sparseArray, AccountUpdateData accountUpdateData) {
        for (int i = 0; i < sparseArray.size(); i++) {
            RegistrationFieldData registrationFieldData = sparseArray.valueAt(i);
            // Only billing fields are copied, keyed by their id, so a field sharing an id with an
            // earlier one replaces it in the AccountUpdateData.
            if (registrationFieldData.isIsBillingInfoField()) {
                accountUpdateData.add(registrationFieldData.getId(), registrationFieldData.getXmlEntryName(), registrationFieldData.getXmlEntryValue());
            }
        }
    }

    public void construct(int layoutId, String layoutIdString, int errorMsgId, boolean notEmpty, String xmlEntryName, String xmlEntryValue, int dependsOnId, boolean isBillingField) {
        mId = layoutId;
        mLayoutIdString = layoutIdString;
        mErrorCode = errorMsgId;
        mNotEmpty = notEmpty;
        mXmlEntryName = xmlEntryName;
        // A null value leaves both the existing value and the force-set flag untouched.
        if (xmlEntryValue != null) {
            mXmlEntryValue = xmlEntryValue;
            mIsForceSet = true;
        }
        mDependsOnId = dependsOnId;
        mIsBillingInfoField = isBillingField;
        // A required field with no resolved error message is only logged; construction still
        // completes.
        if (notEmpty && errorMsgId == 0) {
            Timber.Forest.tag("RegistrationFieldData");
            Timber.Forest.e("Unknown error code for " + xmlEntryName);
        }
    }

    public int getDependsOnId() {
        return this.mDependsOnId;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public int getId() {
        return this.mId;
    }

    public String getXmlEntryName() {
        return this.mXmlEntryName;
    }

    public String getXmlEntryValue() {
        return this.mXmlEntryValue;
    }

    public boolean isForceSet() {
        return this.mIsForceSet;
    }

    public boolean isIsBillingInfoField() {
        return this.mIsBillingInfoField;
    }

    public boolean isNotEmpty() {
        return this.mNotEmpty;
    }

    /**
     * Matches on the layout id name rather than the resource id, so mLayoutIdString must already
     * be set by construct.
     */
    public boolean isPaymentField() {
        return this.mLayoutIdString.contains("payment");
    }

    public void setXmlEntryValue(String xmlEntryValue) {
        this.mXmlEntryValue = xmlEntryValue;
    }
}
