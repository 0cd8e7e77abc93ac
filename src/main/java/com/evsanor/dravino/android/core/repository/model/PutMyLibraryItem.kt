/*
 * Gson request body with a single isSample flag, serialized under the key isSample.
 */
package com.evsanor.dravino.android.core.repository.model

import com.google.gson.annotations.SerializedName

data class PutMyLibraryItem(
    @SerializedName("isSample") val isSample: Boolean
)
