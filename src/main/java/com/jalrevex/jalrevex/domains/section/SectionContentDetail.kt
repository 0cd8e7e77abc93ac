/*
 * Models one section content card and decides how its text is shown. getKicker and getLead choose
 * among optional strings using flags in additionalProperties, and titleInItalics combines a flag
 * with the genre. Equality rests on url alone, while defaultEquals keeps reference identity.
 * empty() builds a placeholder with blank strings and all-null properties.
 */
package com.jalrevex.jalrevex.domains.section

import com.jalrevex.jalrevex.domains.contents.Authors
import com.jalrevex.jalrevex.domains.news.Comment
import com.jalrevex.jalrevex.domains.news.specialGenres

import java.util.Locale

import p2.a_2

data class SectionContentDetail(
    val genre: String,
    val type: String,
    val isPremium: Boolean = false,
    val forSubscribers: Boolean = false,
    val isFreemiumT2: Boolean = false,
    var author: List<Authors>,
    val url: String,
    private val kicker: String?,
    val title: String,
    private val subtitle: String?,
    private val lead: String? = null,
    val kickerType: String?,
    val comment: Comment?,
    val location: List<String>,
    var mediaElements: List<MediaElement>?,
    val isInternalContent: Boolean,
    var isFullSpan: Boolean = true,
    val additionalProperties: AdditionalProperties,
    val updateDate: Long? = null,
    private var displayKicker: Boolean = true,
    val related: List<SectionContentDetail> = mutableListOf(),
    private val customKicker: String?,
    val storyLength: StoryLength?,
    val keyMoments: List<KeyMoment> = emptyList(),
) {
    /**
     * Declared in the class body, so copy() and the generated toString leave it out.
     */
    var adItem: Any? = null
    private val isBranded get() = additionalProperties.typeCard == "branded_content"

    /**
     * A non-empty customKicker wins; otherwise kicker is used only if displayKicker or showKicker
     * is true. When a_2.a is false, the result is null unless the card is branded. Example:
     * customKicker null, kicker " live ", displayKicker true and a_2.a true give "LIVE".
     */
    fun getKicker(): String? {
        val k = customKicker.takeIf { !it.isNullOrEmpty() }
            ?: kicker.takeIf { !it.isNullOrEmpty() && (displayKicker || additionalProperties.showKicker == true) }

        val value = if (a_2.a.not() && !isBranded) null else k
        return value?.trim()?.uppercase(Locale.getDefault())
    }

    /**
     * lead is tried first, then subtitle, and each is used only when its show flag is exactly
     * true, so null flags hide both.
     */
    fun getLead(): String? {
        val lead = this.lead.takeIf {
            additionalProperties.showLead == true && !it.isNullOrEmpty()
        } ?: subtitle.takeIf {
            additionalProperties.showSubtitle == true && !it.isNullOrEmpty()
        }
        return lead?.trim()
    }

    fun titleInItalics(): Boolean {
        return additionalProperties.italicsTitle == true || genre in specialGenres
    }

    /**
     * Two cards with the same url are equal whatever else differs, so sets and distinct() merge
     * them, and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is SectionContentDetail && url == other.url
    }

    override fun hashCode(): Int {
        return 31 * url.hashCode()
    }

    fun defaultEquals(other: SectionContentDetail) = super.equals(other)

    companion object {
        fun empty(): SectionContentDetail {
            return SectionContentDetail(
                genre = "",
                type = "",
                author = emptyList(),
                url = "",
                kicker = null,
                title = "",
                subtitle = "",
                lead = "",
                comment = null,
                location = mutableListOf(),
                mediaElements = null,
                isInternalContent = true,
                additionalProperties = AdditionalProperties(null, null, null, null, null, null, null),
                customKicker = null,
                kickerType = null,
                storyLength = null
            )
        }

    }
}
