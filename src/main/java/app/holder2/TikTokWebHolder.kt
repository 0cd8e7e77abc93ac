package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.live.FacebookItem
import app.live.TikTokItem
import app.ui.binding.WebItemBinding
import app.ui.config2.ThemeStyle

/**
 * A TikTok post card (tiktok_item_les_layout). It binds as the Facebook post card does, on the
 * same WebItemBinding; a link tapped in the embed opens in the TikTok app, or the post's url when
 * the app is missing (ExternalLinkClient).
 */
class TikTokWebHolder(val binding: WebItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    private val card = WebArticleViewHolder(binding)

    fun bind(item: TikTokItem, style: ThemeStyle?) {
        card.bind(
            FacebookItem(item.id, item.date, item.title, item.action, item.html, item.authorName, item.authorImage,
                item.authorDate, item.pinned),
            style
        )
        binding.webView.webViewClient = ExternalLinkClient(binding, item.url)
    }
}
