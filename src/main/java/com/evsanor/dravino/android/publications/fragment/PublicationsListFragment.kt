/*
 * Shows a paged list of publications for a filter passed in the fragment arguments. It connects a
 * list view, toolbar, filter view, loading status view and a hotspot button to a
 * PublicationsListViewModel. onAttach injects dependencies, then onViewCreated creates the view
 * model, registers its observers and binds the views. Every change of the filter or search result
 * rebinds the toolbar, and search results also rebuild the list through showNewspapers, reusing
 * the view mode kept in a field. The hotzone subscription opened in bindView lives until
 * onDestroyView disposes it.
 */
package com.evsanor.dravino.android.publications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsFilterView
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.publications.view.PublicationsListView
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import javax.inject.Inject
import io.reactivex.disposables.Disposable

class PublicationsListFragment : BasePublicationsFragment() {

    /**
     * Set in bindView and cleared in onDestroyView, so it is only non-null while the view exists.
     */
    private var hotSpotFloatingButton: HotSpotFloatingButton? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var hotzoneController: HotzoneController

    override lateinit var viewModel: PublicationsListViewModel

    /**
     * The last chosen mode, starting as Grid; every rebuild triggered by a new search result
     * reuses it.
     */
    private var viewMode: ViewMode = ViewMode.Grid

    private var publicationsListView: PublicationsListView? = null

