/*
 * Hosts a stack of reading screens (home feed, bookmarks, issue text, search, category, similar
 * articles) and routes navigation between them and out to article views, newspapers and dialogs.
 * On attach it injects the view model factory, then puts two callback objects into the view model:
 * a popup presenter listener and a FlowListener that child flows call to open articles, menus,
 * comments, newspapers and sections. Shared state lives in the view model (outer listener, popup
 * presenter, last article, PDF controller, issue adapter, layout manager), while the library item
 * and service are kept here and copied into the presenter by their setters. Callers attach the
 * fragment, set the listener, then call init or initIssue before opening content. Closing and back
 * handling report to the outer listener and clear the stack.
 */
package com.evsanor.dravino.android.flow.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.resources.TranslationLanguages.Translation
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.core.utils.fade
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.BookmarksFragment
import com.evsanor.dravino.android.flow.CategoryFragment
import com.evsanor.dravino.android.flow.IssueTextFragment
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.SearchResultsFragment
import com.evsanor.dravino.android.flow.TextViewFeedFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.MonitorDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.search.SearchParams

import java.util.Locale

import javax.inject.Inject

/**
 * Open for subclassing; the stack operations used below (add, replace, clear, handleBack,
 * backstack, topBaseFragment) are inherited from RouterFragment.
 */
open class FlowRouterFragment : RouterFragment() {

    /**
     * The viewModels delegate is lazy and its factory reads viewModelProvider, which is injected
     * only in onAttach, so reading viewModel (including through the setters below) before
     * injection hits an uninitialized lateinit.
     */
    private val viewModel by viewModels<FlowRouterViewModel> { viewModelProvider }

    /**
     * Holds the injected-article fetch started in openHomeFeedFragment; it is disposed in
     * onDestroy so the result callback no longer runs after the fragment is destroyed.
     */
    private val compositeSubscription = io.reactivex.disposables.CompositeDisposable()

    private var myLibraryItem: MyLibraryItem? = null
        /**
         * Each assignment is also pushed into the popup presenter so its menus act on the same
         * item; if no presenter exists yet, the value is kept here only.
         */
        private set(value) {
            field = value
            viewModel.popupPresenter?.myLibraryItem = value
        }

    private var service: Service? = null
        /**
         * Copied into the popup presenter on each assignment, like myLibraryItem above.
         */
        private set(value) {
            field = value
            viewModel.popupPresenter?.service = value
        }

    /**
     * When false, back at the root view is ignored instead of being passed to handleBack (see
     * dismissLastView).
     */
    var allowDismissRoot = true
    var forcePopupArticleDetailsView = false

