/*
 * Binds a shareable card: title, subtitle and description text, an author header, a marker image,
 * and a share button that is the binding's avatarView. Each bind first detaches the observer it
 * put on the previous item's shareState, then registers an a_2 observer on the new item and keeps
 * a lambda that undoes it. The ThemeStyle block sets edition-dependent fonts, card colours, link
 * and separator colours, and icons. The click listener is attached whether or not a style is
 * present.
 */
package app.holder2

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.live.SharedItem
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.binding.WebItemBinding
import app.ui.config2.ThemeStyle
import com.evsanor.dravino.android.publications.view.a_2
import io.didomi.sdk.yn_2
import les.mapping.EditionType

class SharedItemViewHolder(private val binding: WebItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    /**
     * Removes the observer added by the latest bind; null before the first bind.
     */
    private var removeShareObserver: (() -> Unit)? = null

    fun bind(item: SharedItem, style: ThemeStyle?) = with(binding) {
        val context = cardView.context
        // The title is hidden when it is empty or equal to the subtitle, so the same text is not
        // shown twice. For example, title "Goal" with subtitle "Goal" hides bodyView.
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

        // observeForever has no lifecycle to end it. Without this removal, a recycled holder would
        // stay subscribed to every earlier item's shareState.
        removeShareObserver?.invoke()
        val shareObserver = a_2(4, this@SharedItemViewHolder, item)
        item.shareState.observeForever(shareObserver)
        // The lambda captures this item and this observer, so the next bind removes exactly this
        // registration.
        removeShareObserver = { item.shareState.removeObserver(shareObserver) }
        val shareBtn = avatarView
        style?.let { theme ->
            val edition = theme.edition

            theme.fonts?.let { fonts ->
                fonts.titlesFont?.let { font ->
                    bodyView.setTypeface(font, Typeface.BOLD)
                    // PAIS gives dateView the titles font; other editions use textContentsFont. A
                    // null font leaves dateView as it is.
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
                // The inner resolve, given bodyView, supplies the secondaryText for the outer
                // resolve on dateView, and only the outer linkText is used.
                val linkColor = ColorResolver.resolve(
                    context,
                    ColorResolver.resolve(context, style.palette.primaryText, bodyView, style).secondaryText,
                    this,
                    style
                ).linkText
                setLinkTextColor(context.getColor(linkColor))
            }

            // The separator colour is shareTint from resolve applied to headlineView with
            // secondaryText.
            val captionColor = ColorResolver.resolve(context, style.palette.secondaryText, headlineView, style).shareTint
            separator.setBackgroundColor(context.getColor(captionColor))
            bodyView.setPaddingDimensDefault(horizontal = style.cardMargin)
            imageView.setImageResource(getElementIconResId("pinned_icon", edition))
            shareBtn.setImageResource(getElementIconResId("share_icon", edition))
        }
        // Set outside the style block, so the share button is clickable even with a null style; it
        // replaces any listener from an earlier bind.
        shareBtn.setOnClickListener(yn_2(9, context, item))
    }

}
