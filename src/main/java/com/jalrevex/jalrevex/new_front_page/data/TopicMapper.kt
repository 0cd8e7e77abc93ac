/*
 * Turns section payloads and news-detail DTOs into front-page Topic objects. For a section, the
 * carousel path runs first. It maps the news of the first CarouselContent among the flattened
 * items. Only if that yields nothing is every flattened item adapted as a SectionContentDetail
 * flagged as a carousel. Both paths use adaptSectionContentDetalToTopic, and they catch exceptions
 * per item, so a bad item drops only itself. For a news detail, the "body" block supplies body
 * elements, a "highlight" or "opening" block supplies the cover, and the id comes from the source
 * or the URI's last path segment.
 */
package com.jalrevex.jalrevex.new_front_page.data

import com.jalrevex.jalrevex.data.dto.SourceDTO
import com.jalrevex.jalrevex.data.dto.VideoDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementDTO
import com.jalrevex.jalrevex.data.dto.news.element.ElementType
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.domains.news.ElementListItem
import com.jalrevex.jalrevex.domains.section.CarouselContent
import com.jalrevex.jalrevex.domains.section.Section
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import com.jalrevex.jalrevex.new_front_page.domain.Topic
import com.jalrevex.jalrevex.new_front_page.domain.TopicAudio
import com.jalrevex.jalrevex.new_front_page.domain.TopicBody
import com.jalrevex.jalrevex.new_front_page.domain.TopicCover
import com.jalrevex.jalrevex.new_front_page.domain.TopicPicture
import com.jalrevex.jalrevex.new_front_page.domain.TopicVideo

/**
 * A null receiver gives no topics from either path. If both paths come back empty, the result is
 * an empty list.
 */
fun SectionContent?.asTopic(section: Section): List<Topic> {

    return fromCarouselContent(this, section).takeIf { it.isNotEmpty() }
        ?: fromSectionContent(this, section).takeIf { it.isNotEmpty() }
        ?: emptyList()
}

private fun fromCarouselContent(content: SectionContent?, section: Section): List<Topic> {
    return content?.let { sectionContent ->
        sectionContent.flattenContents(false, section).let {
            it.firstOrNull { item -> item.value is CarouselContent }?.let {
                (it.value as CarouselContent).news.mapNotNull {
                    try {
                        adaptSectionContentDetalToTopic(it)
                    } catch (e: Exception) {
                        e.log()
                        null
                    }
                }
            }
        }
    } ?: emptyList()
}

private fun fromSectionContent(content: SectionContent?, section: Section): List<Topic> {
    return content?.let { sectionContent ->
        sectionContent.flattenContents(false, section).mapNotNull {
            try {
                // Items whose value is not a SectionContentDetail fail the cast and land in the
                // catch, so they are skipped rather than aborting the list.
                adaptSectionContentDetalToTopic(
                    (it.value as SectionContentDetail).copy(
                        isCarousel = true
                    )
                )
            } catch (e: Exception) {
                e.log()
                null
            }
        }
    } ?: emptyList()
}

/**
 * A null receiver returns null. Otherwise a Topic is always built, even when content is null, with
 * an empty body and an empty cover.
 */
