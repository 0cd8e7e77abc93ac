/*
 * Maps a profile XML node to a UserSocialProfile from the attributes of its account-status child.
 * First and last name are passed together to setFullName, and the user name, logon name, photo URL
 * and registered country are copied as nullable strings.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.core.UserSocialProfile
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToUserSocialProfileMapper : UserSocialProfileMapper<UserSocialProfile> {
    override fun map(xmlNode: XmlNode): UserSocialProfile {
        return UserSocialProfile().apply {
            val account = xmlNode.getChild("account-status")
            setFullName(
                account.attributes["first-name"] as String?,
                account.attributes["last-name"] as String?
            )
            userName = account.attributes["user-name"] as String?
            logonName = account.attributes["logon-name"] as String?
            profilePhotoUrl = account.attributes["profile-photo-url"] as String?
            userRegisteredCountry = account.attributes["user-registered-country"] as String?
        }
    }
}
