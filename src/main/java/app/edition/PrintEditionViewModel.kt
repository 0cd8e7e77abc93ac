/*
 * Keeps the print edition screen in one state flow that every method changes through copy updates.
 * refresh reloads the categories, and only when the filter list has changed does it replace the
 * category rows and set the feed back to null. The next loadNextPage then restarts the feed from
 * its first page, and later calls append pages using the saved cursor. applyFilter empties, then
 * refills, one sub category's entries using the filters that refresh saved.
 */
package app.edition

import app.adapter.ItemRenderer
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.tracking.PageTracker
import app.util2.TaggedHolder
import composition.ArticleDependencies
import imaging.ImageLoaderBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mapper.detailToUi
import n6.CheckoutState
import news.categories.CategoryViewEntity
import news.categories.SubCategory
import app.category.NewsPaperBusiness

class PrintEditionViewModel(
    private val navigationManager: NavigationManager,
    private val repository: CheckoutState,
    private val analytics: TaggedHolder,
    private val preferences: ItemRenderer,
    private val configuration: ArticleDependencies,
    private val dispatcher3: ImageLoaderBuilder,
    val tracker: PageTracker,
) : ScopedViewModel(Dispatchers.IO) {

    private var loading = false

    /** Whether an edition download is in progress (the download callback sets it). */
    var isLoading: Boolean
        get() = loading
        set(value) { loading = value }
    /**
     * Filters from the last category load. A new load is applied only when it differs from these,
     * and applyFilter sends an empty list while this is still null.
     */
    private var filters: List<String>? = null
    /**
     * Cursor for the next feed page. It is null when there are no more pages or while a page is
     * loading.
     */
    private var nextPageCursor: Any? = null
    private var pageLoad: Job? = null
    internal val stateFlow = MutableStateFlow(
        UiState(
            hasNext = false,
            showOptions = null,
            recent = emptyList(),
            all = null
        )
    )
    val stateHolder = stateFlow.asStateFlow()

    fun handleFilterClick(category: CategoryViewEntity, index: Int) {
        // The category is read from the current state by id, because the given one may be an older
        // copy. When no row matches, the given one is used.
        val current = stateHolder.value.recent.firstOrNull { it.id == category.id } ?: category
        // Picking the option that is already selected only closes the options and tracks nothing.
        if (current.selected == index) {
            stateFlow.update { it.copy(showOptions = null) }
        } else {
            val buttonName = "edicion impresa: filtro: ${current.subCategories.getOrNull(index)?.name}"
            tracker.analyticsManager.trackButtonClick(buttonName)
            stateFlow.update { state ->
                state.copy(
                    showOptions = null,
                    recent = state.recent.map { b ->
                        if (b.id == category.id) b.copy(selected = index) else b
                    }
                )
            }
        }
    }

    // The first call starts the feed empty; later calls go on from the saved cursor until there is none.
    fun loadNextPage() {
        val firstPage = stateHolder.value.all == null
        // A restarted feed (refresh) starts again from the first page.
        val cursor = nextPageCursor.takeUnless { firstPage }
        // Clearing the cursor at once makes a second call during the load return early, so the
        // same cursor is never loaded twice.
        nextPageCursor = null
        if (firstPage) {
            // A page still loading for the feed before the restart is not added to the new one.
            pageLoad?.cancel()
            stateFlow.update { it.copy(all = emptyList()) }
        }
        // There is nothing to load: either the last page had no cursor or a load is still running.
        if (!firstPage && cursor == null) return
        pageLoad = launchInScope(dispatcher) {
            val homes = repository.search(cursor)
            // If the feed restarted during the search, the cancelled job stops here before
            // appending stale items.
            currentCoroutineContext().ensureActive()
            // Loaded items go after those already in the feed.
            stateFlow.update {
                it.copy(
                    hasNext = homes.first != null,
                    all = (it.all ?: emptyList()) + homes.second.map { item -> toItem(item, inFeed = true) }
                )
            }
            // The cursor is saved only after the items are in the state. A null cursor ends the
            // feed.
            nextPageCursor = homes.first
        }
    }

    fun refresh() {
        launchInScope(dispatcher) {
            val result = analytics.loadCategories(false)
            // With unchanged filters, the rows and the feed stay as they are.
            if (result.filters != filters) {
                filters = result.filters
                stateFlow.update {
                    it.copy(
                        recent = result.categories.map { category -> category.toCategoryViewEntity() },
                        all = null
                    )
                }
            }
        }
    }

    // Clears the entries of the sub category, then shows the loaded ones.
    fun applyFilter(subCategory: SubCategory) {
        launchInScope(dispatcher) {
            updateEntries(subCategory, emptyList())
            val news = preferences.getItems(subCategory.cidList, filters ?: emptyList())
            updateEntries(subCategory, news)
        }
    }

    private fun updateEntries(newsPaperSubCategory: SubCategory, news: List<NewsPaperBusiness>) {
        stateFlow.update {
            it.copy(recent = it.recent.mapIndexed { categoryIndex, category ->
                category.copy(subCategories = category.subCategories.map { subCat ->
                    if (subCat != null && subCat.cidList == newsPaperSubCategory.cidList) {
                        subCat.copy(
                            items = news.mapIndexed { index, entity ->
                                toItem(entity, categoryIndex, index, inCategory = true)
                            },
                        )
                    } else subCat
                })
            })
        }
    }

    /**
     * Flags passed to detailToUi are: itemIndex is 0, categoryIndex is 0, inCategory with
     * categoryIndex other than 1, and inFeed. Feed items keep the defaults, which gives true,
     * true, false, true. Category 2, item 0 gives true, false, true, false.
     */
    private fun toItem(
        item: NewsPaperBusiness,
        categoryIndex: Int = 0,
        itemIndex: Int = 0,
        inCategory: Boolean = false,
        inFeed: Boolean = false,
    ) = item.detailToUi(
        itemIndex == 0,
        categoryIndex == 0,
        inCategory && categoryIndex != 1,
        inFeed
    ) { entity -> navigationManager.openItem(item, app.callbacks3.CallbackLambda(26, entity, this)) }
}
