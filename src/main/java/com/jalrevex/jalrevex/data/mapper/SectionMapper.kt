/*
 * Converts the data objects from the section endpoints into domain models. It handles section
 * pages (areas, groups, content cards, authors, media and key moments), navigation menus built
 * from groups of section sets, and notification settings, and it can reshape section content into
 * a NewsDetailDTO so that NewsMapper can produce a NewsDetail. Mapping a page starts in the
 * three-argument transformSectionDetail, which first scans the menu groups for ad rules whose URL
 * matches the page. It then fans out through getHeader and getGroups into transformAuthors,
 * transformElements, transformComments and fetchKeyMoments. Strings pass through clean or
 * cleanOrDefault, and missing numbers and flags fall back to fixed defaults, so the mapper needs
 * no call order and keeps nothing between calls.
 */
package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.AdditionalPropertiesDTO
import com.jalrevex.jalrevex.data.dto.SectionDTO
import com.jalrevex.jalrevex.data.dto.SourceDTO
import com.jalrevex.jalrevex.data.dto.VideoDTO
import com.jalrevex.jalrevex.data.dto.edition.NotificationInfoDTO
import com.jalrevex.jalrevex.data.dto.edition.RectAdDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO
import com.jalrevex.jalrevex.data.dto.news.ContentDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementType
import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO
import com.jalrevex.jalrevex.data.dto.news.isClosed
import com.jalrevex.jalrevex.data.dto.section.AreaDTO
import com.jalrevex.jalrevex.data.dto.section.GroupDTO
import com.jalrevex.jalrevex.data.dto.section.PhotoDTO
import com.jalrevex.jalrevex.data.dto.section.SectionAdditionalPropsDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailContentDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.dto.section.SectionElementDTO
import com.jalrevex.jalrevex.data.dto.section.SectionGroupsDTO
import com.jalrevex.jalrevex.data.dto.section.SectionVideoDTO
import com.jalrevex.jalrevex.data.dto.section.StoryLengthDTO
import com.jalrevex.jalrevex.data.dto.section.keyMoment
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.data.utils.cleanOrDefault
import com.jalrevex.jalrevex.domains.config.NotificationSettings
import com.jalrevex.jalrevex.domains.contents.Authors
import com.jalrevex.jalrevex.domains.news.Comment
import com.jalrevex.jalrevex.domains.news.NewsDetail
import com.jalrevex.jalrevex.domains.news.VideoAdditionalProperties
import com.jalrevex.jalrevex.domains.section.AdditionalProperties
import com.jalrevex.jalrevex.domains.section.AdsSectionRules
import com.jalrevex.jalrevex.domains.section.AreaAdditionalProperties
import com.jalrevex.jalrevex.domains.section.GroupAdditionalProperties
import com.jalrevex.jalrevex.domains.section.KeyMoment
import com.jalrevex.jalrevex.domains.section.MediaElement
import com.jalrevex.jalrevex.domains.section.Section
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.section.SectionContentArea
import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import com.jalrevex.jalrevex.domains.section.SectionContentGroup
import com.jalrevex.jalrevex.domains.section.SectionGroup
import com.jalrevex.jalrevex.domains.section.SectionGroupHeader
import com.jalrevex.jalrevex.domains.section.SectionSet
import com.jalrevex.jalrevex.domains.section.SectionType
import com.jalrevex.jalrevex.domains.section.StoryLength

/**
 * Holds only the constants below and no mutable fields, so each result depends only on the
 * arguments passed in.
 */
object SectionMapper {

    private const val AUTHOR_URL = "https://%s/autor/%s/a/"

    private const val ONE_AUTHOR = "1"
    private const val TWO_AUTHORS = "2"
    private const val ALL_AUTHORS_F = "todas"
    private const val ALL_AUTHORS_M = "todos"

