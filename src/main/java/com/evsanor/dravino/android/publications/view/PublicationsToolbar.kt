/*
 * Builds a collapsible app bar for publication lists. The constructor inflates the toolbar layout,
 * caches its child views and registers an offset listener that slides and scales the title as the
 * bar collapses. bind() then chooses which filter buttons show, based on the sizes of the catalog
 * lists passed in and on whether top-level chips are supplied, and wires each button to a handler
 * in the companion object. Every handler assigns a filter event to the view model's filterEvent
 * and then sets it back to null, so the field holds no event once the click returns. Search-icon
 * taps and search text changes go out through Listener instead; the text path sends a cloned
 * filter carrying the keyword.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterBookCategoryEvent
import com.evsanor.dravino.android.publications.events.FilterCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterCountriesEvent
import com.evsanor.dravino.android.publications.events.FilterCustomCategoriesEvent
import com.evsanor.dravino.android.publications.events.FilterLanguagesEvent
import com.evsanor.dravino.android.publications.events.FilterRegionInfoEvent
import com.evsanor.dravino.android.publications.events.FilterTopLevelEvent
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.vm.FilterableViewModel
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.WebViewerLayout
import kotlin.math.abs

/**
 * Uses the two-argument constructor that XML inflation calls; every id looked up in init must
 * exist in publication_toolbar or the lateinit fields stay unset.
 */
