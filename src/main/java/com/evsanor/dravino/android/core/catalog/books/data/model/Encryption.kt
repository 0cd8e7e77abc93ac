/*
 * Gson-mapped pair of keys read from the JSON encryption object, under the content_key and
 * user_key names.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class Encryption(
        @SerializedName("content_key")
        val contentKey: ContentKey,
        @SerializedName("user_key")
        val userKey: UserKey
)
