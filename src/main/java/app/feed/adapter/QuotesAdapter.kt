package app.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.holder2.AuthorViewHolder
import app.team.Quote
import app.ui.binding.QuoteItemBinding
import app.ui.config2.ThemeStyle

/**
 * The quotes card's horizontal list: one quote card (AuthorViewHolder) a Quote, styled by the
 * card's [style]; items are told apart by DiffCallback's quote kind.
 */
class QuotesAdapter(private val style: ThemeStyle?) : ListAdapter<Any, AuthorViewHolder>(DiffCallback(3)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder =
        AuthorViewHolder(QuoteItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
        holder.bind(getItem(position) as Quote, style, false, "quote_icon")
    }
}
