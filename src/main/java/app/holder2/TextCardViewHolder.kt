/*
 * Binds a standings card: an HTML date header, an HTML title with tappable links, and a vertical
 * statistics list built from the item's rows. The list is bound on every call, but fonts, colours,
 * the background drawable, elevation, radius, text-dependent spacing and the pinned icon are
 * applied only for a non-null style. Pinned visibility is set only inside the style block, so
 * without a style the pinned icon keeps whatever visibility the recycled view had.
 */
package app.holder2

import android.text.method.LinkMovementMethod
import app.screens.htmlToCharSequence
import app.screens.resetPaddingStartEnd
import app.screens.setMarginsDimens
import app.screens.setTextOrHide
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapter.StatsAdapter
import app.ui.binding.BannerBinding
import app.live.StandingsViewEntity
import app.ui.config2.ThemeStyle
import app.screens.NewsComposables.Companion.getElementIconResId

class TextCardViewHolder(
    val binding: BannerBinding
) : RecyclerView.ViewHolder(binding.mainView as CardView) {

    fun bind(
        item: StandingsViewEntity,
        style: ThemeStyle?
    ) {

        with(binding) {

            // set title
            with(headerText as TextView) {
                setTextOrHide(item.date.htmlToCharSequence())
            }

            // set description
            with(bodyText as TextView) {
                setTextOrHide(item.title.htmlToCharSequence())
                movementMethod = LinkMovementMethod.getInstance()
            }

            with(mainView as CardView) {

                with(recyclerView as RecyclerView) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    // Built with 4, and given a new ArrayList copied from item.items on every
                    // bind.
                    adapter = StatsAdapter(style, 4)
                        .apply {
                            items = ArrayList(item.items)
                        }
                }

                if (style != null) {

                    with(binding) {

                        (headerText as TextView).apply {
                            // The titles font goes to the header and the text contents font to the
                            // body text. Each is skipped when null, leaving that view's current
                            // typeface.
                            style.fonts?.let {
                                it.titlesFont?.let {
                                    typeface = it
                                }

                                it.textContentsFont?.let {
                                    val titlesInTextContentsFont = bodyText as TextView
                                    titlesInTextContentsFont.typeface = it
                                }
                            }

                            setTextColor(context.getColor(style.palette.headerTextColor))
                        }


                        (bodyText as TextView).apply {
                            setTextColor(context.getColor(style.palette.bodyText))
                            setLinkTextColor(context.getColor(style.palette.linkText))
                        }



                        // The style supplies a drawable, not a colour, and it replaces the card's
                        // whole background.
                        setBackground(
                            context.getDrawable(
                                style.palette.cardBackgroundDrawable
                            )
                        )

                        elevation = context.resources.getDimension(style.cardElevation)

                        radius = context.resources.getDimension(style.cornerRadius)

                        // Spacing above the body text is added only when a date is shown above it.
                        if (item.date.isNotEmpty()) {
                            (bodyText as TextView).setMarginsDimens(top = style.cardMargin)
                        }

                        // pinned must be exactly false, so a null pinned never resets the
                        // container's padding, even with empty texts.
                        if (
                            item.date.isEmpty() &&
                            item.title.isEmpty() &&
                            item.pinned == false
                        ) {
                            (container as ConstraintLayout).resetPaddingStartEnd()
                        }

                        // Only pinned == true shows the icon, with a resource chosen by the
                        // style's header type; false and null both hide it.
                        if (item.pinned == true) {
                            val imagePinned = pinnedIcon as ImageView
                            imagePinned.setImageResource(
                                getElementIconResId(
                                    "pinned_icon",
                                    style.headerType
                                )
                            )
                            imagePinned.visibility = View.VISIBLE
                        } else {
                            (pinnedIcon as ImageView).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