    /**
     * Builds the full page: it first picks the ad rules from the first menu tab or unique section
     * whose cleaned URL equals the page's sectionPathUrl and carries a rect ad, then maps the
     * areas through the two-argument overload.
     */
    fun transformSectionDetail(
        idCapi: String,
        sectionDetailDTO: SectionDetailDTO,
        sectionGroupsList: List<SectionGroupsDTO>
    ): SectionContent {
        // Stays all zeros when no matching entry with a rect ad is found in any group.
        var rules = AdsSectionRules(0, 0, 0)
        val updatedDate = sectionDetailDTO.updatedDate

        // A match skips the remaining items of the current group
        sectionGroupsList.forEach groups@{ sectionGroup ->
            sectionGroup.items.forEach { sectionItem ->
                sectionItem.tabs?.forEach {
                    val rectAdDto = it.rectAdDTO
                    // Both URLs are cleaned before the comparison, and an entry that matches but
                    // has no rectAdDTO is passed over, so scanning continues.
                    if (it.url.clean() == sectionDetailDTO.sectionPathUrl.clean() && rectAdDto != null) {
                        rules = transformAdsRules(rectAdDto)
                        // Scanning resumes with the next group, and a later match overwrites
                        // rules, so when several groups match, the last matching group decides.
                        return@groups
                    }
                } ?: run {
                    // This branch runs only when tabs is null, because forEach on a non-null list
                    // returns Unit rather than null; an item whose tabs list is empty never has
                    // its uniqueSection checked here.
                    val sectionTab = sectionItem.uniqueSection
                    val rectAdDto = sectionTab?.rectAdDTO
                    if (sectionTab?.url.clean() == sectionDetailDTO.sectionPathUrl.clean() && rectAdDto != null) {
                        rules = transformAdsRules(rectAdDto)
                        return@groups
                    }
                }
            }
        }

        // The page timestamp comes straight from the DTO's updatedDate and is not converted.
        return SectionContent(
            time = updatedDate,
            title = sectionDetailDTO.title,
            content = transformSectionDetail(idCapi, sectionDetailDTO),
            rules = rules
        )
    }

    /**
     * Drops image carousels, areas whose name contains a blocked marker (see isSupported) and
     * areas with hideApp set, and only then numbers the survivors. The index passed to getHeader
     * is therefore the position among the kept areas: if the first raw area is a carousel, the
     * second raw area gets position 0. A null areas list yields an empty list.
     */
    fun transformSectionDetail(
        idCapi: String,
        sectionDetailDTO: SectionDetailDTO
    ): List<SectionContentArea> =
        sectionDetailDTO.areas?.filterNot { it.isImageCarousel }
            ?.filter { isSupported(it.name.clean()) }
            ?.filter { showSection(it) }
            ?.mapIndexed { index, area ->
                SectionContentArea(
                    name = area.name.clean(),
                    header = getHeader(area, index),
                    groups = getGroups(area, idCapi),
                    areaAdditionalProperties = getAreaAdditionalProperties(area)
                )
            } ?: emptyList()

    /**
     * Reshapes section content into a news DTO with one content block of type "externalContent"
     * that holds all converted elements. liveStatus is fixed to "published", all timestamps are 0,
     * the premium-related flags other than isPremium are false, and a null location or author list
     * becomes empty.
     */
    fun transformSectionIntoNews(
        sectionContent: SectionDetailContentDTO
    ): NewsDetailDTO {
        val contentList = mutableListOf<ContentDTO>()

        contentList += ContentDTO(
            type = "externalContent",
            elements = transformSectionElement(sectionContent.elements)
        )

        return NewsDetailDTO(
            url = sectionContent.uri.uri.clean(),
            id = sectionContent.id.clean(),
            liveStatus = "published",
            updatedDate = 0L,
            publishedDate = 0L,
            creationDate = 0L,
            headLines = sectionContent.headLines,
            location = sectionContent.location.orEmpty(),
            authors = sectionContent.author.orEmpty(),
            comments = sectionContent.comments,
            genre = sectionContent.genre.clean(),
            type = sectionContent.type.clean(),
            isPremium = sectionContent.isPremium,
            elements = contentList,
            contentType = null,
            enp = false,
            freemium = false,
            expirationTime = 0L
        )
    }

    /**
     * Routes section content through the news pipeline, so any rule NewsMapper applies to
     * NewsDetailDTO also applies here.
     */
    fun transform(sectionContent: SectionDetailContentDTO): NewsDetail {
        return NewsMapper.transform(transformSectionIntoNews(sectionContent))
    }

