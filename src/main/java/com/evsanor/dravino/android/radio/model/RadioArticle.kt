/*
 * Turns one article into a flat record for the radio feature, from one of three sources: an XML
 * node, SAX attributes or an already parsed Article. The two attribute-based constructors read the
 * same attribute names and parse votes, page number and picture size with toInt, which throws on
 * non-numeric text. They take the issue title, cid and masthead URLs from the Newspaper. The
 * Article constructor copies its fields, builds the audio URL and falls back to empty strings,
 * zero or null. Masthead URLs sit in two mutable fields, and getMasthead picks one of them.
 */
package com.evsanor.dravino.android.radio.model

import android.graphics.Bitmap
import android.graphics.Rect
import com.evsanor.dravino.android.core.AudioUrl
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.utils.xml.XmlNode
import org.xml.sax.Attributes
import java.util.Date
import timber.log.Timber

class RadioArticle {

    val id: String
    val longId: String
    val key: String
    val title: String
    val layout: LayoutRect
    val audioUrl: String
    val imageUrl: String
    /**
     * Holds only a width and height at origin 0,0, not a position; it is null when the source
     * gives no size.
     */
    val pictureBounds: Rect?
    var articleBitmap: Bitmap?
    private val voteUser: Int
    private val voteLikeCount: Int
    private val voteHateCount: Int
    val page: Int
    val regionId: String

    /**
     * Empty when there is no newspaper or issue.
     */
    val issueTitle: String
    val issueCid: String
    val articleDate: Date?

    val article: Article?
    var displaySection: String? = null
    var whiteMasthead: String? = null
    var coloredMasthead: String? = null

    constructor(xmlNode: XmlNode, newspaper: Newspaper?, issueDate: Date) {
        id = xmlNode.getAttribute("article-id")
        longId = xmlNode.getAttribute("article-id-long")
        key = xmlNode.getAttribute("article-key")
        title = xmlNode.getAttribute("title")

        layout = LayoutRect(
            xmlNode.getAttribute("article-x"),
            xmlNode.getAttribute("article-y"),
            xmlNode.getAttribute("article-width"),
            xmlNode.getAttribute("article-height")
        )

        audioUrl = xmlNode.getAttribute("article-audio-url")
        imageUrl = xmlNode.getAttribute("picture-url") ?: ""
        // Bounds are built only when both width and height attributes are present; one alone
        // yields null.
        pictureBounds = if (xmlNode.getAttribute("picture-width") != null && xmlNode.getAttribute("picture-height") != null) {
            Rect(
                0, 0,
                xmlNode.getAttribute("picture-width").toInt(),
                xmlNode.getAttribute("picture-height").toInt()
            )
        } else null

        // Starts empty; the field is mutable so a loaded image can be attached later.
        articleBitmap = null

        voteUser = xmlNode.getAttribute("user-vote").toInt()
        voteLikeCount = xmlNode.getAttribute("like-it-votes").toInt()
        voteHateCount = xmlNode.getAttribute("hate-it-votes").toInt()
        page = xmlNode.getAttribute("page-number").toInt()
        // Here regionId repeats the long id, the same value as longId.
        regionId = xmlNode.getAttribute("article-id-long")
        issueTitle = newspaper?.title ?: ""
        issueCid = newspaper?.cid ?: ""
        // Waits synchronously for both masthead URLs, so the constructor returns only once they
        // are resolved; with no newspaper or masthead both stay null.
        provideMasthead(newspaper)

        // A null article marks a record built from attributes rather than from a parsed Article.
        article = null
        articleDate = issueDate
    }

