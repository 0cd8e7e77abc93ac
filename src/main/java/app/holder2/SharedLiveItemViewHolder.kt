/*
 * Binds the live variant of the shareable card from an EntityRequest, with the same title,
 * subtitle, description, author and marker handling as the plain share card. On each bind the
 * observer from the previous item's liveState is removed, and a c_2 observer is registered on the
 * new one. The ThemeStyle block sets fonts, card colours, the link colour, padding, the separator
 * colour and icons. The share listener is attached whatever the style.
 */
package app.holder2

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.live.EntityRequest
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.WebItemBinding
import app.ui.config2.ThemeStyle
import com.evsanor.dravino.android.publications.adapter.c_2
import io.didomi.sdk.yn_2
import les.mapping.EditionType

class SharedLiveItemViewHolder(private val binding: WebItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    /**
     * Lambda that unregisters the latest liveState observer; null until the first bind.
     */
    private var liveStateCleanup: (() -> Unit)? = null

    fun bind(item: EntityRequest, style: ThemeStyle?) = with(binding) {
        val context = cardView.context
        // A title that is empty or the same as the subtitle hides bodyView instead of repeating
        // the text.
        if (item.title.isEmpty() || item.title == item.subtitle) {
            bodyView.visibility = View.GONE
        } else {
            bodyView.text = item.title.htmlToCharSequence()
            bodyView.visibility = View.VISIBLE
        }

        dateView.setVisibleIfNotBlank(item.subtitle)
        dateView.setHtmlText(item.subtitle)

        val description = item.description?.htmlToCharSequence()
        headlineView.text = description
        headlineView.setVisibleIfNotBlank(item.description)

        authorHeader.bindAuthor(item.authorName, item.authorSubtitle, item.authorAvatar, style)
        imageView.setVisibleIf(item.hasImage)

        // Runs first, so the holder holds at most one liveState observer at a time; an
        // observeForever registration is never dropped by itself.
        liveStateCleanup?.invoke()
        val liveState = item.liveState
        val liveObserver = c_2(this@SharedLiveItemViewHolder, 1)
        liveState.observeForever(liveObserver)
        // Captures the liveState and observer of this bind, so removal still targets them after
        // the holder is rebound.
        liveStateCleanup = { liveState.removeObserver(liveObserver) }

        val shareBtn = avatarView
        style?.let { theme ->
            val edition = theme.edition

            theme.fonts?.let { fonts ->
                fonts.titlesFont?.let { font ->
                    bodyView.setTypeface(font, Typeface.BOLD)
                    // The edition picks dateView's font: titles font for PAIS, textContentsFont
                    // otherwise.
                    if (edition == EditionType.PAIS)
                        dateView.typeface = font
                }
                fonts.textContentsFont?.let { font ->
                    if (edition != EditionType.PAIS)
                        dateView.typeface = font
                    headlineView.typeface = font
                }
            }

            val backgroundColor = context.getColor(style.palette.cardBackground)
            cardView.apply {
                setCardBackgroundColor(backgroundColor)
                radius = context.resources.getDimension(style.cornerRadius)
                elevation = context.resources.getDimension(style.cardElevation)
            }

            dateView.run {
                // Nested resolve calls: the inner one, on bodyView, feeds secondaryText into the
                // outer one on dateView, whose linkText becomes the link colour.
                val linkColor = ColorResolver.resolve(
                    context,
                    ColorResolver.resolve(context, style.palette.primaryText, bodyView, style).secondaryText,
                    this,
                    style
                ).linkText
                setLinkTextColor(context.getColor(linkColor))
            }

            bodyView.setPaddingDimensDefault(horizontal = style.cardMargin)
            // Here shareTint is read straight from the palette, whereas the plain share card
            // derives it through ColorResolver.
            val captionColor = context.getColor(style.palette.shareTint)
            separator.setBackgroundColor(captionColor)
            imageView.setImageResource(getElementIconResId("pinned_icon", edition))
            shareBtn.setImageResource(getElementIconResId("share_icon", edition))
        }
        // Attached outside the style block, so the button works with a null style; it replaces the
        // previous listener.
        shareBtn.setOnClickListener(yn_2(10, context, item))
    }

}