    /**
     * Builds ElementDTO positionally: only the id, the type, the photo, the video and align carry
     * data, with the third argument fixed to true and two string slots empty. Any type other than
     * photo or video gets a null type from getElementType. A null input list yields an empty list.
     */
    private fun transformSectionElement(sectionElementList: List<SectionElementDTO>?): List<ElementDTO> =
        sectionElementList?.map { sectionElement ->

            ElementDTO(
                sectionElement.id.clean(),
                getElementType(sectionElement.elementType.clean()),
                true,
                "",
                sectionElement.photo,
                transformSectionVideo(sectionElement.video),
                null,
                "",
                sectionElement.align.clean(),
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null
            )

        } ?: emptyList()

    /**
     * Turns a section video into a news VideoDTO and returns null for a null input. The same
     * videoId is used for both downloadVideo and streamVideo, and the title, caption, author,
     * accountNameId and channel are left blank.
     */
    private fun transformSectionVideo(sectionVideoDTO: SectionVideoDTO?): VideoDTO? =
        sectionVideoDTO?.let { section ->
            val additionalProperties = section.additionalPropertiesDTO
            // A creationBU of "ep" forces the site to "jalrevex". Any other value uses creationSite.
            val site = if(additionalProperties?.creationBU.clean() == "ep") "jalrevex"
            else additionalProperties?.creationSite.clean()

            // Takes the first stream's uri through cleanOrDefault, with the cleaned externalUri
            // given as the default.
            val videoId = section.streams?.firstOrNull()?.uri
                .cleanOrDefault(section.externalUri.clean())

            // With no still, a placeholder ImageDTO is built from externalUri with a zero
            // timestamp and zero dimensions.
            val still = section.still
                ?: ImageDTO(section.externalUri.clean(), 0L, 0, 0, null, null)

            // When the additional properties are absent, showCaption and showAds default to true,
            // while showTitle and watermark stay null; creationBU is blanked after being used to
            // choose the site.
            VideoDTO(
                downloadVideo = videoId,
                still = still,
                streamVideo = videoId,
                streams = arrayListOf(),
                accountNameId = "",
                title = "",
                caption = "",
                isLive = section.isLive ?: false,
                additionalProperties = AdditionalPropertiesDTO(
                    creationSite = site.clean(),
                    showCaption = additionalProperties?.showCaption ?: true,
                    creationBU = "",
                    multiLabel = false,
                    showTitle = additionalProperties?.showTitle,
                    showAds = additionalProperties?.showAds ?: true,
                    channel = "",
                    watermark = additionalProperties?.watermark
                ),
                author = "",
                sourceDTO = SourceDTO(
                    externalId = section.sourceDTO?.externalId.clean(),
                    system = section.sourceDTO?.system.clean()
                )
            )

        }

    /**
     * Null fields become 0, and intervalRectAd is stored as timeRectAd; for example first 2,
     * interval null and max 5 give AdsSectionRules(2, 0, 5).
     */
    private fun transformAdsRules(rectAdDTO: RectAdDTO): AdsSectionRules =
        AdsSectionRules(
            firstRectAd = rectAdDTO.firstRectAd ?: 0,
            timeRectAd = rectAdDTO.intervalRectAd ?: 0,
            maxRectAd = rectAdDTO.maxRectAd ?: 0
        )

    /**
     * Maps one menu entry. Both section and code come from the same section field, and children
     * are mapped recursively with mainSection false, so only a top-level entry can be main. A null
     * or empty url is passed through unchanged, so null stays null and only non-empty URLs are
     * cleaned. A null link or remoteIcon becomes "".
     */
    private fun transformSection(
        sectionDTO: SectionDTO,
        mainSection: Boolean,
        icon: String?
    ): Section =
        Section(
            id = sectionDTO.id,
            title = sectionDTO.title.clean(),
            icon = icon,
            section = sectionDTO.section.clean(),
            code = sectionDTO.section.clean(),
            children = transformSection(sectionDTO.elements.orEmpty(), false),
            showUpdated = sectionDTO.showUpdated,
            centered = sectionDTO.centered,
            url =
            if (sectionDTO.url.isNullOrEmpty()) sectionDTO.url
            else sectionDTO.url.clean(),
            tag = sectionDTO.tag.clean(),
            context = sectionDTO.context.clean(),
            type = getSectionType(sectionDTO.type.clean()),
            mainSection = mainSection,
            comments = sectionDTO.comments.clean(),
            link = sectionDTO.link ?: "",
            remoteIcon = sectionDTO.remoteIcon ?: ""
        )

