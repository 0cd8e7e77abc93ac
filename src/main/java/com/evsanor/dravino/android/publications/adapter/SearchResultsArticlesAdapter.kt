/*
 * Turns search results held by a view model into the flat list of a RecyclerView adapter built on
 * FlowAdapter, mixing fixed top sections (publications, books and interests carousels, a stories
 * header or a sorting row) with article cards, loading cells and a load-stories button. When
 * attached to a RecyclerView it registers LiveData observers on the view model, and each observer
 * edits the shared mData list and fixedCellsCount and sends the matching notify calls. Which
 * streams it observes and which header it uses depend on isShowingAllResults and the two search
 * flags. Nested carousels save their scroll state into the view model's savedViewStates map when
 * recycled or when the RecyclerView leaves the window. Paging runs through loadMore, which asks
 * the view model for more articles and appends a loading cell that the article observer later
 * removes.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.LoadingViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.SearchFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingPlaceholder
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VariableFixedItemsAdapter
import java.lang.ref.WeakReference
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps mData in this order: publications header and carousel, books header and carousel,
 * interests header and carousel, then the stories header (all-results mode) or the sorting row
 * (articles-only mode), then article blocks, with a load-stories button appended at the end when
 * needed. Index math in the add and remove helpers relies on this order.
 */
