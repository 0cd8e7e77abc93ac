/*
 * Holds integer flags, a headline preference and two option lists, and turns the checked options
 * into one joined string.
 */
package com.jalrevex.jalrevex.domains

data class PrivacyPreferences(
        var robinson3: Int = 0,
        var robinson: Int = 0,
        var headline: Int = 0,
        var headlinePreference:PrivacyTitlePreference,
        var consentPreferences:List<PrivacyPreference>,
        var oppositionPreferences :List<PrivacyPreference>) {
    fun getFormattedPreferences():String{
        var  list = ArrayList<String>()
        // Consent ids come first, then opposition ids; checked consent "a" and opposition "b" give
        // "a_b".
        list.addAll(this.consentPreferences.filter { it.checked==true }.map { it.id })
        list.addAll(this.oppositionPreferences.filter { it.checked==true }.map { it.id })
        return list.joinToString("_")
    }

    fun isChecked(preference:Int):Boolean{
        // Only 1 counts as checked; every other value is false.
        return preference==1
    }

}