    /**
     * Only the first entry can inherit the main flag, and each entry's icon field is used as its
     * icon, unlike transformGroup, which passes remoteIcon.
     */
    private fun transformSection(
        sectionList: List<SectionDTO>,
        mainSection: Boolean
    ): List<Section> =
        sectionList.mapIndexed { index, sectionDTO ->
            transformSection(sectionDTO, mainSection && index == 0, sectionDTO.icon)
        }

    /**
     * Exact, case-sensitive match; every other element type maps to null.
     */
    private fun getElementType(elementType: String): ElementType? =
        when (elementType) {
            "elementPhoto" -> ElementType.ELEMENT_PHOTO
            "elementVideo" -> ElementType.ELEMENT_VIDEO
            else -> null
        }

    /**
     * Always reports active = true. The register and unregister events are copied into new
     * HashSets, so duplicates collapse to one entry, and a null DTO or null event lists give empty
     * sets.
     */
    fun transformNotification(notificationInfoDTO: NotificationInfoDTO?) =
        NotificationSettings(
            active = true,
            register =
            HashSet<String>().also { activeSet ->
                notificationInfoDTO?.events?.register?.forEach {
                    activeSet.add(it)
                }
            },
            unregister =
            HashSet<String>().also { registerSet ->
                notificationInfoDTO?.events?.unregister?.forEach {
                    registerSet.add(it)
                }
            }
        )

    /**
     * Keeps an element only when its type is photo, video or audio and the matching payload is
     * non-null; anything else yields null and is dropped by mapNotNull. A null input returns null,
     * not an empty list.
     */
    fun transformElements(elements: List<SectionElementDTO>?): List<MediaElement>? =
        elements?.mapNotNull { element ->

            val elementType = element.elementType.clean()

            var mediaElement: MediaElement? = null

            when {
                elementType == "elementPhoto" && element.photo != null -> {

                    // The image itself may be null, in which case the uri and mimeType are cleaned
                    // from null and both dimensions become 0.
                    val image = element.photo.image

                    // Unlike transformSectionVideo, a missing showCaption here defaults to false.
                    mediaElement = MediaElement.ElementPhoto(
                        elementType = elementType,
                        uri = image?.uri.clean(),
                        height = image?.height ?: 0,
                        width = image?.width ?: 0,
                        mimeType = image?.mimeType.clean(),
                        align = element.align.clean(),
                        sourceName = image?.sourceName,
                        channel = element.photo.additionalProperties?.channel,
                        caption = element.photo.caption.clean(),
                        author = element.photo.author.clean(),
                        agency = element.photo.agency.clean(),
                        showCaption = element.photo.additionalProperties?.showCaption ?: false,
                        watermark = element.photo.additionalProperties?.watermark
                    )

                }
                elementType == "elementVideo" && element.video != null -> {

                    // The stream URI follows the same rule as in transformSectionVideo: the first
                    // stream's uri through cleanOrDefault with externalUri as the default.
                    val video: SectionVideoDTO = element.video

                    // Same site rule as for section videos: "ep" forces "jalrevex".
                    val site = if(video.additionalPropertiesDTO?.creationBU.clean() == "ep") "jalrevex"
                    else video.additionalPropertiesDTO?.creationSite.clean()

                    // Width, height, mimeType and sourceName all come from the still image, and
                    // they are 0 or empty when there is no still.
                    mediaElement = MediaElement.ElementVideo(
                        stillUri = video.still?.uri.clean(),
                        streamUri = video.streams?.firstOrNull()?.uri
                            .cleanOrDefault(video.externalUri.clean()),
                        videoId = video.videoId.clean(),
                        width = video.still?.width ?: 0,
                        height = video.still?.height ?: 0,
                        mimeType = video.still?.mimeType.clean(),
                        accountNameId = video.accountNameId.clean(),
                        isLive = video.isLive ?: false,
                        caption = video.caption.clean(),
                        title = video.title.clean(),
                        author = video.author.clean(),
                        agency = video.agency.clean(),
                        additionalProperties = VideoAdditionalProperties(
                            video.additionalPropertiesDTO?.showCaption ?: false,
                            video.additionalPropertiesDTO?.showTitle ?: false,
                            false,
                            video.additionalPropertiesDTO?.creationBU.clean(),
                            video.additionalPropertiesDTO?.showAds ?: true,
                            "",
                            site.clean(),
                            video.additionalPropertiesDTO?.watermark,
                            video.additionalPropertiesDTO?.isVideoLoop ?: false
                        ),
                        sourceName = video.still?.sourceName
                    )

                }
                elementType == "elementAudio" && element.audio != null -> {

                    val audio = element.audio

                    // Audio fields are passed through without clean, and fileName is filled from
                    // accountNameId.
                    mediaElement = MediaElement.ElementAudio(
                        agency = audio.agency,
                        audioId = audio.audioId,
                        author = audio.author,
                        fileName = audio.accountNameId,
                        caption = audio.caption
                    )

                }
            }

            // Still null when no branch matched, which removes the element from the result.
            mediaElement
        }

