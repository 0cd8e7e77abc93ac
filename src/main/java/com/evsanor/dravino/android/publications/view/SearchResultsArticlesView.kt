/*
 * Shows article search results in a grid RecyclerView and answers the flow-listener calls that the
 * result cells make. The constructor only inflates the layout under a themed context. bind must
 * run afterwards to build the adapter, the grid layout manager, the popup presenter and the
 * LiveData observers. The view model, lifecycle owner and see-all listener are held only through
 * weak references. Cell actions arrive through the ExtendedFlowListener overrides and go to the
 * navigation controller, the popup presenter or the see-all listener. On detach the grid's scroll
 * state is saved in the view model under a key based on isShowingAllResults, and onClear removes
 * the observers.
 */
package com.evsanor.dravino.android.publications.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.onboarding.animation.WaveZoomAnimationBuilder
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.adapter.SearchPagerSeeAllListener
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesDataProvider
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.MonitorDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.dravino.android.utils.ui.getVisibleRows
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.SearchResultsArticlesItemDecoration
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The themed wrapper goes to the FrameLayout constructor, so `context` in this class is already
 * that wrapper; the activity is kept separately for its dialogRouter and mainRouter.
 */
class SearchResultsArticlesView(private val activity: NavigationActivity) : FrameLayout(
  applyDarkTheme(activity as Context)
),
  ExtendedFlowListener {

  private lateinit var loadingStatusView: SearchResultsAllStatusView
  private lateinit var itemsRecycler: RecyclerView

  /**
   * When non-null, used instead of the activity's main router for category, section and
   * similar-article navigation.
   */
  var currentRouterFragment: RouterFragment? = null
  private var viewAdapter: SearchResultsArticlesAdapter? = null
  private var popupPresenter: ArticlePopupPresenter? = null
  /**
   * Assigned in bind and run once from onDetachedFromWindow, then set to null; a second bind
   * replaces the earlier closure without running it.
   */
  var onClear: (() -> Unit)? = null

  /**
   * Both references start empty and are replaced in bind; every use goes through get(), so calls
   * before bind or after collection have no effect.
   */
  private var viewModelReference = WeakReference<SearchViewModel?>(null)
  private var lifeCycleOwnerReference = WeakReference<LifecycleOwner?>(null)

  /**
   * Read again when onClear runs to pick the LiveData to unsubscribe from, so it must keep the
   * value it had at bind until the view detaches.
   */
  var isShowingAllResults = false

  private var searchPagerSeeAllListenerReference = WeakReference<SearchPagerSeeAllListener?>(null)

  /**
   * Inflates into this FrameLayout and picks up the status view and recycler by id; bind depends
   * on both being set here.
   */
  init {
    LayoutInflater.from(applyDarkTheme(context))
      .inflate(R.layout.search_results_articles_view, this).apply {
        loadingStatusView = findViewById(R.id.search_results_articles_loading_status_view)
        itemsRecycler = findViewById(R.id.search_results_articles_items_view)
      }
    // Lets children draw into the padding area instead of being clipped at it.
    clipToPadding = false
  }

  override fun showArticle(article: Article) {
    showArticle(article = article, translation = null)
  }

  override fun showContextMenu(article: Article, anchor: View) {
    // Compact menu at zero offsets; showFullContextMenu makes the same call with the last flag
    // true.
    popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, false)
  }

  /**
   * Opens the article in the dialog router, with a new SearchResultsArticlesDataProvider built
   * over the same weak references this view holds, then logs the click with isShowingAllResults.
   */
  private fun showArticle(article: Article, translation: TranslationLanguages.Translation?) {
    ServiceLocator.getInstance().navigationController.openArticleView(
      activity.dialogRouter,
      translation, null, false, false, article, null,
      SearchResultsArticlesDataProvider(a_2.f(), lifeCycleOwnerReference, viewModelReference), false
    )
    ServiceLocator.getInstance().analyticsTracker.PR_Search_Article_Click(isShowingAllResults)
  }

  override fun showContextMenu(pageSet: PageSet, anchor: View) {
    popupPresenter?.showArticlePopupForPageSet(pageSet, anchor, 0, 0)
  }

  private fun addPreloadedDataFromProvider() {
    viewAdapter?.apply {
      addPreloadedDataFromProvider(fixedCellsCount)
    }
  }

  /**
   * With no laid-out children there are no rows to animate, so nothing is started.
   */
  internal fun animateInsertedCells(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
    if (recyclerView.childCount == 0) return

    val animationSet = AnimatorSet()
    val waveZoomAnimation = createCellsAppearAnimator(recyclerView, positionStart, itemCount)
    animationSet.play(waveZoomAnimation)

    animationSet.start()
  }

  private fun createCellsAppearAnimator(
    recyclerView: RecyclerView,
    positionStart: Int,
    itemCount: Int
  ): AnimatorSet {
    // Only the rows that getVisibleRows reports for the inserted range take part in the wave.
    return WaveZoomAnimationBuilder(0.6f, 0f, 0.6f, 0f, 0f, 0f)
      .buildAnimatorSet(
        recyclerView.getVisibleRows(positionStart, itemCount), 150
      )
  }

  /**
   * Runs from bind; until then popupPresenter is null and every menu, comment and popup call here
   * does nothing.
   */
  private fun createPopupPresenter() {
    popupPresenter = ArticlePopupPresenter(context).apply {
      setService(ServiceLocator.getInstance().serviceManager.primaryService)
      setListener(object : ArticlePopupPresenter.Listener {
        override fun getRadioSharedObject(): Any? = null

        override fun getMode(): FlowMode = FlowMode.Search

        override fun onTextViewClicked(article: Article?) {}

        // Opens the issue that holds the article, using its issue id (which may be null) with
        // articleId set to longArticleId, and waits for it to be ready.
        override fun onPageViewClicked(article: Article?) {
          article?.apply {
            OpenNewspaperHelper.openNewspaper(
              NavigationController.getActivity<BaseActivity>(this@SearchResultsArticlesView.context) as BaseActivity,
              OrderHelperBuilder.Options(NewspaperInfo.fromIssue(issue?.id)
                .apply {
                  articleId = longArticleId
                }).setWaitForReady(true).setLongPaymentFlow(true)
            )
          }
        }

        override fun onSearchArticle(searchParams: SearchParams?) {}

        // A picked translation goes back through the private showArticle, so it gets the same
        // navigation and analytics as a plain tap.
        override fun showTranslationDialog(article: Article?, anchor: View?) {
          TranslationLanguagesDialogBuilder(this@SearchResultsArticlesView.context, null).setArticle(article).setSmartFlowMode(mode)
            .setListener {
              article?.apply { showArticle(this, it) }
            }.build()
        }

        // Redraws the matching cell so the new count shows; a null id is ignored.
        override fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {
          if (articleId != null) viewAdapter?.invalidateArticle(articleId)
        }
      })
    }
  }

  /**
   * Gives "articlesTabtrue" or "articlesTabfalse", so the all-results instance and the
   * articles-tab instance keep separate scroll states in the same map.
   */
  private fun getViewStateKey(): String {
    return "articlesTab${isShowingAllResults}"
  }

  /**
   * After each insertion, waits for the next pre-draw so the new children are laid out before they
   * are animated.
   */
  private fun registerInsertionAnimation(
    adapter: RecyclerView.Adapter<*>?,
    recyclerView: RecyclerView
  ) {
    adapter?.apply {
      adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
          super.onItemRangeInserted(positionStart, itemCount)

          recyclerView.viewTreeObserver?.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
              // Removed first so each insertion animates at most once.
              recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

              // Inserts that happen while the list is hidden get no animation.
              if (recyclerView.visibility == View.VISIBLE) {
                animateInsertedCells(recyclerView, positionStart, itemCount)
              }
              // Returning false cancels drawing of this frame, so the cells are not shown at full
              // size before the animation starts.
              return false
            }
          })
        }
      })
    }
  }

  override fun back() {}

  override fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View) {}

  /**
   * Maps a search section header to its pager tab, with SEARCH_STORIES going to Articles; other
   * types are ignored, and nothing happens once the listener has been collected.
   */
  override fun onSectionHeaderLabelPressed(
    type: SectionHeaderBlock.SectionType,
    view: View,
    cid: String?,
    title: String?,
    latestIssueDate: Date?
  ) {
    searchPagerSeeAllListenerReference.get()?.run {
      when (type) {
        SectionHeaderBlock.SectionType.SEARCH_INTERESTS -> seeAll(SearchPagerAdapter.Tab.Interests)
        SectionHeaderBlock.SectionType.SEARCH_BOOKS -> seeAll(SearchPagerAdapter.Tab.Books)
        SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS -> seeAll(SearchPagerAdapter.Tab.Publications)
        SectionHeaderBlock.SectionType.SEARCH_STORIES -> seeAll(SearchPagerAdapter.Tab.Articles)
        else -> {}
      }
    }
  }

  override fun requestAuthorization() {
    ServiceLocator.getInstance().navigationController.openAuthorization(
      activity.dialogRouter, false, false, null
    )
  }

  override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
  }

  /**
   * Builds a filter sorted by rate for the category. isAnyFilterApplied is true when a cid, cid
   * list or hot-spot cid list is present. The flag goes in as passed and negated, so a category
   * with a cid gives true, false.
   */
  override fun openPublicationCategory(category: Category) {
    val filter = category.createCategoryFilter(NewspaperFilter.SortType.Rate)
    val isAnyFilterApplied =
      filter.cid != null || filter.cidList.isNotEmpty() || filter.featuredByHotSpotCidList.isNotEmpty()
    val router = currentRouterFragment ?: NavigationController.getMainRouter(context)
    ServiceLocator.getInstance().navigationController.openPublicationsList(
      router, filter, isAnyFilterApplied, !isAnyFilterApplied
    )
  }

  override fun requestPostComment(article: Article, comment: Comment?) {}

  override fun resetHistory(mode: FlowMode) {}

  override fun showArticleComments(article: Article, postId: String?) {
    popupPresenter?.showComments(article, postId, false)
  }

  override fun showEditFavouritePublications() {}

  override fun showEditInterests() {}

  override fun showFullContextMenu(article: Article, anchor: View?) {
    popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, true)
  }

  override fun removeOnboardingFinishedBanner() {}

  override fun showMonitor(dataProvider: AbstractDataProvider) {}

  override fun showOnboarding(onlyAddInterests: Boolean) {

  }

  override fun showRadio(article: Article) {

  }

  /**
   * Only section types 7 and 6 are handled; any other type does nothing.
   */
  override fun showSection(section: HomeFeedSection) {
    section.apply {
      if (type == 7) {
        // The monitor id follows the '_' in the section id
        val ids = Regex("_").split(id, 0).toTypedArray()
        val monitor = Monitor(ids[1].toLong(), title)
        showMonitor(MonitorDataProvider(a_2.f(), monitor))
      } else if (type == 6) {
        ServiceLocator.getInstance().navigationController.openArticleCategory(
          currentRouterFragment ?: activity.mainRouter, this
        )
      }
    }
  }

  override fun showSimilar(article: Article) {
    ServiceLocator.getInstance().navigationController.openArticleSimilarArticles(
      currentRouterFragment ?: activity.mainRouter, article
    )
  }

  override fun showSingleArticle(article: Article) {
    ServiceLocator.getInstance().navigationController.openSingleArticle(
      activity.dialogRouter, article, null
    )
  }

  override fun showTranslationDialog() {}

  /**
   * The weak references are stored first because the adapter, data providers and observers created
   * below read them.
   */
  fun bind(
    lifecycleOwner: LifecycleOwner,
    viewModel: SearchViewModel,
    searchPagerSeeAllListener: SearchPagerSeeAllListener,
    isBooksSearchEnabled: Boolean
  ) {
    viewModelReference = WeakReference(viewModel)
    lifeCycleOwnerReference = WeakReference(lifecycleOwner)
    searchPagerSeeAllListenerReference = WeakReference(searchPagerSeeAllListener)

    val layoutManager = ArticlePreviewLayoutManager(applyDarkTheme(context), 0, 0)
    viewAdapter = SearchResultsArticlesAdapter(
      layoutManager, this, viewModel, lifecycleOwner, isBooksSearchEnabled,
      isShowingAllResults
    )

    registerInsertionAnimation(viewAdapter, itemsRecycler)

    val isTablet = GlobalConfiguration.isTablet()
    val typedValue = TypedValue()
    // Resolves the integer resource into typedValue.data. That value is the grid's span count on
    // every device; the decoration uses it only on tablets and 1 otherwise.
    context.resources.getValue(R.integer.rss_column_count, typedValue, true)
    val spanCount = if (isTablet) typedValue.data else 1

    for (i in 0 until itemsRecycler.itemDecorationCount) {
      itemsRecycler.removeItemDecorationAt(i)
    }
    // Exactly one SearchResultsArticlesItemDecoration is added per bind, sized with spanCount.
    itemsRecycler.addItemDecoration(SearchResultsArticlesItemDecoration(spanCount))

    val gridLayoutManager = GridLayoutManager(context, typedValue.data)
    viewAdapter?.apply {
      // getSpanSizeLookup is told whether this is a tablet, so it can size each adapter cell
      // within the resource's column count.
      gridLayoutManager.spanSizeLookup = getSpanSizeLookup(isTablet, this, typedValue.data)
    }
    // Then restores the state saved in onDetachedFromWindow under the same key, so returning to
    // the tab keeps its scroll position.
    itemsRecycler.layoutManager = gridLayoutManager
    (gridLayoutManager).onRestoreInstanceState(viewModelReference.get()?.savedViewStates?.get(getViewStateKey()))
    val itemsScrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only vertical movement is reported; it posts isShowingAllResults so observers know which
        // results list moved.
        if (dy != 0) {
          viewModelReference.get()?.onResultsScrolled?.apply {
            postValue(isShowingAllResults)
          }
        }
      }
    }
    itemsRecycler.addOnScrollListener(itemsScrollListener)
    // Jumps back to the top when the publications carousel is added. The scroll listener is taken
    // off around the jump and put back afterwards, and the jump is skipped while the layout
    // manager is not attached to a window.
    viewAdapter?.onPublicationsCarouselAdded = {
      itemsRecycler.removeOnScrollListener(itemsScrollListener)
      if (gridLayoutManager.isAttachedToWindow)
        itemsRecycler.scrollToPosition(0)
      itemsRecycler.addOnScrollListener(itemsScrollListener)
    }

    // The adapter is attached last, after the layout manager, decoration and insertion observer
    // are in place.
    itemsRecycler.adapter = viewAdapter

    val showSectionObserver = Observer<HomeFeedSection?> { handleShowSection(it) }
    viewModel.showSectionRequest.observe(lifecycleOwner, showSectionObserver)

    val searchStatusObserver = Observer<Resource<*>> { result ->
      showLoadingStatus(result)
    }
    // Only one of the two status LiveData is observed, matching isShowingAllResults.
    if (isShowingAllResults)
      viewModel.allResultsSearchStatus.observe(lifecycleOwner, searchStatusObserver)
    else
      viewModel.articlesSearchStatus.observe(lifecycleOwner, searchStatusObserver)

    createPopupPresenter()

    loadingStatusView.apply {
      // The button may be null; a tap repeats the article search through the view model.
      button?.setOnClickListener {
        retrySearch(it)
      }
    }

    // Captures these exact observer instances so that only they are removed, and then releases the
    // popup presenter.
    onClear = {
      OpenNewspaperHelper.clear()
      popupPresenter?.destroy()
      viewModelReference.get()?.run {
        showSectionRequest.removeObserver(showSectionObserver)
        if (this@SearchResultsArticlesView.isShowingAllResults) {
          allResultsSearchStatus.removeObserver(searchStatusObserver)
        } else
          articlesSearchStatus.removeObserver(searchStatusObserver)
      }
    }
  }

  /**
   * Detach order: notify the adapter, save the scroll state while the layout manager still holds
   * it, then run onClear and drop it. Reattaching needs another bind to observe again.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    viewAdapter?.recyclerViewDetachedFromWindow(itemsRecycler)

    viewModelReference.get()?.apply {
      savedViewStates[getViewStateKey()] = itemsRecycler.layoutManager?.onSaveInstanceState()
    }

    onClear?.invoke()
    onClear = null
  }

  /**
   * Null values are ignored, including the null this method writes after handling a request.
   */
  private fun handleShowSection(section: HomeFeedSection?) {
    if (section != null) {
      showSection(section)

      viewModelReference.get()?.run {
        // Resetting to null stops the same section from being replayed when the LiveData is
        // observed again.
        showSectionRequest.value = null
      }

    }
  }

  /**
   * Hands the result to loadingStatusView with the "searching" text used while loading.
   */
  private fun showLoadingStatus(result: Resource<*>) {
    result.bind(loadingStatusView, context.resources.getString(R.string.searching))
  }

  /**
   * The view argument is not used; nothing happens once the view model has been collected.
   */
  private fun retrySearch(it: View) {
    viewModelReference.get()?.searchArticlesIfNeeded()
  }

  /**
   * Carries only a type code; token is null and itemId comes from the instance's hashCode, so each
   * new block gets its own id unless hashes collide.
   */
  class PublicationsCarouselFlowBlock : FlowBlock {
    override val type: Int = 19
    override val token: String? = null
    override val itemId: Long = hashCode().toLong()
  }

  class SearchSortingFlowBlock : FlowBlock {
    override val type: Int = 20
    override val token: String? = null
    override val itemId: Long = hashCode().toLong()
  }

  class InterestsCarouselFlowBlock : FlowBlock {
    override val type: Int = 21
    override val token: String? = null
    override val itemId: Long = hashCode().toLong()
  }

  class SearchLoadStoriesFlowBlock : FlowBlock {
    override val type: Int = 22
    override val token: String? = null
    override val itemId: Long = hashCode().toLong()
  }

  class BooksCarouselFlowBlock : FlowBlock {
    override val type: Int = 27
    override val token: String? = null
    override val itemId: Long = hashCode().toLong()
  }

  companion object {
    /**
     * Wraps any context in the DayNight base theme; used for the superclass, the inflater and the
     * layout manager.
     */
    fun applyDarkTheme(context: Context): ContextThemeWrapper {
      return ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight)
    }

    /** TargetClickRouter's kind 20: the loading status view's retry tap runs the search again. */
    @JvmStatic
    fun onArticlesViewClick(articlesView: SearchResultsArticlesView, view: View) {
      // Goes through the private retrySearch, so it does nothing when the view model has been
      // collected.
      articlesView.retrySearch(view)
    }
  }
}
