/*
 * Shows a book's bookmarks in a vertical list with swipe-to-delete, or shows an empty-state text
 * when there are none. The layout is inflated once at construction. bind then builds a fresh
 * adapter and swipe handler from the given bookmarks and callbacks, and it can be called again. A
 * swipe reports the bookmark through onDelete and then removes it from the adapter's list itself,
 * switching to the empty text when the last one goes.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.SwipeToDeleteCallback
import com.evsanor.dravino.android.publications.books.adapter.BookBookmarksAdapter

internal class BookBookmarksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bookmarksRecyclerView: RecyclerView
    private val emptyBookmarksTextView: AppCompatTextView
    /**
     * Holds the helper attached by the latest bind, so the next bind can detach it before
     * attaching its own.
     */
    private var currentItemTouchHelper: ItemTouchHelper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_book_bookmarks, this)
        bookmarksRecyclerView = findViewById(R.id.bookmarks_recycler_view)
        emptyBookmarksTextView = findViewById(R.id.empty_bookmarks_text_view)
    }

    /**
     * Replaces the list's layout manager and adapter on every call. Taps reach onClick through the
     * adapter, and deletions reach onDelete through the swipe listener.
     */
    fun bind(
        bookBookmarks: BookBookmarks,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (bookmark: BookSingleBookmark) -> Unit,
        onDelete: (bookmark: BookSingleBookmark) -> Unit
    ) {
        val layoutManager = LinearLayoutManager(context)
        val adapter = BookBookmarksAdapter(
            bookBookmarks.bookmarks,
            publicationSize,
            bookReaderLocationCalculator,
            onClick
        )

        val swipeToDeleteCallback = SwipeToDeleteCallback(
            context,
            R.drawable.ic_delete,
            R.color.book_reader_swipe_to_delete_background,
            listener = object : SwipeToDeleteCallback.Listener {
                override fun delete(position: Int) {
                    // Runs before the removal, so the callback receives the bookmark while
                    // position still points at it.
                    onDelete.invoke(
                        adapter.items[position]
                    )
                    // Works on a copy and assigns it back, so the adapter's list and count already
                    // exclude the item when notifyItemRemoved runs.
                    val newItems = adapter.items.toMutableList().apply {
                        removeAt(position)
                    }
                    adapter.items = newItems
                    adapter.notifyItemRemoved(position)

                    showEmptyView(newItems.isEmpty())
                }
            }
        )

        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)

        with(bookmarksRecyclerView) {
            this.layoutManager = layoutManager
            this.adapter = adapter

            // Detaching the previous helper stops an earlier bind's callback, which holds an older
            // adapter, from also handling swipes.
            currentItemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper.attachToRecyclerView(this)
            currentItemTouchHelper = itemTouchHelper
        }

        // Sets the initial state; after this, only the delete path above changes it.
        showEmptyView(bookBookmarks.bookmarks.isEmpty())
    }

    /**
     * Exactly one of the two views is visible; the other is GONE, so it takes no layout space.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            emptyBookmarksTextView.visibility = VISIBLE
            bookmarksRecyclerView.visibility = GONE
        } else {
            emptyBookmarksTextView.visibility = GONE
            bookmarksRecyclerView.visibility = VISIBLE
        }
    }
}
