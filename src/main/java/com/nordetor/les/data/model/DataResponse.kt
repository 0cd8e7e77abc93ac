/*
 * Wraps a response's output payload with optional pagination and links.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * JSON key _links fills links; output alone is typed non-null.
 */
@Keep
data class DataResponse(
    @SerializedName("output")
    val output: LESInfoData,
    @SerializedName("pagination")
    val pagination: PaginationResponse?,
    @SerializedName("_links")
    val links: LinksResponse?
)
