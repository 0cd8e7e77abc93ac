package holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.config2.ThemeStyle
import binding.RankingHeaderItemLayoutBinding
import binding.RankingItemLayoutBinding

/**
 * A row of the ranking list; viewType is 0 for the header row and 1 for a team row.
 */
class RankingViewHolder private constructor(
    val binding: ViewBinding,
    val style: ThemeStyle?,
    val viewType: Int
) : RecyclerView.ViewHolder(binding.root) {

    constructor(binding: RankingHeaderItemLayoutBinding, style: ThemeStyle?) : this(binding, style, 0)

    constructor(binding: RankingItemLayoutBinding, style: ThemeStyle?) : this(binding, style, 1)
}
