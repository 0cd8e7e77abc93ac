/*
 * Binds a card with an image, title, subtitle and description, an author header and a live marker.
 * The image is queued on Coil's shared loader. Each text view is hidden when its source is blank,
 * and the whole content block is hidden when all three texts are empty. A ThemeStyle, when given,
 * adds edition-dependent fonts, card colours and shape, the subtitle's link colour, padding and
 * the marker icon.
 */
package app.holder2

import android.graphics.Typeface
import coil.Coil
import coil.request.ImageRequest
import androidx.recyclerview.widget.RecyclerView
import app.live.ImageArticleItem
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setMarginsDimens
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.QuoteItemBinding
import app.ui.config2.ThemeStyle
import com.jalrevex.jalrevex.R
import les.mapping.EditionType

class ImageArticleViewHolder(private val binding: QuoteItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    fun bind(item: ImageArticleItem, style: ThemeStyle?) = with(binding) {
        val context = cardView.context
        // A null imageUrl still makes a request, which clears the image.
        item.imageUrl.let { url ->
            Coil.imageLoader(pinnedView.context).enqueue(
                ImageRequest.Builder(pinnedView.context).apply {
                    data(url)
                    target(pinnedView)
                }.build()
            )
        }
        // The image's contentDescription is set on every bind, so a reused view never keeps the
        // previous item's description.
        pinnedView.contentDescription = item.contentDescription

        // The title goes to descriptionView, the subtitle to dateView and the description to
        // authorView.
        descriptionView.text = item.title.htmlToCharSequence()
        dateView.setHtmlText(item.subtitle)
        val authorText = item.description?.htmlToCharSequence()
        authorView.text = authorText

        descriptionView.setVisibleIfNotBlank(item.title)
        dateView.setVisibleIfNotBlank(item.subtitle)
        authorView.setVisibleIfNotBlank(item.description)
        // Individual views are hidden on blank text, but this block uses isEmpty. A title of "  "
        // therefore hides descriptionView while contentLayout stays visible.
        contentLayout.setVisibleIf(!(item.title.isEmpty() && item.subtitle.isEmpty() && item.description.isNullOrEmpty()))

        // With no title and no subtitle, authorView is the only text that can show, so it gets no
        // margin; otherwise it gets card_margin_m.
        if (item.title.isEmpty() && item.subtitle.isEmpty()) {
            authorView.setMarginsDimens(R.dimen.card_margin_none)
        } else authorView.setMarginsDimens(R.dimen.card_margin_m)

        authorHeader.bindAuthor(item.authorName, item.authorTitle, item.authorImage, style)

        val isLiveItem = item.live
        // The marker is visible only for live items; its icon is set further down, and only when a
        // style exists.
        imageView.setVisibleIf(isLiveItem)

        style?.let {
            val edition = style.headerType

            style.fonts?.let { fonts ->
                fonts.titlesFont?.let { font ->
                    descriptionView.setTypeface(font, Typeface.BOLD)
                    // For the PAIS edition dateView takes the titles font; other editions give it
                    // textContentsFont. If the chosen font is null, dateView keeps its current
                    // typeface.
                    if (edition == EditionType.PAIS)
                        dateView.typeface = font
                }
                fonts.textContentsFont?.let { font ->
                    if (edition != EditionType.PAIS)
                        dateView.typeface = font
                    authorView.typeface = font
                }
            }

            val backgroundColor = context.getColor(style.palette.cardBackground)
            cardView.apply {
                setCardBackgroundColor(backgroundColor)
                radius = context.resources.getDimension(style.cornerRadius)
                elevation = context.resources.getDimension(style.cardElevation)
            }

            dateView.run {
                // resolve is called twice. The inner call, given descriptionView, supplies the
                // secondaryText passed to the outer call for dateView, and only the outer result's
                // linkText is used.
                val linkColor = ColorResolver.resolve(
                    context,
                    ColorResolver.resolve(context, style.palette.primaryText, descriptionView, style).secondaryText,
                    this,
                    style
                ).linkText
                setLinkTextColor(context.getColor(linkColor))
            }

            authorView.setTextColor(context.getColor(style.palette.secondaryText))
            // Only the title view gets horizontal padding, taken from style.cardMargin.
            descriptionView.setPaddingDimensDefault(horizontal = style.cardMargin)
            imageView.setImageResource(getElementIconResId("pinned_icon", edition))
        }
    }

}
