/*
 * Converts news-article DTOs from the data layer into domain NewsDetail objects, splitting the
 * article's content into an ordered header, a body and a backings list. transform builds the
 * element lists first, then derives the external relation, which can set the header pretitle's
 * live flag, so that call has to follow. Each content element is routed by its ElementType to one
 * builder, and the resulting BodyElement goes to classifyElement. There, header items are inserted
 * at fixed indexes into a list padded with nulls, and body items are appended in arrival order.
 * Most text fields pass through clean before they are stored.
 */
package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.BuildConfig
import com.jalrevex.jalrevex.data.dto.RelatedNewsDTO
import com.jalrevex.jalrevex.data.dto.VideoDTO
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.element.AdditionalParagraphPropertiesDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementType
import com.jalrevex.jalrevex.data.dto.news.isClosed
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.data.utils.cleanOrDefault
import com.jalrevex.jalrevex.data.utils.clearHtmlTags
import com.jalrevex.jalrevex.domains.contents.Authors
import com.jalrevex.jalrevex.domains.contents.RelatedNews
import com.jalrevex.jalrevex.domains.medias.Photo
import com.jalrevex.jalrevex.domains.medias.PhotoRelated
import com.jalrevex.jalrevex.domains.news.BodyElement
import com.jalrevex.jalrevex.domains.news.Comment
import com.jalrevex.jalrevex.domains.news.ElementListItem
import com.jalrevex.jalrevex.domains.news.Ingredients
import com.jalrevex.jalrevex.domains.news.Location
import com.jalrevex.jalrevex.domains.news.NewsDetail
import com.jalrevex.jalrevex.domains.news.ParagraphAdditionalProperties
import com.jalrevex.jalrevex.domains.news.PhotoAdditionalProperties
import com.jalrevex.jalrevex.domains.news.RecipeSummaryRow
import com.jalrevex.jalrevex.domains.news.Step
import com.jalrevex.jalrevex.domains.news.TableCell
import com.jalrevex.jalrevex.domains.news.TagDetail
import com.jalrevex.jalrevex.domains.news.TargetDetail
import com.jalrevex.jalrevex.domains.news.VideoAdditionalProperties
import com.jalrevex.jalrevex.domains.news.specialGenres

/**
 * Stateless singleton: every method works only on its arguments and on the header and body lists
 * that getElementList creates for each call.
 */
object NewsMapper {

    /**
     * Elements are built first because transformExternalRelation needs the finished header so it
     * can flag its pretitle. A null isInternalContent maps to true, while missing sponsorship,
     * noAppVersion and hideAds map to false.
     */
    fun transform(newsDetailDTO: NewsDetailDTO): NewsDetail = with(newsDetailDTO) {
        val elements = getElementList(newsDetailDTO)
        return NewsDetail(
            date = updatedDate,
            publishDate = displayDate ?: 0,
            lastUpdate = publishDate ?: 0,
            url = clean(uri),
            comments = transform(comments),
            isInternalContent = isInternalContent ?: true,
            subSection = clean(taxonomy?.siteStructure?.subSection),
            section = clean(taxonomy?.siteStructure?.section),
            site = clean(taxonomy?.siteStructure?.site),
            noApp = additionalProperties?.noAppVersion ?: false,
            tags = taxonomy?.tags?.map {
                TagDetail(clean(it.name), clean(it.url), clean(it.normalizedName))
            } ?: emptyList(),
            topics = taxonomy?.topics?.map {
                TagDetail(clean(it.name), clean(it.url), clean(it.normalizedName))
            } ?: emptyList(),
            targets = taxonomy?.targets?.map {
                TargetDetail(
                    clean(it.id),
                    clean(it.site),
                    clean(it.section),
                    clean(it.subSection),
                    it.primary
                )
            } ?: emptyList(),
            authorIds = author?.map { clean(it.id) } ?: emptyList(),
            header = elements.header,
            body = elements.body,
            backings = elements.backings,
            sponsored = additionalProperties?.sponsorship ?: false,
            contentRestrictions = contentRestrictions ?: "",
            relatedAssets = transformRelatedNews(relatedAssets),
            source = NewsDetail.Source(system = source?.system ?: "", id = source?.externalId ?: ""),
            favoriteTimeStamp = favoriteTimeStamp ?: 0L,
            externalRelation = transformExternalRelation(newsDetailDTO, elements.header),
            isPremiumNew = isPremiumNew,
            isFreemium = isFreemium,
            isFreemiumT2 = isFreemiumT2,
            isIncluded = isIncluded,
            hideAds = additionalProperties?.hideAds ?: false
        )
    }

