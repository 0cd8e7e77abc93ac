package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GenericLesLayoutBinding

/** The generic live-event card (generic_les_layout); FeedAdapter binds its views itself. */
class GenericViewHolder(val binding: GenericLesLayoutBinding) : RecyclerView.ViewHolder(binding.cardView)
