/*
 * Lets a library document stand in for an Issue. The id, title, slug and cid come from the wrapped
 * item, and the title is empty when the item has none. The other members return fixed values: an
 * epoch date, version zero, no mastheads, and empty strings for date strings and page preview
 * URLs.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Issue
import java.util.Date
import java.util.Locale

class DocumentIssue(val document: MyLibraryDocumentItem) : Issue() {
    override fun getId(): String {
        // Uses the same "doc_id_" form as MyLibraryDocumentItem.getIssueId, so both name one
        // document the same way.
        return "doc_id_${document.document.id}"
    }

    override fun getDate(): Date {
        return Date(0)
    }

    override fun getMyLibraryItem(): MyLibraryDocumentItem {
        return document
    }

    override fun getDateString(format: String?, locale: Locale?): String {
        return ""
    }

    override fun getDateString(): String {
        return ""
    }

    override fun getTitle(): String {
        return document.title ?: ""
    }

    override fun getSlug(): String {
        return document.title ?: ""
    }

    override fun getCid(): String {
        return document.cid
    }

    override fun getVersion(): Int {
        return 0
    }

    override fun hasColorMasthead(): Boolean {
        return false
    }

    override fun hasWhiteMasthead(): Boolean {
        return false
    }

    override fun getColorMasthead(height: Int): String {
        return ""
    }

    override fun getWhiteMasthead(height: Int): String {
        return ""
    }

    override fun getPagePreviewUrl(service: Service?, page: Int): String {
        return ""
    }

    override fun getPagePreviewUrl(service: Service?, page: Int, pageWidth: Int): String {
        return ""
    }
}
