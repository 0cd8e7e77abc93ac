package app.holder2

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.config2.ThemeStyle
import les.mapping.EditionType

/*
 * What the live cards written on one pattern share: the title, date and HTML text lines, and the
 * edition style (card colour, shape and elevation, the title font and colour, the text font and
 * link colour, the pin icon), as the other live holders apply them.
 */

/** Shows [title] unless it is empty or repeats [body]; a recycled view is shown again. */
internal fun TextView.bindLiveTitle(title: String?, body: String?) {
    if (title.isNullOrEmpty() || title == body) {
        visibility = android.view.View.GONE
    } else {
        text = title.htmlToCharSequence()
        visibility = android.view.View.VISIBLE
    }
}

/** Shows the HTML [text], hidden when blank. */
internal fun TextView.bindLiveText(text: String?) {
    setVisibleIfNotBlank(text)
    setHtmlText(text)
}

/** Shows [date], hidden when blank; a null date clears what a recycled view showed. */
internal fun TextView.bindLiveDate(date: String?) {
    text = date?.htmlToCharSequence()
    setVisibleIfNotBlank(date)
}

/**
 * Applies [style] to a live card: the card's background, corner radius and elevation, the title's
 * bold font and colour, the text's font and colours, and the edition's pin icon. PAIS sets the
 * text in the titles font, the other editions in the text font.
 */
internal fun applyLiveCardStyle(style: ThemeStyle, card: CardView, title: TextView?, body: TextView?, date: TextView?, pin: ImageView?) {
    val context = card.context
    val edition = style.headerType
    style.fonts?.let { fonts ->
        fonts.titlesFont?.let { font ->
            title?.setTypeface(font, Typeface.BOLD)
            if (edition == EditionType.PAIS) body?.typeface = font
        }
        fonts.textContentsFont?.let { font ->
            if (edition != EditionType.PAIS) body?.typeface = font
            date?.typeface = font
        }
    }
    card.setCardBackgroundColor(context.getColor(style.palette.cardBackground))
    card.radius = context.resources.getDimension(style.cornerRadius)
    card.elevation = context.resources.getDimension(style.cardElevation)
    title?.setTextColor(context.getColor(style.palette.primaryText))
    body?.setTextColor(context.getColor(style.palette.bodyText))
    body?.setLinkTextColor(context.getColor(style.palette.linkText))
    date?.setTextColor(context.getColor(style.palette.bodyText))
    pin?.setImageResource(getElementIconResId("pinned_icon", edition))
}

/** Shows [pin] only for a pinned card. */
internal fun ImageView.bindLivePin(pinned: Boolean) = setVisibleIf(pinned)
