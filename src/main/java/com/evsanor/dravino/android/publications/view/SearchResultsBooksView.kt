/*
 * A FrameLayout that shows book search results from a SearchViewModel in a grid and asks for more
 * results as the user nears the end of the list. bind stores the view model weakly and, once the
 * view is laid out, bindWhenMeasured sizes the cells from the measured width, creates the adapter,
 * adds a scroll listener, starts observing the view model and restores the saved scroll position.
 * onChanged feeds each result into the adapter and records whether another page exists, and
 * onBindItem checks that flag before loading more. onClear holds the step that stops observing; it
 * runs before each rebind and on detach, where the scroll state is also saved.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BooksAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.lang.ref.WeakReference

class SearchResultsBooksView: FrameLayout, Observer<Resource<List<Book>>>, BooksAdapter.BooksListener {

    /**
     * Passed to each adapter and cleared on detach, so the adapter's subscriptions end when the
     * view leaves the window.
     */
    private val subscription = io.reactivex.disposables.CompositeDisposable()
    private lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView
    /**
     * Runs once at the end of bindWhenMeasured and is then set back to null.
     */
    private var postScrollAction: (() -> Unit)? = null
    /**
     * Kept so that a rebind removes the previous listener instead of adding a second one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Any value of zero or less means unset, and updateRecyclerHorizontalPaddings then uses the
     * dimension resource.
     */
    private var edgePadding = -1

    private val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    private val searchStatusObserver = Observer<Resource<*>> { result ->
        result.bind(loadingStatusView, context.resources.getString(R.string.searching))
    }
    /**
     * Replaced on every bind; once the view model is collected, calls through this reference are
     * skipped.
     */
    private var viewModelReference = WeakReference<SearchViewModel?>(null)
    private val viewStateKey = "booksTab"
    /**
     * Starts true, takes canLoadNextPage from each Loaded result, and is set false for
     * Uninitialized and for any other non-loading state.
     */
    private var hasNextPage = true

    var onClear: (() -> Unit)? = null


    private var openBookHelper: WeakReference<OpenBookHelper?>? = null
    private var booksRepository: WeakReference<BooksRepository?>? = null

    /**
     * Delegates to the two-argument constructor, so the layout is inflated before the helper and
     * repository are stored weakly.
     */
    constructor(context: Context, openBookHelper: OpenBookHelper, booksRepository: BooksRepository) : this(context, null) {
        this.openBookHelper = WeakReference(openBookHelper)
        this.booksRepository = WeakReference(booksRepository)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.search_results_publications_view, this)
                ?.apply {
                    loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
                    initItemsRecycler()
                }
    }

    private fun bindWhenMeasured(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        val columnCount = resources.getInteger(R.integer.publications_column_count)
        // Integer division drops the remainder. For example, with a width of 1080, paddings of 48
        // and 24, spacing 24 and 3 columns, this gives (1080 - 48 - 24 - 72) / 3 = 312, and the
        // height becomes (312 * 1.29f).toInt() = 402.
        val maxCellWidth = (measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight - horizontalItemSpacing * columnCount) / columnCount
        val maxCellHeight = (maxCellWidth * 1.29f).toInt()

        // A new adapter is set only while the helper can still be reached; if it cannot, any
        // earlier adapter stays in place.
        openBookHelper?.get()?.let { openBookHelper ->
            itemsRecycler.adapter = BooksAdapter(
                    Point(maxCellWidth, maxCellHeight),
                    false,
                    this,
                    subscription,
                    openBookHelper,
                    booksRepository?.get()
            )
        }


        scrollListener?.let { itemsRecycler.removeOnScrollListener(it) }
        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Posts only when there is vertical movement; callbacks with dy of 0 are ignored.
                if (dy != 0) {
                    viewModel.onResultsScrolled.postValue(false)
                }
            }
        }.also { scrollListener = it })

        observeViewModel(lifecycleOwner, viewModel)
        // Captures this view model, so a later clear removes the observers from the same instance
        // they were added to.
        onClear = { stopObservingViewModel(viewModel) }
        postScrollAction?.invoke()
        postScrollAction = null

        // Restores the state stored under viewStateKey in onDetachedFromWindow, after the adapter
        // has been set.
        itemsRecycler.layoutManager?.onRestoreInstanceState(viewModelReference.get()?.savedViewStates?.get(viewStateKey))
    }

    private fun initItemsRecycler() {
        itemsRecycler = findViewById(R.id.search_results_publications_items_view)
        // Removes any existing decorations so that only one spacing decoration is applied.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        val columnCount = resources.getInteger(R.integer.publications_column_count)

        itemsRecycler.layoutManager = GridLayoutManager(context, columnCount).apply {
            orientation = GridLayoutManager.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Any item type other than the two full-row types takes one of the columnCount
                // spans.
                override fun getSpanSize(position: Int): Int {
                    val itemViewType: Int? = itemsRecycler.adapter?.getItemViewType(position)
                    // View types 25 and 16 take the whole row
                    return if (itemViewType != null && itemViewType == 25 ||
                            itemViewType != null && itemViewType == 16
                    ) {
                        columnCount
                    } else {
                        1
                    }
                }

            }
        }

        itemsRecycler.addItemDecoration(
                VerticalSpacesItemDecoration(verticalItemSpacing).apply {
                    // Items of this class get no vertical spacing.
                    setIgnoredClasses(arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java))
                }
        )
        updateRecyclerHorizontalPaddings()
    }

    private fun observeViewModel(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        viewModel.booksSearchResult.observe(lifecycleOwner, this)
        viewModel.booksSearchStatus.observe(lifecycleOwner, searchStatusObserver)
    }

    private fun stopObservingViewModel(viewModel: SearchViewModel) {
        viewModel.booksSearchResult.removeObserver(this)
        viewModel.booksSearchStatus.removeObserver(searchStatusObserver)
    }

    private fun updateRecyclerHorizontalPaddings() {
        val actualEdgePadding = if (edgePadding <= 0) {
            resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        } else {
            edgePadding
        }
        // The right padding is smaller than the left by the cell spacing. For example, an edge
        // padding of 48 with spacing 24 gives a left padding of 48 and a right padding of 24.
        itemsRecycler.setPadding(actualEdgePadding,
                itemsRecycler.paddingTop,
                actualEdgePadding - horizontalItemSpacing, itemsRecycler.paddingBottom)
    }

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel, isUpdateNeeded: Boolean) {
        this.viewModelReference = WeakReference(viewModel)
        // The view model reference is updated even when this early return skips rebinding.
        if (itemsRecycler.adapter != null && !isUpdateNeeded) {
            return
        }
        // Waits for layout so that measuredWidth is valid, then drops the previous observation
        // before binding again.
        doOnLayoutCompat {
            onClear?.invoke()
            onClear = null
            bindWhenMeasured(lifecycleOwner, viewModel)
        }
    }

    override fun onChanged(result: Resource<List<Book>>) {
        // The cast holds because observation only starts in bindWhenMeasured, after the adapter
        // has been set.
        val booksAdapter = itemsRecycler.adapter as BooksAdapter

        when (result) {
            is Resource.Loaded -> {
                booksAdapter.submitList(
                        result.data.map { HubItem.SingleBook(it) }
                )
                hasNextPage = result.canLoadNextPage
            }
            is Resource.Loading -> if (result.data.isNullOrEmpty()) {
                booksAdapter.submitList(null)
            }
            is Resource.Uninitialized -> {
                hasNextPage = false
                booksAdapter.submitList(null)
                booksAdapter.notifyDataSetChanged()
            }
            else -> {
                hasNextPage = false
            }
        }
    }

    override fun onBindItem(position: Int, itemCount: Int) {
        viewModelReference.get()?.apply {
            // The threshold uses integer division. For example, with a page size of 20 and 40
            // items, any position above 30 asks for the next page.
            if (position > itemCount - this.getBooksSearchPageSize() / 2) {
                if (hasNextPage)
                    loadMoreBooks()
            }

        }
    }

    override fun onBookClicked(book: Book) {
        viewModelReference.get()?.onBookClicked(book, false)
    }

    /**
     * Changes only the bottom padding; the other three keep their current values.
     */
    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, itemsRecycler.paddingTop, itemsRecycler.paddingRight, offset)
    }

    /**
     * Changes only the top padding; the other three keep their current values.
     */
    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, offset, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The state is saved before the observers are removed, so the next bindWhenMeasured can
        // restore the scroll position.
        viewModelReference.get()?.savedViewStates?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        subscription.clear()
        onClear?.invoke()
        onClear = null
    }
}
