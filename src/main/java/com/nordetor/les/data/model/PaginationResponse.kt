package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The messages page a live-event response carries: page number, page count, message count, page size. */
@Keep
data class PaginationResponse(
    @SerializedName("page") val page: Int?,
    @SerializedName("totalPage") val totalPage: Int?,
    @SerializedName("totalMessages") val totalMessages: Int?,
    @SerializedName("rowsPerPage") val rowsPerPage: Int?
)
