/*
 * A RecyclerView adapter for the publications hub that turns a list of HubItemView cells into
 * typed row views, binds each one and forwards user actions to a single Listener. submitSections
 * first splits every PublicationsGrid into PublicationsRow chunks. It then hands the result to the
 * list adapter, which compares it with the previous list through DiffCallback. Nested horizontal
 * lists keep their scroll position in recyclersStates, keyed by the cell's filter: onViewRecycled
 * stores it, and the next bind for an equal filter passes it back, until clearStates empties the
 * map. contentWidth should be set before rows bind, and updateTopRows or updatePublicationsRows
 * rebind positions without submitting a new list.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.featuredContentToHubItemView
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.publications.view.BannersView
import com.evsanor.dravino.android.publications.view.BooksRowView
import com.evsanor.dravino.android.publications.view.CategoriesView
import com.evsanor.dravino.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.dravino.android.publications.view.FilterButtonsView
import com.evsanor.dravino.android.publications.view.PublicationsFeaturedView
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsRowView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.PuzzlesRowView
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.utils.extensions.dpToPixel
import com.evsanor.dravino.android.view.AdWrapper
import com.evsanor.dravino.android.view.PRListAdapter
import javax.inject.Inject
import kotlin.math.min

/**
 * The view model supplies thumbnailUrl and categoriesImageUrl, which are read on every bind rather
 * than copied at construction.
 */