class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    listener: FlowListener,
    viewModel: SearchViewModel,
    lifecycleOwner: LifecycleOwner,
    val isBookSearchEnabled: Boolean,
    val isShowingAllResults: Boolean,
    private val isInterestSearchEnabled: Boolean = viewModel.isInterestSearchEnabled()
) : FlowAdapter(
    EmptyDataProvider(ServiceLocator.getInstance().serviceManager.preferredService),
    SearchFlowBlockViewHolderFactory(GlobalConfiguration.isTablet()),
    listener,
    null,
    articlePreviewLayoutManager,
    FlowMode.Search,
    false,
    {},
    {},
    null
), VariableFixedItemsAdapter {
    // Counts the section rows above the articles: 2 for publications, up to 2 each for books and
    // interests, and 1 for the stories header or sorting row. Every helper that inserts or removes
    // one of these rows adjusts it, and the isSearchStarted reset sets it back to 0. The
    // load-stories button is never counted.
    override var fixedCellsCount = 0
    // The view model and lifecycle owner are held weakly, so every use goes through get(), and
    // once either reference is cleared the matching observe, load or click call does nothing.
    val viewModelReference: WeakReference<SearchViewModel> = WeakReference(viewModel)
    val lifecycleOwnerReference: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    // Set when a loaded page adds no new items, or when a first page comes back empty. While it is
    // set, loadMore asks for nothing. A non-empty first page clears it again.
    private var isAtEnd = false

    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var openBookHelper: OpenBookHelper
    // Shared by every books carousel this adapter creates, and cleared whenever the books section
    // is removed.
    val booksSubscription = CompositeDisposable()

    // Called each time the publications header and carousel are inserted at the top of the list.
    var onPublicationsCarouselAdded: (() -> Unit)? = null

    init {
        // Fills booksRepository and openBookHelper during construction, so they are ready before
        // onCreateViewHolder builds a books carousel that needs them.
        PublicationsControllerComponent.component.inject(this)
    }

    // Builds the adapter's own row types here and hands every other view type to FlowAdapter. Each
    // carousel holder also receives this adapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> {
        return when (viewType) {
            // loading placeholder
            -5 -> {
                val item =
                    parent.getLayoutInflater().inflate(R.layout.article_placeholder, parent, false)
                (item.findViewById<View>(R.id.article_placeholder_image).background as AnimatedVectorDrawable).start()
                LoadingViewHolder(item)
            }
            // publications carousel
            19 -> {
                val rootView = PublicationsSectionView(parent.context)
                PublicationsCarouselHolder(rootView, this)
            }
            // sorting
            20 -> {
                val view =
                    parent.getLayoutInflater().inflate(R.layout.sorting_item_for_articles, parent, false)
                SearchSortingHolder(view, this)
            }
            // interests carousel
            21 -> {
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.viewpager2_nested_interests, parent, false)
                val recyclerView =
                    rootView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                // Both nested carousels scroll horizontally inside the vertical result list.
                recyclerView.layoutManager =
                    LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                val binder = SearchResultsInterestCellBinder().apply {
                    this.listener = object : SearchResultsInterestCellBinder.Listener {
                        override fun loadImage(
                            url: String,
                            width: Int,
                            callback: (Bitmap) -> Unit
                        ) {
                            // Glide decodes the interest image as a Bitmap and gives it to
                            // ImageLoadTarget together with the requested width and the binder's
                            // callback.
                            Glide.with(parent.context).asBitmap().load(url)
                                .into(ImageLoadTarget(width, callback))
                        }

                        override fun onInterestClicked(interest: Interest) {
                            // The click is routed through the weak view model reference, so it is
                            // dropped once the view model is gone.
                            viewModelReference.get()?.onInterestClicked(interest)
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Interest_Click(
                                true
                            )
                        }
                    }
                }
                val interestsAdapter = SearchResultsInterestsAdapter(binder, true)
                recyclerView.adapter = interestsAdapter
                rootView.isNestedScrollingEnabled = false
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val cellsUntilEnd = recyclerView.getCellsUntilEnd()
                        // The view model is asked for more interests on every scroll event while
                        // getCellsUntilEnd reports between 0 and 19 cells left, not just once per
                        // threshold crossing.
                        if (cellsUntilEnd in 0..19) {
                            viewModelReference.get()?.loadMoreInterests()
                        }
                    }
                })
                InterestsCarouselHolder(rootView, this, recyclerView, interestsAdapter)
            }
            // books carousel
            27 -> {
                val rootView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.viewpager2_nested_books, parent, false)
                val recyclerView =
                    rootView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                recyclerView.layoutManager =
                    LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                val booksSpacing =
                    parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
                // The gap between book cells comes from the books_cell_spacing dimension.
                recyclerView.addItemDecoration(HorizontalSpacesItemDecoration(booksSpacing))
                val booksListener = object : BooksAdapter.BooksListener {
                    override fun onBindItem(position: Int, itemCount: Int) {}

                    override fun onBookClicked(book: Book) {
                        viewModelReference.get()?.onBookClicked(book, true)
                    }
                }
                // Every book cell uses a fixed size taken from the publication cell width and
                // height dimensions.
                val bookCellSize = Point(
                    parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
                    parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                )
                // The shared booksSubscription is passed in here, which lets removeBooksIfNeeded
                // clear the work of every books carousel at once.
                val booksAdapter = BooksAdapter(
                    bookCellSize,
                    false,
                    booksListener,
                    booksSubscription,
                    openBookHelper,
                    booksRepository
                )
                recyclerView.adapter = booksAdapter
                BooksCarouselHolder(rootView, this, recyclerView, booksAdapter)
            }
            // load stories button
            22 -> {
                val view =
                    parent.getLayoutInflater().inflate(R.layout.search_load_stories, parent, false)
                LoadStoriesHolder(view, this)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    // The base class cleans up first, then the carousel's scroll state is stored so a later rebind
    // of the same section can restore it.
    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        super.onViewRecycled(holder)
        saveStateIfNeeded(holder)
    }

    // Only view types 19, 21 and 27 are saved. Interest and book keys end in isShowingAllResults,
    // so the all-results adapter and the articles-only adapter store separate entries, for example
    // interestsCarouseltrue and interestsCarouselfalse.
    private fun saveStateIfNeeded(holder: FlowItemViewHolder<*>) {
        when (holder.itemViewType) {
            19 -> {
                // This cast requires view type 19 rows to be built as PublicationsSectionView,
                // which is what onCreateViewHolder does.
                val view = holder.itemView as PublicationsSectionView
                viewModelReference.get()?.savedViewStates?.put(
                    "publicationsCarousel",
                    view.getRecyclerState()
                )
            }
            21 -> {
                val recycler =
                    holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                viewModelReference.get()?.savedViewStates?.put(
                    "interestsCarousel$isShowingAllResults",
                    recycler.layoutManager?.onSaveInstanceState()
                )
            }
            27 -> {
                val recycler =
                    holder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                viewModelReference.get()?.savedViewStates?.put(
                    "booksCarousel$isShowingAllResults",
                    recycler.layoutManager?.onSaveInstanceState()
                )
            }
        }
    }

    // Finds the first article card whose baseLongArticleId matches and asks for that row to be
    // rebound, leaving all other rows untouched.
    fun invalidateArticle(articleId: String) {
        val index = mData.indexOfFirst {
            val data = it.data
            it is ArticleViewBlock && data is ArticleCardView && data.article.baseLongArticleId == articleId
        }
        if (index > 0 && index < mData.size) {
            notifyItemChanged(index)
        }
    }

    // Asks for the next page only when the latest article result is Loaded, has items and still
    // matches the current query. It then marks the adapter as loading and shows a loading cell
    // until the observer receives the next result.
    override fun loadMore() {
        if (isAtEnd) return
        val vm = viewModelReference.get() ?: return
        val result = vm.getArticlesSearchResult().value
        if (result is Resource.Loaded<*>) {
            val data = result.data as ArticlesSearchResult
            if (!data.items.isNullOrEmpty() && isActual(data)) {
                this.isLoading = true
                vm.searchMoreArticles()
                addLoadingCell()
            }
        }
    }

    // Articles are observed in both modes. Publications, interests, books and the search-started
    // signal are observed only in all-results mode, with interests and books each gated by their
    // own flag.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        observeArticles()
        if (isShowingAllResults) {
            observePublications()
            if (isInterestSearchEnabled) {
                observeInterests()
            }
            if (isBookSearchEnabled) {
                observeBooks()
            }
            observeIsSearchStarted()
        }
    }

    // Mirrors onAttachedToRecyclerView exactly, so each observer added there is removed here under
    // the same conditions.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        stopObservingArticles()
        if (isShowingAllResults) {
            stopObservingPublications()
            if (isInterestSearchEnabled) {
                stopObservingInterests()
            }
            if (isBookSearchEnabled) {
                stopObservingBooks()
            }
            stopObservingIsSearchStarted()
        }
    }

    // Saves state for holders that are still on screen and so have not passed through
    // onViewRecycled. Each child must be a FlowItemViewHolder, or the cast throws.
    fun recyclerViewDetachedFromWindow(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as FlowItemViewHolder<*>).also { saveStateIfNeeded(it) }
        }
    }

    // Registers an observer only when both weak references still resolve. The observer objects are
    // fields, so the matching stop method can remove the same instance.
    private fun observePublications() {
        lifecycleOwnerReference.get()?.let { viewLifecycleOwner ->
            viewModelReference.get()?.let { vm ->
                vm.getPublicationsSearchResult().observe(
                    viewLifecycleOwner,
                    publicationsSearchResultObserver
                )
            }
        }
    }

    // Removing works through the view model alone, so no lifecycle owner is needed here.
    private fun stopObservingPublications() {
        viewModelReference.get()?.getPublicationsSearchResult()
            ?.removeObserver(publicationsSearchResultObserver)
    }

    private fun observeArticles() {
        lifecycleOwnerReference.get()?.let { viewLifecycleOwner ->
            viewModelReference.get()?.let { vm ->
                vm.getArticlesSearchResult().observe(
                    viewLifecycleOwner,
                    articlesSearchResultObserver
                )
            }
        }
    }

    private fun stopObservingArticles() {
        viewModelReference.get()?.getArticlesSearchResult()
            ?.removeObserver(articlesSearchResultObserver)
    }

    private fun observeInterests() {
        lifecycleOwnerReference.get()?.let { viewLifecycleOwner ->
            viewModelReference.get()?.let { vm ->
                vm.interestsSearchResult.observe(
                    viewLifecycleOwner,
                    interestsSearchResultObserver
                )
            }
        }
    }

    private fun stopObservingInterests() {
        viewModelReference.get()?.interestsSearchResult
            ?.removeObserver(interestsSearchResultObserver)
    }

    private fun observeBooks() {
        lifecycleOwnerReference.get()?.let { viewLifecycleOwner ->
            viewModelReference.get()?.let { vm ->
                vm.booksSearchResult.observe(viewLifecycleOwner, booksSearchResultObserver)
            }
        }
    }

    private fun stopObservingBooks() {
        viewModelReference.get()?.booksSearchResult
            ?.removeObserver(booksSearchResultObserver)
    }

    private fun observeIsSearchStarted() {
        lifecycleOwnerReference.get()?.let { viewLifecycleOwner ->
            viewModelReference.get()?.let { vm ->
                vm.isSearchStartedConsumable.observe(
                    viewLifecycleOwner,
                    isSearchStartedObserver
                )
            }
        }
    }

    private fun stopObservingIsSearchStarted() {
        viewModelReference.get()?.isSearchStartedConsumable
            ?.removeObserver(isSearchStartedObserver)
    }

    // Converts flow blocks with the view model's current query and search tokens, then applies
    // setSpans. If the view model is gone, an empty query and null tokens are used.
    private fun prepareViewFlowBlocks(data: List<FlowBlock>): List<ViewFlowBlock> {
        val searchQuery = viewModelReference.get()?.getSearchQuery() ?: ""
        val tokens = viewModelReference.get()?.getSearchTokens()
        val viewFlowBlocks = convertToViewFlowBlocks(data, searchQuery, tokens)
        return this.setSpans(viewFlowBlocks)
    }

    // On tablets every block spans 1 unit. On phones every block spans 2, and each article card is
    // also stretched to the layout manager's maxWidth.
    override fun setSpans(result: List<ViewFlowBlock>): List<ViewFlowBlock> {
        return if (GlobalConfiguration.isTablet()) {
            result.forEach { it.spanSize = 1 }
            result
        } else {
            result.forEach {
                if (it.data is ArticleCardView) {
                    (it.data as ArticleCardView).width = mArticlePreviewLayoutManager.maxWidth
                }
                it.spanSize = 2
            }
            result
        }
    }

    // Drives the article part of the list. Loading shows placeholders or a loading cell, Loaded
    // fills or appends articles, Uninitialized and Error clear the article rows, and Error also
    // shows a network error toast.
    private val articlesSearchResultObserver: Observer<Resource<ArticlesSearchResult>> =
        Observer { result ->
            when (result) {
                is Resource.Loading -> {
                    // In all-results mode, a search that has started loading replaces the
                    // load-stories button with the stories header.
                    if (isShowingAllResults) {
                        removeLoadArticlesButtonIfNeeded()
                        val insertIndex = mData.size
                        val insertedCount = addArticleHeaders()
                        if (insertedCount > 0) {
                            notifyItemRangeInserted(insertIndex, insertedCount)
                        }
                    }
                    // With no articles loaded for the current query, three placeholder cells are
                    // appended at the end as one range, for example positions 5 to 7 when mData
                    // held 5 rows.
                    if (!hasLoadedArticles()) {
                        mData.add(LoadingPlaceholder())
                        mData.add(LoadingPlaceholder())
                        mData.add(LoadingPlaceholder())
                        notifyItemRangeInserted(mData.size - 3, 3)
                    } else {
                        // Articles already loaded for this query but missing from the list, for
                        // example after the article rows were cleared, are rebuilt from the view
                        // model before the loading cell is added. The inserted range covers the
                        // header, if any, plus every article.
                        if (isNoArticlesInData()) {
                            val loadedArticles = getLoadedArticles()
                            val insertIndex = mData.size
                            val insertedCount = addArticleHeaders()
                            mData.addAll(prepareViewFlowBlocks(loadedArticles))
                            notifyItemRangeInserted(
                                insertIndex,
                                loadedArticles.size + insertedCount
                            )
                        }
                        // A later page is on its way, so the articles already shown are kept and
                        // only the inherited loading cell is appended.
                        addLoadingCell()
                    }
                }
                is Resource.Loaded<*> -> {
                    // Results for an older query are ignored, so a late response cannot overwrite
                    // rows for the query shown now.
                    if (!isActual(result.data as ArticlesSearchResult)) return@Observer
                    if (isShowingAllResults) {
                        removeLoadArticlesButtonIfNeeded()
                    }
                    // isLoading is true only while the inherited loading cell is removed, and is
                    // false after this block whatever it was before.
                    this.isLoading = true
                    removeLoadingCellIfNeeded()
                    this.isLoading = false
                    val startOffset =
                        (result.data as ArticlesSearchResult).startOffset
                    val itemsToDisplay =
                        (result.data as ArticlesSearchResult).items
                    // A result starting at offset 0, or arriving while no articles are shown,
                    // replaces the article rows. Otherwise the new items are appended.
                    if (startOffset == 0 || isNoArticlesInData()) {
                        // An empty first page removes the article rows and their header and stops
                        // further paging.
                        if (itemsToDisplay.isNullOrEmpty()) {
                            removeArticleDataKeepingOtherViews(false)
                            isAtEnd = true
                            return@Observer
                        }
                        // Clears old article rows but keeps the section rows and the existing
                        // stories header or sorting row, so addArticleHeaders usually returns 0
                        // here.
                        removeArticleDataKeepingOtherViews(true)
                        val insertIndex = mData.size
                        val insertedCount = addArticleHeaders()
                        mData.addAll(prepareViewFlowBlocks(itemsToDisplay))
                        notifyItemRangeInserted(insertIndex, itemsToDisplay.size + insertedCount)
                        isAtEnd = false
                    } else {
                        val insertIndex = mData.size
                        // items holds the whole list so far and startOffset marks where the new
                        // page begins. If the list is no longer than the offset, nothing is new
                        // and paging stops.
                        if (itemsToDisplay == null || itemsToDisplay.size <= startOffset) {
                            isAtEnd = true
                            return@Observer
                        }
                        // For example, startOffset 20 and 35 items append blocks for items 20 to
                        // 34, which is 15 rows inserted at the old end of mData.
                        val sublist = itemsToDisplay.subList(startOffset, itemsToDisplay.size)
                        mData.addAll(prepareViewFlowBlocks(sublist))
                        notifyItemRangeInserted(insertIndex, sublist.size)
                        val resultsTab =
                            if (isShowingAllResults) SearchPagerAdapter.Tab.All else SearchPagerAdapter.Tab.Articles
                        // The loaded-articles event is tracked only when this adapter's tab (All
                        // or Articles) is the view model's current tab, compared by reference. The
                        // count sent is the total item count, not the page size.
                        if (viewModelReference.get()?.currentResultTab?.value === resultsTab) {
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Article_Loaded(
                                itemsToDisplay.size,
                                isShowingAllResults
                            )
                        }
                    }
                }
                is Resource.Uninitialized -> {
                    // A reset removes the loading cell, every article row and the stories header
                    // or sorting row, but leaves the carousels in place.
                    this.isLoading = true
                    removeLoadingCellIfNeeded()
                    this.isLoading = false
                    removeArticleDataKeepingOtherViews(false)
                }
                is Resource.Error -> {
                    if (isShowingAllResults) {
                        removeLoadArticlesButtonIfNeeded()
                    }
                    this.isLoading = true
                    removeLoadingCellIfNeeded()
                    this.isLoading = false
                    removeArticleDataKeepingOtherViews(false)
                    // The toast uses the application context from ServiceLocator, so it does not
                    // depend on this adapter's views.
                    Toast.makeText(
                        ServiceLocator.getInstance().context,
                        ServiceLocator.getInstance().context.getString(R.string.error_network_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    // Keeps the publications header and carousel at positions 0 and 1 only while the latest Loaded
    // result has newspapers. Loading leaves the rows as they are, and Error or Uninitialized
    // removes them.
    private val publicationsSearchResultObserver: Observer<Resource<PublicationsSearchResult>> =
        Observer { result ->
            when (result) {
                is Resource.Loaded<*> -> {
                    val foundPublications =
                        (result.data as PublicationsSearchResult).newspapers.data()
                    if (foundPublications.isNullOrEmpty()) {
                        removePublicationViewsIfNeeded()
                    } else {
                        addPublicationViewsIfNeeded()
                        // A non-empty section may be the first content for a new query, so the
                        // load-stories button is offered if articles have not been searched yet.
                        addLoadArticlesButtonIfNeeded()
                    }
                }
                is Resource.Uninitialized -> {
                    removePublicationViewsIfNeeded()
                }
                is Resource.Error -> {
                    removePublicationViewsIfNeeded()
                }
                is Resource.Loading -> {

                }
            }
        }

    // Shows or hides the interests section according to whether the loaded list is empty. Error
    // and Uninitialized hide it, and Loading keeps the current rows.
    private val interestsSearchResultObserver: Observer<Resource<List<Interest>>> =
        Observer { searchResult ->
            when (searchResult) {
                is Resource.Loaded<*> -> {
                    if ((searchResult.data as List<*>).isEmpty()) {
                        removeInterestsIfNeeded()
                    } else {
                        addInterestsIfNeeded()
                        addLoadArticlesButtonIfNeeded()
                    }
                }
                is Resource.Error -> removeInterestsIfNeeded()
                is Resource.Uninitialized -> removeInterestsIfNeeded()
                is Resource.Loading -> {}
            }
        }

    // Follows the same rules as the interests observer, but for the books section.
    private val booksSearchResultObserver = Observer<Resource<List<Book>>> { searchResult ->
        when (searchResult) {
            is Resource.Loaded<*> -> {
                if ((searchResult.data as List<*>).isEmpty()) {
                    removeBooksIfNeeded()
                } else {
                    addBooksIfNeeded()
                    addLoadArticlesButtonIfNeeded()
                }
            }
            is Resource.Error -> removeBooksIfNeeded()
            is Resource.Uninitialized -> removeBooksIfNeeded()
            is Resource.Loading -> {}
        }
    }

    // A true value clears the whole list, including every section, and resets fixedCellsCount, so
    // the new search starts from an empty adapter.
    private val isSearchStartedObserver = Observer<Boolean> { isSearchStarted ->
        if (isSearchStarted) {
            // The flag is written back to false so the same start is handled only once. The false
            // update that follows reaches this observer and changes nothing.
            viewModelReference.get()?.isSearchStartedConsumable?.value = false
            val size = mData.size
            mData.clear()
            notifyItemRangeRemoved(0, size)
            fixedCellsCount = 0
        }
    }

    // True when no article search has run yet, or when the loaded articles belong to a different
    // query. In both cases a load-stories button is still useful.
    private fun canLoadArticles(): Boolean {
        val result = viewModelReference.get()?.getArticlesSearchResult()?.value
        return result is Resource.Uninitialized || result is Resource.Loaded<*> && !isActual(result.data as ArticlesSearchResult)
    }

    // Compares the result's query with the view model's current query. When the view model is
    // gone, the comparison is against null.
    private fun isActual(result: ArticlesSearchResult): Boolean {
        return result.query == viewModelReference.get()?.getSearchQuery()
    }

    // Identifies the stories header. The books, interests and publications checks below work the
    // same way, each matching a different SectionHeaderBlock section type.
    private fun isArticleHeader(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SectionHeaderBlock && (viewFlowBlock.data as SectionHeaderBlock).sectionType == SectionHeaderBlock.SectionType.SEARCH_STORIES
    }

    private fun isBooksHeader(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SectionHeaderBlock && (viewFlowBlock.data as SectionHeaderBlock).sectionType == SectionHeaderBlock.SectionType.SEARCH_BOOKS
    }

    private fun isInterestsHeader(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SectionHeaderBlock && (viewFlowBlock.data as SectionHeaderBlock).sectionType == SectionHeaderBlock.SectionType.SEARCH_INTERESTS
    }

    private fun isArticleSorting(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SearchResultsArticlesView.SearchSortingFlowBlock
    }

    // Looks only at the first row, because publications are always inserted at position 0.
    private fun isPublicationBlockAdded(): Boolean {
        val viewFlowBlock = mData.firstOrNull()
        return viewFlowBlock?.data is SectionHeaderBlock && (viewFlowBlock.data as SectionHeaderBlock).sectionType == SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS
    }

    private fun isBooksCarousel(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SearchResultsArticlesView.BooksCarouselFlowBlock
    }

    private fun isLoadStories(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SearchResultsArticlesView.SearchLoadStoriesFlowBlock
    }

    // Added only in all-results mode, only while canLoadArticles holds, and at most once, always
    // as the last row. It is not counted in fixedCellsCount.
    private fun addLoadArticlesButtonIfNeeded() {
        if (!isShowingAllResults) return
        if (canLoadArticles() && !mData.any { isLoadStories(it) }) {
            mData.add(ViewFlowBlock(SearchResultsArticlesView.SearchLoadStoriesFlowBlock()))
            notifyItemInserted(mData.size - 1)
        }
    }

    // Removes only the first button found. addLoadArticlesButtonIfNeeded never adds a second one.
    private fun removeLoadArticlesButtonIfNeeded() {
        val indexToRemove =
            mData.indexOfFirst { isLoadStories(it) }
        if (indexToRemove != -1) {
            mData.removeAt(indexToRemove)
            notifyItemRemoved(indexToRemove)
        }
    }

    // Inserts the header at 0 and the carousel at 1, so every other row shifts down by two
    // positions.
    private fun addPublicationViewsIfNeeded() {
        if (!isPublicationBlockAdded()) {
            mData.add(0, ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS)))
            mData.add(1, ViewFlowBlock(SearchResultsArticlesView.PublicationsCarouselFlowBlock()))
            fixedCellsCount += 2
            notifyItemRangeInserted(0, 2)
            onPublicationsCarouselAdded?.invoke()
        }
    }

    // Relies on the header and carousel being rows 0 and 1. The second removeAt(0) removes what
    // was row 1.
    private fun removePublicationViewsIfNeeded() {
        if (isPublicationBlockAdded()) {
            mData.removeAt(0)
            mData.removeAt(0)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(0, 2)
        }
    }

    // Inserts the missing books header and carousel right after the publications rows. Each row
    // that is actually added increases fixedCellsCount by one.
    private fun addBooksIfNeeded() {
        var itemsModified = 0
        // The books section starts at 2 when publications are shown and at 0 otherwise. For
        // example, with publications present the header goes to 2 and the carousel to 3, and the
        // range (2, 2) is notified.
        val startPosition = if (isPublicationBlockAdded()) 2 else 0
        if (!mData.any { isBooksHeader(it) }) {
            mData.add(
                startPosition,
                ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_BOOKS))
            )
            itemsModified++
        }
        if (mData.any { isBooksCarousel(it) }) {
            fixedCellsCount += itemsModified
            notifyItemRangeInserted(startPosition, itemsModified)
        } else {
            mData.add(startPosition + 1, ViewFlowBlock(SearchResultsArticlesView.BooksCarouselFlowBlock()))
            itemsModified++
            fixedCellsCount += itemsModified
            notifyItemRangeInserted(startPosition, itemsModified)
        }
    }

    // When the carousel sits directly after the header, both are removed as one range, carousel
    // first so the header's index stays valid. Otherwise each is removed separately.
    private fun removeBooksIfNeeded() {
        val headerPosition = mData.indexOfFirst { isBooksHeader(it) }
        val listPosition = mData.indexOfFirst { isBooksCarousel(it) }
        if (headerPosition >= 0 && listPosition == headerPosition + 1) {
            mData.removeAt(listPosition)
            mData.removeAt(headerPosition)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(headerPosition, 2)
        } else {
            if (headerPosition >= 0) {
                mData.removeAt(headerPosition)
                fixedCellsCount -= 1
                notifyItemRemoved(headerPosition)
            }
            // Looked up again after the header removal, because removing the header may have
            // shifted the carousel's index.
            val isBookBlockExisting =
                mData.indexOfFirst { isBooksCarousel(it) }
            if (isBookBlockExisting >= 0) {
                mData.removeAt(isBookBlockExisting)
                fixedCellsCount -= 1
                notifyItemRemoved(isBookBlockExisting)
            }
        }
        // Runs even when no books rows were present.
        booksSubscription.clear()
    }

    // Inserts the interests header and carousel after publications and books. For example, with
    // both shown the header goes to 4 and the carousel to 5.
    private fun addInterestsIfNeeded() {
        var itemsModified = 0
        var startPosition = if (isPublicationBlockAdded()) 2 else 0
        // Detects books by their carousel alone and assumes a header sits with it, which adds 2 to
        // the start position.
        if (isBooksBlockAdded()) {
            startPosition += 2
        }
        if (!mData.any { isInterestsHeader(it) }) {
            mData.add(
                startPosition,
                ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_INTERESTS))
            )
            itemsModified++
        }
        if (mData.any { isInterestsCarousel(it) }) {
            fixedCellsCount += itemsModified
            notifyItemRangeInserted(startPosition, itemsModified)
        } else {
            mData.add(
                startPosition + 1,
                ViewFlowBlock(SearchResultsArticlesView.InterestsCarouselFlowBlock())
            )
            itemsModified++
            fixedCellsCount += itemsModified
            notifyItemRangeInserted(startPosition, itemsModified)
        }
    }

    // Removes the interests rows with the same header-then-carousel logic used by
    // removeBooksIfNeeded.
    private fun removeInterestsIfNeeded() {
        val headerPosition = mData.indexOfFirst { isInterestsHeader(it) }
        val listPosition = mData.indexOfFirst { isInterestsCarousel(it) }
        if (headerPosition >= 0 && listPosition == headerPosition + 1) {
            mData.removeAt(listPosition)
            mData.removeAt(headerPosition)
            fixedCellsCount -= 2
            notifyItemRangeRemoved(headerPosition, 2)
        } else {
            if (headerPosition >= 0) {
                mData.removeAt(headerPosition)
                fixedCellsCount -= 1
                notifyItemRemoved(headerPosition)
            }
            val isInterestBlockExisting =
                mData.indexOfFirst { isInterestsCarousel(it) }
            if (isInterestBlockExisting >= 0) {
                mData.removeAt(isInterestBlockExisting)
                fixedCellsCount -= 1
                notifyItemRemoved(isInterestBlockExisting)
            }
        }
    }

    // Appends the stories header in all-results mode, or the sorting row in articles-only mode,
    // only if it is missing. Returns the number of rows added, 0 or 1, so callers can size their
    // insert notifications.
    private fun addArticleHeaders(): Int {
        if (isShowingAllResults) {
            if (mData.any { isArticleHeader(it) }) return 0
            mData.add(ViewFlowBlock(SectionHeaderBlock(SectionHeaderBlock.SectionType.SEARCH_STORIES)))
        } else {
            if (mData.any { isArticleSorting(it) }) return 0
            mData.add(ViewFlowBlock(SearchResultsArticlesView.SearchSortingFlowBlock()))
        }
        fixedCellsCount++
        return 1
    }

    // True when the view model's current article result is for the current query and has at least
    // one item.
    private fun hasLoadedArticles(): Boolean {
        return getLoadedArticles().isNotEmpty()
    }

    private fun getLoadedArticles(): List<FlowBlock> {
        val result =
            viewModelReference.get()?.getArticlesSearchResult()?.value
        val resultItems = (result?.data() as? ArticlesSearchResult)
        // Returns an empty list when the result is missing, for another query or has no items.
        return if (resultItems?.let { isActual(it) } != true) mutableListOf()
        else resultItems.items ?: mutableListOf()
    }

    // Compares the list size with the rows that would be kept, header included. For example,
    // publications plus the stories header is 3 rows, so an mData of 3 rows means no articles are
    // shown.
    private fun isNoArticlesInData(): Boolean {
        val size = getNonArticleItemsIfAdded(true).size
        return mData.size <= size
    }

    // Drops every article row. In all-results mode the carousels are kept and the stories header
    // is kept only when keepHeader is true. In articles-only mode only the sorting row can
    // survive.
    private fun removeArticleDataKeepingOtherViews(keepHeader: Boolean) {
        if (isShowingAllResults) {
            val nonStoriesElements = getNonArticleItemsIfAdded(keepHeader)
            if (!keepHeader) {
                mData.forEach {
                    // Runs before mData is rebuilt, so each stories header being dropped is taken
                    // off fixedCellsCount.
                    if (isArticleHeader(it)) fixedCellsCount--
                }
            }
            val oldSize = mData.size
            mData.clear()
            mData.addAll(nonStoriesElements)
            val difference = oldSize - nonStoriesElements.size
            // The kept rows are rebuilt at the front, so the removal is reported as the tail
            // starting right after them. For example, 3 kept rows out of 20 reports 17 removed
            // from position 3.
            if (difference > 0) notifyItemRangeRemoved(nonStoriesElements.size, difference)
        } else {
            // Without keepHeader the whole list is cleared, the sorting row included, and a full
            // refresh is sent instead of a range.
            if (!keepHeader) {
                if (mData.any { isArticleSorting(it) }) fixedCellsCount--
                mData.clear()
                notifyDataSetChanged()
                return
            }
            val sortingElement = mutableListOf<ViewFlowBlock>()
            sortingElement.addAll(mData.filter { isArticleSorting(it) })
            val oldSize = mData.size
            mData.clear()
            mData.addAll(sortingElement)
            val difference = oldSize - sortingElement.size
            if (difference > 0) notifyItemRangeRemoved(sortingElement.size, difference)
        }
    }

    // Collects the section rows that should survive an article reset. The stories header is
    // included only when keepHeader is true and it sits right after the collected sections.
    private fun getNonArticleItemsIfAdded(keepHeader: Boolean): List<ViewFlowBlock> {
        //keep publication + books + interests carousels if needed
        val items = mutableListOf<ViewFlowBlock>()
        var index = 0

        // Publications are taken by position, because they are always rows 0 and 1 when present.
        if (isPublicationBlockAdded()) {
            //keep first two views
            items.add(mData[0]) //header
            items.add(mData[1]) //carousel
            index = 2
        }
        // Books and interests are kept only as complete header-and-carousel pairs, and only while
        // the list extends past the rows already taken.
        if (mData.size > index + 1) {
            val bookHeader =
                mData.firstOrNull { isBooksHeader(it) }
            val bookCarousel =
                mData.firstOrNull { isBooksCarousel(it) }
            if (bookHeader != null && bookCarousel != null) {
                items.add(bookHeader)
                items.add(bookCarousel)
                index += 2
            }
        }
        if (mData.size > index + 1) {
            val interestsHeader =
                mData.firstOrNull { isInterestsHeader(it) }
            val interestsCarousel =
                mData.firstOrNull { isInterestsCarousel(it) }
            if (interestsHeader != null && interestsCarousel != null) {
                items.add(interestsHeader)
                items.add(interestsCarousel)
                index += 2
            }
        }
        // The stories header is expected at index, the first position after the kept sections.
        if (keepHeader && mData.size > index && isArticleHeader(mData[index])) {
            items.add(mData[index])
        }
        return items
    }

    // Detects books by their carousel alone. addInterestsIfNeeded uses this to offset its start
    // position.
    private fun isBooksBlockAdded(): Boolean {
        return mData.any { isBooksCarousel(it) }
    }

    private fun isInterestsCarousel(viewFlowBlock: ViewFlowBlock?): Boolean {
        return viewFlowBlock?.data is SearchResultsArticlesView.InterestsCarouselFlowBlock
    }

    // toString returns description, so any list display that falls back on toString shows the
    // sorting's description.
    class SortingTypeItem(
        val sorting: ArticleSearchSorting,
        val description: String
    ) {
        override fun toString(): String {
            return description
        }
    }

    companion object {
        /** TargetClickRouter's kind 12: the load-stories button's tap runs the article search again. */
        @JvmStatic
        fun onArticleClick(adapter: SearchResultsArticlesAdapter, view: View) {
            // Does nothing once the view model reference is cleared.
            adapter.viewModelReference.get()?.searchArticlesIfNeeded()
        }
    }
}