    /**
     * Injected by FlowComponent at the start of onAttach and used only as the factory of the
     * viewModel delegate.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because every step below reads viewModel.
        FlowComponent.component.inject(this)

        addChangeListener(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // A view created while exactly one fragment is stacked means the router has just
                // gone from empty to showing content, so the outer listener is told.
                if (backstackSize == 1) {
                    viewModel.listener?.onVisibilityChanged()
                }
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)
                // A detach that leaves the backstack empty means nothing is shown any more, which
                // is the opposite visibility change.
                if (backstack.isEmpty()) {
                    viewModel.listener?.onVisibilityChanged()
                }
            }
        })
        // A new presenter is built on every attach with the current context, replacing any
        // presenter stored in the view model.
        viewModel.popupPresenter = ArticlePopupPresenter(context)
        viewModel.popupPresenter?.listener = object : ArticlePopupPresenter.Listener {
            override fun showTranslationDialog(article: Article, anchor: View) {
                showTranslateMenu(article)
            }

            // Mode and the radio object come from the most recently stacked FlowFragment, which is
            // not always the top fragment.
            override fun getMode(): FlowMode? {
                return lastFlowFragment?.mode
            }

            override fun getRadioSharedObject(): Any? {
                return lastFlowFragment?.adapter?.provider
            }

            override fun onTextViewClicked(article: Article?) {
                // The outer listener hides the router with zoom requested; in SmartFlow close then
                // runs as well, which calls onHide again with the last displayed article and
                // clears the stack.
                viewModel.listener?.onHide(article, false, true)
                if (getMode() == FlowMode.SmartFlow) {
                    close(false, false)
                }
            }

            override fun onPageViewClicked(article: Article) {
                showPageView(article, true)
            }

            override fun onSearchArticle(searchParams: SearchParams) {
                openSearchResultsFragment(searchParams)
            }

            override fun onUpdateArticleCommentsCount(articleId: String, commentsCount: Int) {
                // The article id and count are not used to pick targets: every FlowFragment list
                // and ArticleFragment view in the backstack is redrawn.
                for (fragment in backstack) {
                    if (fragment is FlowFragment) {
                        fragment.recyclerView?.adapter?.notifyDataSetChanged()
                    }
                    else if (fragment is ArticleFragment) {
                        fragment.currentArticleView?.updateView()
                    }
                }
            }
        }
        // The FlowListener that child flows call back into; initIssue also passes it to the
        // FlowAdapter it builds.
        viewModel.internalListener = object : FlowListener {
            override fun back() {
                onBackPressed()
            }

            override fun showRadio(article: Article) {
                viewModel.popupPresenter?.openRadioActivity(article)
            }

            override fun resetHistory(mode: FlowMode) {
                // NOOP
            }

            override fun showFullContextMenu(article: Article, anchor: View?) {
                viewModel.popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, true)
            }

            override fun requestPostComment(article: Article, comment: Comment?) {
                // checkInternet returns true when offline (after a toast), so the reply opens only
                // when the network is up and a comment is given.
                if (!checkInternet() && comment != null) {
                    viewModel.listener?.showCommentsReply(article, comment)
                }
            }

            override fun showEditInterests() {
                viewModel.listener?.showEditInterests()
            }

            override fun requestAuthorization() {
                pageController.openAuthorization(context = context)
            }

            override fun showMonitor(dataProvider: AbstractDataProvider) {
                val fragment = BookmarksFragment.newInstance(true)
                // The fragment is stacked first and only then given its provider.
                open(fragment)
                fragment.initWithProvider(dataProvider)
            }

            override fun showSimilar(article: Article) {
                this@FlowRouterFragment.showSimilar(article)
            }

            override fun showEditFavouritePublications() {
                viewModel.listener?.showEditPublications()
            }

            override fun showTranslationDialog() {
                showTranslateMenu(null)
            }

            override fun showSingleArticle(article: Article) {
                pageController.openSingleArticle(dialogRouter, article, null)
            }

            override fun showArticle(article: Article) {
                openArticleInSeparateFragmentIfNeeded(null, article, null, mode, false)
            }

            override fun showContextMenu(article: Article, anchor: View) {
                viewModel.popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, false)
            }

            override fun showContextMenu(pageSet: PageSet, anchor: View) {
                viewModel.popupPresenter?.showArticlePopupForPageSet(pageSet, anchor, 0, 0)
            }

            override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
                // NavigationController must find a BaseActivity for this context; the !! throws
                // otherwise.
                OpenNewspaperHelper.openNewspaper(NavigationController.getActivity<BaseActivity>(context)!!,
                    OrderHelperBuilder.Options(newspaperInfo).setWaitForReady(openOnReady)
                        .setLongPaymentFlow(true))
            }

            override fun showArticleComments(article: Article, currentPostId: String?) {
                viewModel.popupPresenter?.showComments(article, currentPostId, false)
            }

            override fun openPublicationCategory(category: Category) {
                val filter = category.createCategoryFilter(NewspaperFilter.SortType.Rate)
                // True when the filter names a cid, a non-empty cid list or a non-empty featured
                // list; the value and its negation are passed as the two flags, so a category with
                // a cid gives (true, false).
                val isSingleCid = filter.cid != null || !filter.cidList.isNullOrEmpty() ||
                        !filter.featuredByHotSpotCidList.isNullOrEmpty()
                pageController.openPublicationsList(this@FlowRouterFragment, filter, isSingleCid, !isSingleCid)
            }

            override fun removeOnboardingFinishedBanner() {
                // NOOP
            }

            override fun showOnboarding(onlyAddInterests: Boolean) {
                viewModel.listener?.showOnboarding(onlyAddInterests)
            }

            override fun showSection(homeFeedSection: HomeFeedSection) {

                // Only types 0, 4, 6 and 7 are handled and any other type does nothing; 0 and 4
                // pass a category key, 6 passes none.
                when (homeFeedSection.type) {
                    4 -> {
                        pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection, "readerschoice")
                    }
                    0 -> {
                        pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection, "topnews")
                    }
                    6 -> {
                        pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection)
                    }
                    7 -> {
                        // the monitor id follows the first "_" of the section id
                        val monitorId = homeFeedSection.id.split("_").toTypedArray()[1]
                        // The id needs a "_" followed by a number: "x_42" gives monitor 42 and
                        // "x_42_y" also gives 42; with no "_" index 1 does not exist, and a
                        // non-numeric part makes toLong throw.
                        showMonitor(MonitorDataProvider(service, Monitor(monitorId.toLong(), homeFeedSection.title)))
                    }
                }
            }
        }
    }

    fun init(mode: FlowMode, params: SmartFlowViewInitParams) {
        // The service is resolved before the mode branch runs, so in SmartFlow it comes from the
        // item held before params.item is stored below.
        val serviceName = if (myLibraryItem != null) {
            val serviceManager: ServiceManager = ServiceLocator.getInstance().serviceManager
            serviceManager.getByNameOrDefault(myLibraryItem?.serviceName)
        } else {
            com.google.android.libraries.places.internal.a_2.f()
        }
        service = serviceName
        // Modes other than these three leave the stack untouched.
        when (mode) {
            FlowMode.SmartFlow -> setMyLibraryItem(params)
            FlowMode.TopNews -> openHomeFeedFragment(params.injectArticleId, params.fromWidget, false)
            FlowMode.Bookmarks -> {
                val currentService = com.google.android.libraries.places.internal.a_2.f()
                openBookmarksFragment(currentService?.getUserProfileId(), null, Collection.ALL())
            }
            else -> {}
        }
    }

    fun initIssue(item: MyLibraryItem) {
        // Uses the service resolved from the item, not the field. The adapter opens nothing
        // itself; openArticleInSeparateFragmentIfNeeded uses its provider as the article source
        // when no FlowFragment is stacked.
        val service = ServiceLocator.getInstance().serviceManager.getByNameOrDefault(item.serviceName)
        viewModel.issueFlowAdapter = FlowAdapter(IssueDataProvider(service, item.layout),
                viewModel.internalListener,
                viewModel.pdfDocumentController,
                viewModel.articlePreviewLayoutManager,
                FlowMode.SmartFlow,
                true,
                null)
    }

    private fun setMyLibraryItem(params: SmartFlowViewInitParams) {
        myLibraryItem = params.item
    }

    fun openHomeFeedFragment(injectArticleId: String?, fromWidget: Boolean, refresh: Boolean) {
        // If the home feed is already on top it is reused: it scrolls to the top and reloads only
        // when refresh is set, and no new fragment or analytics event follows.
        if (topBaseFragment is HomeFeedFragment) {
            (topBaseFragment as HomeFeedFragment).apply {
                navigateToTop()
                if (refresh) {
                    loadTopNews()
                }
            }
            return
        }

        // Any views in the dialog router are cleared before a new feed is opened.
        dialogRouter?.clear()

        val fragment = ServiceLocator.getInstance().homeFeedViewFactory.createHomeFragment(injectArticleId, fromWidget)
        open(fragment)
        // With an injected id and the resource flag on, the article is fetched on the io scheduler
        // and opened on the main thread; a null article opens nothing and an error is only logged.
        if (!TextUtils.isEmpty(injectArticleId)) {
            if (resources.getBoolean(R.bool.newsfeed_expand_injected_article)) {
                val single = ArticleService.getArticle(service, injectArticleId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // An explicit observer is built so the subscription can be added to
                // compositeSubscription and disposed with the fragment.
                val sub = io.reactivex.internal.observers.ConsumerSingleObserver(
                        { article: Article? -> article?.let { openArticleInSeparateFragmentIfNeeded(null, it, null, mode, fromWidget) } },
                        { error: Throwable -> timber.log.Timber.e(error) })
                single.subscribe(sub)
                compositeSubscription.add(sub)
            }
        }
        // The feed analytics event is logged only on the path that opens a new feed.
        val analyticsTracker = ServiceLocator.getInstance().analyticsTracker
        analyticsTracker.PR_Feed_Flow(requireActivity())
    }

    fun onBackPressed(handleBackOnCurrentView: Boolean = true) {
        // Both back presses and FlowListener.back end here.
        dismissLastView(handleBackOnCurrentView, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter sees every result first; the image-pick case below is handled in addition.
        viewModel.popupPresenter?.handleActivityResult(requestCode, resultCode, data)
        // an image was picked to attach to a comment
        if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT && data != null && data.data != null) {
            // The AddCommentView is looked up inside the top fragment's view; with no view or no
            // such id, nothing is uploaded.
            topBaseFragment?.view?.findViewById<View>(R.id.add_comment_view)?.let {
                if (it is AddCommentView) {
                    it.uploadImage(data.data)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OpenNewspaperHelper.clear()
        // Stops any pending injected-article fetch.
        compositeSubscription.dispose()
    }

    fun setLastArticleDisplayed(view: BaseFragment, article: Article) {
        // Only the top fragment may set the remembered article, which close falls back to; a
        // background fragment reporting an article does not change it. An IssueTextFragment on top
        // is told of the change whichever view reported it.
        if (topBaseFragment === view) {
            viewModel.article = article
        }
        if (topBaseFragment is IssueTextFragment) {
            (topBaseFragment as IssueTextFragment).articleChanged(article)
        }
    }

    fun canGoBack(): Boolean {
        // False at the root, where back depends on allowDismissRoot instead.
        return backstackSize > 1
    }

    val article: Article?
        get() = viewModel.article

    fun onPageViewClick(article: Article) {
        // Closes without finishing and without zoom, reporting the clicked article.
        close(article, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The differences are minus width and minus height, so only a real size change
        // re-initialises the layout manager: moving from (0,0,100,200) to (10,0,110,200) keeps
        // both sizes and is ignored. Layouts with zero width or height are skipped.
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) {
                val width = right - left
                if (width > 0) {
                    val height = bottom - top
                    if (height > 0) {
                        viewModel.articlePreviewLayoutManager.init(context, width, height)
                    }
                }
            }
        }
    }

    private fun checkInternet(): Boolean {
        // Returns true when the network is unavailable, after a long toast whose text comes from
        // the app-wide context.
        val isNetwork = NetworkConnectionManager.isNetworkAvailable()
        if (!isNetwork) {
            Toast.makeText(context, ServiceLocator.getInstance().context.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show()
        }
        return !isNetwork
    }

    fun updatePage() {
        val fragmentBase = topBaseFragment
        // Only an IssueTextFragment on top is refreshed; otherwise nothing happens.
        if (fragmentBase is IssueTextFragment) {
            (fragmentBase as IssueTextFragment).updatePage(null)
        }
    }

    private fun showPageView(article: Article, fromSmartPopup: Boolean) {
        val appMode = viewModel.appConfiguration.appMode
        // In an instant app the authorization screen opens instead of the page view.
        if (appMode.isInstantApp) {
            pageController.openAuthorization(context)
        } else {
            showPageViewInApp(article, fromSmartPopup)
        }
    }

    private fun showPageViewInApp(article: Article, fromSmartPopup: Boolean) {
        // Outside SmartFlow, with a known mode, the issue opens as a newspaper positioned on the
        // article, continuing after sign-in when it came from the smart popup. In SmartFlow or
        // with no mode the router closes with the article and zoom requested.
        if (mode != FlowMode.SmartFlow && mode != null) {
            val info = NewspaperInfo.fromIssue(article.issue?.id)
            info.articleId = article.longArticleId
            OpenNewspaperHelper.openNewspaper(NavigationController.getActivity<BaseActivity>(context)!!,
                OrderHelperBuilder.Options(info).setWaitForReady(true).setLongPaymentFlow(true)
                    .setFromSmartPopupPageView(fromSmartPopup).setProcessAfterSignIn(fromSmartPopup))
            return
        }
        close(article, false, true)
    }

    fun setListener(listener: FlowRouterListener?) {
        viewModel.listener = listener
    }

    fun setPdfController(controller: app.download.pdf.PdfDocumentController?) {
        viewModel.pdfDocumentController = controller
    }

    private fun openBookmarksFragment(profile: String?, collections: List<Collection>?, collection: Collection) {
        val contract = topBaseFragment
        // Bookmarks need a service, so a missing one is filled in first.
        if (service == null) {
            service = com.google.android.libraries.places.internal.a_2.f()
        }
        val bookmarksFragment = BookmarksFragment.newInstance(false, profile, collections?: emptyList(), collection)
        // A bookmarks view on top is replaced rather than stacked twice; otherwise the new one is
        // added without the fade that open applies. A null collections list becomes empty.
        if (contract is BookmarksFragment) {
            replace(bookmarksFragment)
        } else {
            add(bookmarksFragment)
        }
        val analyticsTracker = ServiceLocator.getInstance().analyticsTracker
        analyticsTracker.PR_Bookmarks(requireActivity(), collection)
    }

    fun openSearchResultsFragment(params: SearchParams) {
        // Passes the current service, which may be null.
        open(SearchResultsFragment.newInstance(service, params))
    }

    fun openCommentReply(article: Article, comment: Comment) {
        // The reply opens only when a presenter exists and it returns a popup.
        viewModel.popupPresenter?.createSmartPopup(article)?.apply {
            showCommentReply(article, comment)
        }
    }

    private fun openIssueTextFragment(item: MyLibraryItem) {
        // Added without the fade, and onScriptReady is called right after adding rather than after
        // the fragment's view exists.
        add(IssueTextFragment(item))
        viewModel.listener?.onScriptReady()
    }

    fun openTextViewFeedFragment(item: MyLibraryItem) {
        open(TextViewFeedFragment.newInstance(item.id))
    }

    fun openComments(article: Article?) {
        viewModel.popupPresenter?.showComments(article, null, false)
    }

    fun openTopStoriesSection() {
        // Goes through internalListener so the section follows the same type dispatch as sections
        // tapped in a flow.
        viewModel.internalListener.showSection(HomeFeedSection.topStoriesSection())
    }

    fun close(finish: Boolean = false, zoomArticle: Boolean = false) {
        close(null, finish, zoomArticle)
    }

    fun close(article: Article?, finish: Boolean, zoomArticle: Boolean) {
        // Make sure keyboard gone
        super.requireActivity().currentFocus?.let {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // The given article wins; otherwise the last article recorded by setLastArticleDisplayed
        // is reported. The router's clear runs afterwards.
        viewModel.listener?.onHide(article ?: viewModel.article, finish, zoomArticle)
        clear()
    }

    private fun open(fragment: BaseFragment) {
        // Every fragment opened this way gets the fade applied before it is added.
        add(fragment) { it.fade() }
    }

    private val lastFlowFragment: FlowFragment?
        get() = backstack?.findLast { it is FlowFragment } as? FlowFragment

    private fun getArticleService(article: Article?): Service {
        // With no library item on the article the default service is looked up; the !! throws if
        // the lookup returns null.
        return ServiceLocator.getInstance().serviceManager.getByNameOrDefault(article?.issue?.myLibraryItem?.serviceName)!!
    }

    fun showSimilar(article: Article?) {
        // A null article opens nothing; otherwise the article is set before the fragment is
        // stacked.
        if (article == null) return

        val fragment = DataProviderFragment()
        fragment.article = article

        open(fragment)
    }

    fun updateDynamicArtInfo() {
        val fragmentBase = topBaseFragment
        // Only a FlowFragment on top is redrawn.
        if (fragmentBase is FlowFragment) {
            (fragmentBase as FlowFragment).adapter.notifyDataSetChanged()
        }
    }

    val mode: FlowMode?
        get() {
            // Read from the top fragment on every access; an empty stack or any other top fragment
            // type gives null.
            with (topBaseFragment) {
                if (this is FlowFragment) {
                    return (this as FlowFragment).mode
                }
                if (this is ArticleFragment) {
                    return (this as ArticleFragment).mode
                }
                if (this is TextViewFeedFragment) {
                    return (this as TextViewFeedFragment).mode
                }
            }
            return null
        }

    private fun dismissLastView(handleBackOnCurrentView: Boolean, dirDown: Boolean) {
        // Both branches call handleBack, so back is skipped only at the root when allowDismissRoot
        // is false.
        when {
            canGoBack() -> handleBack()
            allowDismissRoot -> handleBack()
            else -> {} // NOOP
        }
    }

        fun showSection(section: HomeFeedSection, categoryName: String) {
        // Nothing opens when service is null.
        service?.let {
            val fragment = CategoryFragment.newInstance(it, section, categoryName)
            open(fragment)
        }
    }

    fun showTranslateMenu(article: Article?) {
        var originalTranslation: Translation? = null
        // Built only when the top fragment is a TranslatableView and an article is given. Since &&
        // binds tighter than ||, the test is (a translated language is set and differs from the
        // original) or the mode is TextView. The label is the original language's display name in
        // the default locale, followed by the show-original string in parentheses.
        topBaseFragment.takeIf { it is TranslatableView && article != null }?.also {
            if ((it as TranslatableView).translatedLanguageIso != null && it.translatedLanguageIso  != article?.originalLanguageIso || mode === FlowMode.TextView) {
                originalTranslation = Translation(article?.originalLanguageIso!!, Locale(article?.originalLanguageIso!!).displayName + String.format(" (%s)", getString(R.string.show_original)))
            }
        }
        TranslationLanguagesDialogBuilder(
            context,
            originalTranslation
        )
            .setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
            .setArticle(article)
            .setSmartFlowMode(mode)
            .setLibraryItem(myLibraryItem)
            .setListener { translation ->
                with(topBaseFragment ?: topBaseDialogFragment) {
                    if (this !is TranslatableView) {
                        return@setListener
                    }

                    val autoTranslationRepository = this@FlowRouterFragment.viewModel.translationController.autoTranslationRepository
                    // in a flow the article is opened in its own view, otherwise the current view is translated
                    if (article != null && this is FlowFragment) {
                        // In TextView mode, when auto-translation can be offered, the article
                        // opens only after the user continues in the offer dialog; otherwise it
                        // opens at once with the chosen translation.
                        if (this@FlowRouterFragment.mode !== FlowMode.TextView ||
                            !autoTranslationRepository.canOfferAutoTranslation(originalTranslation, translation,
                                AutoTranslationType.TEXT_VIEW)) {
                            openArticleInSeparateFragmentIfNeeded(null, article, translation, this@FlowRouterFragment.mode)
                        } else {
                            originalTranslation?.also { traslation ->
                                offerAutoTranslation(traslation, translation) {
                                    openArticleInSeparateFragmentIfNeeded(null, article, translation, this@FlowRouterFragment.mode)
                                }
                            }
                        }
                    } else {
                        // Any other target is translated in place; in TextView mode an
                        // auto-translation offer may follow, with no action on continue.
                        translate(translation)

                        if (this@FlowRouterFragment.mode === FlowMode.TextView) {
                            if (autoTranslationRepository.canOfferAutoTranslation(originalTranslation, translation,
                                AutoTranslationType.ARTICLE_DETAILS)) {

                                originalTranslation?.also {
                                    offerAutoTranslation(it, translation, null)
                                }
                            }
                        }
                    }
                }
            }
            .build()
    }

    private fun offerAutoTranslation(source: Translation, language: Translation, continueCallback: Runnable?) {
        // The flow type is always DOWNLOADED_ARTICLE; continue runs the callback if one is given
        // and settings opens translation settings in the dialog router.
        AutoTranslateAlertDialogBuilder().show(requireContext(),
            AutoTranslateAlertDialogBuilder.Content(source, language),
            AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE,
            object : AutoTranslateAlertDialogBuilder.Listener {
                override fun onContinue() {
                    continueCallback?.run()
                }

                override fun onSettingsClicked() {
                    ServiceLocator.getInstance().navigationController.openOpenTranslationSettings(dialogRouter)
                }
            }
        )
    }

    private val topBaseDialogFragment: Fragment?
        get() = activityAsMain?.dialogRouter?.topBaseFragment

    fun openArticleInSeparateFragmentIfNeeded(routerFragment: RouterFragment?, article: Article, translation: Translation?,
                                              mode: FlowMode?, fromWidget: Boolean = false) {
        // Article source order: the last FlowFragment's provider, then the issue adapter from
        // initIssue, then a new bookmarks provider.
        val base = lastFlowFragment?.adapter?.provider ?: viewModel.issueFlowAdapter?.provider
            ?: BookmarksDataProviderFactory.createProvider()
        val articles = base.loadedArticles
        val articleIndex = articles.indexOf(article)
        // An article missing from a non-home-feed provider is inserted into its loaded list, so
        // the article view opens with it among its neighbours.
        if (articleIndex == -1 && base !is HomeFeedDataProvider) {
            val pageNumber = article.page.number
            // insert after the last article from the same or the previous page
            val insertLocation = articles.indexOfLast { pageNumber == it.page.number || pageNumber - 1 == it.page.number } + 1
            // With loaded pages [1, 1, 2, 4] and an article on page 3, the last match is index 2
            // (page 2), so it goes in at 3; when nothing matches, indexOfLast gives -1 and it goes
            // in at 0.
            base.loadedArticles.add(insertLocation, article)
        }
        // Opens in the given router or, if none, the main activity's dialog router; the TextView
        // flag follows the passed mode, not the router's own mode.
        ServiceLocator.getInstance().navigationController.openArticleView(routerFragment ?: activityAsMain?.dialogRouter,
            translation, mode,
            mode == FlowMode.TextView,
            false,
            article,
            viewModel.pdfDocumentController,
            base,
            fromWidget)
    }

    fun decreaseFont() {
        // Font size is changed through ArticleFontSizeManager, not through any fragment in this
        // stack.
        ArticleFontSizeManager.decreaseFontSize()
    }

    fun increaseFont() {
        ArticleFontSizeManager.increaseFontSize()
    }

    fun hasSearchText(): Boolean {
        // False when no FlowFragment is stacked.
        return lastFlowFragment?.hasSearchText() == true
    }
}
