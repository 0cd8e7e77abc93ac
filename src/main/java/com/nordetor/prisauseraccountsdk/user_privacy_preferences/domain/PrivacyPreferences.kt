/*
 * Holds a user's privacy flags and two lists of privacy preferences, and can be serialized with
 * kotlinx or parcelled by hand. writeToParcel and Creator.createFromParcel must use the same field
 * order: three booleans as ints, a presence marker with the optional title preference, then each
 * list as a count followed by its entries. formattedPreferences turns the checked ids into one
 * string.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class PrivacyPreferences(
    val robinson3: Boolean = false,
    val robinson: Boolean = false,
    val headline: Boolean = false,
    val headlinePreference: PrivacyTitlePreference? = null,
    val consentPreferences: List<PrivacyPreference> = emptyList(),
    val oppositionPreferences: List<PrivacyPreference> = emptyList(),
) : Parcelable {

    // Ids of the checked consent preferences followed by the checked opposition ones, joined with "_"
    val formattedPreferences: String
        get() {
            val toutputList = mutableListOf<String>()

            val toutputOpositionList = oppositionPreferences
                .filter { it.isChecked }
                .map { it.id }

            val toutputConsentList = consentPreferences
                .filter { it.isChecked }
                .map { it.id }

            // Consent ids are added before opposition ids even though the opposition list is built
            // first, so the output follows this order.
            toutputList.addAll(toutputConsentList)
            toutputList.addAll(toutputOpositionList)

            // For example, checked consent ids a and b with checked opposition id c give "a_b_c";
            // unchecked entries add nothing.
            return toutputList.joinToString("_")
        }

    /**
     * Zero reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (robinson3) 1 else 0)
        out.writeInt(if (robinson) 1 else 0)
        out.writeInt(if (headline) 1 else 0)
        // The 0 or 1 marker tells the reader whether a title preference follows.
        if (headlinePreference == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            headlinePreference.writeToParcel(out, flags)
        }
        // Each count is written before its entries so the Creator knows how many to read back.
        out.writeInt(consentPreferences.size)
        consentPreferences.forEach { it.writeToParcel(out, flags) }
        out.writeInt(oppositionPreferences.size)
        oppositionPreferences.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<PrivacyPreferences> {
        override fun createFromParcel(parcel: Parcel): PrivacyPreferences {
            val robinson3 = parcel.readInt() != 0
            val robinson = parcel.readInt() != 0
            val headline = parcel.readInt() != 0
            // A 0 marker matches the null case in writeToParcel.
            val headlinePreference = if (parcel.readInt() == 0) null
            else parcelableCreator<PrivacyTitlePreference>().createFromParcel(parcel)
            val consentPreferencesSize = parcel.readInt()
            // The count read from the parcel sets the list's initial capacity.
            val consentPreferences = ArrayList<PrivacyPreference>(consentPreferencesSize)
            for (index in 0 until consentPreferencesSize) {
                consentPreferences.add(parcelableCreator<PrivacyPreference>().createFromParcel(parcel))
            }
            val oppositionPreferencesSize = parcel.readInt()
            val oppositionPreferences = ArrayList<PrivacyPreference>(oppositionPreferencesSize)
            for (index in 0 until oppositionPreferencesSize) {
                oppositionPreferences.add(parcelableCreator<PrivacyPreference>().createFromParcel(parcel))
            }
            return PrivacyPreferences(
                robinson3,
                robinson,
                headline,
                headlinePreference,
                consentPreferences,
                oppositionPreferences,
            )
        }

        override fun newArray(size: Int): Array<PrivacyPreferences?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyPreferences> = Creator()
    }
}
