/*
 * Shows HubItem entries as book thumbnails and loader cells, and ListAdapter applies list updates
 * through DIFF_CALLBACK. Each SingleBook row gets a ThumbnailView bound to a new
 * PublicationNewspaperVM whose click goes to the BooksListener. Each bind also reports its
 * position and the item count to that listener. Only SingleBook and Loader items are accepted, and
 * thumbnails are cleared when their views are recycled.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

import io.reactivex.disposables.CompositeDisposable

/**
 * pageSize.x and pageSize.y go to every PublicationNewspaperVM built here, and all of them share
 * the same subscription.
 */
open class BooksAdapter constructor(
    private val pageSize: Point,
    private val isLinearLayout: Boolean,
    private val listener: BooksListener,
    private val subscription: CompositeDisposable,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository?
) : ListAdapter<HubItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val SINGLE_BOOK_VIEW_TYPE = 0
        private const val LOADER_VIEW_TYPE = 1

        val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItem> = object : DiffUtil.ItemCallback<HubItem>() {
            override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                // Two books are the same item when their cid matches. Any other pair counts as the
                // same item, including a book against a loader, and areContentsTheSame then
                // decides whether it changed.
                return if (oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook) {
                    oldItem.book.cid == newItem.book.cid
                } else {
                    true
                }
            }
            override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                // Items of different HubItem classes never have equal contents, so a loader
                // replaced by a book counts as a change. Books compare with ==, so Book's equals
                // decides, and two loaders always match.
                return if (oldItem.javaClass != newItem.javaClass) {
                    false
                } else if (oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook) {
                    oldItem.book == newItem.book
                } else {
                    true
                }
            }
        }
    }

    /**
     * Both view types share PublicationAdapter.ItemViewHolder because binding works on itemView
     * directly. Any view type other than 0 or 1 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationAdapter.ItemViewHolder {
        return when (viewType) {
            SINGLE_BOOK_VIEW_TYPE -> {
                val view = createSingleBookCell(parent.context)
                PublicationAdapter.ItemViewHolder(view)
            }
            LOADER_VIEW_TYPE -> {
                val view = createLoadingCell(parent)
                PublicationAdapter.ItemViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Not supported view type = $viewType.")
            }
        }
    }

    private fun createSingleBookCell(context: Context): View {
        return ThumbnailView(context, null).apply {
            // In a linear layout the thumbnail fills the row height; otherwise its height wraps
            // its content. The width always wraps.
            val height = if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        }
    }

    private fun createPublicationVM(book: Book): PublicationNewspaperVM {
        // A new VM is built on every bind. handleClick ignores its context, view and
        // allowDirectOpen arguments and only tells the listener which book was tapped.
        return object : PublicationNewspaperVM(book, subscription, "", pageSize.x, pageSize.y) {
            override val openBookHelper = this@BooksAdapter.openBookHelper
            override val booksRepository = this@BooksAdapter.booksRepository
            override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                listener.onBookClicked(book)
            }
        }
    }

    private fun createLoadingCell(parent: ViewGroup): View {
        return parent.layoutInflater.inflate(R.layout.pr_loading_cell, parent, false).apply {
            // Replaces the inflated layout params so the loader wraps its width and fills the
            // height.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).toViewType()
    }

    /**
     * Both getItemViewType and onBindViewHolder use this, so an unsupported item throws
     * IllegalStateException through error().
     */
    private fun HubItem.toViewType(): Int {
        return when (this) {
            is HubItem.SingleBook -> SINGLE_BOOK_VIEW_TYPE
            is HubItem.Loader -> LOADER_VIEW_TYPE
            else -> error("$this not supported as view type for this adapter.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val itemViewType = item.toViewType()
        // Loader rows need no binding and are not reported to the listener.
        when (itemViewType) {
            SINGLE_BOOK_VIEW_TYPE -> {
                val book = item as HubItem.SingleBook
                holder.itemView.let {
                    (it as ThumbnailView).apply {
                        setShowTitle(true)
                        setShowDate(false)
                        setShowAuthor(true)
                        setFakeThumbnailBackground(R.drawable.books_placeholder)
                        setFakeThumbnailName(true)
                        setFakeThumbnailAuthor(true)
                        setThumbnailFitXy(true)
                        bind(createPublicationVM(book.book))
                    }
                }
                // Reports each bound book with the current total, which includes any loader. For
                // example, the last of 20 rows is reported as position 19 with itemCount 20.
                listener.onBindItem(position, itemCount)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.let {
            // Loader cells are not ThumbnailViews and are skipped.
            if (it is ThumbnailView) {
                it.clear()
            }
        }
    }

    interface BooksListener {
        fun onBookClicked(book: Book)
        fun onBindItem(position: Int, itemCount: Int)
    }
}
