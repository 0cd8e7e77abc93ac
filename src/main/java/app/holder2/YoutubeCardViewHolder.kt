/*
 * Binds a YoutubeCardModel to a DefaultLayoutBinding card: title, linked description, date, author
 * header, pin icon, a video thumbnail built from the video id, and a share icon. The thumbnail's
 * click listener and per-edition foreground, and the share icon's listener, are set on every bind
 * whether or not a style exists. Fonts, card colors and shape, the resolved link color, the
 * separator color and the pin and share drawables need a ThemeStyle. The binding's fields serve
 * roles unlike their names: minutesView holds the title and titleView the thumbnail.
 */
package app.holder2

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.live.YoutubeCardModel
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.DefaultLayoutBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.request.ImageRequest
import com.nordetor.les.presentation.customviews.AuthorHeader
import io.didomi.sdk.yn_2
import les.mapping.EditionType

class YoutubeCardViewHolder(private val binding: DefaultLayoutBinding) :
    RecyclerView.ViewHolder(binding.cardView as CardView) {

    fun bind(item: YoutubeCardModel, cardStyle: ThemeStyle?) {
        val card = binding.cardView as CardView
        val context = card.context
        val _title = item.title
        val minutesView = binding.minutesView
        // The title is skipped when empty or equal to the description, so the same text is not
        // shown twice.
        if (_title.isEmpty() || _title == item.description) {
            minutesView.visibility = View.GONE
        } else minutesView.apply {
            text = _title.htmlToCharSequence()
            visibility = View.VISIBLE
        }

        val description = binding.descriptionView
        description.apply {
            // Visibility follows item.description; LinkMovementMethod lets links in the
            // description respond to taps.
            setVisibleIfNotBlank(item.description)
            text = item.description.htmlToCharSequence()
            movementMethod = LinkMovementMethod.getInstance()
        }

        val category = binding.dateView
        val date = item.date
        category.text = date?.htmlToCharSequence()
        category.setVisibleIfNotBlank(date)

        val _pinnedView = item.authorName
        val _contentLayout = item.authorAvatar
        val _separator = item.authorRole
        (binding.authorHeader as AuthorHeader).bindAuthor(_pinnedView, _contentLayout, _separator, cardStyle)

        val isDefault = item.pinned
        binding.pinIcon.setVisibleIf(isDefault)

        (binding.titleView as ImageView).apply thumbnail@{
            // The thumbnail address comes only from videoId on YouTube's image host; the model
            // supplies no image URL.
            val endAt = "https://img.youtube.com/vi/${item.videoId}/0.jpg"
            Coil.imageLoader(this.context).enqueue(
                ImageRequest.Builder(this.context).apply {
                    data(endAt)
                    target(this@thumbnail)
                }.build()
            )
            setOnClickListener(yn_2(12, cardStyle, item))
            // cardStyle?.headerType passes a null edition to the lookup when no style is set.
            foreground = context.getDrawable(
                getElementIconResId("player_foreground", cardStyle?.headerType)
            )
        }

        val shareIcon = binding.shareIcon as AppCompatImageView
        if (cardStyle != null) {
            val edition = cardStyle.headerType
            val typeface = cardStyle.fonts
            if (typeface != null) {
                val titlesFont = typeface.titlesFont
                if (titlesFont != null) {
                    minutesView.setTypeface(titlesFont, Typeface.BOLD)
                    // PAIS puts the titles font on the description; other editions get the text
                    // font there.
                    if (edition == EditionType.PAIS) {
                        description.typeface = titlesFont
                    }
                }
                val font = typeface.textContentsFont
                if (font != null) {
                    if (edition != EditionType.PAIS) {
                        description.typeface = font
                    }
                    category.typeface = font
                }
            }
            val colorPalette = cardStyle.palette
            val cardBg = context.getColor(colorPalette.cardBackground)
            val contentLayout = card
            contentLayout.setCardBackgroundColor(cardBg)
            contentLayout.radius = context.resources.getDimension(cardStyle.cornerRadius)
            contentLayout.elevation = context.resources.getDimension(cardStyle.cardElevation)
            val primaryTextColor = cardStyle.palette.primaryText
            // The first resolve call starts from primaryText with the title view. Its bodyText
            // seeds a second call with the description, whose linkText becomes the description's
            // link color.
            val resolve = ColorResolver.resolve(context, primaryTextColor, minutesView, cardStyle).bodyText
            val eventColor = ColorResolver.resolve(context, resolve, description, cardStyle).linkText
            description.setLinkTextColor(context.getColor(eventColor))
            category.setTextColor(context.getColor(colorPalette.primaryText))
            minutesView.setPaddingDimensDefault(bottom = cardStyle.titleMargin)
            val separatorColor = colorPalette.separatorColor
            val separatorBackground = context.getColor(separatorColor)
            binding.separator.setBackgroundColor(separatorBackground)
            val pinnedIcon = getElementIconResId("pinned_icon", edition)
            binding.pinIcon.setImageResource(pinnedIcon)
            val shareIconRes = getElementIconResId("share_icon", edition)
            shareIcon.setImageResource(shareIconRes)
        }
        // Unlike the thumbnail listener, this one is built from the context rather than the style.
        shareIcon.setOnClickListener(yn_2(13, context, item))
    }
}
