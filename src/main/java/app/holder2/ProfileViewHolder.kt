package app.holder2

import androidx.recyclerview.widget.RecyclerView
import app.screens.setVisibleIf
import app.team.News
import app.ui.binding.NewsItemBinding
import app.ui.config2.ThemeStyle
import coil.Coil
import coil.request.ImageRequest

/**
 * A news card (news_item_les_layout), for the team info card and each news of a news list
 * (EventAdapter): the
 * kicker (the news' author line), title, summary, image and the pin. [bind]'s shareUrl is the
 * card's type; a premium news keeps its image hidden.
 */
class ProfileViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.cardView) {

    fun bind(detail: News, style: ThemeStyle?, isPinned: Boolean = false, shareUrl: String = "") = with(binding) {
        kickerView.bindLiveDate(detail.author?.name)
        titleView.bindLiveTitle(detail.title, detail.summary)
        descriptionView.bindLiveText(detail.summary)
        dateView.bindLiveDate(null)
        pinnedView.bindLivePin(isPinned)
        val image = detail.imageUrl
        thumbnailView.setVisibleIf(!image.isNullOrEmpty() && !detail.premium)
        if (!image.isNullOrEmpty() && !detail.premium) {
            Coil.imageLoader(thumbnailView.context).enqueue(
                ImageRequest.Builder(thumbnailView.context).data(image).target(thumbnailView).build()
            )
        }
        cardView.setOnClickListener { style?.newsAction?.invoke(detail.id) }
        if (style != null) {
            applyLiveCardStyle(style, cardView, titleView, descriptionView, dateView, pinnedView)
        }
    }
}
