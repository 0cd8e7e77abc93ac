/*
 * Converts tag, author, topic, section and date-archive DTOs into domain models, either as a
 * one-area SectionContent list page or as a TagContent detail with header and notification data.
 * Both public entry points map each item through the private transform(ContentTagDetailDTO), which
 * builds a SectionContentDetail with authors, comments and flattened elements. The two paths pick
 * among the author, tag and topic info blocks in different orders. The object holds no state, so
 * calls can come in any order.
 */
package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorInfoDTO
import com.jalrevex.jalrevex.data.dto.tag.CommentsDTO
import com.jalrevex.jalrevex.data.dto.tag.ContentTagDetailDTO
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import com.jalrevex.jalrevex.data.utils.TimeUtils
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.domains.contents.Authors
import com.jalrevex.jalrevex.domains.news.Comment
import com.jalrevex.jalrevex.domains.section.AdditionalProperties
import com.jalrevex.jalrevex.domains.section.AdsSectionRules
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.section.SectionContentArea
import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import com.jalrevex.jalrevex.domains.section.SectionContentGroup
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import com.jalrevex.jalrevex.domains.tags.TagContent
import com.jalrevex.jalrevex.domains.tags.normalizeName

import java.text.ParseException
import java.util.Locale

object TagMapper {

    /**
     * Takes the text after the last slash of the uri and parses it as a dotted year.month.day
     * string into a long weekday, day, month and year form; if the uri has no slash, lastIndexOf
     * gives -1, so the whole uri is parsed.
     */
    private fun getFormattedDate(tagContentDTO: TagContentDTO): String {
        var formattedDate = ""

        try {
            val bornDate = tagContentDTO.uri.substring(tagContentDTO.uri.lastIndexOf("/") + 1)
            formattedDate = TimeUtils.parseDate(
                clean(bornDate),
                "yyyy-MM-dd".replace("-", "."),
                "EEEE d MMMM yyyy"
            )
        } catch (e: ParseException) {
            // An unparseable segment yields an empty string, which transformToDetail leaves as it
            // is.
            formattedDate = ""
        }

        return formattedDate
    }

    /**
     * Picks the title suffix by which host substring the uri contains, checked in this order; any
     * other uri gets the last branch.
     */
    private fun getSuffix(uri: String): String {
        return if (uri.contains("ca.herald.example")) {
            " | THE HERALD Catalunya"
        } else if (uri.contains("br.herald.example")) {
            " em THE HERALD Brasil"
        } else if (uri.contains("en.herald.example")) {
            " in THE HERALD in English"
        } else {
            " en THE HERALD"
        }
    }

    /**
     * A null author list becomes an empty list, so content items never carry null authors.
     */
    private fun transformAuthor(authorDTO: List<AuthorDTO>?): List<Authors> {
        return authorDTO?.map {
            Authors(
                id = it.id,
                url = it.url,
                name = it.name,
                image = it.image,
                externalId = it.externalId
            )
        } ?: emptyList()
    }

    /**
     * Returns null only for null input; otherwise the comment block is always marked enabled and
     * not disabled, with counter -1.
     */
    private fun transformComments(commentsDTO: CommentsDTO?): Comment? {
        return commentsDTO?.let {
            Comment(
                externalId = clean(it.externalId),
                display = it.display,
                isDisabled = false,
                type = clean(it.type),
                enabled = true,
                commentsCounter = -1
            )
        }
    }

