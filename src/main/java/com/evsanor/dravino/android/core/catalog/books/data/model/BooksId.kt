/*
 * Gson-mapped wrapper around a list of book ids, held as strings under the key ids.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksId(
    @SerializedName("ids") val ids: List<String>
)
