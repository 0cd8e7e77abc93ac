/*
 * Hosts the publications screen as a router whose root child is either an OnlineCatalogFragment or
 * a PublicationsHubFragment, picked through the view model while the router is empty. Dependencies
 * are injected in onAttach and the view model is built in onCreateView. Then onViewCreated binds
 * the root, registers the router listener and tells the view model the view is ready. Clicks from
 * child screens arrive through the Listener callbacks and are sent to search, order or list
 * screens based on the filter's contents. View model requests and the loading state are observed
 * for as long as the view lives.
 */
package com.evsanor.dravino.android.publications.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.PublicationsActionRequest
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.LoadingStatusView
import onlinecatalog.OnlineCatalogFragment
import timber.log.Timber

open class PublicationsFragment : RouterFragment(), BasePublicationsFragment.Listener {

    /**
     * Computed once, on first use. It is true when the args bundle has the ARG_IS_HOME key,
     * whatever its value, or when the configuration does not show the local store.
     */
    private val homeScreen by lazy { args.containsKey(ARG_IS_HOME) || !ServiceLocator.getInstance().appConfiguration.showLocalStore() }

    /**
     * Set by the injection in onAttach, which must run before onCreateView reads it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var viewModel: PublicationsViewModel

    // When this fragment is detached, pops the search screens left on the back stack.
    private val routerChangeListener = SimpleFragmentListener().apply {
        onDetached { _, f: Fragment ->
            if (f == this@PublicationsFragment) {
                // The loop pops from the top until as many search screens as were counted have
                // been popped, so other entries above them go too. With [A, Search, B, Search]:
                // Search pops (count 1), B pops, then Search pops (count 0), and A stays.
                var count = backstack.count { it is SearchFragment }

                while (count > 0) {
                    if (backstack.lastOrNull() is SearchFragment) {
                        count--
                    }
                    try {
                        popBackStack()
                    } catch (e: Exception) {
                        Timber.e(e)
                        return@onDetached
                    }
                }
            }
        }
    }

    companion object {

        const val ARG_IS_HOME = "IS_HOME"

        fun newInstance(arguments: Bundle): PublicationsFragment {
            return PublicationsFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This assigns viewModelProvider before onCreateView uses it.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(
            store = viewModelStore,
            factory = viewModelProvider,
        )[PublicationsViewModel::class.java]
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        observeModel()
        return inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        // This pairs with the addChangeListener in onViewCreated, so a re-created view does not
        // register the listener twice.
        mainRouter?.removeChangeListener(routerChangeListener)
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The result goes only to the first PublicationsHubFragment child. Nothing happens when
        // the root is an OnlineCatalogFragment.
        childFragmentManager.fragments
            .find { it is PublicationsHubFragment }
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    open fun isHomeScreen(): Boolean {
        return homeScreen
    }

    override fun onResume() {
        super.onResume()
        // Highlights the HOME button on the home screen and LOCAL_STORE otherwise.
        if (isHomeScreen()) {
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
        } else {
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
        mainRouter?.addChangeListener(routerChangeListener)
        viewModel.onViewReady()
    }

    override fun onSearchClicked(filter: NewspaperFilter, view: View?) {
        // A filter counts as naming specific publications when it has a cid or a non-empty
        // cidList. The last search flag gets the opposite of that.
        val singlePublication = filter.cid != null || filter.cidList.isNotEmpty()
        pageController.openSearch(this, false, filter, !singlePublication)
    }

    override fun onFilterClicked(filter: NewspaperFilter, view: View?) {
        // A filter with a cid always opens the order screen on the dialog router and skips the
        // list screens.
        if (filter.cid != null) {
            pageController.openNewOrder(dialogRouter, filter.cid, null as String?)
            return
        }
        val singlePublication = filter.cid != null || filter.cidList.isNotEmpty() || filter.featuredByHotSpotCidList.isNotEmpty()
        // A Book filter without booksFilter goes to the books list. A Book filter that has a
        // booksFilter falls through to the publications list.
        if (filter.type == Newspaper.NewspaperType.Book && filter.booksFilter == null) {
            pageController.openBooksList(this, filter)
        } else if (filter.type == Newspaper.NewspaperType.Puzzle) {
            pageController.openPuzzleList(this, filter)
        } else {
            pageController.openPublicationsList(this, filter, singlePublication, !singlePublication)
        }
    }

    private fun bindView() {
        // A root is created only while the router is empty, so a re-created view keeps the
        // existing child.
        if (!isNotEmpty()) {
            // The fragment's own arguments bundle is reused and gets ARG_IS_HOME added, so the
            // child receives every original argument.
            val args = arguments ?: Bundle()
            val fragment: BaseFragment = if (viewModel.isOnlineServiceCatalogEnabled()) {
                args.putBoolean(ARG_IS_HOME, isHomeScreen())
                OnlineCatalogFragment().apply {
                    arguments = args
                }
            } else {
                args.putBoolean(ARG_IS_HOME, isHomeScreen())
                args.putString("product_id", args.getString("product_id"))
                PublicationsHubFragment.newInstance(args)
            }
            setRoot(fragment)
            return
        }
    }

    private fun observeModel() {
        viewModel.actionRequest.observe(viewLifecycleOwner) { request ->
            if (request?.take() != null) {
                handleRequest(request = request)
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            view?.findViewById<LoadingStatusView>(R.id.hub_loading_status_view)
                ?.apply {
                    isVisible = isLoading!!
                }
        }
    }

    private fun handleRequest(request: PublicationsActionRequest) {
        when (request) {
            is PublicationsActionRequest.ReloadRoot -> popToRoot()
        }
    }
}
