/*
 * Gson-mapped trial eligibility answer that can also travel between Android components as a
 * Parcelable. Gson fills the fields by their JSON keys, and CREATOR rebuilds instances from a
 * Parcel through the matching constructor. isEligible exposes the flag through the
 * BannerEligibilityResponse interface.
 */
package com.evsanor.dravino.android.banners.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.banners.BannerEligibilityResponse;

public class TrialEligibilityResponse implements Parcelable, BannerEligibilityResponse {
    /**
     * Required by the Parcelable contract; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<TrialEligibilityResponse> CREATOR = new Parcelable.Creator<TrialEligibilityResponse>() {
        @Override
        public TrialEligibilityResponse createFromParcel(Parcel parcel) {
            return new TrialEligibilityResponse(parcel);
        }

        @Override
        public TrialEligibilityResponse[] newArray(int i) {
            return new TrialEligibilityResponse[i];
        }
    };
    @SerializedName("isEligible")
    public boolean eligible;
    @SerializedName("promoCode")
    public String promoCode;
    @SerializedName("notEligibleReason")
    public int reason;
    /** The account already has the unlimited (premium) subscription, so no trial applies. */
    @SerializedName("isPremium")
    public boolean isPremium;

    /**
     * Leaves every field at its default (false, null, 0), which is also what an absent JSON key
     * leaves behind when Gson builds the object through this constructor.
     */
    public TrialEligibilityResponse() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: byte, string, int, byte. Changing one
     * side without the other corrupts restored objects.
     */
    public TrialEligibilityResponse(Parcel parcel) {
        // Any nonzero byte counts as true, though writeToParcel only ever writes 0 or 1.
        this.eligible = parcel.readByte() != 0;
        this.promoCode = parcel.readString();
        this.reason = parcel.readInt();
        this.isPremium = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialEligibilityResponse)) {
            return false;
        }
        // Equality compares only eligible, so responses that differ only in promoCode, reason or
        // isPremium are equal; hashCode follows the same rule, so the two stay consistent.
        return this.eligible == ((TrialEligibilityResponse) obj).eligible;
    }

    @Override
    public int hashCode() {
        // Returns only 1 or 0, so every instance hashes to one of two values.
        return this.eligible ? 1 : 0;
    }

    @Override
    public boolean isEligible() {
        return this.eligible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (this.eligible ? 1 : 0));
        // writeString accepts null, so a missing promoCode comes back from the parcel as null.
        parcel.writeString(this.promoCode);
        parcel.writeInt(this.reason);
        parcel.writeByte((byte) (this.isPremium ? 1 : 0));
    }
}