    /**
     * Maps every photo with no filtering: elementType is fixed to "elementPhoto", align is empty
     * and a missing showCaption is false. A null input returns null.
     */
    fun transformPhotoElements(elements: List<PhotoDTO>?): List<MediaElement>? =
        elements?.map { photo ->

            MediaElement.ElementPhoto(
                elementType = "elementPhoto",
                uri = photo.image?.uri.clean(),
                height = photo.image?.height ?: 0,
                width = photo.image?.width ?: 0,
                mimeType = photo.image?.mimeType.clean(),
                align = "",
                sourceName = photo.image?.sourceName,
                channel = photo.additionalProperties?.channel,
                caption = photo.caption.clean(),
                author = photo.author.clean(),
                agency = photo.agency.clean(),
                showCaption = photo.additionalProperties?.showCaption ?: false,
                watermark = photo.additionalProperties?.watermark
            )

        }

    /**
     * Returns null for a null DTO, and the final positional argument is always -1.
     */
    private fun transformComments(commentsDTO: CommentsDTO?): Comment? =
        commentsDTO?.let { comment ->
            Comment(
                id = comment.id.clean(),
                display = comment.display,
                allow = comment.allow,
                type = comment.type.clean(),
                isClosed = comment.isClosed,
                -1
            )
        }

    /**
     * When properties exist, they are copied with renames (showPagePhoto becomes showPhoto,
     * showPageThumbnailPhoto becomes showThumbnail, numberAuthorsShow becomes numberAuthors,
     * showSubTitle becomes showSubtitle). When they are null, the listed fields are set to null
     * and the rest fall back to the constructor's defaults.
     */
    private fun transformAdditionalProperties(properties: SectionAdditionalPropsDTO?): AdditionalProperties =
        if (properties != null) {
            AdditionalProperties(
                showAuthor = properties.showAuthor,
                italicsTitle = properties.italicsTitle,
                showPhoto = properties.showPagePhoto,
                showThumbnail = properties.showPageThumbnailPhoto,
                isChild = properties.isChild,
                showRelated = properties.showRelated,
                bulletType = properties.bulletType.clean(),
                noAppVersion = properties.noAppVersion,
                showLead = properties.showLead,
                showSubtitle = properties.showSubTitle,
                customVertical = properties.customVertical,
                typeCard = properties.typeCard,
                numberAuthors = properties.numberAuthorsShow,
                showKicker = properties.showKicker
            )
        } else {
            AdditionalProperties(
                showAuthor = null,
                italicsTitle = null,
                showPhoto = null,
                showThumbnail = null,
                isChild = null,
                showRelated = null,
                bulletType = null,
                noAppVersion = null,
                showLead = null
            )
        }

    /**
     * Returns null when the area has no additional properties, rather than an object with empty
     * fields.
     */
    private fun getAreaAdditionalProperties(area: AreaDTO): AreaAdditionalProperties? =
        area.additionalProperties?.let { props ->
            AreaAdditionalProperties(
                custom = props.custom,
                block = props.block,
                showAds = props.showAds,
                hideApp = props.hideApp,
                dSecondVelocity = props.dSecondVelocity
            )
        }

