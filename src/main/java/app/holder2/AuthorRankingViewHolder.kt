/*
 * Binds one ranking card. The card shows an optional HTML date header, an HTML title, an author
 * row, a pinned marker and a vertical list of teams. When a style is given, it then applies that
 * style's fonts, colours, corner radius, elevation and pinned icon. The holder's root is the
 * binding root cast to CardView, while the styling targets the container view. Text, visibility
 * and the team list are reset on every bind, but the style block runs only for a non-null style,
 * so a null style leaves whatever styling the recycled view already had.
 */
package app.holder2

import android.graphics.Typeface
import app.screens.htmlToCharSequence
import app.screens.setHtmlText
import app.screens.setPaddingDimensDefault
import app.screens.setVisibleIf
import app.screens.setVisibleIfNotBlank
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapter.RankingAdapter
import app.ui.binding.BannerBinding
import app.ui.decoration.RankingDividerDecoration
import les.mapping.EditionType
import app.live.ScheduleViewEntity
import app.ui.config2.ThemeStyle
import app.screens.NewsComposables.Companion.getElementIconResId

import com.nordetor.les.presentation.customviews.AuthorHeader

class AuthorRankingViewHolder(
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.root as CardView) {

    /**
     * Call once per bound position. Every call replaces the layout manager and adapter, so no team
     * list carries over from a previous item.
     */
    fun bind(
        item: ScheduleViewEntity,
        style: ThemeStyle?
    ) {

        with(binding) {

            val tvHeader = headerText as TextView
            val tvTitle = bodyText as TextView

            val date = item.date
            val title = item.title

            // set title
            with(tvHeader) {
                // set text an visibility
                if (date.isEmpty() || date == title)
                    // The header is hidden when the date is empty or equal to the title, so the
                    // same text never shows twice. For example, a date of "Final" with a title of
                    // "Final" leaves only the title visible.
                    visibility = View.GONE
                else {
                    text = date.htmlToCharSequence()
                    visibility = View.VISIBLE
                }
            }

            // set text an visibility
            with(tvTitle) {
                // set text an visibility
                setVisibleIfNotBlank(title)
                // Visibility is decided from the raw title string before the HTML is set, so a
                // blank title hides the view even though its text is still assigned.
                setHtmlText(title)
            }

            // set authors
            with(mainView as AuthorHeader) {
                val authorName = item.authorName
                val authorImage = item.authorImage
                val authorDate = item.authorDate
                // The style is passed on as is, and may be null here.
                setAuthor(authorName, authorImage, authorDate, style)
            }

            // set pinned
            with(pinnedIcon as AppCompatImageView) {
                // Visibility is set on every bind, which clears a pinned marker left over from a
                // recycled item.
                setVisibleIf(item.pinned)
            }

            with(recyclerView as RecyclerView) {

                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                // The adapter is rebuilt on each bind with this item's teams and the same style.
                adapter = RankingAdapter(item.teams, style)

                // The divider decoration is added once, on the first bind.
                if (itemDecorationCount == 0) addItemDecoration(
                    RankingDividerDecoration(context))
            }

            with(container as CardView) {

                // Without a style, nothing below changes the card's appearance, fonts or pinned
                // icon.
                if (style != null) {

                    setCardBackgroundColor(context.getColor(style.palette.cardBackground))

                    val edition = style.headerType

                    style.fonts?.let {
                        it.titlesFont?.let { font ->
                            tvHeader.setTypeface(font, Typeface.BOLD)
                        }

                        // The titles font is applied to the header in every edition, bold. The
                        // body font is skipped for the title in the PAIS edition, which keeps its
                        // current typeface.
                        it.textContentsFont?.let { font ->
                            if (edition != EditionType.PAIS) {
                                tvTitle.typeface = font
                            }
                        }
                    }

                    // cornerRadius and cardElevation are dimension resource ids, resolved to
                    // pixels here.
                    radius = context.resources.getDimension(style.cornerRadius)

                    elevation = context.resources.getDimension(style.cardElevation)

                    tvHeader.setTextColor(context.getColor(style.palette.primaryText))

                    tvTitle.setTextColor(context.getColor(style.palette.bodyText))
                    tvTitle.setLinkTextColor(context.getColor(style.palette.linkText))

                    // The header's horizontal padding comes from the style's card margin
                    // dimension.
                    tvHeader.setPaddingDimensDefault(horizontal = style.cardMargin)

                    (pinnedIcon as AppCompatImageView).setImageResource(
                        getElementIconResId(
                            "pinned_icon",
                            edition
                        )
                    )

                }

            }
        }
    }
}
