/*
 * One call maps a rich-media URL, with a cid and issue date, to a returned string.
 */
package com.evsanor.dravino.android.core.utils

import java.util.Date

interface WebLinkExtender {
    fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String
}
