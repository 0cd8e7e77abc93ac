package app.ads5

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import app.adapter.appTypography
import news.view.entity.EpNewsCardViewEntity

/*
 * The fields newsCardItem reads from a news card under the names of the card's newer version,
 * taken from the EpNewsCardViewEntity this version has. GUESSES to review: tag = customKicker (the
 * label that stands in for a missing kicker), isTagHighlighted = kickerLive.
 */

/** The card's video: its looped video. */
val EpNewsCardViewEntity.videoUrl: String?
    get() = loopedVideo

/** The label shown when the card has no kicker. */
val EpNewsCardViewEntity.tag: String?
    get() = customKicker

/** Whether the tag is drawn in the live colour. */
val EpNewsCardViewEntity.isTagHighlighted: Boolean
    get() = kickerLive

/** Where the author wrote from. */
val EpNewsCardViewEntity.authorLocation: String?
    get() = location

/**
 * How a card draws its tag and headline: the tag is emphasized on branded (advertising special)
 * cards; the headline takes the large style on XL openings, the card title style otherwise,
 * italic when the card's properties say so.
 */
class NewsCardStyle(val tagEmphasized: Boolean, val headlineStyle: TextStyle)

/** The card's style (see [NewsCardStyle]). */
val EpNewsCardViewEntity.style: NewsCardStyle
    @Composable get() {
        val base = if (isOpeningXL) appTypography().largeTitle else appTypography().cardTitle
        val headline = if (propertiesViewEntity.isItalic) base.copy(fontStyle = FontStyle.Italic) else base
        return NewsCardStyle(isAdvertisingSpecial, headline)
    }
