/*
 * Fills a leaders-style card from an AdItem2: the name and HTML tag text, two emblem images loaded
 * asynchronously with Coil, and a nested vertical list of item.items shown through a StatsAdapter.
 * Content is bound first for every item. All ThemeStyle work comes after the early return for a
 * null style: fonts, header title, colors, sizes, card shape, margins and the pinned icon. Style
 * resource ids are resolved through the card's context at bind time, so the same holder can be
 * rebound with a different style.
 */
package app.holder2

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.AdItem2
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.resetMarginsRight
import app.screens.resetPaddingStartEnd
import app.screens.setMarginsDimens
import app.screens.setTextOrHide
import app.ui.binding.LeadersLayoutBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.request.ImageRequest
import app.feed.adapter.StatsAdapter

class DoubleImageListViewHolder(private val binding: LeadersLayoutBinding) :
    RecyclerView.ViewHolder(binding.root as CardView) {

    fun bind(item: AdItem2, cardStyle: ThemeStyle?) {

        // The raw name is kept in title because it later decides the tag's bottom margin and the
        // spacing reset.
        val type = binding.descriptionView
        val title = item.name
        type.setTextOrHide(title)

        val metadataText = binding.tagView
        val category = item.tag
        metadataText.setTextOrHide(category.htmlToCharSequence())

        val emblem = binding.emblemView as AppCompatImageView
        // Each emblem gets its own request targeting that view; enqueue runs asynchronously, so
        // the image can arrive after bind returns.
        Coil.imageLoader(emblem.context).enqueue(
            ImageRequest.Builder(emblem.context).apply {
                data(item.imageLeft)
                target(emblem)
            }.build()
        )

        val awayEmblem = binding.awayEmblemView as AppCompatImageView
        Coil.imageLoader(awayEmblem.context).enqueue(
            ImageRequest.Builder(awayEmblem.context).apply {
                data(item.imageRight)
                target(awayEmblem)
            }.build()
        )

        val card = binding.root as CardView
        (binding.recyclerView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(card.context, RecyclerView.VERTICAL, false)
            // A new layout manager and StatsAdapter are created on every bind, with 3 passed where
            // RelatedListViewHolder passes 2. The entries are copied into a fresh ArrayList, so
            // the adapter gets its own list rather than item.items itself.
            adapter = StatsAdapter(cardStyle, 3).apply {
                val items = item.items
                this@apply.items = ArrayList(items)
            }
        }
        if (cardStyle == null) return
        val titleTextView = binding.descriptionView
        val headerTextView = binding.titleView
        val typeface = cardStyle.fonts
        if (typeface != null) {
            val titlesFont = typeface.titlesFont
            if (titlesFont != null) {
                titleTextView.setTypeface(titlesFont, Typeface.BOLD)
            }
            val font = typeface.textContentsFont
            if (font != null) {
                metadataText.typeface = font
                headerTextView.typeface = font
            }
        }
        headerTextView.text = card.resources.getString(cardStyle.leadersHeaderTitle)
        val headerTextColor = cardStyle.palette.headerTextColor
        titleTextView.setTextColor(card.context.getColor(headerTextColor))
        val textColor = cardStyle.palette.secondaryText
        metadataText.setTextColor(card.context.getColor(textColor))
        val linkColor = cardStyle.palette.linkText
        metadataText.setLinkTextColor(card.context.getColor(linkColor))
        val header = binding.headerContainer
        header.setBackgroundResource(cardStyle.palette.headerBackground)
        val titleTextColor = cardStyle.palette.primaryText
        headerTextView.setTextColor(card.context.getColor(titleTextColor))
        val headerTextSize = cardStyle.headerTitleTextSize
        // getDimension already returns pixels for the current density, so COMPLEX_UNIT_PX keeps
        // the size from being scaled a second time.
        val typeface2 = card.resources.getDimension(headerTextSize)
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typeface2)
        val cardElevation = cardStyle.cardElevation
        card.run {
            elevation = context.resources.getDimension(cardElevation)
            val cardRadius = cardStyle.cornerRadius
            radius = context.resources.getDimension(cardRadius)
        }
        val backgroundDrawable = cardStyle.palette.cardBackground
        card.background = card.context.getDrawable(backgroundDrawable)
        // Only a non-empty name adds the style's titleMargin below the tag text.
        if (title.isNotEmpty()) {
            val paddingDimen = cardStyle.titleMargin
            metadataText.setMarginsDimens(bottom = paddingDimen)
        }
        // The header's right margin and the content layout's start/end padding are reset only when
        // name and tag are both empty and the item is unpinned. Any one of those three keeps the
        // default spacing.
        if (title.isEmpty() && category.isEmpty() && !item.pinned) {
            header.resetMarginsRight()
            binding.contentLayout
                .resetPaddingStartEnd()
        }

        val isDefault = item.pinned
        if (isDefault) {
            // The pinned drawable is looked up per headerType, so each edition can supply its own
            // icon. Unpinned items get GONE so the icon takes no space.
            val edition = cardStyle.headerType
            val pinnedIcon =
                getElementIconResId("pinned_icon", edition)
            (binding.pinnedView as ImageView).apply {
                setImageResource(pinnedIcon)
                visibility = View.VISIBLE
            }
        } else {
            (binding.pinnedView as ImageView).visibility = View.GONE
        }
    }
}