    /**
     * Reads only the first external relation's dataId. "~p_" is replaced before "~" because the
     * single-tilde pass would otherwise leave "/p_" behind. For example, "a~p_b~c" becomes
     * "a/b/c".
     */
    private fun transformExternalRelation(
        newsDetailDTO: NewsDetailDTO,
        header: List<BodyElement>
    ): String {
        val externalRelation = newsDetailDTO.externalRelation?.firstOrNull()?.dataId?.let {
            clean(it).replace("~p_", "/").replace("~", "/")
        } ?: ""
        // A non-empty relation marks the article as live, which is shown through the first
        // Pretitle already in the header.
        if (externalRelation.isNotEmpty()) {
            updatePreTitle(header = header, isLive = true)
        }
        return externalRelation
    }

    /**
     * Each related asset keeps its URI and title, and fixed null and "" values fill the next two
     * slots. A photo is attached only when the asset carries an image.
     */
    private fun transformRelatedNews(relatedAssets: List<RelatedNewsDTO>): List<RelatedNews> {
        return relatedAssets.map { relatedNews ->
            RelatedNews(
                clean(relatedNews.uri?.uri),
                clean(relatedNews.title),
                null,
                "",
                photo = run {
                    // run wraps the let so that an asset without an image gets a null photo
                    // instead of a PhotoRelated holding empty values.
                    relatedNews.photo?.image?.let {
                        PhotoRelated(
                            clean(it.uri),
                            it.width,
                            it.height
                        )
                    }
                }
            )
        }
    }

    /**
     * Produces header, body and backings for one article. The headline parts are classified before
     * any content element. The content loop decides which photos or videos open the header.
     */
    private fun getElementList(newsDetailDTO: NewsDetailDTO): BodyElementList =
        with(newsDetailDTO) {
            // Header slots are filled by fixed position, so it starts with ten empty entries
            val header = ArrayList<BodyElement?>(arrayOfNulls<BodyElement>(10).toList())
            // Body elements keep the order in which content elements arrive.
            val body = ArrayList<BodyElement>()
            val backings = ArrayList<BodyElement>()
            // Titles and pretitles are italic when the genre is in specialGenres or when the
            // italicsTitle flag is explicitly true.
            val italics = (clean(genre) in specialGenres) || (additionalProperties?.italicsTitle == true)
            // Composer photo galleries put their first media element into the header even when it
            // is not marked primary.
            val isGallery = clean(source?.system) == "composer" && genre == "fotogaleria"
            classifyElement(
                element = BodyElement.Title(
                    clean(headLines?.title),
                    italics,
                    isPremiumNew,
                    isFreemium
                ), elementDTO = null, header = header, body = body
            )
            // Each classifyElement call inserts at an index and shifts later entries. The relative
            // order is what counts: Title goes to 3, then Subtitle to 4 and GeoAuthor to 5, which
            // gives Title, Subtitle, GeoAuthor after nulls are removed.
            classifyElement(
                element = BodyElement.Subtitle(clean(headLines?.subTitle), italics),
                elementDTO = null,
                header = header,
                body = body
            )
            // The author and location line is always added, even when the article has no authors.
            classifyElement(getGeoAuthor(newsDetailDTO), null, header, body)
            // The kicker becomes a pretitle only if it exists and is either enabled or the IS_PAIS
            // build flag is set. It is inserted at index 2, ahead of the title, and is flagged
            // live for the "directo" genre.
            if (headLines?.kicker != null && (headLines?.showKicker == true || BuildConfig.IS_PAIS)) {
                classifyElement(
                    element = BodyElement.Pretitle(
                        clean(headLines?.kicker),
                        italics,
                        genre == "directo"
                    ),
                    elementDTO = null,
                    header = header,
                    body = body
                )
            }

            // Stays false until the first photo or video content element has been seen. This holds
            // even if that element produced no BodyElement.
            var isFirstPhoto = false
            content?.forEach { content ->
                content.elements.forEach { element ->
                    correctBodyElement(
                        element = element,
                        contentName = content.name,
                        genre = genre,
                        isFreemium = isFreemium,
                        isFreemiumT2 = isFreemiumT2
                    )?.let { bodyElement ->
                        bodyElement.aCorrection = clean(content.name) == "correction" ||
                            element.additionalProperties?.correctionType == "correction"
                        // For galleries the flag is true only until the first media element, so
                        // that element goes to the header. Outside galleries the flag is false,
                        // and only media marked primary reach the header.
                        classifyElement(
                            bodyElement, element, header, body,
                            isGallery && !isFirstPhoto
                        )
                    }
                    // The flag is updated after classification, so the first media element itself
                    // still counts as "before the first photo".
                    if (!isFirstPhoto && (
                            element.elementType == ElementType.ELEMENT_PHOTO ||
                                element.elementType == ElementType.PHOTO_EXTENSION ||
                                element.elementType == ElementType.ELEMENT_VIDEO ||
                                element.elementType == ElementType.VIDEO_EXTENSION
                            )
                    ) isFirstPhoto = true
                }
            }
            // Only the backing array's capacity shrinks here; the nulls left in the padding slots
            // are dropped by filterNotNull below.
            header.trimToSize()
            // Header order comes from the insert sequence. Media inserted at index 0 come first,
            // with later ones ahead of earlier ones. They are followed by Direct, then Pretitle,
            // Title, Subtitle and GeoAuthor.
            return BodyElementList(header.filterNotNull(), body, backings)
        }

