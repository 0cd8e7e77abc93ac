/*
 * Lists Quote items in AuthorViewHolder rows inflated from QuoteItemBinding. DiffCallback(3) falls
 * into that callback's last branch, which handles Quote; each bind passes the item and the
 * optional ThemeStyle listener, and a holder of another class is skipped.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuoteItemBinding
import app.holder2.AuthorViewHolder
import app.team.Quote
import app.ui.config2.ThemeStyle

class StatsAdapter2(val listener: ThemeStyle?) :
    ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(3)) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return AuthorViewHolder(
            QuoteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AuthorViewHolder)?.let {
            it.bind(currentList[position] as Quote, listener)
        }
    }
}
