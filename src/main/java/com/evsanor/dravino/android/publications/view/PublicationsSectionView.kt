/*
 * Shows a scrolling list of publications, either as one horizontal row or as a grid, depending on
 * what isLinear returns. The constructor inflates the layout and sets up the RecyclerView once.
 * bind then sizes the cells, builds a PublicationGridAdapter that shares this view's subscription
 * and flags, and restores a saved scroll position, while update only replaces the list. Scrolling
 * near the end notifies scrollListener, and getRecyclerState and clear let the host save the
 * position and dispose work.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import kotlin.math.min

open class PublicationsSectionView : FrameLayout {

    constructor(context: Context) : this(context, null)
    /**
     * Calls getLayoutId, isLinear, itemSpacing, getGridSpanCount and getGridEdgePadding while the
     * object is still being built, so a subclass override of any of them runs before that
     * subclass's own properties are initialized and must not read them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(getLayoutId(), this)
        root?.let {
            itemsRecycler = it.findViewById(R.id.publications_carousel_items_view)
            if (isLinear()) {
                itemsRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                itemsRecycler.addItemDecoration(HorizontalSpacesItemDecoration(itemSpacing()))
            } else {
                itemsRecycler.layoutManager = GridLayoutManager(context, getGridSpanCount())
                itemsRecycler.addItemDecoration(VerticalSpacesItemDecoration(itemSpacing()))
                val paddingStart = getGridEdgePadding()
                // Start padding is the full edge padding and end padding is the edge padding less
                // one cell spacing, so 16 px edge and 8 px spacing give 16 start and 8 end; top
                // and bottom keep the layout's values.
                itemsRecycler.setPadding(
                    paddingStart,
                    itemsRecycler.paddingTop,
                    paddingStart - root.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing),
                    itemsRecycler.paddingBottom
                )
            }
            // Turned off so this list does not take part in nested scrolling with a scrolling
            // parent.
            itemsRecycler.isNestedScrollingEnabled = false
            addOnScrollListener()
        }
    }

    lateinit var itemsRecycler: RecyclerView

    /**
     * haveIssues and isLinkedService are copied when the adapter is built, so later changes reach
     * only adapters from a later bind; the subscription handed over is the same container that
     * clear disposes.
     */
    open fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.Mode
    ): PublicationGridAdapter {
        return PublicationGridAdapter(
            baseUrl,
            pageSize,
            isLinear(),
            subscription,
            mode
        )
            .apply {
                this.haveIssues = this@PublicationsSectionView.haveIssues
                this.isLinkedService = this@PublicationsSectionView.isLinkedService
            }
    }

    open fun itemWidth() = with(context) {
        val isAutoAdjustItemWidth =
            resources.getBoolean(R.bool.publication_auto_adjust_item_width)
        val originalItemWidth: Int =
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        // On tablets with auto-adjust on, the width depends on the space left after fitting whole
        // cells. With a 200 px cell, 20 px spacing and 1000 px usable, 1000 mod 220 is 120, which
        // is neither above 209 nor below 44, so 200 stays. A remainder of 30 shrinks it to 180,
        // and one of 215 grows it to 210.
        if (isAutoAdjustItemWidth && GlobalConfiguration.isTablet()) {
            val screenWidth = GlobalConfiguration.getRealScreenWidth(context)
            val navBarWidth =
                resources.getDimensionPixelOffset(R.dimen.nav_bar_bottom_fixed_size)
            val singleItemSize = originalItemWidth + itemSpacing()
            val remainder = (screenWidth - navBarWidth).rem(singleItemSize.toDouble())
            return@with if (remainder > singleItemSize * 0.95)
                (originalItemWidth * 1.05).toInt()
            else if (remainder < singleItemSize * 0.2) (originalItemWidth * 0.90).toInt()
            else originalItemWidth
        }
        return@with originalItemWidth
    }

    open fun itemHeight() =
        context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    open fun adjustItemSize(itemWidth: Int, itemHeight: Int): Point {
        // Tablets keep the given size. On phones the width is capped at half of the shorter screen
        // side less four spacings, and the height scales by the same ratio. A 1080-wide screen
        // with 10 px spacing caps the width at 520, so a 600x900 cell becomes 520x780. itemWidth
        // must be non-zero because the height is divided by it.
        return if (GlobalConfiguration.isTablet()) Point(itemWidth, itemHeight) else {
            val screenSize = GlobalConfiguration.getRealScreenSize(context)
            val widthAdjusted =
                (min(screenSize.x, screenSize.y) - 2 * 2 * itemSpacing()) / 2
            val width = min(itemWidth, widthAdjusted)
            Point(
                width,
                itemHeight * width / itemWidth
            )
        }
    }

    open fun itemSpacing() =
        context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    open fun getGridSpanCount() = 2

    open fun getGridEdgePadding() =
        resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

    open fun getLayoutId() =
        R.layout.publications_carousel_view

    fun bind(newspapers: List<HubItemView<*>>, baseUrl: String, state: Parcelable?) =
        bind(newspapers, baseUrl, state, NewspaperFilter.Mode.All)

    open fun bind(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        state: Parcelable?,
        mode: NewspaperFilter.Mode
    ) {
        val pubItemSize = adjustItemSize( itemWidth()
            , itemHeight()
        )

        val adapter = createAdapter(baseUrl, pubItemSize, mode)
        adapter.submitList(newspapers)
        itemsRecycler.adapter = adapter
        onAdapterReady(adapter)

        // Restored only after the adapter holds the list, so the saved position has items to land
        // on; state normally comes from getRecyclerState.
        itemsRecycler.layoutManager?.onRestoreInstanceState(state)
    }

    open fun isLinear(): Boolean = true

    private fun addOnScrollListener() {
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

    /**
     * Runs on every scroll step and every scroll-state change, so while getCellsUntilEnd gives 0
     * to 4 the listener can be called many times in a row and must tolerate repeats.
     */
    private fun handleScroll(recyclerView: RecyclerView) {
        val cellsUntilEnd = recyclerView.getCellsUntilEnd()
        if (cellsUntilEnd in 0..4) {
            scrollListener?.onRecyclerViewAtTheEnd(this)
        }
    }

    interface ScrollListener {
        fun onRecyclerViewAtTheEnd(view: PublicationsSectionView)
    }

    fun getRecyclerState(): Parcelable? =
        itemsRecycler.layoutManager?.onSaveInstanceState()

    /**
     * Valid only after bind has set a PublicationGridAdapter; before that the cast fails.
     */
    fun update(newspapers: List<HubItemView<*>>) {
        (itemsRecycler.adapter as PublicationGridAdapter).submitList(newspapers)
    }

    open fun clear() {
        // Disposes everything in the shared container that createAdapter passes to each adapter;
        // the container stays usable for later additions.
        subscription.clear()
    }

    open fun onAdapterReady(adapter: PublicationGridAdapter) {}

    val subscription = io.reactivex.disposables.CompositeDisposable()

    var scrollListener: ScrollListener? = null

    var idObject: Any? = null

    var haveIssues: Boolean = false

    var isLinkedService: Boolean = false
}