open class PublicationsToolbar(context: Context, attrs: AttributeSet?) :
    AppBarLayout(context, attrs) {
    /**
     * init reads this and, when it is true, clears the toolbar's navigation icon.
     */
    open val isBackIconHidden = true
    /**
     * Sideways travel of the title during collapse. The offset listener multiplies it by the
     * collapse fraction, so it stays at 0 (no sideways movement) unless a caller sets it.
     */
    var titleOffsetX = 0f
    /**
     * Loaded from a dimension in init. While the filters panel is visible, the title is shifted up
     * by this amount when fully expanded and reaches 0 when fully collapsed.
     */
    private var titleOffsetY = 0f
    private var titleSmallFontSize = 12f
    private var titleLargeFontSize = 20f
    private var titlePadding = 0f
    private lateinit var topLevelFilters: FilterButtonsView
    lateinit var categoriesButton: View
    lateinit var countriesButton: View
    lateinit var languagesButton: View
    lateinit var regionsButton: View
    private lateinit var regionsButtonText: TextView
    lateinit var bookCategoriesButton: View
    lateinit var customCategoriesButton: View
    lateinit var toolbarTitle: TextView
    lateinit var toolbarTools: Toolbar
    private lateinit var toolbarEdit: TextView
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var expandedToolbar: View

    private lateinit var publicationFiltersPaddingView: View
    /**
     * Inverse of the resource flag: true means a full search field is used rather than a lone
     * icon, which decides which views isSearchIconVisible and setSearchIconVisible touch.
     */
    open val isSearchViewVisible = !context.resources.getBoolean(R.bool.publications_search_minimized_to_icon)
    /**
     * When true, the offset listener does nothing and adjustView swaps in the fixed title through
     * forceCollapsed.
     */
    open val isAlwaysCollapsed = context.resources.getBoolean(R.bool.publications_toolbar_always_collapsed)
    lateinit var webViewBanner: WebViewerLayout

    private lateinit var viewBackgroundToHideFilters: View

    interface Listener {
        fun onSearchClicked(filter: NewspaperFilter)
    }

    var listener: Listener? = null

    /**
     * Runs on each scroll step of the app bar and recomputes the title's translation and scale
     * from scratch, so no state carries over between calls.
     */
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        if (!isAlwaysCollapsed) {
            val totalScrollRange = layout.totalScrollRange
            // Collapse fraction, 0 when expanded and 1 when fully collapsed; for example, an
            // offset of -150 with a range of 300 gives 0.5. A zero range yields 0 rather than a
            // division by zero.
            val offsetAlpha = if (totalScrollRange != 0) abs(verticalOffset.toFloat() / totalScrollRange.toFloat()) else 0f

            toolbarTitle.translationX = offsetAlpha * titleOffsetX

            // With the filters panel visible at full expansion (fraction 0), translationY is
            // -titleOffsetY. It rises to 0 at fraction 1.
            if (isFiltersPanelVisible) {
                toolbarTitle.translationY = (offsetAlpha - 1) * titleOffsetY
            } else {
                toolbarTitle.translationY = 0f
            }

            toolbarTitle.pivotX = 0f
            // Pivot at the left edge and vertical centre, so scaling shrinks the title toward its
            // start rather than its middle.
            toolbarTitle.pivotY = (toolbarTitle.height / 2).toFloat()

            val scaleIn = 0.6f + (1 - offsetAlpha) * 0.4f // 0.6 - is a target scale and when offset alpha is 1, reach that scale, 0.4f = 1 - 0.6f
            toolbarTitle.scaleX = scaleIn
            toolbarTitle.scaleY = scaleIn
            // In the isKyoskoymas build the values above are overwritten. The title keeps the full
            // titleOffsetX and a fixed 0.6 scale, and its translationY follows the scroll: with a
            // range of 300, offset 0 gives -300 and offset -300 gives 0.
            if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                toolbarTitle.translationX = titleOffsetX
                toolbarTitle.translationY = -(verticalOffset + totalScrollRange).toFloat()

                toolbarTitle.pivotX = 0f
                toolbarTitle.pivotY = (toolbarTitle.height / 2).toFloat()

                val scaleOut = 0.6f
                toolbarTitle.scaleX = scaleOut
                toolbarTitle.scaleY = scaleOut
            }
        }
    }

    init {
        // Passing this as the root attaches the inflated layout as children of the app bar, so
        // findViewById on view and on this search the same tree.
        val view = LayoutInflater.from(context).inflate(R.layout.publication_toolbar, this)
        view?.let {
            titleOffsetY = context.resources.getDimension(R.dimen.publications_title_offset_y)
            titleSmallFontSize = context.resources.getDimension(R.dimen.publications_title_small_font)
            titleLargeFontSize = context.resources.getDimension(R.dimen.publications_title_large_font)
            titlePadding = context.resources.getDimension(R.dimen.publications_title_padding_right)

            addOnOffsetChangedListener(onOffsetChangedListener)

            topLevelFilters = view.findViewById(R.id.top_level_filters)

            categoriesButton = view.findViewById(R.id.categories)
            countriesButton = view.findViewById(R.id.countries)
            regionsButton = view.findViewById(R.id.regions)
            // Looked up inside the regions button, so R.id.title here is that button's own label,
            // not a toolbar-wide title.
            regionsButtonText = regionsButton.findViewById(R.id.title)
            languagesButton = view.findViewById(R.id.languages)
            bookCategoriesButton = view.findViewById(R.id.genres)

            customCategoriesButton = view.findViewById(R.id.custom_categories)

            toolbarEdit = view.findViewById(R.id.b_edit)
            collapsingToolbar = view.findViewById(R.id.publications_collapsing_toolbar_layout)
            toolbarTitle = view.findViewById(R.id.publication_toolbar_title)
            toolbarTools = view.findViewById(R.id.tools)
            webViewBanner = view.findViewById(R.id.webview)
            expandedToolbar = view.findViewById(R.id.expanded_toolbar)
            publicationFiltersPaddingView = view.findViewById(R.id.publication_filters_padding)
            viewBackgroundToHideFilters = view.findViewById(R.id.toolbar_background_to_hide_filters_below)

            if (isBackIconHidden) {
                toolbarTools.navigationIcon = null
            }

            // The container shows or hides by the publications_show_filters flag. The elvis to
            // Unit only gives the expression a value when the container is absent.
            view.findViewById<FrameLayout>(R.id.filters_container)?.apply {
                visibility = if (view.resources.getBoolean(R.bool.publications_show_filters)) View.VISIBLE else View.GONE
            }?:Unit
            view.findViewById<View>(R.id.web_view_container)!!.visibility = if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) View.VISIBLE else View.GONE

            if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                // A negative top margin plus the same added height lets the background reach up
                // under the status bar while its bottom edge stays put. The cast needs the view's
                // parent to be a CollapsingToolbarLayout.
                val params = viewBackgroundToHideFilters.layoutParams as CollapsingToolbarLayout.LayoutParams
                val statusBarHeight = GlobalConfiguration.getStatusBarHeight(context)
                params.topMargin = -statusBarHeight
                params.height += statusBarHeight

                publicationFiltersPaddingView.visibility = View.GONE
            }

            // Called only after every lateinit view above is assigned, so overrides can use them.
            init()

        }

        setBackgroundColor(context.resources.getColor(R.color.colorSecondary))
    }

    open fun init() {
        // Hook for subclasses, called once the layout has been inflated
    }

    /**
     * Recomputed on every read, so it reflects whatever the latest bind set. It is true only when
     * the filters container is visible and at least one of the listed buttons or the top-level
     * chips is not GONE.
     */
    private val isFiltersPanelVisible: Boolean
        get() {
            val filtersContainer = findViewById<View>(R.id.filters_container)
            if (filtersContainer.visibility == View.VISIBLE) {
                if (categoriesButton.visibility != View.GONE
                    || countriesButton.visibility != View.GONE
                    || languagesButton.visibility != View.GONE
                    || regionsButton.visibility != View.GONE
                    || bookCategoriesButton.visibility != View.GONE
                    || topLevelFilters.visibility != View.GONE
                ) {
                    return true
                }
            }
            return false
        }

    /**
     * bind calls this first, so an always-collapsed toolbar gets its fixed title before any filter
     * visibility changes.
     */
    fun adjustView() {
        if (isAlwaysCollapsed) {
            forceCollapsed()
        }
    }

    /**
     * May run more than once. Each call replaces the click listeners with closures over the new
     * arguments, so older lists and filters are no longer reachable from the buttons.
     */
    open fun bind(
        model: FilterableViewModel,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        regions: RegionsInfo? = null,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>?,
        webContentType: WebContentType? = null,
        customCategories: List<Category>? = null,
        bookCategories: List<BookCategory> = emptyList(),
        hideFilters: Boolean = false
    ) {
        adjustView()
        // hideFilters takes priority. Otherwise the isKyoskoymas build shows the container again
        // unless the filter groups data, and in every other case the container keeps its current
        // visibility.
        if (hideFilters) {
            findViewById<View?>(R.id.filters_container)?.visibility = View.GONE
        } else if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas && !filter.groupData) {
            findViewById<View?>(R.id.filters_container)?.visibility = View.VISIBLE
        }
        if (filter.allowDisplayFilterPanel) {
            val isTopLevelFiltersVisible: Boolean
            val topFiltersEdgePadding: Int
            // A null or empty chip list takes the else branch, which hides the chips and pads the
            // filter row by the edge padding instead of 0.
            if (topLevelFiltersList?.isNotEmpty() == true) {
                isTopLevelFiltersVisible = true
                topFiltersEdgePadding = 0
                topLevelFilters.visibility = View.VISIBLE
                topLevelFilters.bind(prepareTopLevelFilterList(countries, languages, topLevelFiltersList).map { HubItem.Filter(it) })
                topLevelFilters.listener = object : FilterButtonsView.Listener {
                    override fun onItemClick(item: LocalStoreFilterAdapter.Item, it: View) {
                        // Types 6 and 7 match the entries prepareTopLevelFilterList adds, so those
                        // chips open the full country or language choosers; every other chip posts
                        // its own item.filter.
                        model.filterEvent.value = when (item.type) {
                            6 -> FilterCountriesEvent(filter, countries, it)
                            7 -> FilterLanguagesEvent(filter, languages, it)
                            else -> FilterTopLevelEvent(item.filter, it)
                        }
                        model.filterEvent.value = null
                    }
                }
            } else {
                isTopLevelFiltersVisible = false
                topFiltersEdgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                topLevelFilters.visibility = View.GONE
            }
            findViewById<View>(R.id.filters)
                .setPadding(topFiltersEdgePadding, 0, 0, 0)
            // Without chips, a button appears only when its list offers a real choice of two or
            // more entries; for example, a single category hides the categories button.
            categoriesButton.visibility =
                if (!isTopLevelFiltersVisible && categories.size >= 2) View.VISIBLE else View.GONE
            countriesButton.visibility =
                if (!isTopLevelFiltersVisible && countries.size >= 2) View.VISIBLE else View.GONE
            languagesButton.visibility =
                if (!isTopLevelFiltersVisible && languages.size >= 2) View.VISIBLE else View.GONE
            // Regions stand in for countries. The button needs fewer than two countries and at
            // least one region, and the countries button needs two or more, so the two never show
            // together.
            regionsButton.visibility =
                if (!isTopLevelFiltersVisible && countries.size < 2 && regions?.regions?.isNotEmpty() == true) View.VISIBLE else View.GONE
            bookCategoriesButton.visibility =
                if (!isTopLevelFiltersVisible && bookCategories.size >= 2) View.VISIBLE else View.GONE
            customCategoriesButton.visibility =
                if (!isTopLevelFiltersVisible && customCategories?.isNotEmpty() == true && customCategories.size >= 2) View.VISIBLE else View.GONE
            // A null regions argument sets the label to null.
            regionsButtonText.text = regions?.title

            categoriesButton.setOnClickListener { onCategoriesFilterClicked(model, filter, categories, it) }
            countriesButton.setOnClickListener { onCountriesFilterClicked(model, filter, countries, it) }
            languagesButton.setOnClickListener { onLanguagesFilterClicked(model, filter, languages, it) }
            regionsButton.setOnClickListener { onRegionsFilterClicked(regions, model, filter, it) }
            customCategoriesButton.setOnClickListener { onCustomCategoriesFilterClicked(customCategories, model, filter, it) }
            bookCategoriesButton.setOnClickListener { onBookCategoriesFilterClicked(bookCategories, model, filter, it) }

        } else {
            categoriesButton.visibility = View.GONE
            countriesButton.visibility = View.GONE
            languagesButton.visibility = View.GONE
            regionsButton.visibility = View.GONE
            bookCategoriesButton.visibility = View.GONE
            customCategoriesButton.visibility = View.GONE
        }

        // Search wiring is refreshed even when the filter panel is disabled, so the search path
        // always uses the filter from the latest bind.
        bindSearchButton(filter)

        // Without a visible filter panel, the collapsed scrim becomes transparent; nothing in this
        // method sets another scrim color.
        if (!isFiltersPanelVisible) {
            collapsingToolbar.setContentScrimColor(getContext().getColor(R.color.transparent))
        }
    }

    private fun prepareTopLevelFilterList(
        countries: List<Country>,
        languages: List<Language>,
        topLevelFiltersList: List<LocalStoreFilterAdapter.Item>
    ): List<LocalStoreFilterAdapter.Item> {
        val filters = mutableListOf<LocalStoreFilterAdapter.Item>()
        // Example: 3 countries, 1 language and 2 supplied items give the countries entry followed
        // by the two items; the languages entry is skipped because there is only one language.
        if (countries.size >= 2) {
            filters.add(LocalStoreFilterAdapter.Item(6, resources.getString(R.string.countries_regions)))
        }
        if (languages.size >= 2) {
            filters.add(LocalStoreFilterAdapter.Item(7, resources.getString(R.string.languages)))
        }
        filters.addAll(topLevelFiltersList)
        return filters
    }

    fun bindSearchButton(filter: NewspaperFilter) {
        findViewById<View>(R.id.icon_search).setOnClickListener { onSearchButtonClicked(this, filter, it) }
        findViewById<SearchView>(R.id.search).listener = object : SearchView.Listener {
            override fun onTextChanged(text: String) {
                // An empty text is passed on only outside smart-edition mode, so clearing the
                // field there does not start a search.
                if (text.isNotEmpty() || !ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) {
                    // The keyword goes onto the object returned by filter.clone(), not onto filter
                    // itself. clearSearch then empties the field after the listener has been told.
                    filter.clone().apply {
                        filterKeyword = text
                        listener?.onSearchClicked(this)
                        clearSearch()
                    }
                }
            }

            // Submit, clear and focus loss trigger nothing; searching happens on text change
            // alone.
            override fun onSubmit() {}
            override fun onClear() {}
            override fun onFocusCleared() {}

        }
    }

    fun forceCollapsed() {
        // The padding height is getDimensionSize(16) when the filters panel is visible and
        // getDimensionSize(0) otherwise.
        val height = if (isFiltersPanelVisible) 16 else 0
        publicationFiltersPaddingView.layoutParams.height = GlobalConfiguration.getDimensionSize(height)
        // The fixed title replaces the animated one, which the offset listener skips in
        // always-collapsed mode anyway.
        findViewById<View>(R.id.publication_toolbar_fixed_title).visibility = View.VISIBLE
        toolbarTitle.visibility = View.GONE
    }

    /**
     * Reports the visibility of whichever search control the current mode uses: the search
     * container in search-field mode, the icon otherwise.
     */
    fun isSearchIconVisible() =
        if (isSearchViewVisible) {
            findViewById<View>(R.id.search_container).visibility == View.VISIBLE
        } else {
            findViewById<View>(R.id.icon_search).visibility == View.VISIBLE
        }

    fun setSearchIconVisible(value: Boolean) {
        // In search-field mode, the icon and the animated title are hidden whatever value is, and
        // the filter padding gets the same height forceCollapsed uses when filters are shown.
        if (isSearchViewVisible) {
            findViewById<View>(R.id.search_container).visibility = if (value) View.VISIBLE else View.GONE
            findViewById<View>(R.id.icon_search).visibility = View.GONE
            toolbarTitle.visibility = View.GONE
            publicationFiltersPaddingView.layoutParams.height = GlobalConfiguration.getDimensionSize(16)
        } else {
            findViewById<View>(R.id.icon_search).visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /** ClickDispatcher's action 8: the search icon's tap, searching with the filter. */
        @JvmStatic
        fun onFilterClick(toolbar: PublicationsToolbar, filter: NewspaperFilter, view: View) {
            // Same path as a direct icon tap: the filter reaches Listener unchanged.
            onSearchButtonClicked(toolbar, filter, view)
        }


        private fun onLanguagesFilterClicked(
            model: FilterableViewModel,
            filter: NewspaperFilter,
            languages: List<Language>,
            view: View
        ) {
            // The event carries the button as its anchor; assigning null right after means a
            // repeated tap assigns a new event rather than an equal one left in place.
            model.filterEvent.value = FilterLanguagesEvent(
                filter = filter,
                languages = languages,
                anchor = view
            )
            model.filterEvent.value = null
        }

        private fun onCountriesFilterClicked(
            model: FilterableViewModel,
            filter: NewspaperFilter,
            countries: List<Country>,
            view: View
        ) {
            model.filterEvent.value = FilterCountriesEvent(
                filter = filter,
                countries = countries,
                anchor = view
            )
            model.filterEvent.value = null
        }

        private fun onCategoriesFilterClicked(
            model: FilterableViewModel,
            filter: NewspaperFilter,
            categories: List<Category>,
            view: View
        ) {
            // Categories are wrapped as HubItem.Category before posting; book categories below are
            // passed as they are.
            model.filterEvent.value = FilterCategoriesEvent(
                filter = filter,
                categories = categories.map { HubItem.Category(it) },
                anchor = view
            )
            model.filterEvent.value = null
        }

        private fun onCustomCategoriesFilterClicked(
            customCategories: List<Category>?,
            model: FilterableViewModel,
            filter: NewspaperFilter,
            view: View
        ) {
            // A null list makes the click do nothing.
            customCategories?.let { categories ->
                model.filterEvent.value = FilterCustomCategoriesEvent(
                    filter = filter,
                    categories = categories.map { HubItem.Category(it) },
                    anchor = view
                )
                model.filterEvent.value = null
            }
        }

        private fun onBookCategoriesFilterClicked(
            bookCategories: List<BookCategory>,
            model: FilterableViewModel,
            filter: NewspaperFilter,
            view: View
        ) {
            model.filterEvent.value = FilterBookCategoryEvent(
                filter = filter,
                categories = bookCategories,
                anchor = view
            )
            model.filterEvent.value = null
        }

        private fun onRegionsFilterClicked(
            regions: RegionsInfo?,
            model: FilterableViewModel,
            filter: NewspaperFilter,
            view: View
        ) {
            // A null RegionsInfo makes the tap do nothing, like a null custom-category list.
            regions?.let { regionsInfo ->
                model.filterEvent.value = FilterRegionInfoEvent(
                    filter = filter,
                    regionsInfo = regionsInfo,
                    anchor = view
                )
                model.filterEvent.value = null
            }
        }

        private fun onSearchButtonClicked(
            toolbar: PublicationsToolbar,
            filter: NewspaperFilter,
            view: View
        ) {
            // Unlike the text path in bindSearchButton, no clone is made and no keyword is set.
            toolbar.listener?.onSearchClicked(filter)
        }
    }

    /**
     * Called from inside onTextChanged. It detaches the SearchView listener for the whole reset,
     * so no text-change callback reaches it while the field is emptied and unfocused, and it puts
     * the saved listener back at the end.
     */
    internal fun clearSearch() {
        findViewById<SearchView>(R.id.search).apply {
            val internalListener = listener
            listener = null
            setText("")
            clearSearchFocus(false)
            // The close button is hidden explicitly because the field is now empty.
            findViewById<View>(R.id.searchClose).visibility = View.GONE
            listener = internalListener
        }
    }
}
