/*
 * Wraps a single string, the user key check value from key_check.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class UserKey(@SerializedName("key_check") val keyCheck: String)
