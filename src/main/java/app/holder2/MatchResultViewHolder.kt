/*
 * Binds a match card with a title, an HTML description with tappable links, and the two team logos
 * loaded asynchronously through Coil. It also shows a vertical statistics list and two horizontal
 * rows of recent results, one per team. buildTeamForm in the companion turns a team's past games
 * into a list of one-letter outcomes, and that list feeds the StatsAdapter of each form row. Style
 * settings are applied only when a style is given; text, images and lists are bound either way.
 * The form rows are filled only when both the home and away result lists are present and
 * non-empty.
 */
package app.holder2

import android.graphics.Typeface
import coil.Coil
import coil.request.ImageRequest
import app.screens.htmlToCharSequence
import app.screens.resetMarginsRight
import app.screens.setMarginsDimens
import app.screens.setTextOrHide
import android.text.method.LinkMovementMethod
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapter.StatsAdapter
import app.ui.binding.StatsBinding
import app.live.TeamViewEntity
import app.ui.config2.ThemeStyle

import com.nordetor.les.data.model.ResultGameResponse

import java.util.ArrayList

class MatchResultViewHolder(
    val binding: StatsBinding
) : RecyclerView.ViewHolder(binding.topIcon as CardView){

    companion object {

        /**
         * Returns one entry per game in which teamId played as local or away and the result is
         * non-null, in input order. Games without a result or without that team are skipped, and a
         * null list gives an empty list. More goals than the opponent adds "G", fewer adds "P",
         * equal adds "E". For example, the team as local in a 2–1 game adds "G", the same team
         * away in a game scored local 0, away 3 adds "G", and 1–1 adds "E".
         */
        @JvmStatic
        fun buildTeamForm(
            teamId: String?,
            homeResults: List<ResultGameResponse>?
        ): ArrayList<String> {

            val formChars = ArrayList<String>()

            homeResults?.forEach { result ->
                when {
                    // The local branch is tested first, so a game where teamId matched both sides
                    // would be read from the local side only.
                    result.result != null && result.localTeam?.id?.equals(teamId) == true -> {
                        val myGoals = result.result.local?.toInt()!!
                        val opponentGoals = result.result.away?.toInt()!!

                        when {
                            myGoals > opponentGoals -> formChars.add("G") // Ganado
                            myGoals < opponentGoals -> formChars.add("P") // Perdido
                            else -> formChars.add("E") // Empate
                        }
                    }
                    // For an away appearance the score fields swap roles, so the team's goals come
                    // from away and the opponent's from local.
                    result.result != null && result.awayTeam?.id?.equals(teamId) == true -> {
                        val myGoals = result.result.away?.toInt()!!
                        val opponentGoals = result.result.local?.toInt()!!

                        when {
                            myGoals > opponentGoals -> formChars.add("G") // Ganado
                            myGoals < opponentGoals -> formChars.add("P") // Perdido
                            else -> formChars.add("E") // Empate
                        }
                    }
                }

            }

            return formChars
        }
    }

    fun bind(
        item: TeamViewEntity,
        style: ThemeStyle?
    ) {

        with(binding) {

            // set title
            with(dateView) {
                setTextOrHide(item.title2.htmlToCharSequence())
            }

            // set description
            with(titleView) {
                // set text an visibility
                setTextOrHide(item.description2.htmlToCharSequence())
                // LinkMovementMethod lets links in the HTML description respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            // set image
            with(rightIcon as AppCompatImageView) {
                // The home team's logo goes to rightIcon and the away team's logo to leftIcon.
                // Each request is enqueued and fills its target view when it completes, not during
                // bind.
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context).apply {
                        data(item.homeTeam?.logo)
                    }.target(this).build()
                )
            }

            // set image
            with(leftIcon as AppCompatImageView) {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context).apply {
                        data(item.awayTeam?.logo)
                    }.target(this).build()
                )
            }


            with(topIcon as CardView) {

                // set body
                with(dividerView as RecyclerView) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    // The statistics list is built with 0, the form rows with 1 and the standings
                    // card with 4. It receives a new ArrayList copied from item.items.
                    adapter = StatsAdapter(style, 0)
                        .apply {
                            items = ArrayList(item.items)
                        }
                }

                if (style != null) {

                    with(binding) {

                        val tvDate = dateView
                        val tvPartido = subtitleView

                        style.fonts?.let {
                            it.titlesFont?.let {
                                tvDate.setTypeface(it, Typeface.BOLD)
                            }

                            it.textContentsFont?.let {
                                titleView.typeface = it
                                tvPartido.typeface = it
                            }
                        }

                        // The compare header text is a string resource id held by the style.
                        tvPartido.setTextOrHide(resources.getString(style.compareHeaderTitle))

                        tvDate.setTextColor(context.getColor(style.palette.headerTextColor))
                        titleView.setTextColor(context.getColor(style.palette.bodyText))
                        titleView.setLinkTextColor(context.getColor(style.palette.linkText))
                        (timeView as LinearLayoutCompat).setBackgroundResource(style.palette.headerBackground)
                        tvPartido.setTextColor(context.getColor(style.palette.headerTextColor))
                        (countView as AppCompatTextView).setTextColor(context.getColor(style.palette.statsColor))

                        // The card root's background is replaced by the style's scoreboard border
                        // drawable.
                        root.background = context.getDrawable(style.scoreboardBorder)

                        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from
                        // being scaled a second time.
                        tvPartido.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                                style.headerTitleTextSize
                            )
                        )

                        elevation = context.resources.getDimension(style.cardElevation)
                        radius = context.resources.getDimension(style.cornerRadius)

                        setCardBackgroundColor(context.getColor(style.palette.cardBackground))

                        // The top margin that separates the description from the title is added
                        // only when a title exists.
                        if (item.title2.isNotEmpty()) {
                            titleView.setMarginsDimens(top = style.cardMargin)
                        }

                        // flag must be exactly false here, so a null flag does not reset the
                        // margin even when title and description are empty.
                        if (
                            item.title2.isEmpty() &&
                            item.description2.isEmpty() &&
                            item.flag == false
                        ) {
                            timeView.resetMarginsRight()
                        }
                    }

                }

            }

            // set team form
            with(bodyView as RecyclerView) {

                // Form rows are filled only when both teams have results. Otherwise both rows are
                // cleared.
                if (item.homeMembers.isNullOrEmpty() ||
                    item.awayMembers.isNullOrEmpty()) {
                    (barView as RecyclerView).adapter = null
                    // Both form rows lose their adapter, so a recycled card shows no results from
                    // a previous match.
                    adapter = null
                } else {

                    with(barView as RecyclerView) {

                        // The home row reads homeMembers from the home team's side. For example, a
                        // 2–1 home win followed by a 0–0 draw gives ["G", "E"].
                        val result = buildTeamForm(item.homeTeam?.id, item.homeMembers as List<ResultGameResponse>?)

                        // Form rows lay out horizontally, one entry per game.
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        adapter = StatsAdapter(style, 1)
                            .apply {
                                items = ArrayList(result)
                            }
                    }

                    // The away row is bodyView, the same view the enclosing block targets.
                    with(bodyView as RecyclerView) {

                        val result = buildTeamForm(item.awayTeam?.id, item.awayMembers as List<ResultGameResponse>?)

                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        adapter = StatsAdapter(style, 1)
                            .apply {
                                items = ArrayList(result)
                            }
                    }
                }

            }
        }
    }
}
