/*
 * Backs a pager with three kinds of book reader pages: table of contents, bookmarks and
 * highlights. Each page is described by a BookContentItem, and its viewType picks which page view
 * onCreateViewHolder builds. onBindViewHolder then passes that item's data, the shared location
 * calculator and a publication size to the view's bind. Clicks and deletes in the pages are routed
 * back through the Listener, so the adapter keeps no state besides its fixed item list.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.view.BookBookmarksView
import com.evsanor.dravino.android.publications.books.view.BookHighlightsView
import com.evsanor.dravino.android.publications.books.view.BookTableOfContentView
import io.flowpub.androidsdk.publication.Locator

class BookContentPagerAdapter(
    private val items: List<BookContentItem>,
    private val listener: Listener,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val publicationSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns a string resource id, not text. The when needs no else because BookContentItem is
     * sealed, so adding a subtype forces a new branch here.
     */
    fun getPageTitle(position: Int): Int = when (items[position]) {
        is BookContentItem.TableOfContent -> R.string.book_reader_table_of_content
        is BookContentItem.Bookmarks -> R.string.book_reader_bookmarks
        is BookContentItem.Highlights -> R.string.book_reader_highlights
    }

    /**
     * Receives every click and delete from the page views; the adapter forwards each callback
     * unchanged.
     */
    interface Listener {
        fun onBookLinkClicked(bookLink: BookLink)
        fun onBookmarkClicked(singleBookmark: BookSingleBookmark)
        fun onBookmarkDeleted(singleBookmark: BookSingleBookmark)
        fun onHighlightClicked(singleHighlight: BookSingleHighlight)
        fun onHighlightDeleted(singleHighlight: BookSingleHighlight)
    }

    /**
     * Each subtype carries its viewType twice. The instance property is what getItemViewType
     * returns, and the companion constant is what onCreateViewHolder matches on, so the two values
     * must stay equal.
     */
    sealed class BookContentItem {
        abstract val viewType: Int

        class TableOfContent(
            val items: List<BookLink>,
            val positions: List<Locator?>,
            val currentLocation: Locator?
        ) :
            BookContentItem() {
            override val viewType: Int = 1
            companion object {
                const val viewType = 1
            }
        }

        class Bookmarks(
            val bookBookmarks: BookBookmarks,
            val publicationSize: Int
        ) : BookContentItem() {
            override val viewType: Int = 2
            companion object {
                const val viewType = 2
            }
        }

        class Highlights(val bookHighlights: BookHighlights) : BookContentItem() {
            override val viewType: Int = 3
            companion object {
                const val viewType = 3
            }
        }
    }

    /**
     * These helpers create views from a context alone; all page data arrives later through bind.
     */
    private fun createTableOfContentView(context: Context) = BookTableOfContentView(context)

    private fun createBookBookmarksView(context: Context) = BookBookmarksView(context)

    private fun createBookHighlightsView(context: Context) = BookHighlightsView(context)

    override fun getItemCount(): Int = items.count()

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            when (viewType) {
                /**
                 * getItemViewType only returns 1, 2 or 3 from the sealed subtypes, so the else
                 * branch is reached only if an instance value and its companion constant differ.
                 */
                BookContentItem.TableOfContent.viewType -> createTableOfContentView(parent.context)
                BookContentItem.Bookmarks.viewType -> createBookBookmarksView(parent.context)
                BookContentItem.Highlights.viewType -> createBookHighlightsView(parent.context)
                else -> throw Exception("Unsupported view type = $viewType")
            }.apply {
                // Each page fills the pager in both directions.
                layoutParams = ViewGroup.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
            }
        ) {

        }
    }

    /**
     * Bookmarks pages take publicationSize from their own item. Table-of-contents and highlights
     * pages use the value given to the adapter's constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item's type decides which view class the holder is cast to. This matches because
        // onCreateViewHolder built the view from the same item's viewType. For table-of-contents
        // pages, positions is cast from List<Locator?> to List<Locator>. Because of erasure this
        // cast checks nothing, so null entries reach the view as they are.
        when (val item = items[position]) {
            is BookContentItem.TableOfContent -> {
                (holder.itemView as BookTableOfContentView).bind(
                    item.items,
                    item.positions as List<Locator>,
                    item.currentLocation,
                    bookReaderLocationCalculator,
                    publicationSize
                ) {
                    // Only link clicks are forwarded for the table of contents; unlike the other
                    // two pages, it gets no delete callback.
                    listener.onBookLinkClicked(it)
                }
            }
            is BookContentItem.Bookmarks -> {
                (holder.itemView as BookBookmarksView).bind(
                    item.bookBookmarks,
                    item.publicationSize,
                    bookReaderLocationCalculator,
                    { listener.onBookmarkClicked(it) },
                    { listener.onBookmarkDeleted(it) }
                )
            }
            is BookContentItem.Highlights -> {
                (holder.itemView as BookHighlightsView).bind(
                    item.bookHighlights,
                    publicationSize,
                    bookReaderLocationCalculator,
                    { listener.onHighlightClicked(it) },
                    { listener.onHighlightDeleted(it) }
                )
            }
        }
    }
}
