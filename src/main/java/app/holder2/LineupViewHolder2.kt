package app.holder2

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.ImageViewEntity
import app.ui.binding.DefaultLayoutBinding
import app.ui.config2.ThemeStyle
import com.nordetor.les.presentation.customviews.AuthorHeader

/**
 * A line-up card (lineup_layout, DefaultLayoutBinding's variant 2): the title (tvTitle), the date
 * line (tvDescription), the team's name (tvTeamName) and emblem (ivTeamEmblem), the pin and the
 * players' list (rvLineup).
 */
class LineupViewHolder2(val binding: DefaultLayoutBinding) : RecyclerView.ViewHolder(binding.cardView as CardView) {

    fun bind(item: ImageViewEntity, style: ThemeStyle?) = with(binding) {
        val title = minutesView
        val date = dateView
        val teamName = descriptionView
        title.bindLiveTitle(item.title, null)
        date.bindLiveDate(item.date)
        teamName.bindLiveText(item.subtitle)
        (authorHeader as AuthorHeader).initializeBottomUp(null, null, null, style)
        pinIcon.bindLivePin(item.pinned)
        (separator as AppCompatImageView).visibility = android.view.View.GONE
        // The entity carries no players, so the list stays empty.
        with(titleView as RecyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        if (style != null) {
            applyLiveCardStyle(style, cardView as CardView, title, teamName as TextView, date, pinIcon)
        }
    }
}
