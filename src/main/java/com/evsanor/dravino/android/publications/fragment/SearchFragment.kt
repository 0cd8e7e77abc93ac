/*
 * Drives a search screen made of a search box, a suggestions list that shows either history or
 * trending items, and a tabbed pager of results. Dependencies are injected in onAttach. initViews
 * then creates the SearchViewModel, subscribes to its LiveData, and waits for a non-null
 * isBookSearchEnabled value before it builds the pager, the listeners and the initial query.
 * Typing and submitting go from the search view into the view model. The view model's visibility,
 * progress and one-shot request values come back to toggle views, clear focus and open book
 * details. Pager and tab changes are written to currentResultTab and reported to the analytics
 * tracker.
 */
package com.evsanor.dravino.android.publications.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.adapter.SearchPagerSeeAllListener
import com.evsanor.dravino.android.publications.databinding.FragmentSearchBinding
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.InterceptTouchListener
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.utils.applySingleLineEllipsizedLabels
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Implements SearchPagerSeeAllListener so result pages can ask this fragment to jump to one tab
 * through seeAll.
 */
class SearchFragment : BaseBindingFragment<FragmentSearchBinding>(), SearchPagerSeeAllListener {

    companion object {

        /**
         * The bundle becomes the fragment arguments, which later supply "opened_from_downloaded"
         * to initViewModel and "initial_query" to setInitialQuery.
         */
        fun newInstance(args: Bundle): SearchFragment {
            return SearchFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Filled by the injection call in onAttach, so these fields must not be read before attach;
     * openBookHelper and booksRepository are passed straight into the pager adapter.
     */
    @Inject
    lateinit var openBookHelper: OpenBookHelper

    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Assigned in initViewModel, which initViews runs before any observer or listener below can
     * read it.
     */
    private lateinit var viewModel: SearchViewModel

    private val routerChangeListener = SimpleFragmentListener().apply {
        onAttached { _, _, _ ->
        }
    }

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Any tab selection first drops focus from the search box; the guard below skips
            // position 0 and a null tab (mapped to -1), so only later tabs, e.g. position 2 of
            // four, produce a tab-click event.
            binding.searchView.clearSearchFocusIfNeeded()
            (binding.viewPager.adapter as? SearchPagerAdapter)?.let {
                (tab?.position ?: -1).takeIf { tabPosition -> tabPosition > 0 && tabPosition < it.tabs.size }?.let { tabPosition ->
                    when (it.tabs.toList()[tabPosition]) {
                        // Each result tab maps to its own analytics event; any other tab value
                        // logs nothing.
                        SearchPagerAdapter.Tab.Articles -> {
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Article_Tab_Click()
                        }
                        SearchPagerAdapter.Tab.Publications -> {
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Publication_Tab_Click()
                        }
                        SearchPagerAdapter.Tab.Interests -> {
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Interest_Tab_Click()
                        }
                        SearchPagerAdapter.Tab.Books -> {
                            ServiceLocator.getInstance().analyticsTracker.PR_SearchBookTabClick()
                        }
                        else -> Unit
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    }


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding = FragmentSearchBinding::inflate

    /**
     * Both routers receive the same listener before the view model is created, and the view model
     * must exist before the observer below reads it.
     */
    override fun FragmentSearchBinding.initViews() {

        mainRouter?.addChangeListener(routerChangeListener)
        dialogRouter?.addChangeListener(routerChangeListener)
        initViewModel()

        // The UI is built only when a non-null value arrives; each further non-null emission runs
        // the whole binding again, creating a new adapter and adding listeners again.
        viewModel.isBookSearchEnabled.observe(viewLifecycleOwner) {
            it?.let { isBooksEnabled ->
                bindSearchResults(isBooksEnabled)
                bindSuggestionsView(suggestionsView)
                bindSearchView(searchView)
                setInitialQuery()
            }
        }

        // Always returns false, so touches still reach the results; on finger lift while results
        // are visible it only clears search focus.
        searchResultsContainer.interceptTouchListener = object : InterceptTouchListener {
            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                if (viewModel.searchResultVisibility.value == true
                    && ev?.action == MotionEvent.ACTION_UP
                ) searchView.clearSearchFocusIfNeeded()
                return false
            }
        }

    }

    /**
     * Injection runs here so the injected fields are ready before initViews; every attach also
     * logs a search-results event.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        PublicationsControllerComponent.component.inject(this)
        ServiceLocator.getInstance().analyticsTracker.PR_Search_Results()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top inset is applied, because applyBottom is false.
        view.applyTopAndBottomWindowInsets(
            applyBottom = false,
        )
    }

    /**
     * Without a router fragment or a main activity, no adapter is set and no tab listeners are
     * registered, so the pager stays empty.
     */
    private fun bindSearchResults(isBooksEnabled: Boolean) {
        routerFragment?.let { fragment -> (binding.viewPager to binding.searchResultsTabLayout).let {
            activityAsMain?.let { activity ->
                val adapter = SearchPagerAdapter(
                    activity,
                    fragment,
                    viewLifecycleOwner,
                    viewModel,
                    this,
                    viewModel.showPublicationsTab,
                    viewModel.showPublicationsTab,
                    true,
                    viewModel.isInterestSearchEnabled,
                    isBooksEnabled,
                    openBookHelper,
                    booksRepository,
                )

                // Keeps every page alive off screen, e.g. five tabs give a limit of 5, so
                // switching tabs does not recreate pages.
                it.first.offscreenPageLimit = adapter.tabs.size
                it.first.adapter = adapter
                // Restores the tab saved in the view model; an index of 0 or -1 (tab not in this
                // adapter) leaves the pager on its first page.
                getTabIndex(viewModel.currentResultTab.value)?.let { index ->
                    if (index > 0 && index < adapter.itemCount) it.first.setCurrentItem(index)
                }

                // The callback holds the view model only weakly and checks it for null on each
                // use.
                it.first.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    var selectedTab = SearchPagerAdapter.Tab.All
                    val vm: WeakReference<SearchViewModel> = WeakReference(viewModel)

                    override fun onPageSelected(position: Int) {
                        // Only a change onto Articles from another tab starts an article search;
                        // the position is then posted to currentResultTab, which
                        // searchResultVisibility reads.
                        val tab = adapter.tabs.toList()[position].also { tabValue ->
                            if (tabValue != selectedTab && tabValue == SearchPagerAdapter.Tab.Articles) {
                                vm.get()?.searchArticlesIfNeeded()
                            }
                            selectedTab = tabValue
                        }
                        vm.get()?.currentResultTab?.postValue(tab)
                    }
                })

                // Tab titles come from the adapter, so the tab order always matches the page
                // order.
                TabLayoutMediator(it.second, it.first) { tab, position ->
                    tab.text = adapter.getPageTitle(position)
                }.attach()

                it.second.applySingleLineEllipsizedLabels()
                // Added after the mediator is attached, so tab clicks and pager swipes both reach
                // the analytics listener.
                it.second.addOnTabSelectedListener(onTabSelectedListener)
            }
        }
        }
    }

    /**
     * The hint depends on whether interest search is on, and the text is restored from the view
     * model's saved query.
     */
    private fun bindSearchView(searchView: SearchView) {
        if (viewModel.isInterestSearchEnabled)
            searchView.setHint(R.string.publications_stories_interests)
        else
            searchView.setHint(R.string.publications_stories)
        searchView.setText(viewModel.getSearchQuery())
        // The magnifier icon is replaced by a back arrow, and its click is overridden below to
        // perform a back press.
        searchView.findViewById<ImageView>(R.id.search_mag_icon)
            ?.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        searchView.listener = object : SearchView.Listener {
            override fun onClear() = Unit


            override fun onFocusCleared() = Unit

            override fun onTextChanged(text: String) {
                viewModel.onSearchTextChanged(text)
            }

            // Submitting only runs the article search; other tabs are not searched on submit.
            override fun onSubmit() {
                viewModel.searchArticlesIfNeeded()
            }
        }
        searchView.showBackIcon = true
        searchView.forceShowBackIcon = true
        searchView.overrideMagIconClick { activity?.onBackPressed() }
        searchView.overrideSearchCloseClick { viewModel.onSearchCloseButtonClicked() }
        // Focus is requested last, after the listener and icons are set up.
        searchView.requestSearchFocus()
    }

    private fun bindSuggestionsView(suggestionsView: SearchSuggestionsView) {
        suggestionsView.clickedListener = object : SearchSuggestionsView.Listener {
            override fun onClearClicked() {
                viewModel.onClearHistoryClicked()
            }

            // Fills the box with the chosen term and hides focus; the article search is posted to
            // the view's queue rather than run inline, and only on the Articles tab.
            override fun onItemClicked(name: String, isHistoryItem: Boolean) {
                binding.searchView.setText(name)
                binding.searchView.clearSearchFocusIfNeeded()
                if (viewModel.isOnArticlesTab()) {
                    binding.searchView.post { viewModel.searchArticlesIfNeeded() }
                }
                if (isHistoryItem) {
                    ServiceLocator.getInstance().analyticsTracker.PR_Search_History_Term_Click()
                }
            }
        }
    }

    /**
     * The tab listener is detached around the page switch so a See All jump logs only a see-all
     * event, not a tab click; a missing tab (-1) skips the switch but is still logged.
     */
    override fun seeAll(destination: SearchPagerAdapter.Tab) {
        getTabIndex(destination)?.let {
            if (it < 0) return@let
            binding.searchResultsTabLayout.removeOnTabSelectedListener(onTabSelectedListener)
            binding.viewPager.setCurrentItem(it, true)
            binding.searchResultsTabLayout.addOnTabSelectedListener(onTabSelectedListener)
        }
        ServiceLocator.getInstance().analyticsTracker.apply {
            when (destination) {
                SearchPagerAdapter.Tab.Articles -> PR_Search_Article_SeeAll_Click()
                SearchPagerAdapter.Tab.Publications -> PR_Search_Publication_SeeAll_Click()
                SearchPagerAdapter.Tab.Interests -> PR_Search_Interest_SeeAll_Click()
                SearchPagerAdapter.Tab.Books -> PR_SearchBookSeeAllClick()
                else -> Unit
            }
        }
    }

    /**
     * Returns null when the tab is null or no SearchPagerAdapter is set yet, and -1 when the
     * adapter lacks the tab.
     */
    private fun getTabIndex(tab: SearchPagerAdapter.Tab?): Int? {
        return tab?.let {
            if (binding.viewPager.adapter is SearchPagerAdapter)
                (binding.viewPager.adapter as SearchPagerAdapter).tabs.indexOf(it)
            else null
        }
    }

    /**
     * Scoped to this fragment's own viewModelStore; init runs on every initViews with the
     * downloaded flag, defaulting to false.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider,
            CreationExtras.Empty
        )[SearchViewModel::class.java]
        viewModel.init(args.getBoolean("opened_from_downloaded", false))
        observeViewModel()
    }

    /**
     * True only for a Loaded resource whose data is a non-null empty list; null data or other
     * states give false.
     */
    private fun isTrendingResultEmpty(): Boolean {
        val result = viewModel.trendingResult.value
        return result is Resource.Loaded<*> && result.data?.isEmpty() == true
    }

    private fun observeViewModel() {
        // Only one source feeds the suggestions panel, chosen once per view by the view model
        // flag.
        if (viewModel.isTrendingReplacedByHistory) {
            viewModel.historyAndSuggestionsResult.observe(viewLifecycleOwner) { showSearchHistory() }
        } else {
            viewModel.trendingResult.observe(viewLifecycleOwner) { showTrendings() }
        }

        // Tabs stay visible while results are hidden if a non-All tab is selected, e.g. hidden
        // results on Books give visible tabs, hidden pager and visible suggestions.
        viewModel.searchResultVisibility.observe(viewLifecycleOwner) { isVisible ->
            val isOnNotAllTab = viewModel.currentResultTab.value?.let { tab ->
                tab != SearchPagerAdapter.Tab.All
            } ?: false
            binding.searchResultsTabLayout.visibility =
                if (isVisible || isOnNotAllTab) View.VISIBLE else View.GONE
            binding.viewPager.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.suggestionsView.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

        // Resetting to null makes this a one-shot signal; the null emission that follows is
        // ignored by the check.
        viewModel.onResultsScrolled.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.searchView.clearSearchFocusIfNeeded()
                viewModel.onResultsScrolled.value = null
            }
        }

        viewModel.isSearchInProgress.observe(viewLifecycleOwner) {
            binding.searchView.setInProgress(it)
        }

        // A non-empty request is reset to null so it is handled once.
        viewModel.showErrorRequest.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) return@observe
            viewModel.showErrorRequest.value = null
        }

        // Cleared before navigating, so a repeated emission cannot open the details twice; the
        // book's cid is passed as "book_id" through the dialog router.
        viewModel.openBookRequest.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.openBookRequest.value = null
                val args = Bundle().apply {
                    putString("book_id", it.cid)
                }
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(
                    dialogRouter,
                    args
                )
            }
        }
    }

    /**
     * A missing or empty "initial_query" keeps the query restored by bindSearchView.
     */
    private fun setInitialQuery() {
        args.getString("initial_query", "").takeIf {
            it.isNotNullNorEmpty()
        }?.let { binding.searchView.setText(it) }
    }

    /**
     * Binds the resource state to the loading status view, and fills suggestions only when the
     * resource carries data.
     */
    private fun showSearchHistory() {
        view?.let { view ->
            viewModel.historyAndSuggestionsResult.value?.let {
                it.bind(
                    view.findViewById(R.id.search_loading_status_view)
                )
                it.data()?.let { data -> binding.suggestionsView.bind(data) }
            }
        }
    }


    private fun showTrendings() {
        view?.let { view ->
            viewModel.trendingResult.value?.let {
                // An empty loaded trending list shows a fixed message instead of binding the
                // resource, so the suggestions keep their previous items.
                if (isTrendingResultEmpty()) {
                    val emptySearchResultString =
                        getString(R.string.search_no_trending)
                    view.findViewById<LoadingStatusView>(R.id.search_loading_status_view)
                        ?.showText(emptySearchResultString)
                } else {
                    it.bind(view.findViewById(R.id.search_loading_status_view))
                    it.data()?.let { data ->
                        binding.suggestionsView.bind(data)
                    }
                }
            }
        }
    }
}
