/*
 * Shows publication search results from a SearchViewModel in a vertical grid whose cell size is
 * computed from the view's measured width. bind waits for layout, and bindWhenMeasured then builds
 * the adapter, installs a scroll listener and starts observing the view model's result and status
 * LiveData. onChanged pushes each loaded result into the adapter through submitData. onClear holds
 * the matching unsubscribe step and is run before each rebind and on detach, so earlier
 * registrations are removed before new ones. The grid's scroll state is saved into the view
 * model's savedViewStates on detach and restored at the end of the next bind.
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
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchResultsPublicationsAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.lang.ref.WeakReference
import io.reactivex.disposables.CompositeDisposable

class SearchResultsPublicationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Observer<Resource<PublicationsSearchResult>> {

    /**
     * Passed to each adapter built in bindWhenMeasured, so the adapter's subscriptions are cleared
     * together when the view detaches.
     */
    private val subscription = CompositeDisposable()
    private val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    /**
     * The value -1 means no override: updateRecyclerHorizontalPaddings only uses this field when
     * it is above zero and otherwise reads the edge padding dimension.
     */
    private var edgePadding = -1
    private var postScrollAction: (() -> Unit)? = null
    private var resultsScrollListener: RecyclerView.OnScrollListener? = null
    private lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView
    private val downloadedNewspapers = mutableListOf<Newspaper>()
    /**
     * Held weakly, so get() can return null and the save and restore of scroll state are then
     * skipped.
     */
    private var viewModelReference = WeakReference<SearchViewModel?>(null)

    private val viewStateKey = "publicationsTab"

    init {
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.run {
            loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
            initItemsRecycler()
        }
    }

    var onClear: (() -> Unit)? = null

    /**
     * Drives the loading status view from the search status LiveData; result data itself arrives
     * through onChanged.
     */
    private val searchStatusObserver = Observer<Resource<*>> { resource ->
        resource.bind(
            loadingStatusView,
            context.resources.getString(R.string.searching)
        )
    }

    /**
     * Only Loaded and Uninitialized change the list; every other state is ignored here because
     * loading display is handled by searchStatusObserver.
     */
    override fun onChanged(result: Resource<PublicationsSearchResult>) {
        val adapter = this.itemsRecycler.adapter as SearchResultsPublicationsAdapter
        when (result) {
            is Resource.Loaded -> {
                submitData(
                    adapter, result.data.newspapers
                )
                adapter.setHasNextPage(result.canLoadNextPage)
            }
            is Resource.Uninitialized -> {
                // A null list empties the adapter, and notifyDataSetChanged forces the grid to
                // redraw at once.
                adapter.submitList(null)
                adapter.notifyDataSetChanged()
            }
            else -> Unit
        }
    }

    /**
     * Must run after layout because the cell size comes from measuredWidth. Example: width 1000,
     * paddings 40 and 24, 3 columns, spacing 16 gives (936 - 48) / 3 = 296 wide and 381 high.
     */
    private fun bindWhenMeasured(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        val columnCount = resources.getInteger(R.integer.publications_column_count)
        val measuredWidth = measuredWidth
        val totalPadding =
            measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight
        val itemsSpacings = this.horizontalItemSpacing * columnCount
        val itemWidth = (totalPadding - itemsSpacings) / columnCount
        // cell height keeps a fixed ratio to its width
        val itemHeight = (itemWidth * 1.29f).toInt()
        itemsRecycler.adapter = (
                SearchResultsPublicationsAdapter(
                    Point(itemWidth, itemHeight),
                    false,
                    subscription,
                    viewModel
                )
                )
        // Removes the listener from a previous bind so repeated binds leave only one listener on
        // the grid.
        resultsScrollListener?.let { itemsRecycler.removeOnScrollListener(it) }
        resultsScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Horizontal-only scroll events are ignored; any vertical movement posts false to
                // onResultsScrolled.
                if (dy != 0) {
                    viewModel.onResultsScrolled.postValue(false)
                }
            }
        }.also { itemsRecycler.addOnScrollListener(it) }

        observeViewModel(lifecycleOwner, viewModel)
        // Stores the unsubscribe step that bind and onDetachedFromWindow run later.
        onClear = { stopObservingViewModel(viewModel) }
        // The pending action runs once, after the adapter exists, and is then dropped.
        postScrollAction?.invoke()
        postScrollAction = null

        // Applies the state saved under viewStateKey in onDetachedFromWindow; with no saved state
        // the argument is null.
        itemsRecycler.layoutManager?.onRestoreInstanceState(
            viewModelReference.get()?.savedViewStates?.get(viewStateKey)
        )
    }

    private fun initItemsRecycler() {
        itemsRecycler = findViewById(R.id.search_results_publications_items_view)

        // Clears decorations already on the inflated recycler so the spacing below is not added
        // twice.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        val columnCount = resources.getInteger(R.integer.publications_column_count)
        itemsRecycler.layoutManager = GridLayoutManager(context, columnCount).apply {
            orientation = GridLayoutManager.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before bind sets an adapter, viewType is null, so every position spans one
                    // column.
                    val adapter = itemsRecycler.adapter
                    val viewType = adapter?.getItemViewType(position)
                    // view types 25 and 16 take the whole row
                    val isButton = viewType == 25
                    val isPlaceholder =
                        adapter is SearchResultsPublicationsAdapter && viewType == 16
                    return if (isButton || isPlaceholder) {
                        columnCount
                    } else {
                        1
                    }
                }
            }
        }

        itemsRecycler.addItemDecoration(
            VerticalSpacesItemDecoration(verticalItemSpacing).apply {
                // Items that are ServiceSelectionFrameLayout instances get no vertical spacing.
                setIgnoredClasses(arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java))
            }
        )

        updateRecyclerHorizontalPaddings()
    }

    private fun observeViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel
    ) {
        viewModel.publicationsSearchResult.observe(lifecycleOwner, this)
        viewModel.publicationsSearchStatus.observe(lifecycleOwner, searchStatusObserver)
    }

    private fun stopObservingViewModel(viewModel: SearchViewModel) {
        viewModel.publicationsSearchResult.removeObserver(this)
        viewModel.publicationsSearchStatus.removeObserver(searchStatusObserver)
    }

    /**
     * Removes downloaded newspapers from the results and puts them right after a Sorting header.
     * Example: results [A, B, C] with B downloaded become [Sorting, B, A, C].
     */
    private fun submitData(
        adapter: SearchResultsPublicationsAdapter,
        it: Resource<List<Newspaper>>
    ) {
        val items = it.data()?.filterNot { newspaper ->
            downloadedNewspapers.contains(newspaper)
        }?.map { newspaper ->
            HubItemView.Publication(HubItem.Newspaper(newspaper, false))
        }?.toMutableList<HubItemView<*>>()

        val downloadedNewspapers = downloadedNewspapers.map { newspaper ->
            HubItemView.Publication(HubItem.Newspaper(newspaper, false))
        }.toMutableList()

        // A null list from data() goes to submitList unchanged and clears the adapter.
        if (items != null) {
            // The header is only added when there are results and the last item is not already a
            // Sorting entry.
            if (items.size > 0 && items.last() !is HubItemView.Sorting) {
                items.add(0, HubItemView.Sorting())
            }

            if (downloadedNewspapers.isNotEmpty()) {
                items.addAll(1, downloadedNewspapers)
            }
        }

        adapter.submitList(items)
    }

    private fun updateRecyclerHorizontalPaddings() {
        // Example: edge padding 40 with spacing 16 gives left 40 and right 24; each cell's spacing
        // then fills the right edge, so both edges match.
        val edgePadding =
            if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        itemsRecycler.setPadding(
            edgePadding,
            itemsRecycler.paddingTop,
            edgePadding - horizontalItemSpacing,
            itemsRecycler.paddingBottom
        )
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        isUpdateNeeded: Boolean
    ) {
        viewModelReference = WeakReference(viewModel)
        // The adapter is rebuilt only on the first bind or when isUpdateNeeded is true; otherwise
        // only the view model reference is replaced.
        if (itemsRecycler.adapter == null || isUpdateNeeded) {
            doOnLayoutCompat {
                // Unsubscribes the previous binding before bindWhenMeasured observes again.
                onClear?.invoke()
                onClear = null
                bindWhenMeasured(lifecycleOwner, viewModel)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves the grid's scroll state so the next bindWhenMeasured can restore it.
        viewModelReference.get()?.savedViewStates?.put(
            viewStateKey,
            itemsRecycler.layoutManager?.onSaveInstanceState()
        )
        subscription.clear()
        onClear?.invoke()
        onClear = null
    }

    /**
     * Replaces only the bottom padding and keeps the horizontal paddings set by
     * updateRecyclerHorizontalPaddings.
     */
    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            offset
        )
    }
}
