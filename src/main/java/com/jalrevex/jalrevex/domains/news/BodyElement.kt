/*
 * Models every kind of block an article body can be built from as one sealed hierarchy: text,
 * media, recommendations, comment prompts, ads and embedded extras. Each subtype is a value holder
 * with no rendering logic, so code that consumes a body can branch exhaustively over it. Several
 * types nest other elements: PhotoGallery holds arbitrary BodyElements, Video holds an Image, and
 * MoreInfoHeader and PhotoTextsExtension hold lists of sibling subtypes. Fields declared as var
 * (the base correction flag, audio details, ad ids and views, live flags, last-item marks, match
 * info) are meant to be set after the element is built.
 */
package com.jalrevex.jalrevex.domains.news

import com.jalrevex.jalrevex.domains.contents.Authors
import com.jalrevex.jalrevex.domains.contents.RelatedNews
import com.jalrevex.jalrevex.domains.medias.Photo
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import com.taboola.android.tblnative.TBLRecommendationItem

/**
 * isACorrection lives in the base constructor, and every subtype calls BodyElement() with no
 * arguments, so it always starts false and must be set afterwards. Because it is not in any data
 * subclass's primary constructor, data-class equals, hashCode and copy ignore it, and copy()
 * resets it to false.
 */
sealed class BodyElement(var isACorrection: Boolean = false) {
    data class Subtitle(
            val subTitle: String,
            val isItalic: Boolean) : BodyElement()

    data class Title(
            val title: String, val isItalic: Boolean, val isPremium: Boolean = false, val isFreemium: Boolean = false) : BodyElement()

    data class Image(
            val uri: String,
            val width: Int,
            val height: Int,
            val mimeType: String?,
            val caption: String?,
            val author: String?,
            val agency: String?,
            val photoLink:String?,
            val contentName:String? = "",
            val additionalProperties: PhotoAdditionalProperties?) : BodyElement() {
        /**
         * The safe call gives null when additionalProperties or watermark is missing, and Kotlin's
         * nullable String.equals returns false for null against "video". The match is
         * case-sensitive, so "Video" also hides the play button.
         */
        fun showPlayButton()= additionalProperties?.watermark.equals("video")
    }

    data class Video(
            val idExternal: String,
            val photo: Image?,
            val streamUri:String,
            val duration: Long,
            val width: Int,
            val height: Int,
            val accountNameId: String?,
            val isLive: Boolean,
        val caption: String?,
        val title: String?,
        val author: String?,
        val agency: String?,
        val additionalProperties: VideoAdditionalProperties,
        val isFreemium:Boolean,
        val isFreemiumT2: Boolean
    ) : BodyElement()

    /**
     * details defaults to null and can be filled in later. Since it is a constructor property,
     * assigning it changes equals and hashCode.
     */
    data class Audio(
        val id:String,
        val title: String?,
        val body: String?,
        val accountNameId: String?,
        var details: AudioDetails? = null
    ) : BodyElement()

    data class Direct(val thread: String,
                      val align: String?,
                      val source:String,
                      val longLiveEvent: Boolean,
                      val reversedEvent: Boolean,
                      val style: String,
    ) : BodyElement()

    data class Cutting(val title: String?,
                       val author: String?,
                       val htmlBody: String,
                       val height:Int,
                       val width: Int,
                       val image: String?,
                       val imageCaption: String?,
                       val imageAuthor: String?,
                       val imageAgency: String?,
                       val mimeType: String?,
                       val url: String?) : BodyElement()

    data class RelatedNewsElement(
            val relatedNews: RelatedNews
    ) : BodyElement()

    data class TaboolaHeader(val isFirsRecommend: Boolean, val newUrl: String) : BodyElement()
    /**
     * isLastItem starts false and can be flipped once the recommendation list is complete. Like
     * details above, it takes part in equality.
     */
    data class TaboolaRecommendation(val taboolaItem: TBLRecommendationItem, var isLastItem:Boolean = false) : BodyElement()
    /**
     * A plain class rather than a data class, so two instances are never equal unless they are the
     * same object. The same holds for AboutAuthor, Table, LargeTitleBox, EskupContent and
     * Scoreboard.
     */
    class TaboolaSpace: BodyElement()
    data class TaboolaClassicRecommendation(val newUrl: String): BodyElement()

