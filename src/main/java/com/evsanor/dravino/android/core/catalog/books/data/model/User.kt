/*
 * Gson-mapped user with a required id and an optional context, read from a URI-shaped JSON key.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("id")
        val id: String,
        @SerializedName("https://www.dravino.com/lcp/user/context")
        val context: String?
)