    /**
     * Routes one built element into the header or body. Header kinds use list insertion at a fixed
     * index instead of replacement, so the padding nulls keep indexes 0 to 5 valid while the list
     * grows.
     */
    private fun classifyElement(
        element: BodyElement?,
        elementDTO: ElementDTO?,
        header: ArrayList<BodyElement?>,
        body: ArrayList<BodyElement>,
        addArcGalleryHeader: Boolean = true
    ) {
        when (element) {
            is BodyElement.Video, is BodyElement.Image -> {
                // Video and image go to the very front of the header when the DTO marks them
                // primary or when the caller allows it. The default allows it. Otherwise they are
                // appended to the body.
                if ((elementDTO?.primary == true) || addArcGalleryHeader) header.add(
                    0,
                    element as BodyElement
                ) else body.add(
                    element
                )
            }
            is BodyElement.Direct -> {
                // filterNotNull builds a new list that holds the same element objects, so setting
                // live on the pretitle reaches the real header. A pretitle can only be found if it
                // was classified before this element, which getElementList guarantees.
                updatePreTitle(header = header.filterNotNull(), isLive = true)
                // Index 1 puts the live banner after any leading media and before the pretitle.
                header.add(1, element)
            }
            is BodyElement.Pretitle -> {
                // Index 2, then 3, 4 and 5 below, keep the pretitle, title, subtitle and author
                // line in that relative order whatever order they arrive in.
                header.add(2, element)
            }
            is BodyElement.Title -> {
                header.add(3, element)
            }
            is BodyElement.Subtitle -> {
                header.add(4, element)
            }
            is BodyElement.GeoAuthor -> {
                header.add(5, element)
            }

            is BodyElement.MoreInfoHeader -> body.add(element)
            is BodyElement.RecipeSummary -> body.addAll(format(element))
            // Builders return null for elements that lack required data, and those elements are
            // dropped.
            null -> {}
            else -> body.add(element)
        }
    }

