/*
 * Lists search suggestions in a RecyclerView. On tablets this is a two-column grid, and elsewhere
 * a single-column list. bind waits for layout and then either passes the new list to the existing
 * SearchSuggestionsAdapter or creates one. That adapter's clicks are forwarded to clickedListener,
 * which is read at click time, so a listener set after bind still receives events.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter
import io.reactivex.disposables.CompositeDisposable

class SearchSuggestionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val subscription = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)?.run {
            // Runs before the itemsRecycler declaration below, which is allowed because the
            // property is lateinit and is assigned here first.
            itemsRecycler = findViewById(R.id.search_suggestions_items_view)
            setItemDecoration()
            setLayoutManager()
        }
    }

    lateinit var itemsRecycler: RecyclerView
    var clickedListener: SearchSuggestionsView.Listener? = null

    /**
     * Receives the clicks forwarded from SearchSuggestionsAdapter. isHistoryItem is passed through
     * unchanged.
     */
    interface Listener {
        fun onItemClicked(name: String, isHistoryItem: Boolean)
        fun onClearClicked()
    }

    /**
     * Only removes decorations already on the inflated recycler; no new decoration is added.
     */
    private fun setItemDecoration() {
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }
    }

    private fun setLayoutManager() {
        itemsRecycler.apply {
            layoutManager = if (GlobalConfiguration.isTablet()) {
                GridLayoutManager(context, 2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Title rows span both columns and every other row takes one; with no
                        // adapter yet, the comparison with null fails and the span is 1.
                        override fun getSpanSize(position: Int): Int = if (itemsRecycler.adapter?.getItemViewType(position) ==
                            SearchSuggestionsAdapter.ViewType.Title.ordinal) 2 else 1
                    }
                }
            } else {
                LinearLayoutManager(context)
            }
        }

    }

    private fun bindWhenMeasured(suggestions: List<Suggestion>) {
        val adapter = itemsRecycler.adapter
        // Reusing the existing adapter keeps its listener and lets submitList update the rows in
        // place.
        when (adapter) {
            is SearchSuggestionsAdapter -> adapter.submitList(suggestions)
            else -> {
                // Created once. Later binds take the submitList branch above.
                itemsRecycler.adapter = SearchSuggestionsAdapter(suggestions).apply {
                    listener = object : SearchSuggestionsAdapter.Listener {
                        override fun onItemClicked(name: String, isHistoryItem: Boolean) {
                            clickedListener?.onItemClicked(name, isHistoryItem)
                        }

                        override fun onClearClicked() {
                            clickedListener?.onClearClicked()
                        }

                    }

                }
            }
        }
    }

    fun bind(suggestions: List<Suggestion>) {
        // Postpones the update until the view has been laid out.
        doOnLayoutCompat {
            bindWhenMeasured(suggestions)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears this view's disposables when it leaves the window.
        subscription.clear()
    }
}
