/*
 * Holds search results as nested, mostly nullable data: a list of matched content items, summary
 * info with a hit total and the matching authors and tags, and paging data shared with the tag
 * package. Each nested class is reached only through its parent, so callers null-check every level
 * before reading a field.
 */
package com.jalrevex.jalrevex.data.dto

import com.jalrevex.jalrevex.data.dto.news.ContentDTO
import com.jalrevex.jalrevex.data.dto.tag.PagingDTO

data class SearchResultDTO(
    val content: List<SearchContent>?,
    val info: SearchInfo?,
    val paging: PagingDTO?
    ) {
    data class SearchInfo(
        val total: Total?,
        val authors: List<SearchTagInfo>?,
        val tags: List<SearchTagInfo>?
    ){
        /**
         * Unlike its siblings, total is a non-null Int, so every author or tag entry must carry a
         * count.
         */
        data class SearchTagInfo(
            val normalizedName: String?,
            val name: String?,
            val externalId: String?,
            val uri: String?,
            val total: Int
        )

        data class Total(
            val value: Int?,
            val relation: String?
        )
    }

    data class SearchContent(
        val id: String?,
        val type: String?,
        val genre: String?,
        val uri: String?,
        val headlines: HeadLine?,
        val metas: Meta?,
        val author: List<Author>?,
        val updatedDate: Long?,
        val contentBody: String?,
        val contentRestrictions: String?,
        val isPremium: Boolean?,
        val forSubscribers: Boolean?,
        val isFreemiumT2: Boolean?,
        val content: List<ContentDTO>?
    ) {
        data class Author(
            val tagAuthor: TagAuthor,
            val signature: String?,
        ){
            data class TagAuthor(
                val name: String?,
                val externalId: String?,
                val uri: String?,
                val normalizedName: String?,
            )
        }

        data class Meta(
            val thumbnail: Thumbnail?,
            val description: String?,
        ){
            data class Thumbnail(
                val uri: String?,
            )
        }

        data class HeadLine(
            val title: String?,
            val subTitle: String?,
            val kicker: String?,
            val typeKicker: String?,
            val displayKicker: Boolean?
        )
    }
}
