/*
 * Shows a list of publication issues, or keyword search results in a grid, and keeps the toolbar
 * in step with the view model's filter and search result. onCreateView sets things up in a fixed
 * order. Injection comes first, because initializeViewModel needs viewModelProvider. The view
 * model comes next, because bindView reads haveIssues from it. Observers are registered last. Each
 * search-result change rebinds the toolbar and then the content, while loading and error states go
 * to the status view. View references are cleared in onDestroyView.
 */
package com.evsanor.dravino.android.publications.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationsIssuesAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import javax.inject.Inject

class PublicationsIssuesFragment : BasePublicationsFragment(), PublicationsIssuesAdapter.SeeAllListener {

	/**
	 * Assigned only in initializeViewModel, so reading viewModel or categoriesImageUrl before
	 * onCreateView throws UninitializedPropertyAccessException.
	 */
	private lateinit var publicationsIssuesViewModel: PublicationsIssuesViewModel

	@Inject
	lateinit var viewModelProvider: ViewModelProvider.Factory

	/**
	 * Nullable so that onDestroyView can drop it and later callbacks skip the view through safe
	 * calls.
	 */
	private var publicationsListView: PublicationsListView? = null
	private var publicationsIssuesList: RecyclerView? = null

	override val viewModel: PublicationsIssuesViewModel get() {
		return publicationsIssuesViewModel
	}

	private fun bindPublicationsIssuesList(publicationsIssuesList: RecyclerView) {
		publicationsIssuesList.layoutManager = LinearLayoutManager(activity)
		// Passing this as the SeeAllListener routes the adapter's see-all clicks to
		// onSeeAllClicked, and a new adapter is made on each call.
		publicationsIssuesList.adapter = PublicationsIssuesAdapter(publicationsIssuesViewModel, viewLifecycleOwner, this)
	}

	private fun bindView(view: View) {
		val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
		mainToolbar = toolbar
		filterView = view.findViewById(R.id.filter_view)
		publicationsIssuesList = view.findViewById(R.id.publications_issues_list)
		publicationsListView= view.findViewById(R.id.publications_list_view)
		publicationsListView?.setMode(ViewMode.Grid)
		publicationsListView?.haveIssues = publicationsIssuesViewModel.haveIssues
		toolbar.setSearchIconVisible(false)

		// Runs after the toolbar is laid out, so both list views get the same top spacing and
		// start below it. The fields are read when the callback runs, so an already destroyed view
		// is skipped.
		toolbar.doOnLayoutCompat { root ->
			val spacing = root.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
			publicationsListView?.setTopOffset(spacing)
			publicationsIssuesList?.let {
				it.setPadding(it.paddingLeft, spacing, it.paddingRight, it.paddingBottom)
			}
		}

		toolbar.setOnBackClickListener {
			routerFragment?.popBackStack()
		}

		view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.apply {
			button?.setOnClickListener { publicationsIssuesViewModel.onTryAgainPressed() }
		}

		toolbar.detailsListener = object : PublicationsListToolbar.Listener {
			override fun onViewModeChanged(mode: ViewMode) {}
			override fun onSortChanged(filter: NewspaperFilter) {}
			override fun onSearchClicked(filter: NewspaperFilter) {
				// The last argument is true only when the filter has no cid and an empty cidList.
				pageController.openSearch(routerFragment, false, filter, filter.cid == null && filter.cidList.isEmpty())
			}
		}
	}

	private fun initializeViewModel() {
		val div = viewModelProvider
		publicationsIssuesViewModel = ViewModelProvider(
			viewModelStore,
			div
		)[PublicationsIssuesViewModel::class]

		// When the arguments hold no filter, init is never called on the view model.
		val filter = args.getParcelable<NewspaperFilter>(KEY_FILTER)
		filter?.apply { publicationsIssuesViewModel.init(this) }
	}

