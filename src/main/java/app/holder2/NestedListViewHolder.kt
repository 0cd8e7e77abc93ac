/*
 * Binds a card with a title, subtitle, two images, an author header and an inner vertical list of
 * stats rows shown by StatsAdapter. Every bind creates a new LinearLayoutManager and adapter,
 * filled with a copy of item.items. With a ThemeStyle it also sets fonts, a header label from
 * statsHeaderTitle, link and header colours, card shape, margins and the pinned icon. Without a
 * style the header label, margins and pinned icon are not touched.
 */
package app.holder2

import android.graphics.Typeface
import coil.Coil
import coil.request.ImageRequest
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.StatsAdapter
import app.live.NestedListItem
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.resetMarginsRight
import app.screens.resetPaddingStartEnd
import app.screens.setMarginsDimens
import app.screens.setTextOrHide
import app.ui.binding.CardItemBinding
import app.ui.config2.ThemeStyle

class NestedListViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    fun bind(item: NestedListItem, style: ThemeStyle?) = with(binding) {
        val context = cardView.context
        // The title goes to dateView and the subtitle to titleView, whose links are made tappable
        // just below.
        dateView.setTextOrHide(item.title.htmlToCharSequence())
        titleView.setTextOrHide(item.subtitle.htmlToCharSequence())
        titleView.movementMethod = LinkMovementMethod.getInstance()

        // image1 loads into secondImage and image2 into imageView; each request is queued
        // separately on Coil's shared loader.
        Coil.imageLoader(secondImage.context).enqueue(
            ImageRequest.Builder(secondImage.context).apply {
                data(item.image1)
                target(secondImage)
            }.build()
        )

        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).apply {
                data(item.image2)
                target(imageView)
            }.build()
        )

        authorHeader.bindAuthor(item.authorName, item.authorTitle, item.authorImage, style)

        (actionView as RecyclerView).apply {
            // actionView must be a RecyclerView in this layout; otherwise the cast above throws
            // ClassCastException.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = StatsAdapter(style, 6).apply {
                // ArrayList(...) copies the rows, so later changes to the adapter's list do not
                // touch item.items.
                items = ArrayList(item.items)
            }
        }

        style?.let {
            style.fonts?.let { fonts ->
                fonts.titlesFont?.let { font ->
                    dateView.setTypeface(font, Typeface.BOLD)
                }
                fonts.textContentsFont?.let { font ->
                    titleView.typeface = font
                    subtitleView.typeface = font
                }
            }

            // statsHeaderTitle is a string resource id. setTextOrHide hides subtitleView if the
            // resolved text is empty.
            val text = cardView.resources.getString(style.statsHeaderTitle)
            subtitleView.setTextOrHide(text)
            // Colours the date and title text, then takes the link colour from the palette
            val color = ColorResolver.resolve(
                context,
                ColorResolver.resolve(context, it.palette.primaryText, dateView, it).secondaryText,
                titleView,
                it
            ).linkText
            // resolve is called twice. The inner call, given dateView, supplies the secondaryText
            // passed to the outer call for titleView, and only the outer linkText is applied.
            titleView.setLinkTextColor(context.getColor(color))
            divider.setBackgroundResource(style.palette.headerBackground)
            subtitleView.setTextColor(context.getColor(style.palette.headerTextColor))
            // getDimension already returns pixels, so the unit must be PX; SP would scale the size
            // a second time.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardView.resources.getDimension(style.headerTitleTextSize))
            cardView.setCardBackgroundColor(context.getColor(style.palette.cardBackground))
            cardView.elevation = context.resources.getDimension(style.cardElevation)
            cardView.radius = context.resources.getDimension(style.cornerRadius)

            // titleView gets the card margin only when a title exists.
            if (item.title.isNotEmpty())
                titleView.setMarginsDimens(style.cardMargin)

            // Margins and padding are reset only when there is no title, no subtitle and no pin.
            if (item.title.isEmpty() && item.subtitle.isEmpty() && !item.pinned) {
                divider.resetMarginsRight()
                contentLayout.resetPaddingStartEnd()
            }

            // bottomView is cast to ImageView. A pinned item shows the edition's pinned icon; an
            // unpinned one hides the view with GONE, so it takes no space.
            if (item.pinned) {
                val iconRes = getElementIconResId("pinned_icon", style.headerType)
                (bottomView as ImageView).run {
                    setImageResource(iconRes)
                    visibility = View.VISIBLE
                }
            } else {
                (bottomView as ImageView).visibility = View.GONE
            }

        }
    }

}