    /**
     * Flattens a recipe into list rows. The sequence is an ingredients header, then for each group
     * an optional title and one row per ingredient, then a block footer. When steps exist, it adds
     * a steps header, numbered step rows and a second footer.
     */
    private fun format(element: BodyElement.RecipeSummary): List<BodyElement> {
        val result = mutableListOf<BodyElement>()

        // Ingredients
        val ingredientsHeader = RecipeSummaryRow.IngredientsHeader(
            time = element.time ?: "",
            diners = element.diners ?: "",
            difficulty = element.difficulty ?: ""
        )
        // The ingredients header and its footer are always emitted, even when the recipe has no
        // ingredients.
        result.add(ingredientsHeader)
        // Group titles that are null or empty add no row, so their ingredients follow the previous
        // group directly.
        element.ingredients.forEach { item ->
            item.title
                ?.takeIf{ it.isNotEmpty() }
                ?.let { result.add(RecipeSummaryRow.IngredientsTitle(it)) }

            // The last ingredient row has its divider turned off only if it is really the last
            // row. When there are no ingredients, the last row is the header and nothing changes.
            item.elements.forEach { ingredient ->
                result.add(RecipeSummaryRow.IngredientsRow(ingredient))
            }
        }
        (result.lastOrNull() as? RecipeSummaryRow.IngredientsRow)?.let { it.hasDivider = false }
        result.add(RecipeSummaryRow.BlockFooter)

        // Steps
        if (element.steps.isNotEmpty()) {
            // Steps are numbered from 1. For example, two steps give StepsRow 1 and StepsRow 2,
            // and row 2 has hasDivider set to false.
            result.add(RecipeSummaryRow.StepsHeader)
            element.steps.forEachIndexed { index, step ->
                result.add(
                    RecipeSummaryRow.StepsRow(
                        number = index + 1,
                        title = step.title?: "",
                        description = step.description ?: "",
                        tooltip = step.tooltip ?: "",
                        photoUrl = step.photoUrl ?: "",
                        photoFooter = step.photoFooter ?: "",
                        photoAuthor = step.photoAuthor ?: "",
                        video = step.video
                    )
                )
            }
            (result.lastOrNull() as? RecipeSummaryRow.StepsRow)?.let { it.hasDivider = false }
            // Missing text fields in a step become empty strings, while the video is passed on as
            // it is.
            result.add(RecipeSummaryRow.BlockFooter)
        }
        return result
    }

    /**
     * Returns null when the video or its photo is missing, because the dimensions come from the
     * photo. Only the first stream supplies src and duration, and a missing duration becomes 0.
     */
    fun getVideo(video: VideoDTO?, isFreemium: Boolean = false, isFreemiumT2: Boolean = false): BodyElement.Video? =
        video?.let { video ->
            video.photo?.let { photo ->
                BodyElement.Video(
                    id = clean(video.id),
                    image = getPhoto(video),
                    src = clean(video.streams?.firstOrNull()?.uri),
                    streamDuration = video.streams?.firstOrNull()?.duration ?: 0,
                    width = photo.width,
                    height = photo.height,
                    accountNameId = clean(video.accountNameId),
                    isLive = video.isLive,
                    caption = clean(video.caption),
                    title = clean(video.title),
                    author = clean(video.author),
                    agency = clean(video.agency),
                    additionalProperties = with(video.additionalProperties) {
                        // When the video has no additional properties, captions and ads default to
                        // shown, while title, logo and loop default to off.
                        VideoAdditionalProperties(
                            showCaption = this?.showCaption ?: true,
                            showTitle = this?.showTitle ?: false,
                            showLogo = this?.showLogo ?: false,
                            creationBU = clean(this?.creationBU),
                            showAds = this?.showAds ?: true,
                            creationSection = clean(this?.creationSection),
                            creationSite = clean(this?.creationSite),
                            watermark = this?.watermark,
                            isVideoLoop = this?.isVideoLoop ?: false
                        )
                    },
                    isFreemium = isFreemium,
                    isFreemiumT2 = isFreemiumT2
                )
            }
        }

