/*
 * A FrameLayout that shows interest search results as a grid and is wired to a SearchViewModel
 * only after it has been laid out. bind defers to bindWhenMeasured, which needs the measured width
 * to size cells, and then builds the adapter, grid, spacing, scroll listener and LiveData
 * observers. The view model and lifecycle owner are held through weak references. On detach, the
 * grid's scroll state is saved into the view model under a fixed key, and onClear removes the
 * observers that bind added.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchResultsInterestsAdapter
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * The activity is wrapped by applyDarkTheme before reaching FrameLayout, so the view's own context
 * carries that theme.
 */
class SearchResultsInterestsView(
    activity: NavigationActivity
) : FrameLayout(applyDarkTheme(activity as Context)) {

    private lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView

    private var viewAdapter: SearchResultsInterestsAdapter? = null

    /**
     * Weak references can turn null at any time, so every later use goes through get() with a
     * null-safe call.
     */
    private var viewModelReference = WeakReference<SearchViewModel>(null)
    private var lifeCycleOwnerReference = WeakReference<LifecycleOwner>(null)

    /**
     * Set by bindWhenMeasured to remove its two observers; onDetachedFromWindow runs it once and
     * then drops it.
     */
    var onClear: (() -> Unit)? = null

    init {
        // Inflating with this as the root attaches the layout to this view, and the lateinit
        // fields are filled from it before anything else can use them.
        LayoutInflater.from(applyDarkTheme(context))
            .inflate(R.layout.search_results_interests_view, this)
            ?.let {
                loadingStatusView = it.findViewById(R.id.search_results_interests_loading_status_view)
                itemsRecycler = it.findViewById(R.id.search_results_interests_items_view)
            }
        clipToPadding = false
    }

    private fun bindWhenMeasured(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel
    ) {
        this.viewModelReference = WeakReference(viewModel)
        this.lifeCycleOwnerReference = WeakReference(lifecycleOwner)

        val binder = SearchResultsInterestCellBinder()
        binder.listener = object : SearchResultsInterestCellBinder.Listener {
            override fun loadImage(url: String, width: Int, callback: (Bitmap) -> Unit) {
                // Height Int.MIN_VALUE is Glide's original-size marker, so the bitmap is fitted to
                // the cell width only; the callback runs only when a bitmap is ready, never on
                // failure or clear.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>(width, Int.MIN_VALUE) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            callback(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

            override fun onInterestClicked(interest: Interest) {
                viewModelReference.get()?.onInterestClicked(interest)
                ServiceLocator.getInstance().analyticsTracker.PR_Search_Interest_Click(false)
            }
        }
        val spanCount = context.resources.getInteger(R.integer.interest_grid_column_count)
        val padding =
            context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()

        viewAdapter = SearchResultsInterestsAdapter(binder, false).apply {
            // Splits the measured width among spanCount columns after spanCount+1 paddings; e.g.
            // width 1080, padding 16, 3 columns gives (1080-64)/3 = 338, and max keeps the
            // adapter's value if that is larger.
            val cellWidth = (this@SearchResultsInterestsView.width - padding * (spanCount + 1)) / spanCount
            this.cellWidth = max(this.cellWidth, cellWidth)
        }

        val layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Every item takes exactly one column.
                override fun getSpanSize(position: Int): Int = 1
            }
        }

        val itemDecoration =
            VerticalSpacesItemDecoration(padding)

        itemsRecycler.layoutManager = layoutManager
        // Restores the scroll position saved on a previous detach; this must come after the layout
        // manager is set on the recycler.
        val savedState = viewModelReference.get()?.savedViewStates?.get(getViewStateKey())
        layoutManager.onRestoreInstanceState(savedState)
        // Only the decoration at index 0 is removed, so repeated binding replaces the earlier
        // spacing instead of stacking it.
        if (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }
        itemsRecycler.addItemDecoration(itemDecoration)
        itemsRecycler.setPadding(padding, padding, 0, 0)
        itemsRecycler.adapter = viewAdapter
        // Rebinding would otherwise add a second scroll listener and fire each callback twice.
        itemsRecycler.clearOnScrollListeners()
        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0) {
                    viewModelReference.get()?.onResultsScrolled?.postValue(false)
                }

                // Request the next page when fewer than 20 cells remain below the visible area
                val cellsUntilEnd = recyclerView.getCellsUntilEnd()
                // Negative counts are skipped. This runs on every scroll event while inside the
                // range, so loadMoreInterests can be asked several times in a row.
                if (cellsUntilEnd in 0 until 20) {
                    viewModelReference.get()?.loadMoreInterests()
                }
            }
        })

        // Kept in locals so onClear can remove exactly these observer instances.
        val onInterestsStatusChanged = Observer { result: Resource<*> ->
            showLoadingStatus(result)
        }
        val onInterestsChanged = Observer { result: Resource<*> ->
            showInterests(result)
        }
        viewModel.interestsSearchStatus.observe(lifecycleOwner, onInterestsStatusChanged)
        viewModel.interestsSearchResult.observe(lifecycleOwner, onInterestsChanged)

        onClear = {
            viewModelReference.get()?.interestsSearchStatus?.removeObserver(onInterestsStatusChanged)
            viewModelReference.get()?.interestsSearchResult?.removeObserver(onInterestsChanged)
        }
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel
    ) {
        // Waits for layout so width is non-zero when the cell width is computed.
        doOnLayoutCompat { bindWhenMeasured(lifecycleOwner, viewModel) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Uses the same key that bindWhenMeasured reads back, and saves before onClear detaches
        // the observers.
        viewModelReference.get()?.savedViewStates?.put(
            getViewStateKey(), itemsRecycler.layoutManager?.onSaveInstanceState()
        )

        onClear?.invoke()
        onClear = null
    }

    private fun getViewStateKey(): String = "interestsTab"

    private fun showInterests(result: Resource<*>) {
        // Null data shows an empty grid rather than leaving the old results.
        viewAdapter?.showInterests(result.data() as List<Interest>? ?: listOf())
    }

    private fun showLoadingStatus(result: Resource<*>) {
        result.bind(loadingStatusView, context.resources.getString(R.string.searching))
    }

    companion object {
        /**
         * Each call creates a new wrapper, so init wraps the already themed context a second time.
         */
        fun applyDarkTheme(context: Context): ContextThemeWrapper =
            ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight)
    }

}
