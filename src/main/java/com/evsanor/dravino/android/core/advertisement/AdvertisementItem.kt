/*
 * Wraps one XML element's cid, url and duration attributes, marking the item invalid when its url
 * is the "no url" placeholder.
 */
package com.evsanor.dravino.android.core.advertisement

import org.xml.sax.Attributes

class AdvertisementItem(attributes: Attributes) {

    val cid: String = attributes.getValue(CID)
    val url: String = attributes.getValue(URL)
    val duration: String = attributes.getValue("duration")

    val isValid = attributes.getValue(URL) != NO_URL

    companion object {
        const val NO_URL = "no url"
        private const val CID = "cid"
        private const val URL = "url"
    }
}