    /**
     * Maps SAX attributes exactly as the XmlNode constructor maps node attributes.
     */
    constructor(attributes: Attributes, newspaper: Newspaper?, issueDate: Date) {
        id = attributes.getValue("article-id")
        longId = attributes.getValue("article-id-long")
        key = attributes.getValue("article-key")
        title = attributes.getValue("title")

        layout = LayoutRect(
            attributes.getValue("article-x"),
            attributes.getValue("article-y"),
            attributes.getValue("article-width"),
            attributes.getValue("article-height")
        )

        audioUrl = attributes.getValue("article-audio-url")
        imageUrl = attributes.getValue("picture-url") ?: ""
        pictureBounds = if (attributes.getValue("picture-width") != null && attributes.getValue("picture-height") != null) {
            Rect(
                0, 0,
                attributes.getValue("picture-width").toInt(),
                attributes.getValue("picture-height").toInt()
            )
        } else null

        articleBitmap = null

        voteUser = attributes.getValue("user-vote").toInt()
        voteLikeCount = attributes.getValue("like-it-votes").toInt()
        voteHateCount = attributes.getValue("hate-it-votes").toInt()
        page = attributes.getValue("page-number").toInt()
        regionId = attributes.getValue("article-id-long")
        issueTitle = newspaper?.title ?: ""
        issueCid = newspaper?.cid ?: ""
        provideMasthead(newspaper)

        article = null
        articleDate = issueDate
    }

    constructor(baseAudioUrl: String?, article: Article) {
        // Prefers articleUID and falls back to the long id, while key and longId always take the
        // long id.
        id = article.articleUID ?: article.longArticleId
        key = article.longArticleId
        longId = article.longArticleId
        title = article.title?.text ?: ""

        // With no area rect, layout is all zeros and pictureBounds is null; a rect with left 10,
        // top 20, right 110 and bottom 70 gives LayoutRect(10, 20, 100, 50) and bounds (0, 0, 100,
        // 50).
        val articleRect = article.getAreaRect(true)
        layout = articleRect?.let {
            LayoutRect(
                articleRect.left,
                articleRect.top,
                articleRect.width(),
                articleRect.height()
            )
        } ?: run { LayoutRect(0, 0, 0, 0) }

        pictureBounds = if (articleRect != null)
            Rect(0, 0, articleRect.width(), articleRect.height()) else null

        // Empty when there is no base URL, or when AudioUrl.create throws, in which case the
        // exception is logged.
        audioUrl = try {
            baseAudioUrl?.let {
                AudioUrl.create(
                    baseAudioUrl,
                    id,
                    article.languageIso,
                    article.originalLanguageIso
                )
            } ?: ""
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }

        // Uses the top image first, then the best-quality search result, and an empty URL when
        // neither exists.
        val imageSrc = article.topImage ?: article.searchBestQualityImage()
        imageUrl = imageSrc?.srcUrl ?: ""

        articleBitmap = null

        voteUser = article.voteUser
        voteLikeCount = article.voteLikeCount
        voteHateCount = article.voteHateCount
        // Page is 0 when the article has no page.
        page = article.page?.number ?: 0
        regionId = article.regionId
        this.article = article

        val issue = article.issue
        issueTitle = issue?.title ?: ""
        issueCid = issue?.cid ?: ""

        displaySection = article.displaySectionTitle
        // Reads masthead URLs directly from the issue without waiting, at the same size
        // provideMasthead uses; both stay null without an issue.
        whiteMasthead = article.issue?.getWhiteMasthead(GlobalConfiguration.getDimensionSize(24))
        coloredMasthead = article.issue?.getColorMasthead(GlobalConfiguration.getDimensionSize(24))

        // The source's creation date is used only when the article has no issue
        articleDate = if (issue != null) issue.date else article.source?.created
    }

    private fun provideMasthead(newspaper: Newspaper?) {
        newspaper?.mastHead?.let { masthead ->
            whiteMasthead = MastheadInfo.MastheadUrlBuilder.getUrl(
                masthead.whiteImageId,
                GlobalConfiguration.getDimensionSize(24)
            ).blockingGet()
            coloredMasthead = MastheadInfo.MastheadUrlBuilder.getUrl(
                masthead.colorImageId,
                GlobalConfiguration.getDimensionSize(24)
            ).blockingGet()
        }
    }

    /**
     * Force-dark mode returns the white masthead, otherwise the colored one; either may be null.
     */
    fun getMasthead(isForceDark: Boolean): String? {
        return if (isForceDark) whiteMasthead else coloredMasthead
    }
}
