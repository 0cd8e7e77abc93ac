/*
 * Lists a book's highlights with swipe-to-delete and swaps in an empty-state message when there
 * are none. Each bind builds a new adapter, layout manager and ItemTouchHelper. A swipe first
 * reports the highlight through onDelete, then removes it from the adapter's list and refreshes
 * the empty state. The helper from the previous bind is detached before the new one is attached
 * and kept in currentItemTouchHelper.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.SwipeToDeleteCallback
import com.evsanor.dravino.android.publications.books.adapter.BookHighlightsAdapter

class BookHighlightsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val highlightsRecyclerView: RecyclerView
    private val emptyHighlightsTextView: AppCompatTextView
    /**
     * Only the helper from the latest bind stays attached; null until the first bind.
     */
    private var currentItemTouchHelper: ItemTouchHelper? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_book_highlights, this)

        highlightsRecyclerView = view.findViewById(R.id.highlights_recycler_view)
        emptyHighlightsTextView = view.findViewById(R.id.empty_highlights_text_view)
    }

    /**
     * Keeps exactly one of the message and the list visible.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            emptyHighlightsTextView.visibility = View.VISIBLE
            highlightsRecyclerView.visibility = View.GONE
        } else {
            emptyHighlightsTextView.visibility = View.GONE
            highlightsRecyclerView.visibility = View.VISIBLE
        }
    }

    fun bind(
        bookHighlights: BookHighlights,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSingleHighlight) -> Unit,
        onDelete: (BookSingleHighlight) -> Unit
    ) {
        val linearLayoutManager = LinearLayoutManager(context)
        val adapter = BookHighlightsAdapter(
            bookHighlights.highlights,
            publicationSize,
            bookReaderLocationCalculator,
            onClick
        )
        val itemTouchHelper = ItemTouchHelper(
            SwipeToDeleteCallback(
                context = context,
                drawableId = R.drawable.ic_delete,
                colorId = R.color.book_reader_swipe_to_delete_background,
                listener = object : SwipeToDeleteCallback.Listener {
                    override fun delete(position: Int) {
                        // Read before removal so the callback gets the swiped highlight: with
                        // items A, B, C and position 1, onDelete receives B, the list becomes A, C
                        // and row 1 is animated out.
                        onDelete(adapter.items[position])

                        // A copy is edited and reassigned rather than the adapter's list being
                        // mutated in place.
                        val updatedItems = adapter.items.toMutableList()
                            .apply { removeAt(position) }

                        adapter.items = updatedItems
                        adapter.notifyItemRemoved(position)

                        // Removing the last highlight shows the empty message.
                        showEmptyView(updatedItems.isEmpty())
                    }
                }
            )
        )

        with(highlightsRecyclerView) {
            layoutManager = linearLayoutManager
            this.adapter = adapter
        }
        // Without detaching, a view bound twice would keep the earlier helper, whose listener
        // points at the old adapter, still reacting to swipes.
        currentItemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(highlightsRecyclerView)
        currentItemTouchHelper = itemTouchHelper

        showEmptyView(bookHighlights.highlights.isEmpty())
    }

}
