/*
 * Shows newspaper publications as a grid in a RecyclerView, using either a paged adapter fed by
 * the view model's latestIssues LiveData or a plain adapter fed the list given to bind. bind waits
 * for layout, because cell size is computed from the measured width. bindWhenMeasured then sizes
 * the cells, installs the adapter and, in paged mode, starts observing and stores an onClear
 * lambda that removes the observers. onClear runs before each rebind and on detach. A scrollToDate
 * call made before a paged adapter exists is held in postScrollAction and retried after the next
 * bind.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridPagedAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.util.Date

class PublicationDetailsView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var itemsRecycler: RecyclerView
    private val subscription = io.reactivex.disposables.CompositeDisposable()
    /**
     * -1 means no custom edge padding has been set; updateRecyclerHorizontalPaddings then uses the
     * dimension resource, and so does any value of 0 or less.
     */
    private var edgePadding = -1
    /**
     * Holds a scrollToDate call that arrived before a paged adapter was installed; it is run once
     * after the next bind and then cleared.
     */
    private var postScrollAction: (() -> Unit)? = null
    private val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    /**
     * Mutable because setRecyclerHorizontalPaddings can replace it; it is subtracted from the
     * right padding and, once per column, from the width used to size cells.
     */
    private var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    /**
     * Set only in paged mode, to remove the latestIssues observers; it is invoked and nulled
     * before rebinding and on detach.
     */
    var onClear: (() -> Unit)? = null
    /**
     * Records the mode of the last bind, so a repeat bind in the same mode can keep the current
     * adapter.
     */
    var isPaged = false

    init {
        if (LayoutInflater.from(context).inflate(R.layout.publications_list_view, this) != null) {
            initItemsRecycler()
        }
    }

    fun bind(
        newspapers: List<HubItem.Newspaper>,
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel,
        isPaged: Boolean,
        isNested: Boolean = false,
        replaceTitleWithDate: Boolean = true,
        editionMode: Boolean = false
    ) {
        // When a PublicationAdapter is already installed and the mode is unchanged, nothing else
        // happens, so the newspapers passed to this call are not submitted.
        val skipAdapterRecreating = (itemsRecycler.adapter is PublicationAdapter) && this.isPaged == isPaged
        this.isPaged = isPaged
        if (!skipAdapterRecreating) {
            // Deferred because the cell width below is derived from measuredWidth, which is only
            // meaningful after layout.
            doOnLayoutCompat {
                // Drops the observers of any earlier paged bind before a new adapter replaces it.
                onClear?.invoke()
                onClear = null
                bindWhenMeasured(newspapers, lifecycleOwner, viewModel, isNested, replaceTitleWithDate, editionMode)
            }
        }
    }

    private fun bindWhenMeasured(
        newspapers: List<HubItem.Newspaper>,
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel,
        isNested: Boolean,
        replaceTitleWithDate: Boolean,
        editionMode: Boolean
    ) {
        val columns = resources.getInteger(R.integer.publications_column_count)
        // Uses this FrameLayout's width and truncating integer division: width 1080, paddings 48
        // and 24, spacing 24 and 3 columns give (1080-48-24-72)/3 = 312 px, and the height is
        // 312*1.29 = 402.48, stored as 402.
        val elementWidth = (measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight - horizontalItemSpacing * columns) / columns
        // Cell height keeps a fixed aspect ratio to the cell width
        val elementHeight = (elementWidth * 1.29f).toInt()

        if (isPaged) {
            itemsRecycler.adapter = PublicationDetailsGridPagedAdapter(
                Point(elementWidth, elementHeight),
                false,
                subscription,
                lifecycleOwner,
                viewModel,
                isNested
            )
                .apply { haveIssues = true }
            // In paged mode the rows come only from latestIssues; the newspapers argument is not
            // used.
            observeViewModel(lifecycleOwner, viewModel)
            onClear = { stopObservingViewModel(lifecycleOwner, viewModel) }
        } else {
            itemsRecycler.adapter = PublicationDetailsGridAdapter(
                Point(elementWidth, elementHeight),
                false,
                subscription,
                lifecycleOwner,
                viewModel,
                isNested,
                NewspaperFilter.Mode.All,
                replaceTitleWithDate,
                editionMode
            )
            val publications = newspapers.toHubItemViewPublications()
            (itemsRecycler.adapter as PublicationAdapter).submitList(publications)
        }

        // Posted so the new adapter is in place when a pending scrollToDate is retried.
        itemsRecycler.post { runPostScrollAction() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the subscriptions handed to the adapters but leaves the
        // CompositeDisposable usable for later binds.
        subscription.clear()
        onClear?.invoke()
        onClear = null
    }

    private fun observeViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel
    ) {
        viewModel.latestIssues.observe(lifecycleOwner) {
            // Null emissions are skipped, so the adapter keeps its last list.
            it ?: return@observe
            onLatestIssuesChanged(viewModel, it)
        }
    }

    private fun stopObservingViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel
    ) {
        viewModel.latestIssues.removeObservers(lifecycleOwner)
    }

    private fun onLatestIssuesChanged(
        viewModel: PublicationDetailsViewModel,
        result: Resource<List<Newspaper>>
    ) {
        // The observer is registered only right after a paged adapter is installed, which is what
        // this cast relies on.
        val adapter = itemsRecycler.adapter as PublicationDetailsGridPagedAdapter
        adapter.submitData(result, viewModel)
        adapter.setHasNextPage(result.canLoadNextPage)
    }

    private fun PublicationDetailsGridPagedAdapter.submitData(
        result: Resource<List<Newspaper>>,
        viewModel: PublicationDetailsViewModel
    ) {
        // If the resource has no data, list stays null and null is submitted. Each newspaper is
        // wrapped with the flag false.
        val list = result.data()?.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }?.toMutableList<HubItemView<*>>()
        if (list != null) {
            // Both headers are inserted at index 0, so [A, B] becomes [ServiceSelection, A, B] and
            // then [AutoDownload, ServiceSelection, A, B].
            if (viewModel.isLatestIssuesServiceSelectionHeaderPresent) {
                list.add(0, HubItemView.ServiceSelectionHeader())
            }
            if (viewModel.isLatestIssuesAutoDownloadHeaderPresent) {
                list.add(0, HubItemView.AutoDownloadHeader())
            }
        }
        submitList(list)
    }

    private fun initItemsRecycler() {
        itemsRecycler = findViewById(R.id.publications_detailed_items_view)
        // Removes any decorations already present, so the spacing added below is not applied
        // twice.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        val columnCount = resources.getInteger(R.integer.publications_column_count)
        val layoutManager = GridLayoutManager(context, columnCount).apply {
            orientation = RecyclerView.VERTICAL
            // Headers and the first latest-issues cell take the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = itemsRecycler.adapter?.getItemViewType(position)
                    // Both header types count here despite the name, and each takes a full row.
                    val isServiceSelectionHeader = type == TYPE_SERVICE_SELECTION_HEADER || type == TYPE_AUTO_DOWNLOAD_HEADER
                    // This view type spans the full row only under the paged adapter; under the
                    // plain adapter it takes one column.
                    val isFirstLatestIssuesCell =
                        itemsRecycler.adapter is PublicationDetailsGridPagedAdapter && type == TYPE_FIRST_LATEST_ISSUES_ROW_CELL

                    return if (isServiceSelectionHeader || isFirstLatestIssuesCell) {
                        columnCount
                    } else {
                        1
                    }
                }
            }
        }
        itemsRecycler.layoutManager = layoutManager

        itemsRecycler.addItemDecoration(
            VerticalSpacesItemDecoration(verticalItemSpacing).apply {
                setIgnoredClasses(arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java))
            }
        )
        updateRecyclerHorizontalPaddings()
    }

    private fun updateRecyclerHorizontalPaddings() {
        // With an edge padding of 48 and spacing of 24, the left padding is 48 and the right
        // padding is 24.
        val edgePadding = if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        itemsRecycler.setPadding(
            /* left */ edgePadding,
            /* top */ itemsRecycler.paddingTop,
            /* right */ edgePadding - horizontalItemSpacing,
            /* bottom */ itemsRecycler.paddingBottom
        )
    }

    /**
     * Changes only the bottom padding and keeps the horizontal paddings set by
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

    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            offset,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    fun scrollToDate(date: Date?) {
        val adapter: PublicationDetailsGridPagedAdapter =
            (itemsRecycler.adapter as? PublicationDetailsGridPagedAdapter) ?: run {
                // Retried once the adapter has been set
                postScrollAction = { scrollToDate(date) }
                return
            }
        // Compares dates with Date.equals, so only exact matches count. The whole list is scanned
        // without stopping, so if several issues match, the last one is where the list ends up.
        adapter.currentList.forEachIndexed { index, item ->
            val publication = item as? HubItemView.Publication
            if (publication != null && (publication.firstItem() as HubItem.Newspaper).newspaper.issueDate == date) {
                itemsRecycler.scrollToPosition(index)
            }
        }
    }

    /**
     * Replaces the edge padding and spacing together; cell sizes change only on the next adapter
     * rebuild in bindWhenMeasured.
     */
    fun setRecyclerHorizontalPaddings(edgePadding: Int, itemSpacing: Int) {
        this.edgePadding = edgePadding
        this.horizontalItemSpacing = itemSpacing
        updateRecyclerHorizontalPaddings()
    }

    private fun runPostScrollAction() {
        postScrollAction?.invoke()
        postScrollAction = null
    }

    constructor(context: Context) : this(context, null)

    private companion object {
        // View type ids compared with the adapter's getItemViewType in the span lookup.
        private const val TYPE_SERVICE_SELECTION_HEADER = 14
        private const val TYPE_AUTO_DOWNLOAD_HEADER = 15
        private const val TYPE_FIRST_LATEST_ISSUES_ROW_CELL = 16
    }
}