    /**
     * A new subscription is made on each bindView, and onDestroyView disposes it so the callback
     * stops reaching the destroyed view.
     */
    private var hotzoneSubscription: Disposable? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that the lateinit fields are filled before onViewCreated reads
        // them.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_publications_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyWindowInsets(disableBottom = false)
        initializeViewModel()
        // For the isKyoskoymas build the toolbar is also bound right away; all builds rebind it
        // from the view model observers.
        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
            bindToolbar()
        }
        bindView(view)
    }

    private fun initializeViewModel() {
        // Scoped to this fragment's own viewModelStore, so the model is not shared with the parent
        // fragment.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[PublicationsListViewModel::class.java]
        // Without a filter argument, init is skipped and the model is used as created.
        args.getParcelable<NewspaperFilter>(KEY_FILTER)?.let { filter ->
            viewModel.init(
                filter,
                args.getBoolean(KEY_HAVE_ISSUES),
                args.getBoolean(KEY_SHOW_ONLY_TITLES)
            )
        }
        // The observers are registered before bindView runs; LiveData delivers only once the view
        // lifecycle is started, and by then the list view has been found.
        observeViewModel()
    }

    private fun bindView(rootView: View) {
        val listToolbar = rootView.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        mainToolbar = listToolbar
        filterView = rootView.findViewById<PublicationsFilterView>(R.id.filter_view)
        publicationsListView = rootView.findViewById<PublicationsListView?>(R.id.publications_list_view)?.apply {
            // A null haveIssues counts as false.
            haveIssues = viewModel.haveIssues == true
            listener = object : PublicationsListView.Listener {
                override fun onRecyclerViewAtTheEnd(view: PublicationsListView) {
                    viewModel.onPublicationsEndReached()
                }
            }
        }
        // Search is shown only if the details-search flag is true, and either categories allow
        // search or no category filter is applied; for example, with a category filter and the
        // show-in-categories flag false, the icon is hidden.
        val searchEnabled = (rootView.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories)
                || !isCategoryFilterApplied(viewModel.filter))
                && rootView.resources.getBoolean(R.bool.publications_details_search_enabled)
        listToolbar.setSearchIconVisible(searchEnabled)
        // The offset is applied after the toolbar has been laid out.
        listToolbar.doOnLayoutCompat { view ->
            val spacer = view.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            publicationsListView?.setTopOffset(spacer)
        }
        listToolbar.setOnBackClickListener { routerFragment?.popBackStack() }

        rootView.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.button?.run {
            setOnClickListener { viewModel.onTryAgainPressed() }
        }

        // Captured before detailsListener is replaced, so search can still be handed to the
        // earlier listener.
        val originalListener = listToolbar.listener
        listToolbar.detailsListener = object : PublicationsListToolbar.Listener {

            override fun onSearchClicked(filter: NewspaperFilter) {
                // A parent implementing the listener handles search itself; otherwise search opens
                // here, and its last argument is true when the filter has neither cid nor any
                // cidList entry.
                if (parentFragment != null && parentFragment is BasePublicationsFragment.Listener) {
                    originalListener?.onSearchClicked(filter)
                } else {
                    val hasCategory = filter.cid != null || filter.cidList.isNotEmpty()
                    pageController.openSearch(
                        routerFragment, false,
                        filter, !hasCategory
                    )
                }
            }

            override fun onSortChanged(filter: NewspaperFilter) {
                // In books mode, sort changes and view mode changes are ignored.
                if (!viewModel.isBooksMode) {
                    viewModel.onSortChanged(filter)
                }
            }

            override fun onViewModeChanged(mode: ViewMode) {
                if (!viewModel.isBooksMode) {
                    // showNewspapers stores the mode first, so later rebuilds keep it.
                    showNewspapers(mode)
                    publicationsListView?.setMode(mode)
                }
            }
        }

        hotSpotFloatingButton = rootView.findViewById(R.id.hotSpot)
        // The result is cast to a Pair of status and flag; nothing changes unless the flag is true
        // and the app runs in smart-edition mode. The banner is hidden for ACTIVE and shown for
        // every other status.
        hotzoneSubscription =
            hotzoneController.registerObserver { result -> @Suppress("UNCHECKED_CAST") val status = result as android.util.Pair<StatusItem, Boolean>
                if (status.second && appConfiguration.appMode.isSmartEdition) {
                    val hotspotBanner = rootView.findViewById<View>(R.id.hotspot_banner)
                    hotspotBanner.visibility = if (status.first.status == StatusItem.StatusValue.ACTIVE) View.GONE else View.VISIBLE
                    hotSpotFloatingButton?.initResource(status.first)
                }
            }
        // Seeds the button with the last known status, so it does not have to wait for the next
        // event.
        hotSpotFloatingButton?.initResource(hotzoneController.lastStatus)
    }

    /**
     * Once a result is present and not Uninitialized, the toolbar is built from its data.
     * topLevelFilters is passed only when forced, and the content type is HOME when the parent's
     * arguments hold an IS_HOME key. A result with null data binds nothing and still skips the
     * base version.
     */
    override fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean) {
        val value = viewModel.searchResult.value
        if (value != null && value !is Resource.Uninitialized) {
            value.data()?.let { result ->
                mainToolbar?.bind(
                    viewModel, result.filter,
                    result.countries, result.categories, result.languages, result.regions,
                    if (forceTopLevelFilters) topLevelFilters else null,
                    parentFragment?.arguments?.takeIf { it.containsKey("IS_HOME") }?.let {
                        WebContentType.HOME
                    } ?: WebContentType.EXPLORE,
                    result.customCategories,
                    result.bookCategories.orEmpty(),
                    result.hideFilters
                )
            }
            return
        }
        super.bindToolbar(topLevelFilters, forceTopLevelFilters)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // First render with the current mode; before any result, this does nothing.
        showNewspapers(viewMode)

        viewModel.filterLiveData.observe(viewLifecycleOwner) {
            bindToolbar()
        }
        viewModel.searchResult.observe(viewLifecycleOwner) {
            bindToolbar()
            showNewspapers(viewMode)
        }
        // Entries of the co-branding type are dropped from the current list, and the new
        // configuration is placed last.
        viewModel.coBrandingConfigurationLiveDate.observe(viewLifecycleOwner) { item ->
            val items = (publicationsListView?.itemsRecycler?.adapter as? PublicationAdapter)
                ?.currentList?.mapNotNull { if (it.type != COBRANDING_ITEM_TYPE) it else null }
                .orEmpty()
            if (items.lastOrNull() !is HubItemView.CoBranding) {
                publicationsListView?.bind(
                    items + listOf(HubItemView.CoBranding(item!!)),
                    viewModel.baseUrl, viewModel.filter.mode
                )
            }
        }
    }

    /**
     * Dropping the view references and disposing the subscription keeps the hotzone callback from
     * touching the old rootView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        publicationsListView = null
        hotSpotFloatingButton = null
        hotzoneSubscription?.dispose()
        hotzoneSubscription = null
    }

    override fun clearSearchFocusIfNeeded() {
        // empty method
    }

    override val categoriesImageUrl: String? get() = viewModel.categoriesImageUrl

    /**
     * Defaults to false when the key is absent.
     */
    private fun showPopupOnMissingContent() = args.getBoolean(KEY_SHOW_POPUP_ON_MISSING_CONTENT, false)

    /**
     * Only a Loaded result rebuilds the list; other states can only change the loading status
     * view.
     */
    private fun showNewspapers(mode: ViewMode) {
        viewMode = mode
        val rootView = view
        val value = viewModel.searchResult.value
        if (rootView != null && value != null && value !is Resource.Uninitialized) {
            // A missing data object counts as offset 0, which is a first page.
            val offset = value.data()?.offset ?: 0
            if (value is Resource.Loaded) {
                // The list is rebuilt from the result, and only the result's own configuration is
                // added, placed last. A follow-up books page (offset above 0) holds only its own
                // books, so the shown items without loader cells are kept after it.
                val itemsList =
                    (publicationsListView?.itemsRecycler?.adapter as? PublicationAdapter)
                        ?.currentList?.takeIf { offset > 0 }
                        ?.mapNotNull { if (it.type != COBRANDING_ITEM_TYPE) it else null }
                        .orEmpty() + value.data()?.coBrandingConfiguration?.let {
                        listOf(
                            HubItemView.CoBranding(
                                it
                            )
                        )
                    }.orEmpty()
                // The result's newspapers come first, followed by any kept items and then the
                // co-branding entry.
                val data = value.data()?.newspapers.orEmpty() + itemsList
                publicationsListView?.bind(data, viewModel.baseUrl, viewModel.filter.mode)
                // Tracked on every Loaded rebuild, including follow-up pages.
                AnalyticsHelper.trackAction(requireActivity(), viewModel.filter)
                // The dialog cannot be cancelled, so leaving it takes pressing OK, which dismisses
                // it and opens the local store.
                if (data.isEmpty() && showPopupOnMissingContent()) {
                    AlertDialog
                        .Builder(requireActivity())
                        .setCancelable(false)
                        .setMessage(getString(R.string.deeplink_content_not_found))
                        .setPositiveButton(requireActivity().getString(R.string.btn_ok)) { dialog, _ ->
                            dialog.dismiss()
                            ServiceLocator.getInstance().navigationController.openLocalStore(routerFragment)
                        }
                        .show()
                }
            }
            // The loading status view is bound when offset is 0 or there is no data; results at
            // a later offset leave it untouched.
            if (offset == 0) {
                // The result binds its own state, such as loading or error, onto the status view.
                value.bind(rootView.findViewById(R.id.publications_list_loading_status_view))
            }
        }
    }

    companion object {

        /**
         * Argument keys read by initializeViewModel and showPopupOnMissingContent.
         */
        const val KEY_FILTER = "filter"
        const val KEY_HAVE_ISSUES = "haveIssues"
        const val KEY_SHOW_ONLY_TITLES = "onlyTitles"
        const val KEY_SHOW_POPUP_ON_MISSING_CONTENT = "showPopupOnMissingContent"

        // Item type of the co-branding entry, replaced on every rebind of the list
        private const val COBRANDING_ITEM_TYPE = 16

        /**
         * The given Bundle becomes the fragment arguments, so its keys should match the constants
         * above.
         */
        fun newInstance(args: Bundle): PublicationsListFragment = PublicationsListFragment().apply {
            arguments = args
        }
    }
}
