/*
 * Holds the title groups for the first and last pages, mapped by SerializedName from the
 * hyphenated JSON keys.
 */
package com.jalrevex.express.data.network.entities.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpressHeadTailResponse(
    @SerializedName("first-page") val firstPage: ExpressTitleGroupResponse,
    @SerializedName("last-page") val lastPage: ExpressTitleGroupResponse
)