    private const val ALL_AUTHORS_M = "todos"
    private const val ALL_AUTHORS_F = "todas"
    private const val TWO_AUTHORS = "2"
    private const val ONE_AUTHOR = "1"
    /**
     * Builds the author and location line for the header. The number of authors shown is capped by
     * numberAuthorsShow, and the date falls back to publishDate when displayDate is 0.
     */
    private fun getGeoAuthor(newsDetailDTO: NewsDetailDTO): BodyElement = with(newsDetailDTO) {
        val authorList = author?.map {
            Authors(
                id = clean(it.id),
                url = clean(it.url),
                name = clean(it.name),
                image = clean(it.image),
                externalId = clean(it.externalId)
            )
        }

        val authorsViewNumber = when (additionalProperties?.numberAuthorsShow?.lowercase()) {
            ONE_AUTHOR -> 1
            TWO_AUTHORS -> 2
            ALL_AUTHORS_F, ALL_AUTHORS_M -> authorList?.size
            else -> 3
        }

        // minOf keeps subList in range. For example, 2 authors with a limit of 3 gives subList(0,
        // 2). No author list gives an empty list below.
        val displayedAuthors = authorList?.let { authorsViewNumber?.let { count ->
            it.subList(
                0, minOf(count , it.size)
            )
        } }

        val locationList = arrayListOf<Location>()
        location?.forEach { location ->
            locationList.add(
                Location(
                    clean(location.id),
                    clean(location.name)
                )
            )
        }
        // dateLastUpdate is null when updatedDate is 0. showDateAndCommentsInfo receives the raw
        // setting string, not the lowercased one.
        return BodyElement.GeoAuthor(

            authors = displayedAuthors ?: listOf(),
            location = locationList,
            comment = transform(comments),
            date = if (displayDate == 0L) publishDate else displayDate,
            dateLastUpdate = if (updatedDate != 0L) updatedDate else null,
            showDateAndCommentsInfo = newsDetailDTO.additionalProperties?.numberAuthorsShow ?: ""
        )
    }

    /**
     * Turns one content element into a domain element according to its type. It returns null when
     * the type is missing or when the matching builder lacks its required data. Because the when
     * is used as an expression without an else, it must cover every ElementType.
     */
    private fun correctBodyElement(
        element: ElementDTO,
        contentName: String? = "",
        genre: String? = "",
        isFreemium: Boolean = false,
        isFreemiumT2: Boolean = false
    ): BodyElement? =
        when (element.elementType) {
            null -> null
            // The content section name is stored on the image as its creation section.
            ElementType.ELEMENT_PHOTO, ElementType.PHOTO_EXTENSION -> getPhoto(
                element,
                contentName
            )
            // The freemium flags are passed to the video. Gallery children call this method
            // without them, so their flags default to false.
            ElementType.ELEMENT_VIDEO, ElementType.VIDEO_EXTENSION -> getVideo(
                element.video,
                isFreemium,
                isFreemiumT2
            )
            ElementType.BACKINGS_EXTENSION -> getBacking(element)
            ElementType.ELEMENT_PARAGRAPH -> getParagraph(element)
            ElementType.SOCIAL_EXTENSION -> getSocialExtension(element)
            ElementType.INSET_EXTENSION -> getInsetExtension(element)
            ElementType.HTML_EXTENSION -> getHtmlExtension(element)
            ElementType.ESKUP_EXTENSION -> getEskup(element)
            ElementType.LIVE_EXTENSION -> getLive(element)
            ElementType.PHOTO_TEXTS_EXTENSION -> getPhotoText(element)
            // A gallery calls back into this method for each of its items.
            ElementType.ELEMENT_GALLERY -> getGallery(element, genre)
            ElementType.ELEMENT_LIST_EXTENSION -> getListExtension(element)
            ElementType.ELEMENT_AUDIO -> getAudio(element)
            ElementType.TABLE_EXTENSION -> getTableExtension(element)
            ElementType.RECIPE_EXTENSION -> getRecipeSummary(element)
        }

    /**
     * Holds the three element lists that getElementList produces for one article.
     */
    data class BodyElementList(
        val header: List<BodyElement>,
        val body: List<BodyElement>,
        val backings: List<BodyElement>
    )

    @Suppress("unused")
    fun transform(commentsDTO: CommentsDTO?): Comment = with(commentsDTO) {
        return Comment(
            cleanOrDefault(this?.id, "-1"),
            this?.display ?: false,
            this?.allow ?: false,
            clean(this?.type),
            this.isClosed(),
            -1
        )
    }

    /**
     * Maps each DTO independently, keeping the list order.
     */
    fun transform(newsDetailDTOList: List<NewsDetailDTO>): List<NewsDetail> =
        newsDetailDTOList.map {
            transform(it)
        }

    /**
     * Returns null when the element carries no audio. The numeric id is stored as a string.
     */
    private fun getAudio(elementDTO: ElementDTO): BodyElement.Audio? =
        elementDTO.audio?.let {
            BodyElement.Audio(
                id = it.id.toString(),
                title = it.title,
                caption = it.caption,
                accountNameId = it.accountNameId
            )
        }

