package app.holder2

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.SimpleLabel
import app.ui.binding.BannerBinding
import app.ui.config2.ThemeStyle

/**
 * A group results card (results_list_football_les_layout, on BannerBinding: the card, clContent,
 * the pin, rvGroupsResults, tvDescription and tvTitle). A SimpleLabel carries only its lines: the
 * title and the subtitle above it; it is never pinned and its results list stays empty.
 */
class GroupResultsViewHolder(val binding: BannerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SimpleLabel, style: ThemeStyle?) = with(binding) {
        val header = headerText as TextView
        val title = bodyText as TextView
        header.bindLiveDate(item.subtitle)
        title.bindLiveTitle(item.title, item.subtitle)
        val pin = pinnedIcon as ImageView
        pin.bindLivePin(false)
        (recyclerView as RecyclerView).layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        if (style != null) {
            applyLiveCardStyle(style, root as CardView, title, null, header, pin)
        }
    }
}
