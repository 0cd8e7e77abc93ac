package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.utils.xml.XmlNode

/** Turns the get-user-profile answer into the form a caller asks for. */
interface UserSocialProfileMapper<T> {
    fun map(xmlNode: XmlNode): T
}
