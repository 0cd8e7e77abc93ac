/*
 * Shows the publications hub: a vertical list of sections under a toolbar, with pull-to-refresh,
 * optional top and bottom ad banners and a hot spot button. The fragment works in one of two
 * modes. isHome, read from the arguments, picks the home screen; otherwise it acts as the local
 * store screen. onViewCreated gets the view model, binds the views, subscribes to the view model's
 * streams and then reads one-shot arguments, in that order. Section lists arrive through
 * showSections and reach the adapter, which is created lazily. One-shot view effects pass through
 * processViewEffect to navigation, dialogs and permission screens. onDestroyView releases every
 * view reference, so each new view starts from scratch.
 */
package com.evsanor.dravino.android.publications.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsToolbar
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.SwipeRefreshLayoutEx
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class PublicationsHubFragment : BasePublicationsFragment(), TargetController {

    private val appConfig: AppConfiguration = ServiceLocator.getInstance().appConfiguration
    internal val navigationController: NavigationController = ServiceLocator.getInstance().navigationController
    private val adsRepo: AdsRepository = ServiceLocator.getInstance().adsRepository
    private val serviceManager: ServiceManager = ServiceLocator.getInstance().serviceManager

    /**
     * onViewCreated uses this factory to build viewModel, so it must not be read before
     * onCreateView has injected it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    /**
     * This injected configuration is read only for the smart-edition check in requestPermissions;
     * every other configuration check in this class uses appConfig.
     */
    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var permissionHelper: PermissionHelperWrapper

    /**
     * Assigned in onViewCreated before bindView and observeViewModel, which both read it. Reading
     * it earlier throws UninitializedPropertyAccessException because it is lateinit.
     */
    override lateinit var viewModel: PublicationsHubViewModel
    /**
     * Set in bindView and cleared in onDestroyView, so it is null whenever there is no view. Every
     * use here goes through a null check or a safe call.
     */
    var publicationSections: RecyclerView? = null

    /**
     * Kept so onDestroyView can remove the exact listener instance that bindPublicationSections
     * added.
     */
    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var hotSpotFloatingButton: HotSpotFloatingButton? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Released and set to null by destroyTrialController when the view is destroyed.
     */
    var trialController: TrialBannerController? = null

    /**
     * createAdapter creates this on the first section update after the view exists. onDestroyView
     * resets it to null, so the next view gets a new adapter.
     */
    var publicationAdapter: PublicationsAdapter? = null

    /**
     * Evaluated once, on first access. It is true only when the arguments contain IS_HOME set to
     * true, so a missing key gives the local store mode. It selects the title, the edit button,
     * the active navigation button and the web banner content.
     */
    private val isHome: Boolean by lazy {
        args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    }

    /**
     * Null arguments or a missing key both give false. When it is true, showSections asks the
     * adapter to update its top rows on every emission.
     */
    private val isFromOnboarding: Boolean by lazy {
        arguments?.getBoolean("fromOnboarding", false) ?: false
    }

    /**
     * Registered only when bindMainToolbar finds the search view visible. Any vertical movement
     * (dy not zero) clears search focus; a purely horizontal scroll leaves focus alone.
     */
    private fun addOnScrollListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0) {
                    mainToolbar?.findViewById<SearchView>(R.id.search)?.clearSearchFocusIfNeeded()
                }
            }
        }
        publicationSections?.addOnScrollListener(scrollListener)
    }

    /**
     * There are three toolbar modes. Home shows the home title and no search icon. Smart edition
     * shows the search icon only if oemParams enables catalog search. All other cases hide the
     * icon and show the inline search container as a tap target that opens the search screen.
     */
    private fun bindMainToolbar() {
        mainToolbar?.run {
            if (isHome) {
                toolbarTitle.text = getString(R.string.navigation_home)
                setSearchIconVisible(false)
            } else if (appConfig.appMode.isSmartEdition) {
                setSearchIconVisible(appConfig.oemParams.enableSearchForCatalog)
            } else {
                setSearchIconVisible(false)
                findViewById<View>(R.id.search_container).run {
                    val searchView = findViewById<SearchView>(R.id.search)
                    visibility = View.VISIBLE
                    // The hint changes when interest search is enabled, so the field says what
                    // kind of search it will open.
                    searchView.setHint(
                        if (appConfig.features.isInterestSearchEnabled) {
                            R.string.publications_stories_interests
                        } else {
                            R.string.publications_stories
                        }
                    )
                    // The edit text cannot take focus, so the keyboard never opens, but the
                    // SearchView itself stays focusable so the Enter key listener below can still
                    // receive key events.
                    searchView.searchEditText.isFocusable = false
                    searchView.searchEditText.isFocusableInTouchMode = false
                    searchView.isFocusable = true
                    // The search field only opens the search screen, it is never edited in place
                    searchView.searchEditText.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            // Only ACTION_UP opens search, with an empty filter. Both branches
                            // return true, so every touch is consumed and the edit text never
                            // handles it.
                            pageController.openSearch(
                                (activity as NavigationActivity).mainRouter,
                                false,
                                createEmptyFilter(),
                                false
                            )
                            true
                        } else {
                            true
                        }
                    }
                    // Releasing Enter opens the same search screen as a tap. Other keys return
                    // false so normal key handling continues.
                    searchView.setOnKeyListener { _, keyCode, event: KeyEvent ->
                        if (keyCode == KeyEvent.KEYCODE_ENTER &&
                            event.action == KeyEvent.ACTION_UP
                        ) {
                            pageController.openSearch(
                                (activity as NavigationActivity).mainRouter,
                                false,
                                createEmptyFilter(),
                                false
                            )
                            true
                        } else {
                            false
                        }
                    }
                    // The magnifier icon does not react on its own; taps go through the touch
                    // listener above.
                    searchView.searchMagIcon.isClickable = false
                }
            }
            // This runs for every branch. The home string is used as the title only on the home
            // screen.
            findViewById<View>(R.id.icon_tools)?.visibility = View.GONE
            if (isHome) toolbarTitle.text = getString(R.string.navigation_home)
        }

        // Checked after the run block so the scroll listener is added only if the chosen mode left
        // the search view visible.
        if (mainToolbar?.isSearchViewVisible == true) {
            addOnScrollListener()
        }
    }

    /**
     * Sets up a vertical list with equal spacing on every side. The top padding also includes the
     * toolbar height, because the list sits under the toolbar.
     */
    private fun bindPublicationSections(publicationSections: RecyclerView) {
        val ctx = publicationSections.context
        publicationSections.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        val spacing = ctx.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
        publicationSections.clipToPadding = false
        // The toolbar height is known only after layout, so the padding is set once the toolbar
        // has been laid out. For example, a spacing of 16 px and a toolbar measured at 120 px give
        // a top padding of 136 px. clipToPadding is false, so rows can still scroll into the
        // padded area.
        mainToolbar?.doOnLayoutCompat {
            requestLayout()
            publicationSections.setPaddingRelative(
                spacing,
                measuredHeight + spacing,
                spacing,
                spacing
            )
        }
        // Every layout pass fires this listener, but the adapter rebuilds its rows only when the
        // list's measured width differs from contentWidth. For example, a width change from 1080
        // to 1920 px causes one update; later layouts at 1920 px do nothing.
        onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val adapter = publicationAdapter
            if (adapter != null && adapter.contentWidth != publicationSections.measuredWidth) {
                adapter.contentWidth = publicationSections.measuredWidth
                adapter.updatePublicationsRows()
            }
        }.apply {
            publicationSections.addOnLayoutChangeListener(this)
        }
        // Without an item animator, row changes from submitSections appear without animation.
        publicationSections.itemAnimator = null
    }

    /**
     * The views are looked up first, because bindPublicationSections needs mainToolbar for its
     * padding callback. bindMainToolbar runs last, after the list exists, since it may attach a
     * scroll listener to that list.
     */
    private fun bindView(root: ViewGroup) {
        mainToolbar = root.findViewById(R.id.publications_toolbar)
        filterView = root.findViewById(R.id.filter_view)
        publicationSections = root.findViewById(R.id.publications_sections)

        // The edit button appears only on the home screen and only when the view model allows it.
        // A tap opens onboarding in edit mode.
        root.findViewById<TextView>(R.id.b_edit).also {
            if (isHome) {
                if (viewModel.isShowEditButton) {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener { openOnboarding(true) }
                } else {
                    it.visibility = View.GONE
                }
            } else {
                it.visibility = View.GONE
            }
        }

        publicationSections?.also { bindPublicationSections(it) }
        // The refresh gesture only calls pushRefresh. The spinner state comes back through
        // viewModel.swipeRefreshing in observeViewModel.
        swipeRefreshLayout = root.findViewById<SwipeRefreshLayoutEx>(
            R.id.publications_swipe_container
        ).apply {
            setColorSchemeResources(
                R.color.dravino_main_green,
                R.color.blue,
                R.color.dravino_main_green,
                R.color.blue
            )
            setOnRefreshListener { pushRefresh() }
        }
        bindMainToolbar()
    }

    /**
     * Builds the adapter on the view model, connects its callbacks to this fragment and stores it
     * in publicationAdapter before returning it. It is called from the pre-draw callback in
     * updateSections.
     */
    fun createAdapter(): PublicationsAdapter {
        val adapter = PublicationsAdapter(viewModel).apply {
            listener = object : PublicationsAdapter.Listener {
                // The continuation token is passed to the view model unchanged.
                override fun loadMoreBooks(continuationToken: String) {
                    viewModel.loadMoreBooks(continuationToken)
                }

                // The book's cid goes under the book_id key for the details screen opened on
                // dialogRouter.
                override fun onBookClicked(book: Book) {
                    val bundle = Bundle()
                    bundle.putString("book_id", book.cid)
                    navigationController.openBookDetailsFragment(dialogRouter, bundle)
                }

                override fun onBrazeBannerClicked(id: String, url: String) {
                    viewModel.handleDeepLink(id, url)
                }

                override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                    this@PublicationsHubFragment.onCategoryClicked(category, filter)
                }

                override fun onFilterClicked(filter: LocalStoreFilterAdapter.Item, view: View?) {
                    this@PublicationsHubFragment.onFilterClicked(filter.filter, view)
                }

                // No navigation happens here; game pages are opened by navigateToGame when
                // viewModel.gameWebItem emits.
                override fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto) {
                    viewModel.constructGameWebviewUrl(puzzle, issue)
                }

                // "See all" reuses the filter click path with no anchor view.
                override fun onSeeAllClicked(filter: HubItem.NewspaperFilter) {
                    this@PublicationsHubFragment.onFilterClicked(filter.filter, null)
                }
            }
        }
        publicationAdapter = adapter
        return adapter
    }

    /**
     * clear runs before the field is set to null, so a second call does nothing.
     */
    fun destroyTrialController() {
        trialController?.apply {
            clear()
            trialController = null
        }
    }

    /**
     * Falls back to the service locator's context when there is no view, so the string helpers
     * still work after the view is gone.
     */
    private fun getCurrentContext(): Context = view?.context ?: ServiceLocator.getInstance().context
    private fun getMagazinesString(): String = getCurrentContext().getString(R.string.magazines)
    private fun getNewspapersString(): String = getCurrentContext().getString(R.string.newspapers)

    /**
     * A resolved deep link item opens inside the app through the navigation controller. Without
     * one, the raw URL is handed to an ACTION_VIEW intent.
     */
    private fun handleDeepLinkIntent(url: String, link: DeepLinkItem?) {
        if (link != null) {
            ServiceLocator.getInstance().navigationController.openFragment(
                routerFragment,
                dialogRouter,
                link
            )
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Premium is checked first. A premium user sees the information dialog even when isEligible is
     * also true. An eligible non-premium user goes straight to payment. Everyone else gets a
     * yes/no dialog, and only "yes" opens payment.
     */
    private fun handleFreeTrialDeepLink(isEligible: Boolean, isPremium: Boolean) {
        val title = getString(R.string.trial_error_eligibility_title)
        if (isPremium) {
            val text = getString(R.string.trial_error_eligibility_unlimited)
            val text2 = getString(R.string.trial_error_eligibility_unlimited_start_exploring)
            showAlertDialog(title, text, text2)
        } else {
            if (isEligible) {
                openPaymentWithTrial()
            } else {
                activity?.run {
                    AlertDialog.Builder(this).setTitle(title)
                        .setMessage(getString(R.string.trial_error_eligibility))
                        .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                            dialog.dismiss()
                            openPaymentWithTrial()
                        }.setNegativeButton(
                            R.string.btn_no
                        ) { dialog, which -> dialog.dismiss() }.show()
                }
            }
        }
    }

    /**
     * The product ID from the arguments is handed to the view model to check for an existing
     * purchase.
     */
    private fun handleInAppPath(productId: String) {
        viewModel.checkForProductPurchase(productId)
    }

    /**
     * When showPurchasedDialog is true, only an information dialog is shown. Otherwise the long
     * payment flow starts with the product ID.
     */
    private fun handleProductDeeplink(productId: String, showPurchasedDialog: Boolean) {
        if (showPurchasedDialog) {
            val title = getString(R.string.trial_error_eligibility_title)
            val message = (getString(R.string.trial_error_eligibility_product))
            showAlertDialog(title, message)
        } else {
            navigationController.startPaymentFlow(
                dialogRouter,
                bundleOf(
                    "is_long" to true,
                    "product_id" to productId
                )
            )
        }
    }

    /**
     * With the new payment flow, the eligibility check is left to the view model. Otherwise
     * TrialEligibilityService is called directly, a progress dialog shows while it runs, and the
     * result is handled on the main thread.
     */
    private fun handleTrialPath(path: String) {
        if (appConfig.features.isNewPaymentFlowEnabled) {
            viewModel.checkForTrialEligible()
        } else {
            subscription.add(
                TrialEligibilityService(serviceManager)
                    .eligible()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxProgressDialog(activity))
                    .subscribe {
                        // As in handleFreeTrialDeepLink, premium wins over eligibility.
                        if (it.isPremium) {
                            val title = getString(R.string.trial_error_eligibility_title)
                            val message = getString(R.string.trial_error_eligibility_unlimited)
                            val btnTitle =
                                getString(R.string.trial_error_eligibility_unlimited_start_exploring)
                            showAlertDialog(title, message, btnTitle)
                        } else if (it.eligible) {
                            // In this branch the trial path is not passed on; only the
                            // confirmation branch below puts trial_path into the payment bundle.
                            navigationController.startPaymentFlowFromNavigationRouter(dialogRouter, true)
                        } else {
                            val title = getString(R.string.trial_error_eligibility_title)
                            activity?.run {
                                AlertDialog.Builder(this).setTitle(title)
                                    .setMessage(getString(R.string.trial_error_eligibility))
                                    .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                                        dialog.dismiss()
                                        navigationController.startPaymentFlow(
                                            dialogRouter,
                                            bundleOf(
                                                "is_long" to true,
                                                "trial_path" to path
                                            )
                                        )
                                    }
                                    .setNegativeButton(
                                        R.string.btn_no
                                    ) { dialog, _ -> dialog.dismiss() }.show()
                            }
                        }
                    }
            )
        }

    }

    /**
     * No ads are added in the isKyoskoymas build. Each banner position is optional: when
     * getAdIfExists returns null, its holder stays empty. The top banner goes into banner_holder
     * and the bottom banner into banner_holder_bottom.
     */
    private fun initAds(root: View) {
        if (!appConfig.appBuild.isKyoskoymas) {
            activity?.also {
                adsRepo.getAdIfExists<AdItem.BannerAdItem>(
                    BannerPlacement.EXPLORE,
                    BannerPosition.TOPFIXED
                )?.run {
                    root.findViewById<FrameLayout>(R.id.banner_holder).addView(
                        advertisementViewBuilder.buildBanner(
                            context = it,
                            item = this
                        )
                    )
                }

                adsRepo.getAdIfExists<AdItem.BannerAdItem>(
                    BannerPlacement.EXPLORE,
                    BannerPosition.BOTTOM
                )?.run {
                    // The callback passed with the bottom banner asks the root to lay out again
                    // whenever the banner framework invokes it.
                    root.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(
                        advertisementViewBuilder.buildBanner(
                            it,
                            this,
                            { _, _ -> root.requestLayout() }
                        )
                    )
                }
            }
        }
    }

    /**
     * The listener sits on dialogRouter under game_update_key, and only a true flag makes the view
     * model fetch game states again. When dialogRouter is null, no listener is registered.
     */
    private fun initGameCallback() {
        dialogRouter?.also {
            it.setFragmentResultListener("game_update_key") { _, bundle ->
                if (bundle.getBoolean("game_update_key", false)) viewModel.fetchGameStates()
            }
        }
    }

    /**
     * The gift banner flag is set to false first, so the observer in observeViewModel does not
     * recompute it. Then the banner is closed and the view model is told permission was given.
     */
    private fun onLocationPermissionGranted() {
        viewModel.shouldRequestPermissionForGiftBanner.value = false
        viewModel.onCloseBanner()
        viewModel.onLocationPermissionGiven()
    }

    /**
     * Edit mode adds MODE_KEY to the bundle; without it the bundle is empty. This fragment becomes
     * the target controller, so onCompleted receives the result and refreshes when the request
     * code is OnboardingRequestCode.
     */
    private fun openOnboarding(isEditMode: Boolean) {
        pageController.openOnboarding(
            dialogRouter,
            Bundle().apply {
                if (isEditMode) {
                    putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
                }
            },
            OnboardingRequestCode
        ).apply {
            setCustomTargetController(this@PublicationsHubFragment)
        }
    }

    /**
     * The service name is used only when the filter has exactly one service; zero, several or a
     * null filter give null. The last print date is sent only in Recently mode, formatted as
     * yyyy-MM-dd with Locale.US so the digits do not depend on the device locale.
     */
    private fun openOrder(filter: NewspaperFilter?, cid: String, date: Date?) {
        val service = if (filter?.services?.size == 1) filter.services[0] else null
        val serviceName = service?.name
        val lastPrintDate = if ((date != null) &&
            (filter?.mode == NewspaperFilter.Mode.Recently)
        ) {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        } else null

        navigationController.openNewOrder(dialogRouter, cid, serviceName, lastPrintDate, -1)
    }

    private fun openPaymentWithTrial() {
        navigationController.startPaymentFlow(dialogRouter, bundleOf("is_long" to true))

    }

    // One-shot arguments are removed once read so they are not handled again
    private fun processArgs() {
        // Each key is removed as it is read, so a recreated view does not act on it again. When
        // both are present, product_id wins over trial_path. A missing reloadCatalog reads as
        // false, which leads to processFilterArgs instead of a refresh.
        with(args) {
            val trialPath = getString("trial_path", null)?.also { remove("trial_path") }
            val productId = getString("product_id", null)?.also { remove("product_id") }
            if (productId != null) handleInAppPath(productId)
            else if (trialPath != null) handleTrialPath(trialPath)

            val shouldReloadCatalog = getBoolean("reloadCatalog")
                .also { remove("reloadCatalog") }
            if (shouldReloadCatalog) pushRefresh()
            else viewModel.processFilterArgs(args, getMagazinesString(), getNewspapersString())
        }
    }

    /**
     * This is the single dispatcher for the view model's one-shot effects. Each case hands its
     * payload to one helper, and the effect's class name is logged first.
     */
    fun processViewEffect(it: PublicationsHubViewModel.ViewEffect) {
        Timber.tag("PublicationsHubFragment").d("processViewEffect ${it.javaClass.canonicalName}")
        when (it) {
            is PublicationsHubViewModel.ViewEffect.OnFilterClicked -> {
                onFilterClicked(it.filter, null)
            }
            is PublicationsHubViewModel.ViewEffect.OnSearchClicked -> {
                onSearchClicked(it.filter, null)
            }
            is PublicationsHubViewModel.ViewEffect.OpenOrder -> {
                openOrder(it.filter, it.cid, it.date)
            }
            is PublicationsHubViewModel.ViewEffect.OpenDocument -> {
                OpenNewspaperHelper.openDocument(activityAsBase, it.document)
            }
            is PublicationsHubViewModel.ViewEffect.OpenDeepLink -> {
                handleDeepLinkIntent(it.url, it.link)
            }
            is PublicationsHubViewModel.ViewEffect.OpenProduct -> {
                handleProductDeeplink(it.productId, it.showPurchasedDialog)
            }
            is PublicationsHubViewModel.ViewEffect.OpenFreeTrial -> {
                handleFreeTrialDeepLink(it.eligible, it.isPremium)
            }
            is PublicationsHubViewModel.ViewEffect.RequestPermissions -> {
                requestPermissions(it.permissions)
            }
            is PublicationsHubViewModel.ViewEffect.HotzoneStatusChanged -> {
                updateHostpotStatus(it.status)
            }
        }
    }

    /**
     * Refresh requests from the swipe gesture, onboarding completion and the reloadCatalog
     * argument all go through this method.
     */
    private fun pushRefresh() {
        viewModel.onPullRefresh()
    }

    /**
     * The result listener is registered on dialogRouter before the permission screen opens. Once
     * the screen reports back, location is checked only if it was requested. PUSH takes priority:
     * if both are requested, only the push screen opens. The geofencing screen opens only in smart
     * edition.
     */
    private fun requestPermissions(permissions: Set<Permission>) {
        dialogRouter?.apply {
            setFragmentResultListener("permissions") { _, _ ->
                if (permissions.contains(Permission.LOCATION) &&
                    permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    onLocationPermissionGranted()
                }
            }
        }

        if (permissions.contains(Permission.PUSH)) {
            navigationController.openPushNotification(dialogRouter)
        } else if (permissions.contains(Permission.LOCATION) && appConfiguration.appMode.isSmartEdition) {
            navigationController.openGeofencingPermission(dialogRouter)
        }
    }

    /**
     * When the permission was not granted, the grant handler still runs if no rationale should be
     * shown. Only the case "not granted but rationale due" leaves the banner state unchanged.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
            onLocationPermissionGranted()
        else if (!shouldRequestPermissionForGiftBanner()) onLocationPermissionGranted()
    }

    /**
     * Delegates to the permission helper with the current activity, which can be null while the
     * fragment is detached.
     */
    private fun shouldRequestPermissionForGiftBanner(): Boolean {
        return permissionHelper.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * On each emission, the top rows are refreshed when coming from onboarding, and the data is
     * submitted (null becomes an empty list). The resource is then bound to the loading status
     * view. Without a view, the status binding is skipped.
     */
    fun showSections(sections: Resource<List<HubItemView<*>>>) {
        updateTopRowsIfNeeded()
        updateSections(sections.data())
        view?.let {
            sections.bind(
                it.findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
                activity?.getString(R.string.loading_publications)
            )
        }
    }

    private fun updateHostpotStatus(status: StatusItem) {
        hotSpotFloatingButton?.initResource(status)
    }

    /**
     * When there is no list view, nothing is submitted. While the adapter does not exist yet, the
     * list captured here is what the new adapter shows first. Once publicationAdapter is set,
     * later calls take the else branch.
     */
    private fun updateSections(sections: List<HubItemView<*>>?) {
        val data = sections ?: emptyList()
        val recyclerView = publicationSections
        if (recyclerView != null && publicationAdapter == null) {
            // The adapter is created once the list has been measured
            recyclerView.doOnPreDraw {
                recyclerView.adapter = createAdapter()
                publicationAdapter?.submitSections(data, recyclerView.context)
            }
        } else if (recyclerView != null) {
            publicationAdapter?.submitSections(
                data,
                recyclerView.context
            )
        }
    }

    /**
     * Updates the adapter's top rows only when the fragment was opened from onboarding.
     */
    private fun updateTopRowsIfNeeded() {
        if (isFromOnboarding) {
            publicationAdapter?.updateTopRows()
        }
    }

    /**
     * Always passes true, so the caller's flag is ignored and top-level filters are forced on this
     * screen.
     */
    override fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean) {
        super.bindToolbar(topLevelFilters, true)
    }

    override fun clearSearchFocusIfNeeded() {
        mainToolbar?.findViewById<SearchView>(R.id.search)?.clearSearchFocusIfNeeded()
    }

    override val categoriesImageUrl: String? get() {
        return viewModel.categoriesImageUrl
    }

    /**
     * Back finishes the whole activity instead of going back a screen, and returns true to mark
     * the event handled.
     */
    override fun handleBack(): Boolean {
        requireActivity().finish()
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Effects are collected against the view lifecycle and passed one by one to
        // processViewEffect.
        viewModel.viewEffect.collectWhenResumed(
            viewLifecycleOwner = viewLifecycleOwner,
            action = this@PublicationsHubFragment::processViewEffect
        )

        // An upstream exception becomes one Error item carrying its message, or an empty string.
        // Flow's catch completes after it emits, so this collection receives no further sections.
        viewModel.sectionsFlow
            .catch { exception ->
                emit(Resource.Error<List<HubItemView<*>>>(exception.message.orEmpty()))
            }
            .collectWhenResumed(
                viewLifecycleOwner = viewLifecycleOwner,
                action = this@PublicationsHubFragment::showSections
            )

        // Binds the toolbar once with no filters, so it is set up before filterLiveData delivers
        // the top-level filters.
        bindToolbar(null)

        viewModel.filterLiveData.observe(viewLifecycleOwner, { data ->
            bindToolbar(data.topLevelFilters)
        })

        // When refreshing stops, the filter arguments are applied again so they hold after the
        // reload. A null value does not trigger this.
        viewModel.swipeRefreshing.observe(viewLifecycleOwner, { isRefreshing ->
            swipeRefreshLayout?.isRefreshing = isRefreshing
            if (isRefreshing == false) {
                viewModel.processFilterArgs(args, getMagazinesString(), getNewspapersString())
            }
        })

        // The banner needs both the view model's permission and the presenter's own check for the
        // local store destination.
        viewModel.showOnboardingFinishedBanner.observe(viewLifecycleOwner, { canShow ->
            val destination = "DESTINATION_SCREEN_LOCAL_STORE"
            if (canShow && OnboardingFinishedBannerPresenter.needShowBanner(destination)) {
                OnboardingFinishedBannerPresenter(getCurrentContext())
                    .showBanner(dialogRouter, destination)
            }
        })

        // Null means the value is not known yet. It is computed from the rationale check and
        // written back, which calls this observer again with a non-null value that it ignores.
        viewModel.shouldRequestPermissionForGiftBanner.observe(viewLifecycleOwner, { showBanner ->
            if (showBanner == null) {
                viewModel.shouldRequestPermissionForGiftBanner.value =
                    shouldRequestPermissionForGiftBanner()
            }
        })

        viewModel.gameWebItem.collectWhenResumed(
            viewLifecycleOwner = viewLifecycleOwner,
            action = this@PublicationsHubFragment::navigateToGame
        )
    }

    /**
     * The active navigation button is set on attach, before any view exists. Home highlights HOME;
     * every other case highlights LOCAL_STORE.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isHome) {
            navController.setNavigationButtonActive(
                this,
                NavigationBarController.NavigationBarButtonName.HOME
            )
        } else {
            navController.setNavigationButtonActive(
                this,
                NavigationBarController.NavigationBarButtonName.LOCAL_STORE
            )
        }
    }

    /**
     * Only onboarding completion, matched by request code, triggers a refresh. Always returns
     * false.
     */
    override fun onCompleted(controller: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        if (controller.requestCode == OnboardingRequestCode) {
            pushRefresh()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Injection runs before inflation, so the lateinit fields are ready when onViewCreated
        // builds the view model.
        PublicationsControllerComponent.component.inject(this)
        return inflater.inflate(R.layout.fragment_publications, container, false)
    }


    /**
     * Tears down the trial controller and the billing connection and removes the same layout
     * listener instance that was added. Then it drops all view references. viewModel is kept,
     * because it lives in the fragment's viewModelStore.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyTrialController()
        viewModel.endBillingConnection()
        publicationSections?.removeOnLayoutChangeListener(onLayoutChangeListener)
        onLayoutChangeListener = null
        publicationSections = null
        publicationAdapter = null
        hotSpotFloatingButton = null
        swipeRefreshLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment's viewModelStore through the injected factory, so it outlives
        // view recreation.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[PublicationsHubViewModel::class.java]
        viewModel.init(isHome)
        // bindView needs viewModel already set, because the edit button reads isShowEditButton.
        bindView(view as ViewGroup)
        observeViewModel()
        initAds(view)
        initGameCallback()
        // Runs after the observers are registered. Any refresh or filter processing it triggers is
        // therefore already observed.
        processArgs()
        activity?.also {
            AnalyticsHelper.trackAction(it, null)
        }

        // Only in the isKyoskoymas build does the toolbar's web banner load HOME or EXPLORE
        // content, depending on isHome.
        if (appConfig.appBuild.isKyoskoymas) {
            (view.findViewById<PublicationsToolbar>(R.id.publications_toolbar))?.run {
                webViewBanner?.loadPageContent(if (isHome) WebContentType.HOME else WebContentType.EXPLORE)
            }
        }

        hotSpotFloatingButton = view.findViewById(R.id.hotSpot)
        // Window insets are applied with the bottom inset enabled.
        view.applyWindowInsets(disableBottom = false)
    }


    /** Opens the game page of a loaded game item (GameWebItemCollector does it). */
    private suspend fun navigateToGame(item: Resource<com.evsanor.dravino.android.core.puzzles.model.GameWebItem>) {
        // A new GameWebItemCollector is built for this fragment on every item and given that item.
        GameWebItemCollector(this).emit(item)
    }

    companion object {
        /**
         * The bundle is attached as-is. A null bundle makes isFromOnboarding false.
         */
        fun newInstance(args: Bundle?): PublicationsHubFragment {
            val fragment = PublicationsHubFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Attached when opening onboarding and compared against the finished controller's
         * requestCode in onCompleted.
         */
        val OnboardingRequestCode: Int = 41001
    }
}
