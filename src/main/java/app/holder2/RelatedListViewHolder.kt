/*
 * Fills a last-results card from a MatchViewEntity: the date and HTML title text, a header image
 * loaded with Coil, and a vertical stats list through StatsAdapter. After the early return for a
 * null style, it applies fonts, the lastResultsHeaderTitle string, colors, header size, card
 * shape, spacing and the pinned icon. It follows the same steps as DoubleImageListViewHolder but
 * on a DefaultLayoutBinding. Here titleView serves as the list, shareIcon as the content layout
 * and authorHeader as the pin image.
 */
package app.holder2

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.MatchViewEntity
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.htmlToCharSequence
import app.screens.resetMarginsRight
import app.screens.resetPaddingStartEnd
import app.screens.setMarginsDimens
import app.screens.setTextOrHide
import app.ui.binding.DefaultLayoutBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.request.ImageRequest
import app.feed.adapter.StatsAdapter

class RelatedListViewHolder(private val binding: DefaultLayoutBinding) :
    RecyclerView.ViewHolder(binding.cardView as CardView) {

    fun bind(item: MatchViewEntity, cardStyle: ThemeStyle?) {
        val dateText = binding.minutesView
        dateText.setTextOrHide(item.date.htmlToCharSequence())
        val type = binding.dateView.apply {
            setTextOrHide(item.title.htmlToCharSequence())
            // LinkMovementMethod makes links in the HTML title respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        val authorAvatar = item.detail
        // The team's logo (JoinedText keeps it as its separator) fills the header emblem.
        val detail = authorAvatar?.separator
        val headerImageUrl = binding.pinIcon
        // Because detail is nullable, this request can be enqueued with null data.
        Coil.imageLoader(headerImageUrl.context).enqueue(
            ImageRequest.Builder(headerImageUrl.context).apply {
                data(detail)
                target(headerImageUrl)
            }.build()
        )
        val card = binding.cardView as CardView
        (binding.titleView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(card.context, RecyclerView.VERTICAL, false)
            // Built anew on every bind with 2 passed to StatsAdapter; the entries are copied into
            // a new ArrayList.
            adapter = StatsAdapter(cardStyle, 2).apply {
                val items = item.items
                this@apply.items = ArrayList(items)
            }
        }
        if (cardStyle == null) return
        val titleTextView = binding.minutesView
        val headerTextView = binding.descriptionView
        val typeface = cardStyle.fonts
        if (typeface != null) {
            val titlesFont = typeface.titlesFont
            if (titlesFont != null) {
                titleTextView.typeface = titlesFont
            }
            val font = typeface.textContentsFont
            if (font != null) {
                type.typeface = font
                headerTextView.typeface = font
            }
        }
        val title = card.resources.getString(cardStyle.lastResultsHeaderTitle)
        headerTextView.setTextOrHide(title)
        val headerTextColor = cardStyle.palette.headerTextColor
        headerTextView.setTextColor(card.context.getColor(headerTextColor))
        val textColor = cardStyle.palette.secondaryText
        type.setTextColor(card.context.getColor(textColor))
        val linkColor = cardStyle.palette.linkText
        type.setLinkTextColor(card.context.getColor(linkColor))
        val header = binding.separator
        header.setBackgroundResource(cardStyle.palette.headerBackground)
        val titleTextColor = cardStyle.palette.primaryText
        titleTextView.setTextColor(card.context.getColor(titleTextColor))
        val backgroundDrawable = cardStyle.palette.cardBackgroundDrawable
        card.background = card.context.getDrawable(backgroundDrawable)
        val headerTextSize = cardStyle.headerTitleTextSize
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // twice.
        val typeface2 = card.resources.getDimension(headerTextSize)
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typeface2)
        val cardElevation = cardStyle.cardElevation
        card.run {
            elevation = context.resources.getDimension(cardElevation)
            val cardRadius = cardStyle.cornerRadius
            radius = context.resources.getDimension(cardRadius)
        }
        // Only a non-empty date adds titleMargin below the title view.
        if (item.date.isNotEmpty()) {
            val paddingDimen = cardStyle.titleMargin
            type.setMarginsDimens(bottom = paddingDimen)
        }
        // The separator's right margin and the content layout's padding are reset only when date
        // and title are both empty and the item is unpinned. For example, an unpinned item with a
        // date keeps them.
        if (item.date.isEmpty() && item.title.isEmpty() && !item.pinned) {
            header.resetMarginsRight()
            (binding.shareIcon as ConstraintLayout)
                .resetPaddingStartEnd()
        }

        val isDefault = item.pinned
        // The pin drawable depends on headerType; unpinned items get GONE so the pin takes no
        // space.
        if (isDefault) {
            val edition = cardStyle.headerType
            val pinnedIcon =
                getElementIconResId("pinned_icon", edition)
            (binding.authorHeader as ImageView).apply {
                setImageResource(pinnedIcon)
                visibility = View.VISIBLE
            }
        } else {
            (binding.authorHeader as ImageView).visibility = View.GONE
        }
    }
}