    /**
     * Returns at most limitAuthors authors in their original order, each with a profile URL built
     * from idCapi.
     */
    private fun transformAuthors(
        idCapi: String,
        authors: List<AuthorDTO>?,
        numberAuthors: String?
    ): List<Authors> {
        val limitAuthors = when (numberAuthors?.lowercase()) {
            ONE_AUTHOR -> { 1 }
            TWO_AUTHORS -> { 2 }
            ALL_AUTHORS_F, ALL_AUTHORS_M -> { authors?.size }
            else -> 3
        }

        return if (authors != null && limitAuthors != null) {
            // takeIf clamps the limit to the list size, so subList never goes out of range: a
            // limit of 3 with 2 authors becomes 2.
            authors.subList(0, limitAuthors.takeIf { it <= authors.size } ?: authors.size)
                .map { author ->
                    Authors(
                        id = author.id.clean(),
                        url = getAuthorUrl(idCapi, author),
                        name = author.name.clean(),
                        image = author.image.clean(),
                        externalId = author.externalId.clean()
                    )
                }
        } else
            emptyList()
    }

    /**
     * substringBefore returns the whole id when it has no "_a", so an id of "ab_a7" gives "ab" and
     * an id of "ab" stays "ab".
     */
    private fun getAuthorUrl(
        idCapi: String,
        authorDTO: AuthorDTO
    ) = String.format(AUTHOR_URL, idCapi, authorDTO.id.substringBefore("_a"))

    /**
     * position is the index among the filtered areas. A blank title is kept, after clean, only for
     * the first area, and later areas get the literal "EMPTY_TITLE"; for example a null title at
     * position 2 becomes "EMPTY_TITLE". custom is set only for branded areas, sponsorImage is read
     * from the sponsor's title, and an area without a header gets a default SectionGroupHeader().
     */
    private fun getHeader(area: AreaDTO, position: Int) =
        area.header?.let { header ->
            SectionGroupHeader(
                title =
                if ((!header.title.isNullOrEmpty()) || position == 0) header.title.clean()
                else "EMPTY_TITLE",
                subtitle = header.subTitle,
                additionalProperties =
                GroupAdditionalProperties(
                    showTitle = header.additionalProperties?.showTitle,
                    name = area.name
                ),
                custom = if (area.isBranded) area.additionalProperties?.custom else null,
                sponsorName = header.sponsor?.name,
                sponsorImage = header.sponsor?.title,
                styleName = header.additionalProperties?.styleName
            )
        } ?: SectionGroupHeader()

