/*
 * Pairs a nullable list of publication items with nullable metadata for recommended publications.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto

data class RecommendedPublicationsDto(
    @SerializedName("items") val items: List<FeaturedContentDto.Publication>?,
    @SerializedName("meta") val meta: MetaDto?
)
