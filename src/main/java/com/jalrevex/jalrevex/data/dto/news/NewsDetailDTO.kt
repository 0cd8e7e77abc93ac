/*
 * Stores one news article's detail as a Room row in table NewsDetail, filled from JSON by Gson.
 * The access checks each pass the raw contentRestrictions string through toContentRestriction and
 * ask the result one question.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.RelatedNewsDTO
import com.jalrevex.jalrevex.data.dto.SourceDTO
import com.jalrevex.jalrevex.data.dto.news.element.ExternalRelationDTO
import com.jalrevex.jalrevex.domains.news.isFreemium
import com.jalrevex.jalrevex.domains.news.isFreemiumT2
import com.jalrevex.jalrevex.domains.news.isIncluded
import com.jalrevex.jalrevex.domains.news.isPremium
import com.jalrevex.jalrevex.domains.news.toContentRestriction
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Entity(tableName = "NewsDetail")
data class NewsDetailDTO(
    @PrimaryKey
    var uri: String = "",
    var id: String = UUID.randomUUID().toString(),
    var status: String = "",
    var updatedDate: Long = 0L,
    var publishDate: Long? = 0L,
    var displayDate: Long? = 0L,
    @SerializedName(value = "headlines", alternate = ["headLines"])
    var headLines: HeadLineDTO? = null,
    var location: MutableList<LocationDTO>? = null,
    var author: List<AuthorDTO>? = null,
    var comments: CommentsDTO? = null,
    var genre: String = "",
    var content: MutableList<ContentDTO>? = null,
    var type: String = "",
    var isPremium: Boolean? = false,
    var taxonomy: TaxonomyDTO? = null,
    var isInternalContent: Boolean? = null,
    var isFavorite: Boolean? = false,
    var favoriteTimeStamp:Long?=0,
    var additionalProperties: NewsPropertiesDTO? = null,
    var contentRestrictions: String? = null,
    var relatedAssets: List<RelatedNewsDTO> = emptyList(),
    var source: SourceDTO? = null,
    var externalRelation: List<ExternalRelationDTO>? = null
) {
    /**
     * Only uri is checked, so a default-built instance counts as empty whatever else it holds.
     */
    fun isEmpty(): Boolean{
        return uri.isEmpty()
    }

    /**
     * Reads contentRestrictions, not the separate isPremium field.
     */
    fun isPremiumNew(): Boolean {
        return contentRestrictions.toContentRestriction().isPremium()
    }

    fun isIncluded(): Boolean {
        return contentRestrictions.toContentRestriction().isIncluded()
    }

    fun isFreemium(): Boolean {
        return contentRestrictions.toContentRestriction().isFreemium()
    }

    fun isFreemiumT2(): Boolean {
        return contentRestrictions.toContentRestriction().isFreemiumT2()
    }

}