    /**
     * Drops groups whose names contain a blocked marker and maps the rest. Both branches build
     * each SectionContentDetail in the same way, so a change to a content field must be made in
     * both. Only the branch with resource photos also sets resourcePhotos and resourceUrl.
     */
    private fun getGroups(
        area: AreaDTO,
        idCapi: String
    ) =
        area.groups
            .filter { isSupported(it.name) }
            .map { group ->
                when {
                    // Taken when resourcePhotos is non-null and has at least one entry; a null or
                    // empty list falls to the else branch.
                    group.resourcePhotos.isNullOrEmpty().not() -> {
                        SectionContentGroup(
                            name = group.name,
                            header = group.header?.let {
                                // The header is built only when the group has one, otherwise it is
                                // null; transformHeaderGroup re-reads group.header instead of
                                // using the let value.
                                transformHeaderGroup(group)
                            },
                            type = group.type,
                            contentsDetail = group.contents.map { groupDTO ->
                                SectionContentDetail(
                                    genre = groupDTO.genre.clean(),
                                    type = groupDTO.type.clean(),
                                    isPremium = groupDTO.isPremium,
                                    isFreemium = groupDTO.isFreemium,
                                    isFreemiumT2 = groupDTO.isFremiumT2,
                                    author = transformAuthors(
                                        idCapi,
                                        groupDTO.author,
                                        groupDTO.additionalProperties?.numberAuthorsShow
                                    ),
                                    uri = groupDTO.uri.uri.clean(),
                                    kicker = groupDTO.headLines.kicker.clean(),
                                    title = groupDTO.headLines.title.clean(),
                                    subTitle = groupDTO.headLines.subTitle.clean(),
                                    lead = groupDTO.lead?.content.clean(),
                                    typeKicker = groupDTO.headLines.typeKicker.clean(),
                                    comments = transformComments(groupDTO.comments),
                                    location = groupDTO.location?.map { it.name.clean() }
                                        .orEmpty(),
                                    elements = transformElements(groupDTO.elements),
                                    isInternalContent = groupDTO.isInternalContent,
                                    isTranslatable = false,
                                    additionalProperties = transformAdditionalProperties(groupDTO.additionalProperties),
                                    image = null,
                                    displayKicker = groupDTO.headLines.displayKicker,
                                    customKicker = groupDTO.headLines.customKicker,
                                    storyLength = groupDTO.storyLength.transformToDomain(),
                                    keyMoments = fetchKeyMoments(groupDTO.elements)
                                )
                            },
                            resourcePhotos = transformPhotoElements(group.resourcePhotos),
                            resourceUrl = group.resourceURL.uri
                        )
                    }
                    else -> {
                        // Same mapping as the branch above, with resourcePhotos and resourceUrl
                        // left to their defaults.
                        SectionContentGroup(
                            name = group.name,
                            header = group.header?.let {
                                transformHeaderGroup(group)
                            },
                            type = group.type,
                            contentsDetail = group.contents.map { groupDTO ->
                                SectionContentDetail(
                                    genre = groupDTO.genre.clean(),
                                    type = groupDTO.type.clean(),
                                    isPremium = groupDTO.isPremium,
                                    isFreemium = groupDTO.isFreemium,
                                    isFreemiumT2 = groupDTO.isFremiumT2,
                                    author = transformAuthors(
                                        idCapi,
                                        groupDTO.author,
                                        groupDTO.additionalProperties?.numberAuthorsShow
                                    ),
                                    uri = groupDTO.uri.uri.clean(),
                                    kicker = groupDTO.headLines.kicker.clean(),
                                    title = groupDTO.headLines.title.clean(),
                                    subTitle = groupDTO.headLines.subTitle.clean(),
                                    lead = groupDTO.lead?.content.clean(),
                                    typeKicker = groupDTO.headLines.typeKicker.clean(),
                                    comments = transformComments(groupDTO.comments),
                                    location = groupDTO.location?.map { it.name.clean() }
                                        .orEmpty(),
                                    elements = transformElements(groupDTO.elements),
                                    isInternalContent = groupDTO.isInternalContent,
                                    isTranslatable = false,
                                    additionalProperties = transformAdditionalProperties(groupDTO.additionalProperties),
                                    image = null,
                                    displayKicker = groupDTO.headLines.displayKicker,
                                    customKicker = groupDTO.headLines.customKicker,
                                    storyLength = groupDTO.storyLength.transformToDomain(),
                                    keyMoments = fetchKeyMoments(groupDTO.elements)
                                )
                            }
                        )
                    }
                }
            }

    /**
     * Only a group named exactly "ENP-podcasts" gets the fixed title "Podcast"; every other group
     * uses its cleaned header title. The button text and default button link become the header's
     * link text and link URL.
     */
    private fun transformHeaderGroup(group: GroupDTO): SectionGroupHeader {
        val podcast = group.name == "ENP-podcasts"

        return SectionGroupHeader(
            title = if (podcast) "Podcast" else group.header?.title.clean(),
            linkText = group.header?.additionalProperties?.buttonText.clean(),
            linkUrl = group.header?.additionalProperties?.buttonLinkDefault.clean(),
            styleName = group.header?.additionalProperties?.styleName,
            showTitle = group.header?.additionalProperties?.showTitle
        )
    }

    /**
     * Maps each menu group independently and keeps the input order.
     */
    fun transformGroup(sectionGroup: List<SectionGroupsDTO>): List<SectionGroup> =
        sectionGroup.map {
            transformGroup(it)
        }

