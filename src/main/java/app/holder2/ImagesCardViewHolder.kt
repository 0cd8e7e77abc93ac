/*
 * Renders a ListViewEntity as a card with a horizontally scrolling image list, a subtitle, an HTML
 * description, a date line, an author header and a pin icon. Content and visibility are set for
 * every item. Fonts, colors, card shape, padding and the pin drawable are applied only when a
 * ThemeStyle is given. Text colors come from chained ColorResolver.resolve calls, each seeded by
 * the previous result.
 */
package app.holder2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.ListViewEntity
import app.newsfeed.ColorResolver
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import app.ui.cardbinding.CardBinding
import app.ui.config2.ThemeStyle
import app.feed.adapter.DiffCallback
import com.nordetor.les.presentation.customviews.AuthorHeader
import les.mapping.EditionType
import app.feed.adapter.ImageListAdapter as ImagesAdapter

class ImagesCardViewHolder(private val binding: CardBinding) :
    RecyclerView.ViewHolder(binding.root as CardView) {

    fun bind(item: ListViewEntity, cardStyle: ThemeStyle?) {
        val context = (binding.root as CardView).context
        val horizontal = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val recyclerView = binding.list as RecyclerView
        recyclerView.layoutManager = horizontal
        // A fresh adapter is attached on each bind and filled through submitList, so each item's
        // list is diffed against an empty adapter.
        recyclerView.adapter = ImagesAdapter(DiffCallback(0))
        (recyclerView.adapter as ImagesAdapter).submitList(item.items)
        val leadParagraph = item.title
        val entity = item.description
        val subtitleView = binding.subtitleView as TextView
        // The subtitle is hidden when the title is empty or identical to the description. For
        // example, title "Goal" with description "Goal" shows only the description.
        if (leadParagraph.isEmpty() || leadParagraph == entity) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = leadParagraph.htmlToCharSequence()
        }
        val category = item.date
        val titleView = binding.titleView as TextView
        titleView.text = category?.htmlToCharSequence()
        val nameView = binding.nameView as TextView
        nameView.setVisibleIfNotBlank(entity)
        nameView.setHtmlText(entity)
        titleView.text = category?.htmlToCharSequence()
        titleView.setVisibleIfNotBlank(category)
        val author = item.authorName
        val authorImg = item.authorAvatar
        val authorPosition = item.authorRole
        (binding.header as AuthorHeader).bindAuthor(author, authorImg, authorPosition, cardStyle)
        val icon = binding.icon as AppCompatImageView
        icon.setVisibleIf(item.pinned)
        if (cardStyle != null) {
            val edition = cardStyle.headerType
            val typefaces = cardStyle.fonts
            // The font for nameView depends on the edition: PAIS takes the titles font and every
            // other edition takes the text font. For example, with both fonts set, PAIS gives
            // nameView titlesFont and GENERIC gives it textContentsFont.
            if (typefaces != null) {
                val strong = typefaces.titlesFont
                if (strong != null) {
                    subtitleView.typeface = strong
                    if (edition == EditionType.PAIS) nameView.typeface = strong
                }
                val regularFont = typefaces.textContentsFont
                if (regularFont != null) {
                    if (edition != EditionType.PAIS) nameView.typeface = regularFont
                    titleView.typeface = regularFont
                }
            }
            val colors = cardStyle.palette
            with(binding.root as CardView) {
                setCardBackgroundColor(context.getColor(colors.cardBackground))
                radius = context.resources.getDimension(cardStyle.cornerRadius)
                elevation = context.resources.getDimension(cardStyle.cardElevation)
            }
            val colorPalette = cardStyle.palette.primaryText
            // The first resolve call takes the palette's primary text and the subtitle. Its
            // bodyText is then passed with nameView to the second call, whose linkText becomes
            // nameView's link color.
            val colorText = ColorResolver.resolve(context, colorPalette, subtitleView, cardStyle).bodyText
            val resolve = ColorResolver.resolve(context, colorText, nameView, cardStyle)
            nameView.setLinkTextColor(context.getColor(resolve.linkText))
            titleView.setTextColor(context.getColor(cardStyle.palette.bodyText))
            // The style's titleMargin is applied as the subtitle's bottom padding.
            subtitleView.setPaddingDimensDefault(bottom = cardStyle.titleMargin)
            icon.setImageResource(
                getElementIconResId("pinned_icon", edition)
            )
        }
    }
}
