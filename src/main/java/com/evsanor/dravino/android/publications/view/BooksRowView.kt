/*
 * Shows a horizontal row of books and signals when the user nears its end. Every constructor runs
 * initView, which injects the books repository and open-book helper and sets layout, spacing and
 * the scroll listener. Scrolling within five cells of the end calls booksRowListener once, and
 * only the next bind re-arms it. bind builds a BooksAdapter that shares this view's
 * CompositeDisposable, submits the items, restores a saved layout state and sets the background;
 * recyclerState reads that state back. After clear disposes the shared disposable, anything later
 * added to it is disposed at once.
 */
package com.evsanor.dravino.android.publications.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BooksAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@SuppressLint("ViewConstructor")
class BooksRowView : RecyclerView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    interface Listener {
        fun onRecyclerViewAtTheEnd()
    }

    /**
     * Passed into every adapter that bind creates; kept across binds and disposed only by clear.
     */
    private val subscription = CompositeDisposable()

    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var openBookHelper: OpenBookHelper

    var booksRowListener: Listener? = null

    var idObject: Any? = null

    /**
     * Latch for the end-of-row callback: cleared when the callback fires and set again only by
     * bind.
     */
    private var canLoadMore = true

    /**
     * Checking on both state changes and scroll deltas also catches the end when scrolling settles
     * or the state changes without movement.
     */
    private fun addOnScrollListener() {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                handleScroll(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScroll(recyclerView)
            }
        }
        )
    }

    private fun handleScroll(recyclerView: RecyclerView) {
        val cellsUntilEnd = recyclerView.getCellsUntilEnd()
        // The range is 0 to 4: with 4 cells left the listener fires once, with 5 it does not, and
        // any negative count never fires.
        if (cellsUntilEnd in 0 until 5 && canLoadMore) {
            canLoadMore = false
            booksRowListener?.onRecyclerViewAtTheEnd()
        }
    }

    private fun initView() {
        // Runs from each constructor, so the lateinit fields are set before bind can read them.
        PublicationsControllerComponent.component.inject(this)
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources
            .getDimensionPixelOffset(R.dimen.books_edge_padding)
        val cellSpacing = resources
            .getDimensionPixelOffset(R.dimen.books_cell_spacing)
                // Horizontal padding only; the row has no vertical padding.
                setPadding(edgePadding, 0, edgePadding, 0)
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(cellSpacing))
        addOnScrollListener()
    }

    fun bind(
        thumbnailSize: Point,
        items: List<HubItem>,
        standout: Boolean,
        onBookClick: (Book) -> Unit,
        state: Parcelable?
    ) {
        // Per-item bind notifications are ignored; loading more relies on the scroll listener.
        val booksListener = object : BooksAdapter.BooksListener {

            override fun onBindItem(position: Int, itemCount: Int) {
                // Nothing
            }

            override fun onBookClicked(book: Book) {
                onBookClick(book)
            }
        }
        adapter = BooksAdapter(
            thumbnailSize,
            false,
            booksListener,
            subscription,
            openBookHelper,
            booksRepository
        ).apply {
            submitList(items)
        }

        // A null state is passed through unchanged.
        layoutManager?.onRestoreInstanceState(state)

        // Re-arms the end-of-row callback for the new items.
        canLoadMore = true
        setBackgroundColor(
            if (standout) {
                context.getColor(R.color.colorCarouselStandoutBackground)
            } else {
                // Color 0 is fully transparent, so rows that are not standout show whatever lies
                // behind them.
                0
            }
        )
    }

    fun clear() {
        subscription.dispose()
    }

    /**
     * Null when no layout manager is set; passing it back as bind's state keeps the scroll
     * position across binds.
     */
    val recyclerState get() = layoutManager?.onSaveInstanceState()
}