    /**
     * Builds a "more info" block from the element's backings. It returns null only when the
     * backings list is absent, and an empty list still yields a header with no items.
     */
    private fun getBacking(elementDTO: ElementDTO): BodyElement.MoreInfoHeader? =
        elementDTO.backings?.let { dto ->
            val backings = arrayListOf<BodyElement.MoreInfoElement>()
            dto.forEach {
                backings.add(
                    BodyElement.MoreInfoElement(
                        clean(it.photo?.uri),
                        it.photo?.height,
                        it.photo?.width,
                        clean(it.photo?.mimeType),
                        clean(it.title),
                        if (it.subtitle.isNullOrEmpty()) it.subtitle else clean(it.subtitle),
                        clean(it.uri)
                    )
                )
            }
            // Null and empty titles are passed through unchanged; only non-empty ones go through
            // clean. The subtitles above use the same rule.
            return BodyElement.MoreInfoHeader(
                elements = backings,
                title = if (elementDTO.title.isNullOrEmpty()) elementDTO.title else clean(elementDTO.title)
            )
        }

    /**
     * Returns null when the element has no text content. A missing tag becomes "p".
     */
    private fun getParagraph(elementDTO: ElementDTO): BodyElement? = elementDTO.content?.let {
        BodyElement.Paragraph(
            text = clean(elementDTO.content),
            align = clean(elementDTO.align),
            tag = cleanOrDefault(elementDTO.tag, "p"),
            additionalProperties = getParagraphAdditionalProperties(elementDTO.additionalProperties)
        )
    }

    /**
     * Returns null when the element has no paragraph properties, so the paragraph then carries
     * none.
     */
    private fun getParagraphAdditionalProperties(additionalProperties: AdditionalParagraphPropertiesDTO?): ParagraphAdditionalProperties? {
        return additionalProperties?.let {
            ParagraphAdditionalProperties(
                subtype = clean(it.subtype),
                citation = clean(it.citation),
                pClass = clean(it.pClass)
            )
        }

    }

    /**
     * Builds an image from a content element. It returns null when no photo is attached, and
     * missing dimensions become 0.
     */
    private fun getPhoto(
        elementDTO: ElementDTO,
        contentName: String? = ""
    ): BodyElement.Image? =
        elementDTO.photo?.let { photoDTO ->
            BodyElement.Image(
                src = clean(photoDTO.image?.uri),
                width = photoDTO.image?.width ?: 0,
                height = photoDTO.image?.height ?: 0,
                mimeType = clean(photoDTO.image?.mimeType),
                caption = clean(photoDTO.caption),
                author = clean(photoDTO.author),
                agency = clean(photoDTO.agency),
                url = clean(photoDTO.photoLink?.uri),
                creationSection = contentName,
                additionalProperties = photoDTO.additionalProperties?.let {
                    PhotoAdditionalProperties(
                        showTitle = it.showTitle,
                        showCaption = it.showCaption,
                        watermark = it.watermark
                    )
                }
            )
        }

    /**
     * Builds a video's poster image. It has no link URL, and when the video has no additional
     * properties the caption defaults to shown and the title to hidden.
     */
    private fun getPhoto(elementDTO: VideoDTO): BodyElement.Image? =
        elementDTO.photo?.let { photo ->
            BodyElement.Image(
                src = clean(photo.uri),
                width = photo.width,
                height = photo.height,
                mimeType = clean(photo.mimeType),
                caption = clean(elementDTO.caption),
                author = clean(elementDTO.author),
                agency = clean(elementDTO.agency),
                url = null,
                additionalProperties = with(elementDTO.additionalProperties) {
                    PhotoAdditionalProperties(
                        showTitle = this?.showTitle ?: false,
                        showCaption = this?.showCaption ?: true,
                        watermark = this?.watermark
                    )
                }
            )
        }

    /**
     * Both an embed code and a media name are required, and otherwise the function returns null.
     * The third field is always the fixed value "jalrevex".
     */
    private fun getSocialExtension(elementDTO: ElementDTO): BodyElement? =
        elementDTO.code?.let { code ->
            elementDTO.media?.let { media ->
                return BodyElement.SocialExtension(
                    media = clean(media),
                    code = clean(code),
                    "jalrevex"
                )
            }
        }

