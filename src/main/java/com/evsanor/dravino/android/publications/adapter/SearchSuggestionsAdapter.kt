/*
 * Lists search suggestions as titled sections (history, trending, story suggestions) and tappable
 * entries, starting from a list given at construction. getItemViewType splits titles from entries
 * so each gets its own layout, and each holder binds text and click handlers that forward to the
 * adapter's listener. Static companion methods make the same two listener calls for callers
 * holding an adapter and a view. The diff callback compares entries by name and title rows by
 * class.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.PRListAdapter
import timber.log.Timber

class SearchSuggestionsAdapter(val data: List<Suggestion>) :
    PRListAdapter<Suggestion, SearchSuggestionsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Suggestion> =
            object : DiffUtil.ItemCallback<Suggestion>() {
                override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
                    // Two suggestions count as the same entry only when they are fully equal.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
                    // The classes must match. Two titles of one class always have equal contents,
                    // while entries compare names, so two history entries with the same name
                    // match.
                    return oldItem.javaClass == newItem.javaClass && (newItem is Suggestion.SuggestionTitle ||
                        (newItem is Suggestion.SuggestionItem &&
                            oldItem is Suggestion.SuggestionItem && newItem.name == oldItem.name))
                }

            }

        /**
         * TargetClickRouter's kind 13: the history title's clear tap (the view holder is inner, so
         * the handler stands on the adapter).
         */
        @JvmStatic
        fun onSuggestionsClick(adapter: SearchSuggestionsAdapter, view: View) {
            // The listener is read at call time, and a null listener drops the tap.
            adapter.listener?.onClearClicked()
        }

        /** ArgumentClickRouter's default kind: a suggestion's tap, reporting whether it came from history. */
        @JvmStatic
        fun onSuggestionClick(adapter: SearchSuggestionsAdapter, data: Suggestion, view: View) {
            // Title rows are ignored. Entries report their name and whether they are a
            // HistoryItem.
            if (data is Suggestion.SuggestionItem) {
                adapter.listener?.onItemClicked(data.name, data is Suggestion.HistoryItem)
            }
        }
    }

    /**
     * Taps made before a listener is set are dropped.
     */
    var listener: Listener? = null

    init {
        // The constructor's list is submitted once here, and the data property is not read again
        // in this class.
        submitList(data)
    }

    interface Listener {
        fun onItemClicked(name: String, isHistoryItem: Boolean)
        fun onClearClicked()
    }

    /**
     * Inner, so the click lambdas read the adapter's listener at tap time rather than at bind
     * time.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        /**
         * Nullable, so the safe calls below are skipped when the inflated layout has no clear
         * button.
         */
        private val clearButton: View? = view.findViewById(R.id.clear_button)
        fun bind(data: Suggestion) {
            when (data) {
                is Suggestion.SuggestionItem -> {
                    title.text = data.name
                    itemView.setOnClickListener {
                        listener?.onItemClicked(data.name, data is Suggestion.HistoryItem)
                    }
                }
                is Suggestion.HistoryTitle -> {
                    title.text = itemView.context.resources.getString(R.string.history)
                    clearButton?.visibility = View.VISIBLE
                    clearButton?.setOnClickListener {
                        listener?.onClearClicked()
                    }
                }
                is Suggestion.TrendingTitle -> {
                    title.text =
                        itemView.context.resources.getString(R.string.search_trending_title)
                    // Hidden explicitly because a recycled holder may still show the button from a
                    // history title.
                    clearButton?.visibility = View.GONE
                }
                is Suggestion.StorySuggestionTitle -> {
                    title.text = itemView.context.resources.getString(R.string.suggestions)
                    clearButton?.visibility = View.GONE
                }
                else -> {
                    // Unknown types are only logged, and the row keeps whatever it showed before.
                    Timber.tag("SearchSuggestionsAdapter").w("Unknown item ${data::class}")
                }
            }
        }
    }

    /**
     * The ordinals serve as the integer view types passed between getItemViewType and
     * onCreateViewHolder.
     */
    enum class ViewType {
        Item,
        Title
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (viewType == ViewType.Title.ordinal) {
                        // Only the Title ordinal gets the title layout; any other value inflates
                        // the entry layout.
                        R.layout.search_suggestion_title
                    } else {
                        R.layout.search_suggestion_item
                    }, parent, false
                )
        )
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Every SuggestionTitle subtype shares the title layout.
        return if (item is Suggestion.SuggestionTitle) {
            ViewType.Title.ordinal
        } else {
            ViewType.Item.ordinal
        }
    }
}