fun NewsDetailDTO?.asTopic(): Topic? {
    return this?.let {
        val opening: List<ElementDTO> =
            content?.firstOrNull { it.name == "body" }?.elements ?: emptyList()
        // Whichever of "highlight" or "opening" appears first in content wins.
        val cover: List<ElementDTO> =
            content?.firstOrNull { it.name == "highlight" || it.name == "opening" }?.elements
                ?: emptyList()

        // Every cover element is mapped; the last one determines the topic cover
        val topicCover = cover.map {
            // The branch order sets priority within one element: photo, then video, then audio.
            // hasPhoto has already checked photo, image and uri for null, so these !! do not
            // throw.
            if (it.hasPhoto()) {
                TopicCover(
                    topicPicture = TopicPicture(
                        it.photo!!.image!!.uri!!,
                        it.photo?.agency.orEmpty(),
                        it.photo?.author.orEmpty(),
                    )
                )
            } else if (it.hasVideo()) {
                // Any failure while building the video cover gives an empty TopicCover instead of
                // failing the whole topic. showAds defaults to true when the property is absent,
                // and the link is the first stream's uri or empty.
                try {
                    val video = requireNotNull(it.video)
                    TopicCover(
                        topicVideo = TopicVideo(
                            assetId = video.id.orEmpty(),
                            videoLink = video.streams?.firstOrNull()?.uri.orEmpty(),
                            title = video.title.orEmpty(),
                            pCode = getRepoAccountFromVideoDto(video),
                            photo = TopicPicture(
                                url = it.video?.photo?.uri.orEmpty(),
                                agency = "",
                                author = "",
                            ),
                            showAds = if (video.additionalProperties?.showAds != null) video.additionalProperties?.showAds!! else true,
                        )
                    )
                } catch (e: Exception) {
                    e.log()
                    TopicCover()
                }
            } else if (it.hasAudio()) {
                // If locutions is empty, first() throws NoSuchElementException, which is caught
                // here and gives an empty cover. A missing audio photo falls back to a fixed image
                // URL.
                try {
                    val audio = requireNotNull(it.audio)
                    TopicCover(
                        topicAudio = TopicAudio(
                            assetId = audio.id.orEmpty(),
                            urlAudio = audio.locutions.first().uri,
                            title = audio.title.orEmpty(),
                            duration = 1132931,
                            photo = TopicPicture(
                                url = (audio.photo?.uri
                                    ?: "https://podcasts.example/images/cover.jpg"),
                                agency = "",
                                author = "",
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.log()
                    TopicCover()
                }
            } else TopicCover()
        }.lastOrNull() ?: TopicCover()

        // Paragraphs are kept unless their pClass is "showcase". Photo elements become pictures
        // with blank credits, and lists are kept only when non-empty. Every other element type
        // yields null and is dropped.
        val topicContent: List<TopicBody> = opening.mapNotNull {
            if (it.elementType == ElementType.ELEMENT_PARAGRAPH && it.content != null && it.shouldIgnoreAditionals()) {

                TopicBody.Paragraph(it.content!!)
            } else if ((it.elementType == ElementType.ELEMENT_PHOTO || it.elementType == ElementType.PHOTO_EXTENSION) && it.hasPhoto()) {
                TopicBody.Picture(
                    topicPicture = TopicPicture(
                        it.photo!!.image!!.uri!!,
                        "",
                        "",
                    )
                )
            } else if (it.elementType == ElementType.INSET_EXTENSION && it.htmlContent != null) {
                null
            } else if (it.elementType == ElementType.ELEMENT_LIST_EXTENSION && it.list?.items != null && it.list!!.items!!.isNotEmpty()) {
                // Each item takes the list's own listType, so all items in one list share a type.
                TopicBody.List(
                    it.list!!.items!!.map { item ->
                        ElementListItem(
                            content = item.content.clean(),
                            typeList = it.list!!.listType.clean()
                        )
                    })
            } else {
                null
            }
        }

        // storyLength is always null on this path, unlike section topics.
        Topic(
            title = this.headLines?.title.orEmpty(),
            lead = this.headLines?.subTitle.orEmpty(),
            kicker = this.headLines?.kicker.orEmpty(),
            type = this.type,
            link = this.uri,
            cover = topicCover,
            idTopic = getIdArticle(source = this.source, uri = this.uri.orEmpty()),
            content = topicContent,
            storyLength = null,
            idExternal = this.source?.externalId.orEmpty(),
            system = this.source?.system.orEmpty(),
        )
    }
}


/**
 * For a source whose system is not "pep" (ignoring case), the external id is returned, and it may
 * itself be null. Otherwise the id is the last non-empty URI segment without ".html". For example,
 * "/news/a/story-123.html/" gives "story-123". An empty uri leaves no segment and returns null.
 */
private fun getIdArticle(source: SourceDTO?, uri: String): String? {
    return if (source != null && !source.system.equals("pep", true))
        source.externalId
    else
        uri.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray().let {
            it.lastOrNull()?.replace(".html", "")
        }

}


/**
 * The account is chosen in order: accountNameId, then a non-empty creationSite, then the "jalrevex"
 * default.
 */
private fun getRepoAccountFromVideoDto(video: VideoDTO): String = when {
    !video.accountNameId.isNullOrEmpty() -> video.accountNameId!!
    video.additionalProperties != null && !video.additionalProperties!!.creationSite.isNullOrEmpty() -> video.additionalProperties!!.creationSite!!
    else -> "jalrevex"
}

/**
 * A null receiver, or a null photo, image or uri, gives false.
 */
private fun ElementDTO?.hasPhoto(): Boolean {
    return this?.photo?.image?.uri != null
}

private fun ElementDTO?.hasVideo(): Boolean {
    return this?.video != null
}


private fun ElementDTO?.hasAudio(): Boolean {
    return this?.audio != null
}

/**
 * True for any pClass other than "showcase", including a null pClass or null additionalProperties.
 * True means the paragraph is kept.
 */
private fun ElementDTO.shouldIgnoreAditionals(): Boolean =
    additionalProperties?.pClass != "showcase"


/**
 * Only the first media element's imageUrl becomes the cover, with blank credits. idTopic is always
 * empty here, and external id and system are left to Topic's defaults.
 */
private fun adaptSectionContentDetalToTopic(sectionContentDetail: SectionContentDetail): Topic {

    val topicCover =
        if (sectionContentDetail.mediaElements?.isNullOrEmpty() == false) {
            TopicCover(
                topicPicture = TopicPicture(
                    url = sectionContentDetail.mediaElements!!.first().imageUrl,
                    agency = "",
                    author = ""
                )
            )
        } else {
            TopicCover()
        }

    return Topic(
        title = sectionContentDetail.title,
        lead = sectionContentDetail.lead.orEmpty(),
        kicker = sectionContentDetail.kicker.orEmpty(),
        cover = topicCover,
        type = sectionContentDetail.type,
        link = sectionContentDetail.url,
        idTopic = "",
        storyLength = sectionContentDetail.storyLength,
        )

}

// Mapping failures are swallowed without reporting
private fun Exception.log() {}
