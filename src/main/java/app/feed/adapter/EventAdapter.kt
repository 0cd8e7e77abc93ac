/*
 * Lists News items in ProfileViewHolder rows inflated from NewsItemBinding, diffed by
 * DiffCallback(2); every bind passes the item and the optional ThemeStyle listener.
 * onBindViewHolder silently skips any holder that is not a ProfileViewHolder, while an element
 * that is not News makes the cast throw.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NewsItemBinding
import app.holder2.ProfileViewHolder
import app.team.News
import app.ui.config2.ThemeStyle

class EventAdapter(val listener: ThemeStyle?) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int):
        RecyclerView.ViewHolder = ProfileViewHolder(
        NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent)
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ProfileViewHolder)?.let {
            it.bind(currentList[position] as News, listener)
        }
    }
}
