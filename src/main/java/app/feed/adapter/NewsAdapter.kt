package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.holder2.ProfileViewHolder
import app.team.News
import app.ui.binding.NewsItemBinding
import app.ui.config2.ThemeStyle

/**
 * The news card's horizontal list: one news card (ProfileViewHolder) a News, styled by the card's
 * [style]; items are told apart by DiffCallback's news kind.
 */
class NewsAdapter(private val style: ThemeStyle?) : ListAdapter<Any, ProfileViewHolder>(DiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val news = getItem(position) as News
        holder.bind(news, style, false, news.type)
    }
}
