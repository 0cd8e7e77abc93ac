/*
 * Toolbar for a publications list that adds, on top of the base toolbar, a tools icon that opens a
 * popup of sorting and view-mode choices, a back-tap callback and a book-category button. `bind`
 * sets the titles, rebuilds the shared `actionMenuData` list and, when book categories are given,
 * swaps the filter buttons for a single book-category button. Opening the popup hands that same
 * list to a new adapter. Picking an option dismisses the popup, changes the filter's sort or the
 * toolbar's `mode`, rebuilds the list so the next popup marks the new choice, and only then tells
 * `detailsListener`.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterBookCategoryEvent
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.vm.FilterableViewModel
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.RadioListItemBaseAdapter

class PublicationsListToolbar(
    context: Context,
    attrs: AttributeSet?
) : PublicationsToolbar(context, attrs) {

    /**
     * Set through `setOnBackClickListener`; while it is null, back taps do nothing.
     */
    private var backClickListener: (() -> Unit)? = null
    /**
     * Rebuilt from empty on every `updateContextMenu`. Each section starts with a title entry
     * built with 1 and no click handler, followed by option entries whose fifth argument is true
     * only for the active choice.
     */
    private val actionMenuData = ArrayList<CommonListItem>()
    /**
     * Holds the most recently opened popup; every option handler dismisses it before applying its
     * choice.
     */
    private var actionWindow: ListPopupWindowEx? = null

    override var isSearchViewVisible: Boolean = false
    /**
     * Reads and writes the inherited `listener` as this subtype; sort and view-mode changes are
     * reported through it.
     */
    var detailsListener: Listener?
        get() = listener as Listener
        set(value) {
            listener = value as Listener
        }
    override val isBackIconHidden: Boolean = false

    /**
     * The tools icon is shown only when this is true and the menu has at least one entry.
     */
    private var isToolsMenuEnabled: Boolean = false

    /**
     * Starts as Grid; it decides which view-mode option is marked and is the value passed to
     * `onViewModeChanged`.
     */
    private var mode = ViewMode.Grid

    /**
     * Both callbacks fire after the popup is dismissed and the menu is rebuilt, so the toolbar
     * already shows the new state.
     */
    interface Listener : PublicationsToolbar.Listener {
        fun onSortChanged(filter: NewspaperFilter)
        fun onViewModeChanged(mode: ViewMode)
    }

    /**
     * Wires the navigation icon to the back handler and the tools icon to the popup; both route
     * through the companion's static handlers.
     */
    override fun init() {
        titleOffsetX = context.resources.getDimension(R.dimen.publications_title_offset_x)

        toolbarTools.setNavigationOnClickListener { onBackClicked(this, it) }
        findViewById<View>(R.id.icon_tools).run {
            setOnClickListener { showActionMenu(this@PublicationsListToolbar, this, it) }
        }
    }

    override fun bind(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        regions: RegionsInfo?,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>?,
        webContentType: WebContentType?,
        customCategories: List<Category>?,
        bookCategories: List<BookCategory>,
        hideFilters: Boolean
    ) {
        super.bind(
            model,
            filter,
            countries,
            categories,
            languages,
            regions,
            topLevelFiltersList,
            webContentType,
            customCategories,
            bookCategories,
            hideFilters
        )
        // Book categories are passed as empty here, so this path never shows the book-category
        // button.
        bind(model, filter, webContentType = webContentType, bookCategories = emptyList())
    }

    /**
     * Collapses if required, sets both titles, rebuilds the menu, then optionally shows the
     * book-category button and loads the web banner.
     */
    fun bind(model: FilterableViewModel, filter: NewspaperFilter, bookCategories: List<BookCategory>, webContentType: WebContentType? = null) {
        if (isAlwaysCollapsed) forceCollapsed()

        toolbarTitle.text = filter.title
        findViewById<TextView>(R.id.publication_toolbar_fixed_title).text = filter.title

        updateContextMenu(filter)

        // With an empty list, the other filter buttons keep the visibility the base class gave
        // them.
        if (bookCategories.isNotEmpty()) {
            findViewById<View>(R.id.filters).setPadding(resources.getDimensionPixelOffset(R.dimen.publications_edge_padding), 0, 0, 0)
            showCategoriesButton(model, filter, bookCategories)
        }

        // The banner is loaded only for that build flag and only when a content type is supplied.
        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas && webContentType != null) {
            webViewBanner.loadPageContent(webContentType)
        }

    }

    /**
     * Hides all five other filter buttons so that the book-category button is the only filter
     * shown.
     */
    private fun showCategoriesButton(model: FilterableViewModel, filter: NewspaperFilter, bookCategories: List<BookCategory>) {
        categoriesButton.visibility = View.GONE
        countriesButton.visibility = View.GONE
        languagesButton.visibility = View.GONE
        regionsButton.visibility = View.GONE
        customCategoriesButton.visibility = View.GONE

        bookCategoriesButton.visibility = View.VISIBLE
        bookCategoriesButton.setOnClickListener {
            onBookCategoryClicked(model, filter, bookCategories, it)
        }
    }

    /**
     * Sorting entries always come before view-mode entries. If both resource flags are false, the
     * list stays empty and the tools icon is hidden even when the menu is enabled.
     */
    private fun updateContextMenu(filter: NewspaperFilter) {
        actionMenuData.clear()
        if (supportSorting()) addSortingMenuOptions(filter)
        if (supportViewModes()) addViewModeMenuOptions(filter)
        findViewById<View>(R.id.icon_tools).visibility = if (isToolsMenuEnabled && actionMenuData.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun addSortingMenuOptions(filter: NewspaperFilter) {
        // Section title for the three sort options; one of them is marked when the filter's sort
        // matches.
        actionMenuData += CommonListItem(1, 0, context.getString(R.string.sorting), null, null)
        actionMenuData += CommonListItem(0, R.drawable.am_sorting_alphabet, context.getString(R.string.sort_alphabet), null, (filter.sort == NewspaperFilter.SortType.Title), { _, _, _ -> onSortTitleSelected(this, filter) })
        actionMenuData += CommonListItem(0, R.drawable.am_sorting_popular, context.getString(R.string.most_popular), null, (filter.sort == NewspaperFilter.SortType.Rate), { _, _, _ -> onSortRateSelected(this, filter) })
        actionMenuData += CommonListItem(0, R.drawable.ic_sorting_recent_black_24dp, context.getString(R.string.most_current), null, (filter.sort == NewspaperFilter.SortType.Date), { _, _, _ -> onSortDateSelected(this, filter) })
    }

    private fun addViewModeMenuOptions(filter: NewspaperFilter) {
        actionMenuData += CommonListItem(1, 0, context.getString(R.string.view), null, null)
        actionMenuData += CommonListItem(0, R.drawable.am_view_list, context.getString(R.string.list), null, (mode == ViewMode.List), { _, _, _ -> onListModeSelected(this, filter) })
        actionMenuData += CommonListItem(0, R.drawable.am_view_grid, context.getString(R.string.grid), null, (mode == ViewMode.Grid), { _, _, _ -> onGridModeSelected(this, filter) })
    }

    /**
     * Read from resources on every rebuild, so the result can differ between resource
     * configurations.
     */
    private fun supportSorting(): Boolean {
        return resources.getBoolean(R.bool.publications_details_show_sorting)
    }

    private fun supportViewModes(): Boolean {
        return resources.getBoolean(R.bool.publications_details_show_view_modes)
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    /**
     * The handlers take the toolbar explicitly, so click routers outside the view can reach them
     * through these static entry points.
     */
    companion object {
        /** ClickDispatcher's action 7: the tools icon's tap, which opens the action menu. */
        @JvmStatic
        fun onToolbarViewClick(tools: PublicationsListToolbar, iconAction: View, view: View) {
            showActionMenu(tools, iconAction, view)
        }

        /** TargetClickRouter's kind 19: the toolbar's back tap. */
        @JvmStatic
        fun onToolbarClick(tools: PublicationsListToolbar, view: View) = onBackClicked(tools, view)

        /**
         * Creates a new themed popup on each tap. Its adapter wraps the live `actionMenuData`
         * list, and the popup is anchored to the tools icon.
         */
        private fun showActionMenu(tools: PublicationsListToolbar, iconAction: View, view: View?) {
            tools.actionWindow = ListPopupWindowEx.createThemed(tools.context).apply {
                with(tools.actionMenuData) {
                    setAdapter(RadioListItemBaseAdapter(tools.context, this))
                    setAnchorView(iconAction)
                }
                show()
            }
        }

        /**
         * Changes the caller's filter object in place before rebuilding, so the listener receives
         * the same instance with Title set. The Rate and Date handlers follow the same order.
         */
        private fun onSortTitleSelected(tools: PublicationsListToolbar, filter: NewspaperFilter) {
            tools.actionWindow?.dismiss()
            filter.sort = NewspaperFilter.SortType.Title
            tools.updateContextMenu(filter)
            tools.detailsListener?.onSortChanged(filter)
        }

        private fun onSortRateSelected(tools: PublicationsListToolbar, filter: NewspaperFilter) {
            tools.actionWindow?.dismiss()
            filter.sort = NewspaperFilter.SortType.Rate
            tools.updateContextMenu(filter)
            tools.detailsListener?.onSortChanged(filter)
        }

        private fun onSortDateSelected(tools: PublicationsListToolbar, filter: NewspaperFilter) {
            tools.actionWindow?.dismiss()
            filter.sort = NewspaperFilter.SortType.Date
            tools.updateContextMenu(filter)
            tools.detailsListener?.onSortChanged(filter)
        }

        /**
         * Sets `mode` before the rebuild so that List becomes the marked option, then reports the
         * new mode.
         */
        private fun onListModeSelected(tools: PublicationsListToolbar, filter: NewspaperFilter) {
            tools.actionWindow?.dismiss()
            tools.mode = ViewMode.List
            tools.updateContextMenu(filter)
            tools.detailsListener?.onViewModeChanged(tools.mode)
        }

        private fun onGridModeSelected(tools: PublicationsListToolbar, filter: NewspaperFilter) {
            tools.actionWindow?.dismiss()
            tools.mode = ViewMode.Grid
            tools.updateContextMenu(filter)
            tools.detailsListener?.onViewModeChanged(tools.mode)
        }

        private fun onBackClicked(tools: PublicationsListToolbar, view: View?) {
            tools.backClickListener?.invoke()
        }

        /**
         * Publishes the event and immediately resets the value to null, so the stored value does
         * not keep holding the old event and observers must handle null.
         */
        private fun onBookCategoryClicked(model: FilterableViewModel, filter: NewspaperFilter, bookCategories: List<BookCategory>, view: View) {
            model.filterEvent.value = FilterBookCategoryEvent(filter, bookCategories, view)
            model.filterEvent.value = null
        }

    }

}
