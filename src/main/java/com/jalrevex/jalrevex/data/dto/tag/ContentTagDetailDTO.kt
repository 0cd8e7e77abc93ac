package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.HeadLineDTO
import com.jalrevex.jalrevex.domains.news.isFreemium
import com.jalrevex.jalrevex.domains.news.isFreemiumT2
import com.jalrevex.jalrevex.domains.news.isPremium
import com.jalrevex.jalrevex.domains.news.toContentRestriction

/**
 * Data Transfer Object (DTO) that represents detailed tag content.
 *
 * @property id               Unique identifier for the tag content.
 * @property type             Type of the tag content.
 * @property uri              URI associated with the tag content.
 * @property comments         Object with comments metadata, if available.
 * @property headlines        Headline information for the content.
 * @property isPremium        Indicates whether the content is premium, if available.
 * @property forSubscribers   Indicates whether the content is exclusive for subscribers, if available.
 * @property updatedDate      Timestamp of the last update.
 * @property author           List of authors associated with the tag content, if available.
 * @property content          List of detailed elements of the content, if available.
 * @property contentRestrictions  String with access restrictions of the content.
 */
@Entity
data class ContentTagDetailDTO(
    @PrimaryKey
    val id: String,
    val type: String,
    val uri: String,
    val comments: CommentsDTO?,
    val headlines: HeadLineDTO,
    val isPremium: Boolean?,
    val forSubscribers: Boolean?,
    val updatedDate: Long,
    val author: List<AuthorDTO>?,
    val content: List<ContentDetailDTO>?,
    val contentRestrictions: String
) {
    @get:JvmName("getIsFreemium")
    val isFreemium: Boolean
        get() = this@ContentTagDetailDTO.contentRestrictions.toContentRestriction()
            .isFreemium()

    /**
     * Uses the same parse of contentRestrictions as isFreemium but checks the T2 tier. The JVM
     * getter name is fixed as getIsFreemiumT2 rather than Kotlin's default isFreemiumT2().
     */
    @get:JvmName("getIsFreemiumT2")
    val isFreemiumT2: Boolean
        get() = this@ContentTagDetailDTO.contentRestrictions.toContentRestriction()
            .isFreemiumT2()

    // Derived from contentRestrictions, unlike the isPremium constructor property
    @get:JvmName("getIsPremium")
    val isPremiumContent: Boolean
        get() = this@ContentTagDetailDTO.contentRestrictions.toContentRestriction()
            .isPremium()
}
