/*
 * Holds one purchasable product's details and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The displayed price string is the
 * only source for both the numeric amount and the currency text; getPriceRaw and getCurrency
 * derive them from it through cleanPrice.
 */
package com.evsanor.dravino.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.utils.misc.Extensions;

public class BundleProduct implements Parcelable {

    /**
     * The platform uses this to rebuild instances; newArray only allocates an array of nulls.
     */
    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel source) {
            return new BundleProduct(source);
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };

    private int id;
    private String name;
    private boolean isSubscription;
    private boolean isConsumable;
    private boolean isRenewable;
    private String formattedPrice;
    private Period period;

    public BundleProduct() {
    }

    public BundleProduct(int id, String name, boolean isSubscription, boolean isConsumable, boolean isRenewable, String formattedPrice, Period period) {
        this.id = id;
        this.name = name;
        this.isSubscription = isSubscription;
        this.isConsumable = isConsumable;
        this.isRenewable = isRenewable;
        this.formattedPrice = formattedPrice;
        this.period = period;
    }

    /**
     * Reads must mirror writeToParcel exactly: id, name, the three flags as 1/0 ints, price, then
     * the period value and its letter. Reordering either side shifts every later field.
     */
    public BundleProduct(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSubscription = in.readInt() == 1;
        this.isConsumable = in.readInt() == 1;
        this.isRenewable = in.readInt() == 1;
        this.formattedPrice = in.readString();
        this.period = new Period(in.readInt(), in.readString());
    }

    /**
     * Strips every run of characters other than digits and dots, so "$4.99" becomes "4.99" and
     * "1,299.00 USD" becomes "1299.00".
     */
    private String cleanPrice() {
        return formattedPrice.replaceAll("[^\\d.]+", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the formatted price with the numeric part removed and trimmed, so "$4.99" gives "$".
     * It returns an empty string when the parsed amount is zero or below, or when the cleaned
     * digits don't appear verbatim in the original, as with "1,299.00 USD", where "1299.00" is not
     * a substring.
     */
    public String getCurrency() {
        double amount = getPriceRaw();
        String cleanPrice = cleanPrice();

        if (amount <= 0 || !formattedPrice.contains(cleanPrice)) {
            return "";
        }

        return formattedPrice.replace(cleanPrice, "").trim();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Period getPeriod() {
        return period;
    }

    public String getPrice() {
        return formattedPrice;
    }

    /**
     * Parses the cleaned digits, passing 0.0 to tryParse as the fallback value.
     */
    public double getPriceRaw() {
        String priceValue = cleanPrice();
        return Extensions.tryParse(priceValue, 0.0);
    }

    public boolean isConsumable() {
        return isConsumable;
    }

    public boolean isRenewable() {
        return isRenewable;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setConsumable(boolean consumable) {
        isConsumable = consumable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setRenewable(boolean renewable) {
        isRenewable = renewable;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isSubscription ? 1 : 0);
        dest.writeInt(this.isConsumable ? 1 : 0);
        dest.writeInt(this.isRenewable ? 1 : 0);
        dest.writeString(this.formattedPrice);
        dest.writeInt(this.period.value);
        // Only Days is written as "d" and everything else as "m"; the Period constructor maps any
        // value but "d" back to Months.
        dest.writeString(this.period.dimension == Period.PeriodDimension.Days ? "d" : "m");
    }

    public static class Period {

        public int value;
        public PeriodDimension dimension;

        public Period(int value, String dimensionStorageValue) {
            this.value = value;
            this.dimension = "d".equals(dimensionStorageValue) ? PeriodDimension.Days : PeriodDimension.Months;
        }

        public enum PeriodDimension {
            Days,
            Months
        }
    }
}
