/*
 * Shows publications in a RecyclerView whose layout manager, spacing decorations and adapter type
 * follow a ViewMode: grid, vertical list or horizontal carousel. The constructor sets grid mode
 * first, so an adapter created later by bind matches whatever layout manager is current. bind
 * waits for layout, then either builds an adapter sized from the measured width or passes the new
 * list to the existing one. setMode can run at any time and swaps in an adapter of the matching
 * type built from the old one. Scroll callbacks report when the end of the list is near, so a
 * Listener can load more.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationListAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration

import io.reactivex.disposables.CompositeDisposable

class PublicationsListView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null)
            : super(context, attrs) {
        // Kotlin runs property initializers before this body, so the spacing values and
        // subscription are ready when setMode reads them; openBookHelper must be injected here,
        // before any adapter is built.
        PublicationsControllerComponent.component.inject(this)
        LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)?.also { view ->
            itemsRecycler = view.findViewById(R.id.publications_detailed_items_view)
            // No adapter exists yet, so reloadAdapter inside setMode does nothing; this call only
            // installs the layout manager, decorations and padding.
            setMode(ViewMode.Grid)
            addOnScrollListener()
        }
    }

    lateinit var openBookHelper: OpenBookHelper

    private val subscription: CompositeDisposable = CompositeDisposable()
    private val verticalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private val horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    lateinit var itemsRecycler: RecyclerView
    var listener: Listener? = null
    var haveIssues = false

    private fun addOnScrollListener() {
        // Both callbacks run the same check, so the listener can be called many times while the
        // list stays near its end and must handle repeated calls.
        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                handleScroll(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScroll(recyclerView)
            }
        })
    }

    private fun bindWhenMeasured(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        mode: NewspaperFilter.Mode
    ) {
        // The safe cast yields null when no adapter is set, including after bind cleared it for an
        // empty list, so a fresh adapter is built then.
        val adapter = itemsRecycler.adapter as? PublicationAdapter

        if (adapter == null) {
            val columnCount = resources.getInteger(R.integer.publications_column_count)
            // Cell width is the space left after padding and one horizontal spacing per column,
            // split evenly; e.g. width 1000, paddings 20 each, spacing 10, 3 columns:
            // (1000-40-30)/3 = 310, so the image is 310 by 399.
            val maxWidth = (measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight - horizontalItemSpacing * columnCount) / columnCount
            val imageSize = Point(maxWidth, (maxWidth * 1.29f).toInt())

            val gridAdapter = PublicationGridAdapter(
                baseUrl, imageSize, false, subscription, mode, openBookHelper
            )
            // Only a grid layout manager gets the grid adapter directly; list and carousel both
            // get it wrapped in PublicationListAdapter.
            itemsRecycler.adapter = (if (itemsRecycler.layoutManager is GridLayoutManager) gridAdapter
                else PublicationListAdapter(gridAdapter)).apply {
                // haveIssues is copied only when an adapter is created, so later changes to the
                // field reach the list only after a new adapter is built.
                haveIssues = this@PublicationsListView.haveIssues
                submitList(newspapers)
            }
            return
        }

        adapter.submitList(newspapers)
    }

    private fun handleScroll(recyclerView: RecyclerView) {
        val cellsUntilEnd = recyclerView.getCellsUntilEnd()
        // Fires only when between 0 and 4 cells remain; negative values from getCellsUntilEnd are
        // ignored.
        if (cellsUntilEnd < 5 && cellsUntilEnd >= 0) {
            listener?.onRecyclerViewAtTheEnd(this)
        }
    }

    private fun reloadAdapter(mode: ViewMode) {
        val oldAdapter = itemsRecycler.adapter as? PublicationAdapter

        if (oldAdapter != null) {
            // Any mode other than Grid, carousel included, gets a list adapter, matching the
            // choice made in bindWhenMeasured.
            val newAdapter = when (mode) {
                ViewMode.Grid -> PublicationGridAdapter(oldAdapter)
                else -> PublicationListAdapter(oldAdapter)
            }

            itemsRecycler.adapter = newAdapter
        }
    }

    fun bind(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        mode: NewspaperFilter.Mode
    ) {
        // Dropping the adapter for an empty list means the deferred bind builds a new one, resized
        // from the current width and current haveIssues.
        if (newspapers.isEmpty()) {
            itemsRecycler.adapter = null
        }

        // Binding waits for layout because the first adapter's cell size depends on measuredWidth.
        doOnLayoutCompat {
            bindWhenMeasured(newspapers, baseUrl, mode)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the current subscriptions but leaves the composite usable, so adapters
        // can add to it again after the view is reattached.
        subscription.clear()
    }

    fun setTopOffset(offset: Int) {
        itemsRecycler.apply {
            setPadding(paddingLeft, offset, paddingRight, paddingBottom)
        }
    }

    fun setMode(mode: ViewMode) {
        // Every old decoration goes first, so switching modes never stacks spacing.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        when (mode) {
            ViewMode.Grid -> {
                val columnCount = resources.getInteger(R.integer.publications_column_count)
                val layoutManager = GridLayoutManager(context, columnCount).apply {
                    orientation = RecyclerView.VERTICAL
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The adapter is read on each call, so the lookup keeps working after
                            // reloadAdapter swaps adapters.
                            val viewType: Int? = itemsRecycler.adapter?.getItemViewType(position)
                            // View types 16 and 27 take the whole row
                            val isNonGridItem = viewType == 16
                                    || viewType == 27
                            return if (isNonGridItem) columnCount else 1
                        }
                    }
                }

                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(verticalItemSpacing))

                val edgePadding =
                    resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

                // The right edge is edgePadding less one horizontalItemSpacing; e.g. edge 24 and
                // spacing 8 give left 24 and right 16.
                itemsRecycler.apply {
                    setPadding(
                        edgePadding,
                        paddingTop,
                        edgePadding - horizontalItemSpacing,
                        paddingBottom
                    )
                }
            }

            ViewMode.List -> {
                val layoutManager = LinearLayoutManager(context)
                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(horizontalItemSpacing))
            }

            ViewMode.Carousel -> {
                val layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(HorizontalSpacesItemDecoration(horizontalItemSpacing))
            }

            else -> {}
        }

        // Runs after the new layout manager is set so the rebuilt adapter type matches it.
        reloadAdapter(mode)
    }

    interface Listener{
        fun onRecyclerViewAtTheEnd(view: PublicationsListView)
    }
}
