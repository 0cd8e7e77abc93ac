/*
 * Title and subtitle pair, without SerializedName, so Gson matches the property names directly.
 */
package com.jalrevex.express.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class ExpressTitleGroupResponse(
    val title: String,
    val subtitle: String
)