    /**
     * Only the first thread is used, and its title is the text before the first "*". For example,
     * "Debate*x" gives "Debate", and a thread with no "*" is used whole.
     */
    private fun getEskup(elementDTO: ElementDTO): BodyElement.Direct? =
        (elementDTO.threads)?.let { threads ->
            val additionalProperties = elementDTO.additionalProperties
                BodyElement.Direct(
                    title = clean(threads.first().substringBefore("*")),
                    align = clean(elementDTO.align),
                    source = clean(additionalProperties?.source),
                    longLiveEvent = additionalProperties?.longLiveEvent ?: false,
                    reversedLiveEvent = additionalProperties?.reversedLiveEvent ?: false,
                    style = clean(additionalProperties?.style)
                )
            }

    /**
     * Requires HTML content. The photo fields fall back to empty values or 0 when no photo is
     * attached.
     */
    private fun getInsetExtension(elementDTO: ElementDTO): BodyElement.Cutting? =
        elementDTO.htmlContent?.let {
            BodyElement.Cutting(
                title = clean(elementDTO.title),
                author = clean(elementDTO.author),
                htmlContent = clean(elementDTO.htmlContent),
                height = elementDTO.photo?.image?.height ?: 0,
                width = elementDTO.photo?.image?.width ?: 0,
                src = clean(elementDTO.photo?.image?.uri),
                caption = clean(elementDTO.photo?.caption),
                authorImage = clean(elementDTO.photo?.author),
                agency = clean(elementDTO.photo?.agency),
                mimeType = clean(elementDTO.photo?.image?.mimeType),
                url = clean(elementDTO.resourceURL?.uri)
            )
        }

    /**
     * A resource photo takes priority and becomes a plain image with empty text fields. Otherwise
     * the HTML is kept.
     */
    private fun getHtmlExtension(elementDTO: ElementDTO): BodyElement? =
        elementDTO.resourcePhoto?.let {
            BodyElement.Image(
                src = clean(it.uri),
                width = it.width,
                height = it.height,
                mimeType = clean(it.mimeType),
                caption = "", author = "", agency = "",
                additionalProperties = PhotoAdditionalProperties(),
                url = "",
                creationSection = ""
            )
        } ?: run {
            // Null or empty HTML returns null from the whole function. Otherwise only the text
            // before the first "<style" or "/style>" is kept. For example, "<p>a</p><style>…"
            // gives "<p>a</p>".
            BodyElement.HtmlContent(
                htmlContent = elementDTO.htmlContent.run {
                    if (isNullOrEmpty()) null
                    else clean(split("<style", "/style>")[0])
                } ?: return null,
                align = clean(elementDTO.align)
            )
        }

    /**
     * This works like getEskup, except that source is read from the element itself and is left
     * uncleaned.
     */
    private fun getLive(elementDTO: ElementDTO): BodyElement.Direct? =
        (elementDTO.threads)?.let { mainThreads ->
            BodyElement.Direct(
                title = clean(mainThreads.first().substringBefore("*")),
                align = clean(elementDTO.align),
                source = elementDTO.source ?: "",
                longLiveEvent = elementDTO.additionalProperties?.longLiveEvent ?: false,
                reversedLiveEvent = elementDTO.additionalProperties?.reversedLiveEvent ?: false,
                style = clean(elementDTO.additionalProperties?.style)
            )
        }

    /**
     * Returns null when the element has no photos list. Each entry keeps its photo, title, link
     * and HTML, and the subtype is passed through unchanged.
     */
    private fun getPhotoText(elementDTO: ElementDTO): BodyElement.PhotoTextsExtension? {

        val subType = elementDTO.additionalProperties?.subType

        return elementDTO.photos?.let { photos ->
            val list = arrayListOf<BodyElement.PhotoTextSummary>()
            // uri and src both receive the image URI.
            photos.forEach { photoTextSummaryDTO ->
                list.add(
                    BodyElement.PhotoTextSummary(
                        Photo(
                            title = clean(photoTextSummaryDTO.title),
                            uri = clean(photoTextSummaryDTO.photo?.image?.uri),
                            src = clean(photoTextSummaryDTO.photo?.image?.uri),
                            caption = clean(photoTextSummaryDTO.photo?.caption),
                            agency = clean(photoTextSummaryDTO.photo?.agency),
                            author = clean(photoTextSummaryDTO.photo?.author),
                            width = photoTextSummaryDTO.photo?.image?.width ?: 0,
                            height = photoTextSummaryDTO.photo?.image?.height ?: 0,
                            mimeType = clean(photoTextSummaryDTO.photo?.image?.mimeType)
                        ),
                        clean(photoTextSummaryDTO.title),
                        clean(photoTextSummaryDTO.link),
                        clean(photoTextSummaryDTO.htmlContent)
                    )
                )
            }
            BodyElement.PhotoTextsExtension(
                list,
                subType
            )
        }

    }

