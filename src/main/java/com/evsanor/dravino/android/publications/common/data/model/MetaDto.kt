/*
 * Gson-deserialized holder of totalCount, offset and limit, each bound to the JSON key of the same
 * name.
 */
package com.evsanor.dravino.android.publications.common.data.model

import com.google.gson.annotations.SerializedName

data class MetaDto(
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("offset") val offset: Int,
    @SerializedName("limit") val limit: Int,
)
