/*
 * Describes, as nested Gson-mapped data classes, the JSON of one news item's detail: headline,
 * authors, taxonomy, comment settings and body content. Gson fills the outer NewsDetailResponse
 * and then fills each nested type from its matching JSON object. The body is a list of
 * ContentResponse blocks, and the ElementType enum tells their ElementResponse entries apart.
 * Almost every property is nullable, so a key missing from the payload leaves that property null
 * instead of failing the parse. No type here holds behaviour; each only carries parsed values to
 * the code that reads it.
 */
package com.jalrevex.common_functions.data.network.entities.response.newsDetail

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class NewsDetailResponse(
    val id: String?,
    val uri: String?,
    val status: String?,
    val updatedDate: Long?,
    val publishDate: Long?,
    val displayDate: Long?,
    @SerializedName(value = "headlines", alternate = ["headLines"])
    val headLines: HeadLineResponse?,
    val location: List<LocationResponse>?,
    val author: List<AuthorResponse>?,
    val comments: CommentsResponse?,
    val genre: String?,
    val content: List<ContentResponse>?,
    val type: String?,
    val isPremium: Boolean?,
    val metas: MetadataResponse?,
    val taxonomy: TaxonomyResponse?,
    val isInternalContent: Boolean?,
    val isFavorite: Boolean?,
    val favoriteTimeStamp: Long?,
    val additionalProperties: NewsPropertiesResponse?,
    val contentRestrictions: String?,
    val relatedAssets: List<RelatedNewsResponse>?,
    val source: SourceResponse?,
    val externalRelation: List<ExternalRelationResponse>?
    ) : BaseNetworkApiResponse() {

    /**
     * Wraps one location tag; the location list holds one of these per entry, each with its own
     * tagLocation.
     */
    data class LocationResponse(
        val tagLocation: TagLocationResponse?
    )

    data class TagLocationResponse(
        val externalId: String?,
        val name: String?
    )

    /**
     * Both taxonomy tags and topics use this same shape, so both lists parse into identical
     * fields.
     */
    data class TagResponse(
        val normalizedName: String?,
        val externalId: String?,
        val name: String?,
        val uri: String?
    )

    data class MetadataResponse(
        val description: String?,
        val keywords: List<String>
    )

    /**
     * Groups classification data: tags and topics reuse TagResponse, targets lists site
     * placements, and siteStructure holds a single site path.
     */
    data class TaxonomyResponse(
        val tags: List<TagResponse>?,
        val topics: List<TagResponse>?,
        val targets: List<TargetResponse>?,
        val siteStructure: SiteStructureResponse?
    )

    data class TargetResponse(
        val id: String?,
        val site: String?,
        val section: String?,
        val subSection: String?,
        val primary: Boolean?
    )

    data class SiteStructureResponse(
        val id: String?,
        val section: String?,
        val businessUnit: String?,
        val subSection: String?,
        val site: String?
    )

    data class RelatedNewsResponse(
        val uri: UriResponse?,
        val title: String?,
        val type: String?,
        val photo: PhotoResponse?
    )

    data class NewsPropertiesResponse(
        val noAppVersion: Boolean?,
        val sponsorship: Boolean?,
        val italicsTitle: Boolean?,
        val numberAuthorsShow: String?,
        val hideAds: Boolean?,
        val textToSpeech: String?
    )

    /**
     * One byline entry: signature text plus an optional tagAuthor, whose image reuses
     * ImageResponse.
     */
    data class AuthorResponse(
        val signature: String?,
        val tagAuthor: TagAuthorResponse?
    )

    data class TagAuthorResponse(
        val uri: String?,
        val image: ImageResponse?,
        val normalizedName: String?,
        val externalId: String?,
        val name: String?
    )

    data class ImageResponse(
        val uri: String?,
        val size: Long?,
        val height: Int?,
        val width: Int?,
        @SerializedName("mime-type")
        val mimeType: String?,
        val sourceName: String?
    )

    data class CommentsResponse(
        val externalId: String?,
        val display: Boolean?,
        val type: String?,
        val allow: Boolean?,
        val closeDate: Long?
    )

    /**
     * A named block of the body; its elements keep the order they have in the JSON array.
     */
    data class ContentResponse(
        val name: String?,
        val elements: List<ElementResponse>?
    )

    /**
     * One body element. Which fields carry data varies with elementType, and fields whose keys are
     * absent stay null. subType accepts either "subType" or "subtype". collection holds further
     * ElementResponse values, so elements can nest as deep as the payload goes. resourceURL and
     * the recipe fields (time, diners, difficulty, ingredients, steps) sit on this same flat type
     * rather than on separate subclasses.
     */
    data class ElementResponse(
        val elementType: ElementType?,
        @SerializedName(value = "subType", alternate = ["subtype"])
        val subType: String?,
        val primary: Boolean?,
        val title: String?,
        val photo: PhotoResponse?,
        val video: VideoResponse?,
        val audio: AudioResponse?,
        val content: String?,
        val align: String?,
        val tag: String?,
        val media: String?,
        val code: String?,
        val htmlContent: String?,
        val resourcePhoto: ImageResponse?,
        val resourcePhotos: List<PhotoResponse>?,
        val author: String?,
        val collection: List<ElementResponse>?,
        val threads: List<String>?,
        val photos: List<PhotoTextResponse>?,
        val backings: List<BackingResponse>?,
        val items: List<ListExtensionResponse>?,
        val list: ListResponse?,
        val caption: String?,
        val zones: List<TableResponse>?,
        val additionalProperties: ParagraphPropertiesResponse?,
        val resourceURL: UriResponse?,
        val time: String?,
        val diners: String?,
        val difficulty: String?,
        val ingredients: List<IngredientsResponse>?,
        val steps: List<StepResponse>?,
        val source: String?,
        val urlType: String?,
        val pathInclude: String?
    )

    /**
     * One ingredient group of a recipe element: an id, a title and its plain-text lines.
     */
    data class IngredientsResponse(
        val id: String?,
        val title: String?,
        val elements: List<String>?
    )


    enum class ElementType {
        // The photo, video and audio constants each accept two spellings. For example, both
        // "elementPhoto" and "photoExtension" give ELEMENT_PHOTO, and if the value is written back
        // out, Gson uses the primary value "elementPhoto".
        @SerializedName(value = "elementPhoto", alternate = ["photoExtension"])
        ELEMENT_PHOTO,
        @SerializedName(value = "elementVideo", alternate = ["videoExtension"])
        ELEMENT_VIDEO,
        @SerializedName(value = "elementAudio", alternate = ["audioExtension"])
        ELEMENT_AUDIO,
        @SerializedName("elementParagraph")
        ELEMENT_PARAGRAPH,
        @SerializedName("socialExtension")
        SOCIAL_EXTENSION,
        @SerializedName("backingsExtension")
        BACKINGS_EXTENSION,
        @SerializedName("insetExtension")
        INSET_EXTENSION,
        @SerializedName("htmlExtension")
        HTML_EXTENSION,
        @SerializedName("includeExtension")
        INCLUDE_EXTENSION,
        @SerializedName("liveExtension")
        LIVE_EXTENSION,
        @SerializedName("photoTextsExtension")
        PHOTO_TEXTS_EXTENSION,
        @SerializedName("photosExtension")
        PHOTOS_EXTENSION,
        @SerializedName("elementGallery")
        ELEMENT_GALLERY,
        @SerializedName("listExtension")
        ELEMENT_LIST_EXTENSION,
        @SerializedName("tableExtension")
        TABLE_EXTENSION,
        @SerializedName("recipeExtension")
        RECIPE_EXTENSION
    }

    data class SourceResponse(
        val externalId: String?,
        val system: String?
    )

    data class ExternalRelationResponse(
        val subType: String?,
        val dataId: String?,
        val type: String?,
        val description: String?
    )

    data class StepResponse(
        val id: String?,
        val title: String?,
        val description: String?,
        val tooltip: String?,
        val photo: PhotoResponse?,
        val video: VideoResponse?
    )

    /**
     * Holds a single uri string wherever the payload wraps a link in an object, as in related-news
     * uri, photoLink, backing link and resourceURL. Unlike every other property in this file, uri
     * is a var, so it can be changed after parsing.
     */
    data class UriResponse(
        var uri: String
    )

    /**
     * Photo data. image is the main ImageResponse, versions lists further ImageResponse entries,
     * and photoLink wraps an optional link.
     */
    data class PhotoResponse(
        val additionalProperties: AdditionalPropertiesResponse?,
        val author: String?,
        val image: ImageResponse?,
        val caption: String?,
        val title: String?,
        val agency: String?,
        val htmlContent: String?,
        val photoLink: UriResponse?,
        val versions: List<ImageResponse>?
    )

    /**
     * Video data. streams lists stream entries, each with its own uri, duration, width and height,
     * and still is an ImageResponse. sourceResponse and source are both SourceResponse but read
     * from the separate keys "sourceResponse" and "source".
     */
    data class VideoResponse(
        val accountNameId: String?,
        val isLive: Boolean?,
        val title: String?,
        val caption: String?,
        val author: String?,
        val agency: String?,
        val externalUri: String?,
        val videoId: String?,
        val streams: List<StreamVideoResponse>?,
        val still: ImageResponse?,
        val sourceResponse: SourceResponse?,
        val additionalProperties: AdditionalPropertiesResponse?,
        val id: String?,
        val source: SourceResponse
    )

    /**
     * Audio data. Each locutions entry carries a uri and a mime type read from the "mime-type"
     * key.
     */
    data class AudioResponse(
        val agency: String?,
        val audioId: String?,
        val author: String?,
        val accountNameId: String?,
        val caption: String?,
        val locutions: List<LocutionResponse>,
        val still: ImageResponse?,
        val title: String?,
        val source: SourceResponse,
        val podcastName: String?
    )

    /**
     * Paragraph options. Here the primary key is "subtype" with "subType" as the alternate, the
     * reverse of ElementResponse. The JSON key "class" is a Kotlin keyword, so it lands in klass.
     */
    data class ParagraphPropertiesResponse(
        @SerializedName(value = "subtype", alternate = ["subType"])
        val subtype: String?,
        val citation: String?,
        val correctionType: String?,
        @SerializedName("class")
        val klass: String?,
        val source: String?,
        val longLiveEvent: Boolean?,
        val reversedLiveEvent: Boolean?,
        val style: String?
    )

    data class PhotoTextResponse(
        val htmlContent: String?,
        val title: String?,
        val link: String?,
        val photo: PhotoResponse?,
        val image: ImageResponse?
    )

    data class ListResponse(
        val items: List<ListItemResponse>?,
        val type: String?,
        val listType: String?
    )

    data class ListItemResponse(
        val content: String?,
        val type: String?
    )

    /**
     * A table zone nests rows, then cells, and each cell pairs a type with its content string.
     */
    data class TableResponse(
        val rows: List<RowResponse>?,
        val type: String?
    )

    data class RowResponse(
        val cells: List<CellResponse>?
    )

    data class CellResponse(
        val type: String?,
        val content: String?
    )

    /**
     * A backing entry. Its subtitle property is filled from the JSON key "class", not from a
     * "subtitle" key.
     */
    data class BackingResponse(
        val link: UriResponse?,
        val uri: String?,
        val title: String?,
        @SerializedName("class")
        val subtitle: String?,
        val photo: PhotoResponse?
    )

    data class ListExtensionResponse(
        val content: String?
    )

    /**
     * Display and creation flags attached to photos and videos; each one stays null when the
     * payload omits it.
     */
    data class AdditionalPropertiesResponse(
        val custom: String?,
        val block: String?,
        val hideApp: Boolean?,
        val creationSite: String?,
        val showCaption: Boolean?,
        val creationBU: String?,
        val showLogo: Boolean?,
        val showTitle: Boolean?,
        val showAds: Boolean?,
        val creationSection: String?,
        val watermark: String?,
        val isVideoLoop: Boolean?,
    )

    data class StreamVideoResponse(
        val uri: String?,
        val duration: Long?,
        val width: Int?,
        val height: Int?
    )

    data class LocutionResponse(
        @SerializedName("mime-type")
        val mimeType: String?,
        val uri: String?
    )

    /**
     * Headline pieces: title and subTitle, plus a kicker with its type, a custom text and two
     * separate visibility flags, displayKicker and showKicker.
     */
    data class HeadLineResponse(
        val title: String?,
        val subTitle: String?,
        val kicker: String?,
        val typeKicker: String?,
        val displayKicker: Boolean?,
        val showKicker: Boolean?,
        val customKicker: String?
    )

}
