package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.live.TwitterItem
import app.ui.binding.WebItemBinding
import app.ui.config2.ThemeStyle

/**
 * A Twitter (X) post card (twitter_item_les_layout). It binds as the Facebook post card does, on
 * the same WebItemBinding: the texts, the author, the pin, the share icon and the embed's HTML.
 */
class TwitterViewHolder(val binding: WebItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    private val card = WebArticleViewHolder(binding)

    fun bind(item: TwitterItem, style: ThemeStyle?) = card.bind(item, style)
}
