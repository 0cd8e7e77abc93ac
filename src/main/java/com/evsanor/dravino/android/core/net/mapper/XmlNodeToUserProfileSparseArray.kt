/*
 * Builds the registration form's field table for a user profile from a server XML node. Field
 * definitions are read from a base config and then from a raw resource looked up by name, both
 * into one SparseArray keyed by view id. Values are then filled from the node's child elements,
 * replaced for names and email by account-status attributes, and the credit-card country gets a
 * country code appended.
 */
package com.evsanor.dravino.android.core.net.mapper

import android.util.SparseArray

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.RegistrationUtils
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToUserProfileSparseArray : UserSocialProfileMapper<SparseArray<RegistrationFieldData>> {
    override fun map(xmlNode: XmlNode): SparseArray<RegistrationFieldData> {
        return SparseArray<RegistrationFieldData>().apply {
            // The base config is read first, then the config found by resource name at runtime is
            // read into the same array.
            RegistrationUtils.readConfig(this, R.raw.registration_config_base)
            RegistrationUtils.readConfig(
                this,
                ServiceLocator.getInstance().context.resources.getIdentifier(
                    "registration_config",
                    "raw",
                    ServiceLocator.getInstance().context.packageName
                )
            )

            // Ids with no configured field are skipped, so an attribute is only stored where one
            // of the configs defined a field.
            fun setXmlEntryValue(id: Int, value: String?) {
                get(id)?.apply { mXmlEntryValue = value }
            }

            // Every configured field takes the text of the child element named by its
            // mXmlEntryName; fields with no matching child keep their current value.
            for (index in 0 until size()) {
                get(keyAt(index)).apply {
                    xmlNode.getChild(mXmlEntryName)?.also {
                        mXmlEntryValue = it.value
                    }
                }
            }

            // These run after the loop above, so the names and email taken from account-status
            // attributes replace any values set from child elements.
            val account = xmlNode.getChild("account-status")
            setXmlEntryValue(
                R.id.user_first_name,
                account.attributes["first-name"] as String?
            )
            setXmlEntryValue(
                R.id.user_last_name,
                account.attributes["last-name"] as String?
            )
            setXmlEntryValue(
                R.id.user_email,
                account.attributes["user-name"] as String?
            )


            val personalCountryCode = xmlNode.getChild("personal-country-code")?.value
            val countryCode = xmlNode.getChild("country-code")?.value

            (get(R.id.user_credit_card_country))?.apply {
                val currentValue = xmlEntryValue
                if (!currentValue.isNullOrEmpty()) {
                    // Only a non-empty value is extended: "DE" with country-code "US" becomes
                    // "DE;US", and an empty or absent country-code falls back to
                    // personal-country-code.
                    xmlEntryValue = currentValue + ';' + if (!countryCode.isNullOrEmpty())
                        countryCode
                    else
                        personalCountryCode
                }
            }
        }
    }
}