    /**
     * Always returns a recipe, with empty ingredient and step lists when they are missing. format
     * later expands it into rows.
     */
    private fun getRecipeSummary(element: ElementDTO): BodyElement {
        val ingredients = element.ingredients
            ?.map { dto ->
                Ingredients(
                    title = dto.title,
                    elements = dto.elements
                )
            } ?: emptyList()

        // The step image is taken from the video poster first, then the photo image, then the
        // photo link. The caption and author also prefer the video over the photo.
        val steps = element.steps
            ?.map { dto ->
                Step(
                    title = dto.title,
                    description = dto.description,
                    tooltip = dto.tooltip,
                    photoUrl = dto.video?.photo?.uri
                        ?: dto.photo?.image?.uri
                        ?: dto.photo?.photoLink?.uri,
                    photoFooter = dto.video?.caption
                        ?: dto.photo?.caption,
                    photoAuthor = dto.video?.author
                        ?: dto.photo?.author,
                    video = getVideo(dto.video)
                )
            } ?: emptyList()

        return BodyElement.RecipeSummary(
            time = element.time,
            diners = element.diners,
            difficulty = element.difficulty,
            ingredients = ingredients,
            steps = steps
        )
    }

    /**
     * Returns null without a table. The rows of every table in the element are joined into one
     * list of rows.
     */
    private fun getTableExtension(elementDTO: ElementDTO): BodyElement.Table? =
        elementDTO.table?.let { tableDTO ->
            BodyElement.Table(
                caption = clean(elementDTO.caption),
                rows = tableDTO.map { table ->
                    table.rows.map { row ->
                        val cells = mutableListOf<TableCell>()
                        // A row with no cells becomes an empty list. Cell text has HTML tags
                        // stripped, and "<br/>" and line breaks become spaces.
                        row.cells?.forEach { cell ->
                            cells.add(
                                TableCell(
                                    text = cell.content
                                        .clearHtmlTags()
                                        .replace("<br/>", " ")
                                        .replace("\n", " "),
                                    type = cell.type
                                )
                            )
                        }
                        cells
                    }
                }.flatten()
            )
        }


    /**
     * Each gallery item is converted through correctBodyElement, and items that produce null are
     * skipped. The last argument is true for every genre except "fotogaleria".
     */
    private fun getGallery(elementDTO: ElementDTO, genre: String?): BodyElement.PhotoGallery? =
        elementDTO.collection?.let { dto ->
            val primary = elementDTO.primary
            val elements = arrayListOf<BodyElement>()
            dto.forEach {
                correctBodyElement(it)?.let { gallery -> elements.add(gallery) }
            }
            BodyElement.PhotoGallery(primary, elements, genre != "fotogaleria")
        }

    /**
     * Only the first Pretitle is changed. If the header has none, nothing happens.
     */
    private fun updatePreTitle(header: List<BodyElement>, isLive: Boolean) {
        header.filterIsInstance<BodyElement.Pretitle>().firstOrNull()?.let {
            it.live = isLive
        }
    }

    /**
     * Always returns a list element. Without a list DTO it has no items, and its type and style
     * come from clean(null).
     */
    private fun getListExtension(elementDTO: ElementDTO): BodyElement {
        val items = ArrayList<ElementListItem>()
        elementDTO.list?.let { list ->
            list.items?.forEach {
                items.add(ElementListItem(clean(it.content), clean(it.type)))
            }
            return BodyElement.ElementList(
                align = clean(elementDTO.align),
                items = items,
                type = clean(list.type),
                style = clean(list.listType)
            )
        }
        return BodyElement.ElementList(
            align = clean(elementDTO.align),
            items = items,
            type = clean(null),
            style = clean(null)
        )
    }
}
