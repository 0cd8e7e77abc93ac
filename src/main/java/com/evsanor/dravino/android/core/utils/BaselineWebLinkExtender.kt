/*
 * A WebLinkExtender that returns every rich media URL unchanged, ignoring cid and issueDate.
 */
package com.evsanor.dravino.android.core.utils

import java.util.Date

class BaselineWebLinkExtender : WebLinkExtender {

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        return url
    }
}
