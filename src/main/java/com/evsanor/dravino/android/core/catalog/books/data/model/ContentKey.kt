/*
 * Gson-mapped holder for the encrypted_value text; it performs no decryption itself.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class ContentKey(
    @SerializedName("encrypted_value") val encryptedValue: String
)
