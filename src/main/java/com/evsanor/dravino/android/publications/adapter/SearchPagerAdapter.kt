/*
 * Drives a tabbed search-results pager with one page per enabled result category, where pages are
 * ordered by the declaration order of Tab rather than by the order they were added. Each tab's
 * view type is its enum ordinal, which onCreateViewHolder maps to a results view and
 * onBindViewHolder binds to the shared SearchViewModel. Unless empty tabs are shown, LiveData
 * observers registered at construction add or remove tabs as results arrive. Each change is
 * reported with the matching item-inserted or item-removed notification.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.view.SearchResultsBooksView
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView
import com.evsanor.dravino.android.publications.view.SearchResultsPublicationsView
import com.evsanor.dravino.android.publications.vm.SearchViewModel

import timber.log.Timber

import java.util.TreeSet

class SearchPagerAdapter(
    private val activity: NavigationActivity,
    private val currentRouterFragment: RouterFragment,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: SearchViewModel,
    private val searchPagerSeeAllListener: SearchPagerSeeAllListener,
    val hasAll: Boolean,
    val hasPublications: Boolean,
    val hasArticles: Boolean,
    val hasInterests: Boolean,
    val hasBooks: Boolean,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository,
    private val isShowingEmptyTabs: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declaration order matters twice: the TreeSet sorts tabs by it, so it sets the page order,
     * and ordinal doubles as the RecyclerView view type.
     */
    enum class Tab {
        All,
        Publications,
        Books,
        Articles,
        Interests,
    }

    /**
     * A page's position is its index in this sorted set. For example, with All, Publications,
     * Articles and Books enabled, Books sits at position 2 and Articles at 3, even though Books
     * was added last.
     */
    val tabs: TreeSet<Tab> = TreeSet()

    init {
        if (hasAll) {
            tabs.add(Tab.All)
        }
        if (hasPublications) {
            tabs.add(Tab.Publications)
        }
        if (hasArticles) {
            tabs.add(Tab.Articles)
        }
        if (hasInterests) {
            tabs.add(Tab.Interests)
        }
        if (hasBooks) {
            tabs.add(Tab.Books)
        }

        // Observers are attached during construction, so viewModel and viewLifecycleOwner must be
        // usable at that point, and LiveData requires observe to run on the main thread.
        listenOnResultsToUpdateTabs()
    }

    private fun createSearchResultsArticlesView(isShowingAllResults: Boolean): SearchResultsArticlesView {
        // The All page and the Articles page share this view class; only isShowingAllResults tells
        // them apart.
        return SearchResultsArticlesView(activity).apply {
            this.isShowingAllResults = isShowingAllResults
            this.currentRouterFragment = this@SearchPagerAdapter.currentRouterFragment
        }
    }

    private fun createSearchResultsBooksView(): SearchResultsBooksView {
        return SearchResultsBooksView(activity as Context, openBookHelper, booksRepository).apply {
            val resources = context.resources
            setTopOffset(resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing))
            setBottomOffset(resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))
        }
    }

    private fun createSearchResultsInterestsView(): SearchResultsInterestsView {
        return SearchResultsInterestsView(activity)
    }

    private fun createSearchResultsPublicationsView(): SearchResultsPublicationsView {
        return SearchResultsPublicationsView(activity as Context).apply {
            setBottomOffset(context.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))
        }
    }

    // unless empty tabs are shown, a tab is shown only if its respective search results list isn't empty
    private fun listenOnResultsToUpdateTabs() {
        if (hasArticles) {
            viewModel.getArticlesSearchResult().observe(viewLifecycleOwner) {
                // Only a loaded result with startOffset 0 changes visibility, so any other offset
                // leaves the tab as it is.
                if (it is Resource.Loaded && it.data()?.startOffset == 0) {
                    setTabVisibilityForResult(it.data()?.items, Tab.Articles)
                }
            }
        }
        if (hasPublications) {
            viewModel.getPublicationsSearchResult().observe(viewLifecycleOwner) {
                if (it is Resource.Loaded) {
                    // The Publications tab follows only the newspapers list inside the combined
                    // result.
                    setTabVisibilityForResult((it.data as PublicationsSearchResult).newspapers.data(), Tab.Publications)
                }
            }
        }
        if (hasInterests) {
            viewModel.interestsSearchResult.observe(viewLifecycleOwner) {
                if (it is Resource.Loaded) {
                    setTabVisibilityForResult(it.data as List<Interest>, Tab.Interests)
                }
            }
        }
        if (hasBooks) {
            viewModel.booksSearchResult.observe(viewLifecycleOwner) {
                if (it is Resource.Loaded) {
                    setTabVisibilityForResult(it.data as List<Book>, Tab.Books)
                }

            }
        }
    }

    private fun setTabVisibilityForResult(result: List<*>?, tab: Tab) {
        // When empty tabs are shown, the tab set fixed in init never changes.
        if (isShowingEmptyTabs) {
            return
        }

        if (result.isNullOrEmpty()) {
            // keep the tab the search was requested on; otherwise remove the tab only if it already exists
            if (viewModel.searchRequestedOnResultTab.value != tab) {
                // The index is read before removal because notifyItemRemoved needs the old
                // position. For example, removing Publications from All, Publications, Articles
                // notifies position 1.
                val position = tabs.indexOf(tab)
                if (position >= 0) {
                    tabs.remove(tab)
                    notifyItemRemoved(position)
                }
            }
        } else {
            if (!tabs.contains(tab)) {
                tabs.add(tab)
                // The index is read after insertion, so it is the new position. For example,
                // adding Books to All, Publications, Articles gives position 2, between
                // Publications and Articles.
                notifyItemInserted(tabs.indexOf(tab))
            }
        }
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemViewType(position: Int): Int {
        // The list is rebuilt from the set on each call, so the result always matches the current
        // tab set. The returned ordinal is decoded again in onCreateViewHolder.
        return tabs.toList()[position].ordinal
    }

    fun getPageTitle(position: Int): CharSequence {
        return (activity as Context).resources.getString(
            when (tabs.toList()[position]) {
                Tab.All -> R.string.all
                Tab.Publications -> R.string.local_store_title
                Tab.Articles -> R.string.stories
                Tab.Interests -> R.string.userinterests_title
                Tab.Books -> R.string.books
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The dispatch is on the view's class, not its position, so both the All and Articles
        // pages take the articles branch. Publications and books views are bound with true.
        when (view) {
            is SearchResultsPublicationsView -> {
                view.bind(viewLifecycleOwner, viewModel, true)
            }
            is SearchResultsArticlesView -> {
                view.bind(viewLifecycleOwner, viewModel, searchPagerSeeAllListener, hasBooks)
            }
            is SearchResultsInterestsView -> {
                view.bind(viewLifecycleOwner, viewModel)
            }
            is SearchResultsBooksView -> {
                view.bind(viewLifecycleOwner, viewModel, true)
            }
            else -> {
                // Timber's tag applies only to the next log call, so tag must come right before e.
                val logger = Timber.Forest
                logger.tag("SearchPagerAdapter")
                logger.e("Bind unknown view type: ${view::class.java.simpleName}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            Tab.Publications.ordinal -> createSearchResultsPublicationsView()
            // The All page reuses the articles view with the all-results flag set.
            Tab.All.ordinal -> createSearchResultsArticlesView(true)
            Tab.Articles.ordinal -> createSearchResultsArticlesView(false)
            Tab.Interests.ordinal -> createSearchResultsInterestsView()
            Tab.Books.ordinal -> createSearchResultsBooksView()
            else -> {
                val logger = Timber.Forest
                logger.tag("SearchPagerAdapter")
                logger.e("Create unknown view type: $viewType")
                // An unknown type still gets a plain empty View, so a holder is always returned.
                View(parent.context)
            }
        }
        // Every page is sized to fill its parent in both dimensions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return object : RecyclerView.ViewHolder(view) {}
    }
}