    /**
     * Builds one menu group. Only when the cleaned group name is "main" is a section marked main,
     * and then only the first slot of the first item. Each item's sections are its tabs followed
     * by uniqueSection, with null entries removed after indexing. For example, tabs [A, B] with a
     * null uniqueSection give [A, B, null], so A is main and null is dropped; a null tabs list
     * with uniqueSection U gives [U], and U is main.
     */
    private fun transformGroup(sectionGroups: SectionGroupsDTO): SectionGroup {

        val sectionName = sectionGroups.group.clean()
        val mainSection = sectionName == "main"
        val sectionGroupSet = sectionGroups.items

        val sources = sectionGroupSet.mapIndexed { index, it ->

            SectionSet(
                id = it.id,
                name = it.title.clean(),
                sections = (it.tabs ?: emptyList())
                    .plus(it.uniqueSection).mapIndexed { innerIndex, sectionDTO ->
                        sectionDTO?.let {
                            // The icon passed here is remoteIcon, while the nested children use
                            // their icon field (see the list overload).
                            transformSection(
                                sectionDTO = sectionDTO,
                                mainSection = mainSection && index == 0 && innerIndex == 0,
                                icon = sectionDTO.remoteIcon
                            )
                        }
                    }.filterNotNull(),
                icon = it.icon ?: it.remoteIcon.clean(),
                link = it.link.clean(),
                type = it.type.clean()
            )

        }

        return SectionGroup(
            name = sectionName,
            sources = sources
        )
    }

    /**
     * Exact, case-sensitive match. "OPINION" maps to NEWS, as does any unrecognised or empty
     * value.
     */
    private fun getSectionType(value: String): SectionType =
        when (value) {
            "PHOTOS" -> SectionType.PHOTOS
            "TOPICS" -> SectionType.TOPICS
            "VIDEOS" -> SectionType.VIDEOS
            "OPINION" -> SectionType.NEWS
            "BLOGS" -> SectionType.BLOGS
            "ESKUP" -> SectionType.ESKUP
            "SEPARATOR" -> SectionType.SEPARATOR
            "SECTIONS" -> SectionType.SECTIONS
            "VIGNETTE" -> SectionType.VIGNETTE
            else -> SectionType.NEWS
        }

    /**
     * Hides an area only when hideApp is explicitly true; a null value or missing properties keep
     * the area.
     */
    private fun showSection(area: AreaDTO) =
        !(area.additionalProperties?.hideApp ?: false)

    /**
     * Rejects a name that contains any entry of the blocklist as a substring; with the single
     * entry, "ENP-autobombo-home" is rejected and "ENP-home" is accepted. The list is rebuilt on
     * every call.
     */
    private fun isSupported(groupName: String) =
        mutableListOf<String>().apply {
            add("ENP-autobombo")
        }.all { !groupName.contains(it) }

    /**
     * Returns null for a missing story length and otherwise copies the character, word and
     * paragraph counts unchanged.
     */
    private fun StoryLengthDTO?.transformToDomain(): StoryLength? {
        if (this == null) {
            return null
        }
        return StoryLength(charCount, wordCount, paragraphCount)
    }

    /**
     * Flattens the key moments of all elements, keeping element order and then each element's own
     * order: elements holding [k1, k2], [] and [k3] give [k1, k2, k3]. A null or empty element
     * list gives an empty list.
     */
    private fun fetchKeyMoments(sectionElement: List<SectionElementDTO>?): List<KeyMoment> {
        try {
            if (sectionElement.isNullOrEmpty()) {
                return listOf()
            } else {
                var resultKeyMomentList: MutableList<KeyMoment> = mutableListOf()
                sectionElement.forEach { elementDTO ->
                    val keyMomentList: MutableList<KeyMoment>
                    // An element with no key moments contributes an empty list, so the result is
                    // unchanged for that element.
                    if (elementDTO.keyMoment.isNotEmpty()) {
                        keyMomentList = mutableListOf()
                        elementDTO.keyMoment.map { keyMomentDTO: keyMoment ->
                            keyMomentList.add(
                                KeyMoment(
                                    title = keyMomentDTO.title,
                                    id = keyMomentDTO.id,
                                    publishDate = keyMomentDTO.publishDate
                                )
                            )
                        }
                    } else {
                        keyMomentList = mutableListOf()
                    }
                    // plus builds a new list on each pass, which then becomes the accumulator for
                    // the next element.
                    resultKeyMomentList = (resultKeyMomentList + keyMomentList) as MutableList<KeyMoment>
                }
                return resultKeyMomentList
            }
        } catch (ex: Exception) {
            // Any exception discards the moments collected so far and returns an empty list
            // instead of a partial one.
            return emptyList()
        }
    }
}
