/*
 * Adapts a library book to the Issue type, taking the cid from the book while giving empty date
 * strings and the epoch as the date.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.layout.Issue
import java.util.Date
import java.util.Locale

class BookIssue(val book: MyLibraryBookItem) : Issue() {


    override fun getDateString(): String {
        return ""
    }

    override fun getDateString(format: String?, locale: Locale?): String {
        return ""
    }

    override fun getCid(): String {
        return book.cid
    }

    override fun getDate(): Date? {
        return Date(0)
    }
}
