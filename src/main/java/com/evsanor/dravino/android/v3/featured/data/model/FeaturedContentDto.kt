/*
 * A featured item is modelled as one of three cases: a publication, a document or an empty
 * placeholder, and each case fixes its type tag through the superclass constructor. Gson reads and
 * writes the hierarchy through FeaturedContentTypeAdapter, which picks the case from the "type"
 * field. toEntity then maps each case to an entity, passing the two content cases on to their
 * payload's own toEntity.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto

@JsonAdapter(FeaturedContentTypeAdapter::class)
sealed class FeaturedContentDto(@SerializedName("type") val type: FeaturedContentHotSpotType) {

    data class Publication(
        @SerializedName("id") val id: String?,
        @SerializedName("data") val data: FeaturedPublicationDto
    ) : FeaturedContentDto(FeaturedContentHotSpotType.PUBLICATION)

    data class Document(
        @SerializedName("id") val id: String?,
        @SerializedName("data") val data: FeaturedDocumentDto
    ) : FeaturedContentDto(FeaturedContentHotSpotType.DOCUMENT)

    /**
     * Empty is a plain class, not a data class or object, so two Empty instances never compare
     * equal.
     */
    class Empty : FeaturedContentDto(FeaturedContentHotSpotType.EMPTY)

    @JsonAdapter(FeaturedContentHotSpotTypeAdapter::class)
    enum class FeaturedContentHotSpotType {
        @SerializedName("Publication")
        PUBLICATION,

        @SerializedName("Document")
        DOCUMENT,

        EMPTY
    }

    fun toEntity(): FeaturedContentEntity = when (this) {
        is Publication -> this.data.toEntity()
        is Document -> this.data.toEntity()
        is Empty -> FeaturedContentEntity.Empty
    }
}
