/*
 * Gson-mapped wrapper around a list of active book licenses under the key items.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksLicenses(
    @SerializedName("items") val items: List<BookActiveLicense>
)
