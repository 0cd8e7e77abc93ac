package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.setImageResourceOrHide
import app.team.Quote
import app.ui.binding.QuoteItemBinding
import app.ui.config2.ThemeStyle

/**
 * A quote card (quote_item_les_layout), for the match info card and each quote of a quotes list
 * (StatsAdapter2): the quote's text, its author and the author's position, the element icon and
 * the pin. [bind]'s shareUrl is the card's type, which picks the element icon (the quote icon
 * when it names none).
 */
class AuthorViewHolder(val binding: QuoteItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    fun bind(detail: Quote?, style: ThemeStyle?, isPinned: Boolean = false, shareUrl: String = "") = with(binding) {
        descriptionView.bindLiveText(detail?.text)
        authorView.bindLiveDate(detail?.author)
        dateView.bindLiveDate(detail?.source)
        pinnedView.bindLivePin(isPinned)
        val icon = getElementIconResId(shareUrl, style?.headerType)
        imageView.setImageResourceOrHide(if (icon != 0) icon else getElementIconResId("quote_icon", style?.headerType))
        if (style != null) {
            applyLiveCardStyle(style, cardView, authorView, descriptionView, dateView, pinnedView)
        }
    }
}
