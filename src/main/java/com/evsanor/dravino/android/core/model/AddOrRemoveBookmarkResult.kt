/*
 * Holds a book's bookmark list together with a bookmarked flag as one result value.
 */
package com.evsanor.dravino.android.core.model

data class AddOrRemoveBookmarkResult(
    val bookmarks: BookBookmarks,
    val isBookmarked: Boolean
)