class PublicationsAdapter(private val publicationsViewModel: PublicationsHubViewModel) :
    PRListAdapter<HubItemView<*>, PublicationsAdapter.ItemViewHolder>(DiffCallback) {

    /**
     * The holder keeps the view built in onCreateViewHolder, and onBindViewHolder casts it back to
     * a concrete class. A cell whose type code builds a different view class than its branch
     * expects fails with ClassCastException.
     */
    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Every click or paging request from the nested views is routed through this one interface to
     * the screen that owns the adapter.
     */
    interface Listener {
        fun onSeeAllClicked(filter: HubItem.NewspaperFilter)
        fun onFilterClicked(filter: LocalStoreFilterAdapter.Item, view: View?)
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
        fun onBookClicked(book: Book)
        fun loadMoreBooks(continuationToken: String)
        fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto)
        fun onBrazeBannerClicked(id: String, url: String)
    }

    /**
     * The nested listeners created during binding read this property when the event fires, not
     * when they are created. Replacing it later still reaches the new listener, and while it is
     * null events are silently dropped.
     */
    var listener: Listener? = null
    /**
     * Width in pixels handed to every PublicationsRowView bind, 0 until assigned. After changing
     * it, updatePublicationsRows rebinds rows that are already shown.
     */
    var contentWidth = 0
    /**
     * Scroll states are keyed by filter objects, so lookups depend on the filter's equals and
     * hashCode, and a missing key yields null, meaning no state to restore.
     */
    private val recyclersStates = LinkedHashMap<Any, Parcelable?>()

    /**
     * Filled by the injection in init, so it is ready before any AdBanner cell is bound.
     */
    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    init {
        // Injection runs inside the constructor, before the adapter can create or bind any view.
        PublicationsControllerComponent.component.inject(this)
    }

    /**
     * The view type is taken from the cell itself, so the numeric codes matched in
     * onCreateViewHolder must equal the type values the HubItemView subclasses report.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Each recognised code builds one fresh view. Any other code falls through to
     * PublicationsHeaderView, which is the class that PublicationsHeader and TextHeader cells cast
     * to when bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            when (viewType) {
                // Nested scrolling is turned off so vertical flings are handled by the outer list
                // rather than absorbed by the child.
                6 -> FilterButtonsView(parent.context, null).apply {
                    isNestedScrollingEnabled = false
                }
                7 -> CategoriesView(parent.context, null).apply {
                    isNestedScrollingEnabled = false
                }
                // Featured rows scroll horizontally inside their own itemsRecycler, so nested
                // scrolling is disabled on that inner list, not on the wrapper.
                1 -> PublicationsFeaturedView(parent.context, null).apply {
                    itemsRecycler.isNestedScrollingEnabled = false
                }
                2 -> PublicationsSectionView(parent.context, null).apply {
                    itemsRecycler.isNestedScrollingEnabled = false
                }
                3 -> PublicationsRowView(parent.context, null).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                // The banner listener is attached once at creation and reaches the adapter's
                // listener only at click time. A book banner click is translated into a see-all
                // request carrying a books filter.
                18 -> BannersView(parent.context, null)
                    .apply {
                        listener = object : BannersView.Listener {
                            override fun onBookBannerClicked() {
                                this@PublicationsAdapter.listener?.onSeeAllClicked(HubItem.NewspaperFilter(createBooksFilter()))
                            }

                            override fun onBrazeBannerClicked(id: String, url: String) {
                                this@PublicationsAdapter.listener?.onBrazeBannerClicked(id, url)
                            }
                        }
                    }
                13 -> BooksRowView(parent.context, null).apply {
                    isNestedScrollingEnabled = false
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                // These three views need no extra setup at creation; AdWrapper gets its content
                // only when an AdBanner cell is bound.
                29 -> PuzzlesRowView(parent.context)
                28 -> HotspotBannerView(parent.context)
                25 -> AdWrapper(parent.context)
                24 -> FeaturedPublicationsHeaderView(parent.context, null).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                // Same view class as code 1, built with an extra true argument.
                20 -> PublicationsFeaturedView(parent.context, null, true).apply {
                    itemsRecycler.isNestedScrollingEnabled = false
                }
                27 -> CoBrandingBannerView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // A 16 dp margin is converted to pixels for the left and right sides; top
                        // and bottom stay 0.
                        setMargins(context.dpToPixel(16).toInt(), 0, context.dpToPixel(16).toInt(), 0)
                    }
                }
                else -> {
                    PublicationsHeaderView(parent.context, null).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }
        )
    }

    /**
     * Branches on the concrete cell class and casts the holder's view accordingly. Cell types
     * without a branch are left unbound; PublicationsGrid never reaches here because transformList
     * replaces it.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val cellInfo = getItem(position)) {
            is HubItemView.FeaturedPublications -> {
                (holder.view as PublicationsFeaturedView).apply {
                    idObject = cellInfo.filter
                    haveIssues = cellInfo.haveIssues
                    // A null thumbnail URL is passed on as an empty string, and the saved scroll
                    // state is looked up by this cell's filter, null when none was stored.
                    bind(
                        cellInfo.items.toHubItemViewPublications(),
                        publicationsViewModel.thumbnailUrl ?: "",
                        recyclersStates[cellInfo.filter],
                        cellInfo.filter.mode
                    )
                }
            }
            is HubItemView.PublicationsSection -> {
                (holder.view as PublicationsSectionView).apply {
                    idObject = cellInfo.filter
                    // A row counts as having issues when its filter carries a cid or the cell
                    // itself says so, the same rule transformList applies to generated rows.
                    haveIssues = cellInfo.filter.cid != null || cellInfo.haveIssues
                    // Linked-service styling applies when the filter path starts with the
                    // linked_service. prefix or the filter is in Favorites mode.
                    isLinkedService =
                        cellInfo.filter.path.startsWith("linked_service.") || cellInfo.filter.mode == NewspaperFilter.Mode.Favorites
                    bind(
                        cellInfo.items.toHubItemViewPublications(),
                        publicationsViewModel.thumbnailUrl ?: "",
                        recyclersStates[cellInfo.filter],
                        cellInfo.filter.mode
                    )
                }
            }
            is HubItemView.FeaturedContentRow -> {
                (holder.view as PublicationsFeaturedView).apply {
                    idObject = cellInfo.filter
                    haveIssues = cellInfo.haveIssues
                    bind(
                        cellInfo.items.featuredContentToHubItemView(),
                        publicationsViewModel.thumbnailUrl ?: "",
                        recyclersStates[cellInfo.filter],
                        cellInfo.filter.mode
                    )
                }
            }
            is HubItemView.Filters -> {
                (holder.view as FilterButtonsView).apply {
                    bind(cellInfo.items)
                    // The listener is reassigned on every bind, so a reused view forwards clicks
                    // for the cell it currently shows.
                    listener = object : FilterButtonsView.Listener {
                        override fun onItemClick(item: LocalStoreFilterAdapter.Item, itemView: View) {
                            this@PublicationsAdapter.listener?.onFilterClicked(item, itemView)
                        }
                    }
                }
            }
            is HubItemView.Categories -> {
                (holder.view as CategoriesView).apply {
                    // The click listener is set before bind so it is already in place when the
                    // categories are shown.
                    listener = object : CategoriesView.Listener {
                        override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                            this@PublicationsAdapter.listener?.onCategoryClicked(category, filter)
                        }
                    }
                    bind(cellInfo.items, this@PublicationsAdapter.publicationsViewModel.categoriesImageUrl)
                }
            }
            is HubItemView.PublicationsHeader -> {
                (holder.view as PublicationsHeaderView).apply {
                    bind(
                        cellInfo.title,
                        cellInfo.needShowSeeAll,
                        cellInfo.new,
                        cellInfo.standout,
                        cellInfo.description
                    )
                    listener = object : PublicationsHeaderView.Listener {
                        override fun onSeeAllClicked() {
                            // cellInfo is captured at bind time, so See all reports this cell's
                            // first item even after the list changes, until the view is bound
                            // again.
                            this@PublicationsAdapter.listener?.onSeeAllClicked(cellInfo.firstItem())
                        }
                    }
                }
            }
            is HubItemView.FeaturedPublicationsHeader -> {
                (holder.view as FeaturedPublicationsHeaderView).apply {
                    // Takes the featured title, the plain title and whether See all is shown, then
                    // attaches a listener that reports this cell's first item.
                    bind(cellInfo.featuredTitle, cellInfo.title, cellInfo.needShowSeeAll)
                    listener = object : FeaturedPublicationsHeaderView.Listener {
                        override fun onSeeAllClicked() {
                            this@PublicationsAdapter.listener?.onSeeAllClicked(cellInfo.firstItem())
                        }
                    }
                }
            }
            is HubItemView.TextHeader -> {
                (holder.view as PublicationsHeaderView).apply {
                    // Text headers reuse PublicationsHeaderView with only the text of their first
                    // item.
                    bind(cellInfo.firstItem().text)
                }
            }
            is HubItemView.PublicationsRow -> {
                (holder.view as PublicationsRowView).apply {
                    // The column count comes from the same resource transformList uses to cut the
                    // grid, so each row receives at most that many items.
                    val columnCount = resources.getInteger(R.integer.publications_column_count)
                    isLinkedService = cellInfo.isLinkedService
                    haveIssues = cellInfo.haveIssues
                    bind(
                        this@PublicationsAdapter.contentWidth,
                        cellInfo.items,
                        columnCount,
                        publicationsViewModel.thumbnailUrl ?: ""
                    )
                }
            }
            is HubItemView.Books -> {
                (holder.view as BooksRowView).apply {
                    // Cell size is read from dimension resources on every bind and packed into a
                    // Point as width then height.
                    val cellHeight = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                    val cellWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
                    val cellSize = Point(cellWidth, cellHeight)

                    idObject = cellInfo.filter
                    bind(
                        cellSize,
                        cellInfo.items,
                        cellInfo.standout,
                        { this@PublicationsAdapter.listener?.onBookClicked(it) },
                        recyclersStates[cellInfo.filter]
                    )
                    // Paging request: when the nested list reaches its end, a request is sent only
                    // if the cell is flagged to load more and has a non-null continuation token.
                    // Otherwise nothing happens.
                    booksRowListener = object : BooksRowView.Listener {
                        override fun onRecyclerViewAtTheEnd() {
                            if (cellInfo.hasToLoadMore) {
                                cellInfo.continuationToken?.let { this@PublicationsAdapter.listener?.loadMoreBooks(it) }
                            }
                        }
                    }
                }
            }
            is HubItemView.Puzzles -> {
                (holder.view as PuzzlesRowView).bind(cellInfo.items) { puzzle, issue ->
                    listener?.onPuzzleClicked(puzzle, issue)
                }
            }
            is HubItemView.BannerSection -> {
                (holder.view as BannersView).apply {
                    // Nested scrolling is disabled at bind time here, unlike the other rows, which
                    // set it at creation.
                    isNestedScrollingEnabled = false
                    bind(cellInfo.items)
                }
            }
            is HubItemView.AdBanner -> {
                (holder.view as ViewGroup).apply {
                    // A reused wrapper may still hold the previous banner, so it is emptied first
                    // to keep exactly one ad view inside.
                    removeAllViews()
                    addView(
                        advertisementViewBuilder.buildBanner(
                            context,
                            cellInfo.adItem
                        )
                    )
                }
            }
            is HubItemView.CoBranding -> (holder.view as CoBrandingBannerView).apply {
                // The banner style depends only on whether the global configuration reports a
                // tablet.
                bind(
                    cellInfo.coBrandingConfigurationItem,
                    if (GlobalConfiguration.isTablet()) {
                        CoBrandingBannerView.Style.TABLET_CATALOG
                    } else {
                        CoBrandingBannerView.Style.DEFAULT
                    }
                )
            }
            else -> {

            }
        }
    }

    /**
     * Only section rows and books rows store their scroll state before being cleared, keyed by the
     * filter set during bind. Plain publication rows are cleared without saving anything.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        when (holder.view) {
            is PublicationsSectionView -> {
                (holder.view as PublicationsSectionView).apply {
                    // If no filter was ever assigned, nothing is stored, but the view is still
                    // cleared.
                    idObject?.let { recyclersStates[it] = getRecyclerState() }
                    clear()
                }
            }
            is PublicationsRowView -> {
                (holder.view as PublicationsRowView).clear()
            }
            is BooksRowView -> {
                (holder.view as BooksRowView).apply {
                    idObject?.let { recyclersStates[it] = recyclerState }
                    clear()
                }
            }
        }
    }

    /**
     * Public accessor to the cell at a position, for callers outside the adapter such as layout or
     * decoration code.
     */
    fun getItemAt(position: Int): HubItemView<*> = getItem(position)

    /**
     * After this call, every nested list rebinds at its default scroll position because no saved
     * state matches any filter.
     */
    fun clearStates() {
        recyclersStates.clear()
    }

    /**
     * Rebinds exactly the first four positions, and only when at least four items exist; with
     * three items nothing is notified.
     */
    fun updateTopRows() {
        if (itemCount >= 4) {
            notifyItemRangeChanged(0, 4)
        }
    }

    /**
     * Notifies each maximal run of consecutive PublicationsRow cells as one range. For example,
     * with types Header, Row, Row, Header, Row, the loop notifies range (1, 2) when it reaches
     * index 3, and the final check notifies (4, 1).
     */
    fun updatePublicationsRows() {
        var startPosition = -1

        for (i in 0 until itemCount) {
            if (getItem(i) is HubItemView.PublicationsRow) {
                if (startPosition == -1) {
                    startPosition = i
                }
            } else if (startPosition != -1) {
                notifyItemRangeChanged(startPosition, i - startPosition)
                startPosition = -1
            }
        }

        // Handles a run that reaches the end of the list, which the loop above never closes.
        if (startPosition != -1) {
            notifyItemRangeChanged(startPosition, itemCount - startPosition)
        }
    }

    /**
     * A null list is passed through as null, which clears the adapter. Otherwise grids are split
     * into rows before diffing.
     */
    fun submitSections(list: List<HubItemView<*>>?, context: Context) {
        val transformedList = list?.transformList(context)
        super.submitList(transformedList)
    }

    // Splits each publications grid into rows of column-count items
    private fun List<HubItemView<*>>.transformList(context: Context): MutableList<HubItemView<*>> {
        // Cells other than grids are copied in their original order, and each grid is replaced in
        // place by its rows.
        val result = mutableListOf<HubItemView<*>>()

        this.forEach { cell ->
            when (cell) {
                is HubItemView.PublicationsGrid -> {
                    with(context.resources) {
                        val columnCount = getInteger(R.integer.publications_column_count)

                        // step requires a positive value, so the column-count resource must be at
                        // least 1. With 7 items and 3 columns the starts are 0, 3 and 6, giving
                        // rows of sizes 3, 3 and 1.
                        cell.items.indices.step(columnCount).forEach {
                            val endPosition = min(it + columnCount, cell.items.size)
                            // subList returns a view backed by the grid's item list rather than a
                            // new list.
                            val rowItems = cell.items.subList(it, endPosition)
                            result.add(
                                HubItemView.PublicationsRow(
                                    rowItems,
                                    cell.filter.cid != null || cell.haveIssues,
                                    cell.filter.path.startsWith("linked_service.")
                                )
                            )
                        }
                    }
                }
                else -> result.add(cell)
            }
        }

        return result
    }

    companion object {
        @JvmStatic
        val DiffCallback: DiffUtil.ItemCallback<HubItemView<*>> = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean {
                return oldCellInfo.equalsByIds(newCellInfo)
            }

            override fun areContentsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean {
                return oldCellInfo == newCellInfo
            }
        }
    }
}