	private fun showNewspapers() {
		val view = view ?: return
		// Stops while the result has no value or is Uninitialized, so only loading, error or
		// loaded states reach the status view below.
		val searchResultLiveData = publicationsIssuesViewModel.searchResult.value ?: return
		if (searchResultLiveData is Resource.Uninitialized) return
		if (searchResultLiveData is Resource.Loaded) {
			val searchResult = searchResultLiveData.data()
			// A null result, a null filter or a null keyword becomes "", which takes the
			// issues-adapter branch. A keyword such as "news" shows the grid, with an empty list
			// when newspapers is null.
			if (searchResult?.filter?.filterKeyword.orEmpty().isNotEmpty())
				publicationsListView?.bind(
					searchResult?.newspapers ?: emptyList(),
					publicationsIssuesViewModel.baseUrl,
					publicationsIssuesViewModel.filter.mode
				)
			else
				publicationsIssuesList?.let(::bindPublicationsIssuesList)
			// Tracked again on every Loaded emission, not once per screen.
			AnalyticsHelper.trackAction(requireActivity(), publicationsIssuesViewModel.filter)
		}
		searchResultLiveData.bind(view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view))

	}
	override fun clearSearchFocusIfNeeded() {}

	override val categoriesImageUrl: String? get() {
		return publicationsIssuesViewModel.categoriesImageUrl
	}

	override fun bindToolbar(
		topLevelFilters: List<LocalStoreFilterAdapter.Item>?,
		forceTopLevelFilters: Boolean
	) {
		// Without a usable result the base class binds the toolbar. Otherwise the toolbar takes
		// the result's filter and facets, and topLevelFilters are passed only when forced.
		when (val liveData = publicationsIssuesViewModel.searchResult.value) {
			null,
			is Resource.Uninitialized -> {
				super.bindToolbar(topLevelFilters, forceTopLevelFilters)
			}
			else -> {
				liveData.data()?.let { searchResult ->
					mainToolbar?.bind(
						viewModel,
						searchResult.filter,
						searchResult.countries,
						searchResult.categories,
						searchResult.languages,
						searchResult.regions,
						if (forceTopLevelFilters) topLevelFilters else null,
						customCategories = searchResult.customCategories
					)
				}
			}
		}
		val toolbar = mainToolbar as? PublicationsListToolbar
		// The elvis branch runs only when there is no data, binding the toolbar with the current
		// filter and an empty list. When data exists the expression just yields it and nothing is
		// rebound.
		viewModel.searchResult.value?.data() ?: toolbar?.bind(
			publicationsIssuesViewModel,
			publicationsIssuesViewModel.filter,
			emptyList()
		)
	}

	override fun observeViewModel() {
		super.observeViewModel()
		// Called before the observers are added, so a result already present is shown at once.
		showNewspapers()
		publicationsIssuesViewModel.filterLiveData.observe(viewLifecycleOwner) {
			bindToolbar(null)
		}

		publicationsIssuesViewModel.searchResult.observe(viewLifecycleOwner) {
			bindToolbar(null)
			showNewspapers()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedViewState: Bundle?
	): View {
		PublicationsControllerComponent.component.inject(this)
		val view = inflater.inflate(R.layout.fragment_publications_issues, container, false)
		initializeViewModel()
		bindView(view)
		observeViewModel()
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		publicationsListView = null
		publicationsIssuesList = null
	}

	override fun onSeeAllClicked(cid: String, title: String) {
		// Edits a clone, so the view model's own filter stays unchanged. Clearing cidList means
		// only the single cid scopes the opened list.
		val newFilter = publicationsIssuesViewModel.filter.clone()
		newFilter.title = title
		newFilter.cidList = emptyList()
		newFilter.cid = cid
		ServiceLocator.getInstance().navigationController.openPublicationsList(routerFragment, newFilter, true, false)
	}

	companion object {
		const val KEY_FILTER = "filter"

		/**
		 * args should carry the filter under KEY_FILTER, which initializeViewModel reads.
		 */
		fun newInstance(args: Bundle): PublicationsIssuesFragment {
			val newInstance = PublicationsIssuesFragment()
			newInstance.arguments = args
			return newInstance
		}
	}
}
