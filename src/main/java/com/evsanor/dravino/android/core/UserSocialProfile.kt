/*
 * Holds a user's login and display names, photo URL, user name and registered country, and builds
 * the full name from separate parts.
 */
package com.evsanor.dravino.android.core

data class UserSocialProfile(
    var logonName:String? = null,
    var fullName:String? = null,
    var profilePhotoUrl:String? = null,
    var userName:String? = null,
    var userRegisteredCountry: String? = null
) {
    fun setFullName(firstName: String?, lastName: String?) {
        // A null part becomes empty and trim drops the spare space, so (null, "Doe") gives "Doe"
        // and (null, null) gives "".
        fullName = String.format("%s %s", firstName ?: "", lastName ?: "").trim { it <= ' ' }
    }
}
