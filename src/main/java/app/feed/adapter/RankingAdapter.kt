/*
 * Shows a ranking table whose first row is a header and whose remaining rows are teams. Both kinds
 * live in a RankingViewHolder, but with different bindings: creation picks the layout from the
 * position-based view type, inflates it and verifies each child, and binding switches on the
 * holder's own viewType to fill either the header labels or one team's figures, emblem, highlight
 * and fonts. Items must be CompletionFlag values, with a RankingHeader at position 0 and a
 * RankingRow everywhere else.
 */
package app.feed.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import coil.request.ImageRequest
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.RankingHeaderItemLayoutBinding
import binding.RankingItemLayoutBinding
import com.jalrevex.jalrevex.R
import holder.RankingViewHolder
import app.team.CompletionFlag
import app.team.RankingHeader
import team.RankingRow
import app.ui.config2.ThemeStyle
import coil.Coil

class RankingAdapter(
    val items: List<Any>,
    val listener: ThemeStyle?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_HEADER = 0
        private const val ITEM_TYPE_ITEM = 1
    }

    /**
     * The count includes the header, so n teams need n plus one items.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Layout depends on position only: in a list of five, item 0 gets the header layout and
        // items 1 to 4 the team layout, whatever their classes; an empty list shows neither.
        return if (position == 0) ITEM_TYPE_HEADER else ITEM_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ranking_header_item_layout, parent, false)
            // The header needs five text views, checked as lost, played, tied, won and points;
            // missingId holds the one being checked, so the exception names the first that is
            // absent.
            var missingId = R.id.tvMatchesLost
            val lost = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesLost) as TextView?
            if (lost != null) {
                missingId = R.id.tvMatchesPlayed
                val played = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesPlayed) as TextView?
                if (played != null) {
                    missingId = R.id.tvMatchesTied
                    val tied = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesTied) as TextView?
                    if (tied != null) {
                        missingId = R.id.tvMatchesWon
                        val won = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesWon) as TextView?
                        if (won != null) {
                            missingId = R.id.tvPoints
                            val points = ViewBindings.findChildViewById<View>(view, R.id.tvPoints) as TextView?
                            if (points != null) {
                                val layout = view as ConstraintLayout
                                return RankingViewHolder(
                                    RankingHeaderItemLayoutBinding(layout, lost, played, tied, won, points, 1),
                                    listener
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ranking_item_layout, parent, false)
            // A team row needs eight children, the emblem image and then lost, played, tied, won,
            // points, position and team name text views, with the same missingId reporting.
            var missingId = R.id.ivEmblem
            val emblem = ViewBindings.findChildViewById<View>(view, R.id.ivEmblem) as AppCompatImageView?
            if (emblem != null) {
                missingId = R.id.tvMatchesLost
                val lost = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesLost) as TextView?
                if (lost != null) {
                    missingId = R.id.tvMatchesPlayed
                    val played = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesPlayed) as TextView?
                    if (played != null) {
                        missingId = R.id.tvMatchesTied
                        val tied = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesTied) as TextView?
                        if (tied != null) {
                            missingId = R.id.tvMatchesWon
                            val won = ViewBindings.findChildViewById<View>(view, R.id.tvMatchesWon) as TextView?
                            if (won != null) {
                                missingId = R.id.tvPoints
                                val points = ViewBindings.findChildViewById<View>(view, R.id.tvPoints) as TextView?
                                if (points != null) {
                                    missingId = R.id.tvPos
                                    val pos = ViewBindings.findChildViewById<View>(view, R.id.tvPos) as TextView?
                                    if (pos != null) {
                                        missingId = R.id.tvTeamName
                                        val teamName =
                                            ViewBindings.findChildViewById<View>(view, R.id.tvTeamName) as TextView?
                                        if (teamName != null) {
                                            val layout = view as ConstraintLayout
                                            return RankingViewHolder(
                                                RankingItemLayoutBinding(
                                                    layout, emblem, lost, played, tied,
                                                    won, points, pos, teamName
                                                ),
                                                listener
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must be a RankingViewHolder and every item a CompletionFlag; either cast
        // failing throws.
        val holderItem = holder as RankingViewHolder
        val item = items[position] as CompletionFlag
        // The branch comes from the holder rather than from getItemViewType; it must agree with
        // the item class at this position, or the header or row cast throws ClassCastException.
        when (holderItem.viewType) {
            0 -> {
                // Header labels are already strings and are copied as they are.
                val header = item as RankingHeader
                (holderItem.binding as RankingHeaderItemLayoutBinding).apply {
                    (pointsView as TextView).text = header.points
                    (playedView as TextView).text = header.plays
                    (wonView as TextView).text = header.win
                    (lostView as TextView).text = header.loss
                    (tiedView as TextView).text = header.tieplys
                    // Fonts change only when the holder has a style whose fonts include a titles
                    // font; otherwise the labels keep their current typeface.
                    holderItem.style?.fonts?.titlesFont?.let {
                        (pointsView as TextView).typeface = it
                        (playedView as TextView).typeface = it
                        (wonView as TextView).typeface = it
                        (lostView as TextView).typeface = it
                        (tiedView as TextView).typeface = it
                    }
                }
            }

            else -> {
                // Team figures are numbers turned into text with toString; the binding's field
                // names do not follow their content, so the team name goes to separator, lost to
                // cardView, won to descriptionView, tied to titleView, position to minutesView and
                // played to dateView.
                val row = item as RankingRow
                (holderItem.binding as RankingItemLayoutBinding).apply {
                    (pointsView as TextView).text = row.points.toString()
                    // With no emblem URL the drawable is cleared, so a recycled row never keeps
                    // another team's emblem; otherwise Coil loads the URL into pinIcon
                    // asynchronously.
                    row.emblemUrl?.let { emblemUrl ->
                        val imageLoader = Coil.imageLoader(pinIcon.context)
                        val request = ImageRequest.Builder(pinIcon.context)
                        request.data(emblemUrl)
                        request.target(pinIcon)
                        imageLoader.enqueue(request.build())
                    } ?: pinIcon.setImageDrawable(null)
                    (separator as TextView).text = row.name
                    (cardView as TextView).text = row.lost.toString()
                    descriptionView.text = row.won.toString()
                    (titleView as TextView).text = row.tied.toString()
                    minutesView.text = row.position.toString()
                    dateView.text = row.played.toString()
                    // Completed rows get the color14_as background; resource 0 removes it, which a
                    // recycled row that was highlighted before needs.
                    if (row.completed) {
                        (contentLayout as ConstraintLayout).setBackgroundResource(R.color.color14_as)
                    } else {
                        (contentLayout as ConstraintLayout).setBackgroundResource(0)
                    }
                    // With fonts available, the team name uses the titles font, every figure the
                    // others font, and the lost count is also drawn bold; with no style or fonts,
                    // typefaces stay unchanged.
                    holderItem.style?.fonts?.let {
                        (separator as TextView).typeface = it.titlesFont
                        (pointsView as TextView).typeface = it.othersFont
                        (cardView as TextView).setTypeface(it.othersFont, Typeface.BOLD)
                        descriptionView.typeface = it.othersFont
                        (titleView as TextView).typeface = it.othersFont
                        minutesView.typeface = it.othersFont
                        dateView.typeface = it.othersFont
                    }
                }
            }
        }
    }
}
