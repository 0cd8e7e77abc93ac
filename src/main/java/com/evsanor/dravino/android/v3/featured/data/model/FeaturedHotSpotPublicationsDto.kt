package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto

/**
 * The featured content of a hotspot: publications and documents, each read through
 * FeaturedContentTypeAdapter. Both fields are nullable, so a missing key leaves null.
 */
data class FeaturedHotSpotPublicationsDto(
    @SerializedName("items") val items: List<FeaturedContentDto>?,
    @SerializedName("meta") val meta: MetaDto?
)
