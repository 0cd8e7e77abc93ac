/*
 * Shows a search box over a list of matches for searching inside a book. Typing is delayed, then
 * passed to the listener's onBookSearchQueryChanged. Results come back through the listener's
 * searchResult LiveData, which bind observes and loads into the adapter. bind must run after
 * construction, because until it sets popupListener, typed queries reach no one. Tapping a match
 * reports it and closes the popup, and dismiss reports the list's scroll offset and then drops the
 * listener.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookSearchResultAdapter
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.view.SearchView

import h70.c_2

import io.flowpub.androidsdk.publication.Publication

class BookSearchPopup(context: Context, private val bookReaderLocationCalculator: BookReaderLocationCalculator) : PopupWindow(context) {
    interface Listener {
        fun onBookEntityClicked(bookSearchEntity: BookSearchEntity, searchResult: BookSearchResult)
        fun onPopupClosed(verticalScrollOffset: Int, clearHighlightsByDismiss: Boolean)
        fun onBookSearchQueryChanged(query: String)
        val searchResult: LiveData<Resource<BookSearchResult>>
    }

    companion object {
        private const val TAG = "BookSearchPopup"
    }

    /**
     * Uses the looper of the thread that builds the popup, so the delayed query runs on that same
     * thread.
     */
    private val searchHandler = Handler()
    private val searchShowBackButton: Boolean
    private val searchForceShowBackButton: Boolean
    private val searchView: SearchView
    internal val recyclerView: RecyclerView

    var popupListener: Listener? = null

    /**
     * Keeps the last posted query runnable so the next keystroke can cancel it; the empty runnable
     * lets the first removeCallbacks run harmlessly.
     */
    var searchRunnable = Runnable { }
    /**
     * Passed to onPopupClosed; only a result tap sets it to false, and nothing in this class sets
     * it back to true.
     */
    private var clearHighlightsByDismiss = true

    private val searchViewListener: SearchView.Listener = object : SearchView.Listener {
        override fun onFocusCleared() {}
        override fun onClear() {
            (recyclerView.adapter as BookSearchResultAdapter).apply {
                // Resets the list to an empty result without sending any query to the listener.
                bookSearchResult = BookSearchResult()
                notifyDataSetChanged()
            }
        }

        override fun onSubmit() {}
        override fun onTextChanged(text: String) {
            // Debounce: only the last query typed within the delay is searched
            searchHandler.removeCallbacks(searchRunnable)
            searchRunnable = Runnable {
                popupListener?.onBookSearchQueryChanged(text)
            }
            // Example: typing "a", "ab" and then "abc", each within 500 ms of the last, sends only
            // "abc", 500 ms after the final keystroke.
            searchHandler.postDelayed(searchRunnable, 500)
        }
    }

    init {
        val popupView = LayoutInflater.from(context).inflate(R.layout.book_search_popup, null)
        // Both flags take the same value: the back icon is shown and forced when isTablet() is
        // false.
        searchShowBackButton = !GlobalConfiguration.isTablet()
        searchForceShowBackButton = !GlobalConfiguration.isTablet()
        contentView = popupView
        val size = GlobalConfiguration.getAppUsableScreenSize(context)
        val width = context.resources.getDimension(R.dimen.book_reader_search_popup_width).toInt()
        // Clamped to the usable screen width: a 400 px dimension on a 360 px wide screen gives
        // 360.
        setWidth(if (width > size.x) size.x else width)
        height = context.resources.getDimension(R.dimen.book_reader_search_popup_height).toInt()
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        searchView = contentView.findViewById(R.id.search)
        recyclerView = contentView.findViewById(R.id.recycler_view)
        initView()
    }

    private fun initView() {
        searchView.setHint(R.string.book_reader_search_hint)
        searchView.setShowBackIcon(searchShowBackButton)
        searchView.setForceShowBackIcon(searchForceShowBackButton)
        searchView.setListener(searchViewListener)
        // Tapping the magnifier icon closes the popup instead of searching.
        searchView.overrideMagIconClick { this.dismiss() }
        searchView.requestSearchFocus()

        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = BookSearchResultAdapter(bookReaderLocationCalculator).also {
            it.setListener(object : BookSearchResultAdapter.Listener {
                override fun onBookSearchEntityClicked(bookSearchEntity: BookSearchEntity) {
                    // Must be set before dismiss(), which reads it when it calls onPopupClosed.
                    clearHighlightsByDismiss = false
                    // Sends the whole result the adapter currently holds along with the tapped
                    // entity.
                    popupListener?.onBookEntityClicked(bookSearchEntity, (recyclerView.adapter as BookSearchResultAdapter).bookSearchResult)
                    dismiss()
                }
            })
        }
    }

    /**
     * Each call adds another observer, which lives only as long as viewLifecycleOwner. The mutable
     * initialScroll is captured by the observer so the saved offset can be consumed.
     */
    fun bind(viewLifecycleOwner: LifecycleOwner, publication: Publication?, initialQuery: String, scrollOffset: Int, listener: Listener) {
        popupListener = listener
        var initialScroll = scrollOffset
        // Only Loaded changes the list. Error leaves the current matches in place, and other
        // states are ignored.
        listener.searchResult.observe(viewLifecycleOwner, Observer {
            it?.let { result ->
                when (result) {
                    is Resource.Loaded -> {
                        (recyclerView.adapter as BookSearchResultAdapter).apply {
                            bookSearchResult = result.data
                            this.publication = publication
                            notifyDataSetChanged()
                        }
                        // Restore the previous scroll position once, after the list has been laid out
                        if (initialScroll != 0) {
                            val handler = HandlerHolder.getHandler()
                            handler.postDelayed({
                                // Example: with scrollOffset 850, the first Loaded result scrolls
                                // down 850 px after 300 ms. Zeroing afterwards sends later results
                                // through the scrollToPosition(0) branch.
                                recyclerView.scrollBy(0, initialScroll)
                                initialScroll = 0
                            }, 300)
                        } else {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                    is Resource.Error -> {
                        val log = c_2.a
                        log.c(TAG)
                        log.e(result.message)
                    }
                    else -> {}
                }
            }
        })

        // An empty initial query leaves the field and the list as they are.
        if (!TextUtils.isEmpty(initialQuery)) {
            // The text listener is detached while the text is set, so this programmatic change
            // does not start a delayed query. The query is sent at once below instead.
            searchView.setListener(null)
            searchView.setText(initialQuery)
            searchView.setListener(searchViewListener)

            (recyclerView.adapter as BookSearchResultAdapter).apply {
                // Clears matches from any earlier search until results for the new query arrive.
                bookSearchResult = BookSearchResult()
                notifyDataSetChanged()
            }
            // Reaches the listener because popupListener was assigned at the top of bind.
            popupListener?.onBookSearchQueryChanged(initialQuery)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // After this, the listener is null, so a delayed query that fires later, or a second
        // dismiss, notifies no one.
        popupListener?.onPopupClosed(recyclerView.computeVerticalScrollOffset(), clearHighlightsByDismiss)
        popupListener = null
    }

    override fun showAsDropDown(anchor: View) {
        // Ignores the anchor's position. The popup goes top-end when isTablet() is true and
        // centred otherwise, shifted by the offset dimensions.
        showAtLocation(anchor, if (GlobalConfiguration.isTablet()) { Gravity.TOP or Gravity.END} else Gravity.CENTER, contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_search_popup_offset_x), contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_search_popup_offset_y))
    }
}