    /**
     * Builds a list page holding exactly one area with one group, which contains every content
     * item in its DTO order.
     */
    fun transform(tagContentDTO: TagContentDTO, adsSectionRules: AdsSectionRules): SectionContent {
        val sectionContentAreaList = ArrayList<SectionContentArea>()
        val contentGroupDetailData = tagContentDTO.content.map { transform(it) }

        // Name precedence is author, tag, topic, with empty names skipped. With none present, the
        // last uri segment is capitalised, so a uri ending "/economy" gives "Economy". The suffix
        // from getSuffix is appended to whichever name wins.
        val sectionName: String = (tagContentDTO.info.author?.name?.takeIf { it.isNotEmpty() }
            ?: tagContentDTO.info.tag?.name?.takeIf { it.isNotEmpty() }
            ?: tagContentDTO.info.topic?.name?.takeIf { it.isNotEmpty() }
            // avoid returning null when name is not included
            ?: tagContentDTO.uri.split("/").last()
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                .plus(getSuffix(tagContentDTO.uri))

        val group = SectionContentGroup(
            content = contentGroupDetailData
        )
        val area = SectionContentArea(
            name = sectionName,
            groups = listOf(group)
        )
        sectionContentAreaList.add(area)
        // The section id is fixed at -1, and the area name repeats the section name.
        return SectionContent(-1, sectionName, sectionContentAreaList, adsSectionRules)
    }

    fun transformAuthorInfo(authorInfoDTO: AuthorInfoDTO): AuthorInfo {
        return AuthorInfo(
            id = authorInfoDTO.id,
            firstName = authorInfoDTO.firstName,
            lastName = clean(authorInfoDTO.lastName),
            byline = clean(authorInfoDTO.byline),
            image = clean(authorInfoDTO.image),
            bio = clean(authorInfoDTO.bio),
            personalWebsite = clean(authorInfoDTO.personalWebsite),
            twitter = clean(authorInfoDTO.twitter),
            status = authorInfoDTO.status
        )
    }


    /**
     * Builds the tag header and its content list. The tag type and display name depend on which
     * info block is present and on whether the url contains "hemeroteca".
     */
    fun transformToDetail(
        tagContentDTO: TagContentDTO,
        url: String,
        site: String
    ): TagContent {
        val isHemeroteca = url.contains("hemeroteca")
        // Precedence here is author, topic, tag, the same order in which tagType checks them.
        val tag = tagContentDTO.info.author ?: tagContentDTO.info.topic ?: tagContentDTO.info.tag
        // With no author, topic or tag info, a uri containing "/section/" means SECTION; anything
        // else falls through to DATE.
        val tagType =
            if (tagContentDTO.info.author != null) TagContent.Type.AUTHOR else if (tagContentDTO.info.topic != null) TagContent.Type.TOPIC else if (tagContentDTO.info.tag != null) TagContent.Type.TAG else if (tagContentDTO.uri.contains(
                    "/section/"
                )
            ) TagContent.Type.SECTION else TagContent.Type.DATE
        // For "hemeroteca" urls the display name is the date parsed from the uri, with only its
        // first letter title-cased; an empty parse result stays empty.
        val formattedDate: String? = if (isHemeroteca) {
            getFormattedDate(tagContentDTO).let {
                if (it.isNotEmpty()) {
                    it.replaceFirstChar { c ->
                        if (c.isLowerCase()) c.titlecase(Locale.ROOT) else c.toString()
                    }
                } else {
                    it
                }
            }
        } else if (tagType == TagContent.Type.AUTHOR) {
            // Authors show their signature when one exists and cleans to non-null; otherwise they
            // fall back to the cleaned name.
            tag?.signature?.let { clean(it) ?: clean(tag?.name) } ?: clean(tag?.name)
        } else {
            clean(tag?.name)
        }
        val normalized = clean(tag?.normalizedName)
        val tagUri = clean(tag?.image?.uri)
        val role = clean(tag?.role)
        // The notification id joins site, normalised type and normalised tag name with "|", for
        // example "site|author|name".
        val id = "$site|${normalizeName(tagType)}|${clean(tag?.normalizedName)}"
        val contentGroupDetailData = tagContentDTO.content.map { transform(it) }
        return TagContent(
            tagNameFormatted = formattedDate,
            normalizedName = normalized,
            tagType = tagType,
            currentUrl = url,
            uri = tagUri,
            tagRole = role,
            idNotifications = id,
            contentGroupDetailData = contentGroupDetailData
        )
    }

    /**
     * Maps one content item. Related media is always empty, and the id is always blank.
     */
    private fun transform(content: ContentTagDetailDTO): SectionContentDetail {
        val type = clean(content.type)
        val premium = content.isPremium
        val freemium = content.isFreemium
        val authors = transformAuthor(content.author)
        val uri = clean(content.uri)
        val kicker = clean(content.headlines.kicker)
        val title = clean(content.headlines.title)
        val subTitle = clean(content.headlines.subTitle)
        val typeKicker = clean(content.headlines.typeKicker)
        val customKicker = content.headlines.customKicker
        val comments = transformComments(content.comments)
        val relatedMedia: List<SectionContentDetail> = ArrayList()
        // Nested content entries have their element lists merged into one list in order; a null
        // nested content gives null here.
        val elements = content.content?.map {
            it.elements
        }?.flatten()
        val sectionESIElements = SectionMapper.transformElements(elements)

        // Every item gets the same fixed display flags, whatever its type.
        val additionalProperties = AdditionalProperties(
            close = true,
            loading = false,
            ignoreReadTime = true,
            showWalletRibbon = null,
            slim = null,
            isMainContent = true,
            registryCode = "",
            isAutoPlay = true
        )

        val updatedDate = content.updatedDate
        return SectionContentDetail(
            id = "",
            type = type,
            premium = premium,
            freemium = freemium,
            authors = authors,
            uri = uri,
            kicker = kicker,
            title = title,
            subTitle = subTitle,
            typeKicker = typeKicker,
            comments = comments,
            relatedMedia = relatedMedia,
            elementsESI = sectionESIElements,
            isAutoPlay = true,
            showGallery = false,
            additionalProperties = additionalProperties,
            updatedDate = updatedDate,
            customKicker = customKicker,
            announcementLabel = null
        )
    }

}