    data class RelatedNewsSection(
        val tags: List<TagDetail>,
        val relatedNews: List<RelatedNews>
    ) : BodyElement()

    data class MoreSection(val relatedNews: List<RelatedNews>, val section: String) : BodyElement()

    data class Paragraph(
            val content: String,
            val align: String,
            val tag:String,
            val additionalProperties: ParagraphAdditionalProperties?
    ): BodyElement()

    data class Pretitle(
        val preTitle: String,
        val isItalic: Boolean,
        var isLive: Boolean = false
    ) : BodyElement()

    /**
     * collection is typed as BodyElement, so a gallery may contain any element type, including
     * another gallery. showSummary defaults to true and primary may be null.
     */
    data class PhotoGallery (
        val primary: Boolean?,
        val collection: List<BodyElement>,
        val showSummary: Boolean = true
    ): BodyElement()

    data class Tags(
            val tags: List<TagDetail>
    ) : BodyElement()

    data class RecipeSummary(
            val time: String?,
            val diners: String?,
            val difficulty: String?,
            val ingredients: List<Ingredients>,
            val steps: List<Step>
    ) : BodyElement()

    data class Button(
            val type: Int, val link: String
    ) : BodyElement()

    data class FirstComment (val type: Int) : BodyElement()
    data class FirstCommentAuth (val type: Int) : BodyElement()

    data class NoCommetsAlert (val type: Int) : BodyElement()

    class AboutAuthor(
        val authorInfo: AuthorInfo? = null
    ) : BodyElement()

    class Table (
        val title: String,
        val content: List<List<TableCell>>,
    ): BodyElement()

    /**
     * adView is typed Any? so any ad view object fits. adId and adView are both mutable and part
     * of equals and hashCode, so an Ads instance used as a hash key becomes unfindable after
     * either changes.
     */
    data class Ads (
        val numAd:Int,
        var adId:String,
        var adView: Any?
    ): BodyElement()

    class LargeTitleBox(): BodyElement()

    data class HtmlContent(val content: String, val align: String?): BodyElement()

    data class GeoAuthor(
            val authors: List<Authors>,
            val locations: List<Location>,
            val comment: Comment,
            val date: Long?,
            val update: Long?,
            val numberAuthorsShow:String = ""
    ): BodyElement()

    data class ElementList(
            val align: String,
            val items: List<ElementListItem>,
            val type: String?,
            val listType: String?
    ): BodyElement()

    /**
     * backingList entries are MoreInfoElement, which is itself a BodyElement, so the header
     * carries its children rather than following them in the body list.
     */
    data class MoreInfoHeader(
            val backingList: List<MoreInfoElement>,
            val title: String?
    ): BodyElement()

    data class MoreInfoElement(
            val imageUrl: String?,
            val height: Int?,
            val width: Int?,
            val mimeType: String?,
            val title: String?,
            val subTitle: String?,
            val url: String
    ): BodyElement()

    data class SocialExtension(
        val media:String,
        val code:String,
        val channel:String?
    ):BodyElement()

    data class PhotoTextSummary(
        val photo: Photo,
        val summaryTitleText: String,
        val link: String,
        val summaryBodyText: String
    ) : BodyElement()

    data class PhotoTextsExtension(
        val photoTexts: List<PhotoTextSummary>,
        val subType: String?
    ) : BodyElement()

    data class ReadOutside(
        val url: String
    ): BodyElement()

   class EskupContent: BodyElement()

    /**
     * matchInfo is mutable so the scoreboard can be updated in place. Identity equality means an
     * update is not detected by comparing old and new values.
     */
    class Scoreboard(var matchInfo: MatchInfo) : BodyElement()
}
