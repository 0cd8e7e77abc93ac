/*
 * Gson-mapped page of books for one category with a continuation token. Unlike its sibling models
 * it is a plain class, so equality is by reference.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

class BooksByCategory(
    @SerializedName("booksCategory")val booksCategory: BookCategory,
    @SerializedName("books")val books: List<Book>,
    @SerializedName("continuationToken")val continuationToken: String?
)
