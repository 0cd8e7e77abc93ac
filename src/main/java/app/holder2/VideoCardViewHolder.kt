/*
 * Binds a VideoCardModel to a quote-style card: preview image, HTML title and description, date,
 * author header, pin icon and a click listener on the whole card. The image, texts, visibility and
 * author are set for every item. Fonts, card colors and shape, resolved text colors, padding, the
 * pin drawable and the player foreground overlay are applied only with a ThemeStyle. The card's
 * click listener is installed after the style block, on every bind whether or not a style is
 * given.
 */
package app.holder2

import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.live.VideoCardModel
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.QuoteItemBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import com.nordetor.les.presentation.customviews.AuthorHeader
import io.didomi.sdk.yn_2
import les.mapping.EditionType

class VideoCardViewHolder(private val binding: QuoteItemBinding) :
    RecyclerView.ViewHolder(binding.cardView) {

    fun bind(item: VideoCardModel, cardStyle: ThemeStyle?) {
        val context = binding.cardView.context
        // The img label lets target() name the ImageView inside the builder's apply, where this is
        // the builder.
        binding.pinnedView.run img@{
            val src = item.imageUrl
            // With a null imageUrl no request is made; the previous item's request is cancelled
            // and its image cleared.
            if (src != null) {
                Coil.imageLoader(this.context).enqueue(
                    ImageRequest.Builder(this.context).apply {
                        data(src)
                        target(this@img)
                    }.build()
                )
            } else {
                dispose()
                setImageDrawable(null)
            }
        }
        val titleText = item.title
        val title = binding.descriptionView
        title.text = titleText.htmlToCharSequence()
        val category = binding.dateView
        val description = item.description
        category.setHtmlText(description)
        val date = item.date
        val author = binding.authorView
        author.text = date?.htmlToCharSequence()
        // Shown only when both the title and the description have text
        binding.spacerView.setVisibleIf(titleText.isNotEmpty() && description.isNotEmpty())
        author.text = date?.htmlToCharSequence()
        author.setVisibleIfNotBlank(date)
        val authorAvatar = item.authorName
        val authorAvatar3 = item.authorAvatar
        val authorAvatar2 = item.authorRole
        val authorHeader: AuthorHeader = binding.authorHeader
        authorHeader.bindAuthor(authorAvatar, authorAvatar3, authorAvatar2, cardStyle)
        val image2: AppCompatImageView = binding.imageView
        image2.setVisibleIf(item.pinned)
        val layout3 = binding.cardView
        if (cardStyle != null) {
            val edition = cardStyle.headerType
            val typefaceUrl = cardStyle.fonts
            if (typefaceUrl != null) {
                val strong = typefaceUrl.titlesFont
                if (strong != null) {
                    title.setTypeface(strong, Typeface.BOLD)
                    // PAIS also puts the titles font on the description; other editions use the
                    // text font there. The title gets Typeface.BOLD over the titles font whenever
                    // that font exists.
                    if (edition == EditionType.PAIS) {
                        category.typeface = strong
                    }
                }
                val text = typefaceUrl.textContentsFont
                if (text != null) {
                    if (edition != EditionType.PAIS) {
                        category.typeface = text
                    }
                    author.typeface = text
                }
            }
            val color = cardStyle.palette
            with(layout3) {
                setCardBackgroundColor(context.getColor(color.cardBackground))
                radius = context.resources.getDimension(cardStyle.cornerRadius)
                elevation = context.resources.getDimension(cardStyle.cardElevation)
            }
            val dateBeforePrimaryColor = cardStyle.palette.primaryText
            // Three resolve calls are chained. The title's call starts from primaryText and yields
            // bodyText, which seeds the description's call. Its headerColor seeds the author's
            // call, whose linkText becomes the description's link color.
            val color1 = ColorResolver.resolve(context, dateBeforePrimaryColor, title, cardStyle).bodyText
            val color2 = ColorResolver.resolve(context, color1, category, cardStyle).headerColor
            val colorKey = ColorResolver.resolve(context, color2, author, cardStyle).linkText
            category.setLinkTextColor(context.getColor(colorKey))
            title.setPaddingDimensDefault(bottom = cardStyle.titleMargin)
            author.setTextColor(context.getColor(cardStyle.palette.bodyText))
            image2.setImageResource(
                getElementIconResId("pinned_icon", edition)
            )
            // The preview's foreground drawable is also looked up per edition, under
            // player_foreground.
            binding.pinnedView.foreground = context.getDrawable(
                getElementIconResId("player_foreground", edition)
            )
        }
        // Set on each bind, replacing the previous item's listener; a null style is passed as is.
        layout3.setOnClickListener(yn_2(11, cardStyle, item))
    }
}
