/*
 * Displays downloaded issues and books as a grid or list, driven by a view model's resource
 * stream, with a progress bar and an empty placeholder. Construction inflates the layout and sets
 * a default grid. bind applies the view mode, derives padding and a per-column thumbnail width
 * from the usable screen, and installs a fresh DownloadsAdapter. It then initialises the model
 * with those sizes and subscribes to its items. Each loaded list goes to the adapter, whose
 * holders get a thumbnail view model per item from the same view model.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.doubleLet
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.disposables.CompositeDisposable
open class DownloadedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Column count read from an integer resource in init; it sizes the default grid, the Grid mode
     * grid and, in every mode, the thumbnail width computed in bind.
     */
    private var columns: Int = 0
    private var downloadsPlaceholder: View? = null
    private var downloadsRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null

    private var updatedDisposable: Disposable? = null

    init {
        init(context, null)
    }

    open fun init(context: Context, parent: ViewGroup?) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)
        val value = TypedValue()
        // With resolveRefs true, a resource reference is followed to the final integer, which
        // value.data then holds.
        resources.getValue(R.integer.download_expanded_view_cols, value, true)
        columns = value.data
        Log.d("DeviceInfo", "Columns = " + columns)
        val manager = GridLayoutManager(context, columns)
        downloadsPlaceholder = findViewById(R.id.downloads_placeholder)
        downloadsRecyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            layoutManager = manager
            addItemDecoration(
                VerticalSpacesItemDecoration(
                    resources.getDimension(R.dimen.keyline_1).toInt()
                )
            )
        }
        progressBar = findViewById(R.id.progress_bar)
    }

    /**
     * Modes other than Grid and List keep the current layout manager, which on a fresh view is the
     * grid made in init.
     */
    private fun setMode(mode: ViewMode) {
        downloadsRecyclerView?.apply {
            when (mode) {
                ViewMode.Grid -> {
                    layoutManager = GridLayoutManager(context, columns)
                }
                ViewMode.List -> {
                    // When the isEinkMode setting is on, List mode still uses a grid, with its own
                    // column count resource.
                    layoutManager =
                        if (ServiceLocator.getInstance().userSettings.isEinkMode) GridLayoutManager(
                            context,
                            resources.getInteger(R.integer.download_list_view_columns)
                        )
                        else LinearLayoutManager(context)
                }
                else -> {}
            }
        }
    }

    private fun showDownloadedItems(items: List<NewspaperIssueDescription>) {
        if (items.isEmpty()) {
            downloadsPlaceholder?.visibility = View.VISIBLE
            downloadsRecyclerView?.visibility = View.GONE
        } else {
            (downloadsRecyclerView?.adapter as? DownloadsAdapter)
                ?.setItems(items)
            downloadsPlaceholder?.visibility = View.GONE
            downloadsRecyclerView?.visibility = View.VISIBLE
        }
    }

    private fun subscribeToUpdates(model: DownloadedViewViewModel) {
        // Only one item subscription is kept; a rebind disposes the earlier one before subscribing
        // again.
        updatedDisposable?.dispose()
        val items = model.items.observeOn(AndroidSchedulers.mainThread())
        // Loading hides both the list and the placeholder behind the progress bar; Loaded shows
        // one of them and hides the progress bar; other resource states change nothing.
        val observer = LambdaObserver(
            { resource: Resource<List<NewspaperIssueDescription>> ->
                when (resource) {
                    is Resource.Loaded -> {
                        showDownloadedItems(resource.data() ?: listOf())
                        progressBar?.toGone()
                    }
                    is Resource.Loading -> {
                        progressBar?.toVisible()
                        downloadsPlaceholder?.toGone()
                        downloadsRecyclerView?.toGone()
                    }
                    else -> {}
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        items.subscribe(observer)
        updatedDisposable = observer
    }

    open fun bind(model: DownloadedViewViewModel, mode: ViewMode, subscription: CompositeDisposable) {
        setMode(mode)
        val isEinkMode = ServiceLocator.getInstance().userSettings.isEinkMode
        val usableScreen = GlobalConfiguration.getAppUsableScreenSize(context)
        val (width, hieght) = usableScreen.x to usableScreen.y
        val isTabletBig = GlobalConfiguration.isTabletBig()
        // Side padding starts as 40 on a big tablet outside e-ink mode and 20 otherwise, then goes
        // through getDimensionSize; top padding is 12 or 20 by tablet size alone.
        var padding = if (isTabletBig && !isEinkMode) 40 else 20
        padding = GlobalConfiguration.getDimensionSize(padding)
        val paddingTop = GlobalConfiguration.getDimensionSize(if (isTabletBig) 12 else 20)
        // Only List mode gets right padding; every other mode gets none on the right.
        val paddingRight = if (mode == ViewMode.List) padding else 0

        downloadsRecyclerView?.also { recyclerView ->
            recyclerView.setPadding(padding, paddingTop, paddingRight, 0)
            // With clipToPadding off, items scroll into the padding area instead of being clipped
            // at its edge.
            recyclerView.clipToPadding = false
            // For example, width 1200, panel 200, 4 columns, keyline 16 and padding 20 give (1200
            // - 200) / 4 = 250, then 250 - 16 - 20 = 214.
            val panelWidth = recyclerView.resources.getDimension(R.dimen.nav_bar_side_fixed_size)
            val keylineWidth = recyclerView.resources.getDimension(R.dimen.keyline_1)
            // Width available per column without the side panel, item spacing and left padding
            val calculatedThumbnailWidth = (
                    (width - panelWidth) / columns
                    ).toInt() - keylineWidth.toInt() - padding

            // Each bind builds a new adapter, and it must be installed before subscribing, because
            // showDownloadedItems only delivers items to a DownloadsAdapter.
            recyclerView.adapter = DownloadsAdapter(
                model, mode, subscription
            ).apply {
                setHasStableIds(true)
            }
            // initModel gets the sizes before the subscription starts; without a recycler view
            // this whole block is skipped, so the model is neither initialised nor observed.
            model.initModel(calculatedThumbnailWidth, width, hieght)
            subscribeToUpdates(model)
        }
    }

    /**
     * Adapter fixed to one view mode for its lifetime; a new mode needs a new adapter, and bind
     * creates one each time.
     */
    class DownloadsAdapter(
        private val model: DownloadedViewViewModel?, private val mode: ViewMode, val subscription: CompositeDisposable
    ) :
        RecyclerView.Adapter<DownloadsAdapter.ItemViewHolder>() {

        private var items: List<NewspaperIssueDescription>? = null

        init {
            model?.onViewModeChanged(mode)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // viewType is ignored; the view class depends only on the mode, with list rows for
            // List and thumbnail tiles for every other mode.
            val view = when (mode) {
                ViewMode.List -> MyLibraryListItemView(parent.context, null).apply {
                    isUsingSelectionFrame = true
                }
                else -> MyLibraryThumbnailView(parent.context, null).apply {
                    isUsingSelectionFrame = true
                }
            }
            return ItemViewHolder(view)
        }

        override fun onViewRecycled(holder: ItemViewHolder) {
            super.onViewRecycled(holder)
            holder.thumbnailView.clear()
        }

        override fun getItemCount() = items?.size ?: 0

        /**
         * Stable ids are hash codes: a MyLibraryItem's issueId (0 when it or the item is missing),
         * otherwise the item's cid.
         */
        override fun getItemId(position: Int): Long {
            val item = items?.get(position)
            return if (item == null || item is MyLibraryItem)
                ((item as? MyLibraryItem)?.issueId?.hashCode() ?: 0).toLong()
            else
                (item.cid ?: "").hashCode().toLong()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Only Grid mode resizes the thumbnail to the model's pageSize, and it does so on
            // every bind.
            if (mode == ViewMode.Grid) {
                model?.apply { holder.applySize(pageSize()) }
            }
            // If doubleLet returns null instead of running the block, the holder is bound as a
            // placeholder.
            doubleLet(model, items) { theModel, theItems ->
                val item = theItems[position]
                holder.thumbnailView.apply {
                    setShowDate(item !is MyLibraryBookItem)
                    setShowAuthor(item is MyLibraryBookItem)
                    setFakeThumbnailBackground(R.drawable.books_placeholder)
                    setFakeThumbnailName(true)
                    setFakeThumbnailAuthor(true)
                    setThumbnailFitXy(true)
                    bind(theModel.buildThumbnailViewVM(item, subscription))
                }
            } ?: holder.thumbnailView.bindPlaceholder()
        }

        fun setItems(data: List<NewspaperIssueDescription>) {
            items = data
            notifyDataSetChanged()
        }

        class ItemViewHolder(val thumbnailView: ThumbnailView) : RecyclerView.ViewHolder(thumbnailView) {
            val thumbnail: View? = thumbnailView.findViewById<View>(R.id.thumbnail)
            fun applySize(size: Point) {
                // A zero width or height leaves the thumbnail's size untouched; width and height
                // are written only when they differ, but the params are reassigned to the view
                // either way.
                if (size.x != 0 && size.y != 0) {
                    thumbnail?.also {
                        val layoutParams = it.layoutParams
                        if (layoutParams.width != size.x || layoutParams.height != size.y) {
                            layoutParams.width = size.x
                            layoutParams.height = size.y
                        }
                        it.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
