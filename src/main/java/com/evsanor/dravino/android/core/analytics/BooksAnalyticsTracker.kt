package com.evsanor.dravino.android.core.analytics

/**
 * E-book orders, openings and the download limit message. Every event has an empty default
 * body, so a tracker implements only the ones it reports.
 */
interface BooksAnalyticsTracker {

    fun PR_BookLimitMessage() {}

    fun PR_Book_Order(bookId: Int, bookAuthor: String, bookTitle: String) {}

    fun PR_Book_Read(bookId: Int, bookAuthor: String, bookTitle: String) {}
}
