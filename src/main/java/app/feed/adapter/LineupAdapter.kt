/*
 * Shows a lineup from a list of RoleEntry items, choosing each row's layout from the entry's role
 * value: 0 a separator, 2 a coach row, and any other value a player row. onCreateViewHolder
 * inflates the layout, checks that every required child exists and throws NullPointerException
 * naming the first one missing; onBindViewHolder then hands the entry to the holder's bind. The
 * items list is read directly, so changes made to it outside the adapter show only after the
 * caller notifies the adapter.
 */
package app.feed.adapter

import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonFooterBinding as LineupCoachItemLayoutBinding
import app.ui.cardbinding.CardBinding
import com.jalrevex.jalrevex.R
import app.holder2.BindableHolder
import app.holder2.EmptyViewHolder
import app.holder2.LineupViewHolder
import app.team.RoleEntry
import app.ui.config2.ThemeStyle

class LineupAdapter(
    val items: ArrayList<Any>,
    val listener: ThemeStyle?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_SEPARATOR = 0
        private const val ITEM_TYPE_COACH = 2
    }

    override fun getItemCount(): Int {
        // The count is the live size of items, so it has to match what the adapter was last
        // notified of.
        return items.size
    }

    /**
     * The role value is the view type itself, so for example values 1 and 3 both map to the player
     * layout, while 0 and 2 get their own layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as RoleEntry).role.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_SEPARATOR -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lineup_position_separator_item_layout, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The separator holder gets no binding and no listener; onBindViewHolder still
                // casts it to BindableHolder, so EmptyViewHolder has to be one.
                EmptyViewHolder(view as ConstraintLayout)
            }

            ITEM_TYPE_COACH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lineup_coach_item_layout, parent, false)
                // missingId tracks the lookup in progress, so if tvLineup and tvPlayerName exist
                // but tvShirtNumber does not, the message names tvShirtNumber.
                var missingId = R.id.tvLineup
                val lineup = ViewBindings.findChildViewById<View>(view, R.id.tvLineup) as TextView?
                if (lineup != null) {
                    missingId = R.id.tvPlayerName
                    val playerName = ViewBindings.findChildViewById<View>(view, R.id.tvPlayerName) as TextView?
                    if (playerName != null) {
                        missingId = R.id.tvShirtNumber
                        val shirtNumber = ViewBindings.findChildViewById<View>(view, R.id.tvShirtNumber) as TextView?
                        if (shirtNumber != null) {
                            val layout = view as ConstraintLayout
                            // Coach and player rows share LineupViewHolder and both receive the
                            // listener; only the binding type differs.
                            return LineupViewHolder(
                                LineupCoachItemLayoutBinding(layout, lineup, playerName, shirtNumber),
                                listener
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.lineup_player_item_layout, parent, false)
                // The player row requires six children, checked in the order card icon, change
                // icon, goal icon, goal text, player name and shirt number; the first absent one
                // ends up in the exception.
                var missingId = R.id.ivCard
                val cardIcon = ViewBindings.findChildViewById<View>(view, R.id.ivCard) as AppCompatImageView?
                if (cardIcon != null) {
                    missingId = R.id.ivChange
                    val changeIcon = ViewBindings.findChildViewById<View>(view, R.id.ivChange) as AppCompatImageView?
                    if (changeIcon != null) {
                        missingId = R.id.ivGoal
                        val goalIcon = ViewBindings.findChildViewById<View>(view, R.id.ivGoal) as AppCompatImageView?
                        if (goalIcon != null) {
                            missingId = R.id.tvGoal
                            val goalText = ViewBindings.findChildViewById<View>(view, R.id.tvGoal) as TextView?
                            if (goalText != null) {
                                missingId = R.id.tvPlayerName
                                val playerName =
                                    ViewBindings.findChildViewById<View>(view, R.id.tvPlayerName) as TextView?
                                if (playerName != null) {
                                    missingId = R.id.tvShirtNumber
                                    val shirtNumber =
                                        ViewBindings.findChildViewById<View>(view, R.id.tvShirtNumber) as TextView?
                                    if (shirtNumber != null) {
                                        val layout = view as ConstraintLayout
                                        return LineupViewHolder(
                                            CardBinding(
                                                layout, cardIcon, changeIcon, goalIcon,
                                                goalText, playerName, shirtNumber, 3
                                            ),
                                            listener
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Every holder is cast to BindableHolder and every item to RoleEntry; either cast failing
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableHolder).bind(items[position] as RoleEntry)
    }
}
