/*
 * Shows the details screen for one publication: a collapsing app bar with a masthead, a tabbed
 * pager of issues, a follow button, a subscribe-to-read button and an action menu for reading by
 * date. onCreateView runs bindView first, so the view fields are set before anything touches them.
 * It then runs initializeViewModel, and only after that observeNetwork, whose callbacks call
 * viewModel.reload and would fail on the uninitialized lateinit property if they ran earlier.
 * LiveData observers on the view model drive the UI, and several one-shot values are reset to null
 * once consumed. Opening an issue or the payment flow goes through openNewspaper, which adds
 * service name and schedule from the loaded newspaper before handing off to OpenNewspaperHelper.
 */
package com.evsanor.dravino.android.publications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter
import com.evsanor.dravino.android.publications.calendar.view.CalendarPopup
import com.evsanor.dravino.android.publications.model.FavoriteStatus
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.showMasthead
import com.evsanor.dravino.android.publications.vm.PublicationDetailsActionEvent
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.WebViewerLayout
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import javax.inject.Inject

class PublicationDetailsFragment : BaseFragment() {
    /**
     * Read once when the fragment is constructed; every feature and build check below uses this
     * same instance.
     */
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    private var publicationDetailsLoadingStatusView: LoadingStatusView? = null
    private var errorNoInternetConnection: View? = null
    private var appbar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var publicationDetailsViewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var masthead: TextView? = null
    /**
     * Pixel distance the masthead slides sideways when the app bar is fully collapsed. It stays 0
     * on the home screen, so shiftMasthead has no visible effect there.
     */
    private var mastheadToolbarOffset = 0f
    private var favoriteButton: MaterialButton? = null
    private var toolbarExtender: View? = null
    private var subscribeToReadButton: View? = null
    private var subscribeToReadButtonContainer: View? = null
    private var calendarButton: ImageButton? = null
    private var actionMenuButton: ImageButton? = null
    private var hotSpotFloatingButton: HotSpotFloatingButton? = null
    /**
     * Kept so bindPagerForTracking can remove the previous listener before adding a new one;
     * otherwise each pager rebuild would stack another listener and send duplicate analytics
     * events.
     */
    private var trackingPageChangeListener: ViewPager.OnPageChangeListener? = null

    private var webViewerLayout: WebViewerLayout? = null

    private lateinit var viewModel: PublicationDetailsViewModel

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var hotzoneController: HotzoneController

    /**
     * Reloads the view model when a ServiceAdded event arrives on the bus and whenever the
     * connection comes back. Both subscriptions are held in subscription together with the other
     * fragment-scoped ones.
     */
    private fun observeNetwork() {
        subscription.add(RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.reload() })

        // A lost connection only switches the views to the offline state; a reload is requested
        // only when the flag is true.
        NetworkConnectionManager.subscribe {
            onNetworkConnectionStateChanged(it)

            if (it) {
                viewModel.reload()
            }
        }.apply { subscription.add(this) }

        // Applies the current connection state right away, so the views are correct before any
        // change is reported.
        onNetworkConnectionStateChanged(NetworkConnectionManager.isNetworkAvailable())
    }

    /**
     * Offline shows the no-connection view and hides both the pager and the loading status view;
     * online reverses all three.
     */
    private fun onNetworkConnectionStateChanged(isNetworkAvailable: Boolean) {
        errorNoInternetConnection?.visibility = if (isNetworkAvailable) View.GONE else View.VISIBLE
        publicationDetailsViewPager?.visibility =
            if (isNetworkAvailable) View.VISIBLE else View.GONE
        publicationDetailsLoadingStatusView?.visibility =
            if (isNetworkAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Called on every change of latestIssuesFirstPage. Non-empty data rebuilds the pager adapter.
     * Any state other than loaded-and-empty binds the loading status and enables the toolbar
     * buttons. A loaded empty list shows the "nothing found" text instead.
     */
    private fun showNewspapers() {
        // Observers can fire after the view is gone; every later step writes to views.
        if (view == null) {
            return
        }

        // Nothing is drawn for an uninitialized resource, so the status view keeps whatever it
        // showed before.
        if (viewModel.latestIssuesFirstPage.value is Resource.Uninitialized) {
            return
        }

        val newspapers = viewModel.latestIssuesFirstPage.value?.data()
        // Each issue becomes a newspaper hub item with false passed as its flag; a null data list
        // yields an empty list.
        val latestIssues = newspapers?.map { entry ->
            HubItem.Newspaper(entry, false)
        } ?: emptyList()

        // Show latest issues in the pager
        newspapers?.let {
            if (it.isNotEmpty()) {
                val activity = activity as NavigationActivity

                // The supplements and editions tabs are decided from the lists as they are at this
                // moment; later changes to those lists do not rebuild the adapter until the first
                // page changes again.
                val isSupplementsViewEnabled =
                    !viewModel.supplements.value.isNullOrEmpty()
                val isEditionsViewEnabled = !viewModel.editions.value.isNullOrEmpty()

                val adapter = PublicationDetailsPagerAdapter(
                    activity,
                    viewLifecycleOwner,
                    viewModel,
                    isSupplementsViewEnabled,
                    isEditionsViewEnabled
                )

                publicationDetailsViewPager?.adapter = adapter
                tabLayout?.let { tabView ->
                    val isTabsShow = adapter.count > 1

                    // Fades the tabs in only when they go from hidden to shown. Example: three
                    // tabs with a GONE bar animates alpha 0 to 1 over 300 ms. One tab hides the
                    // bar, and an already visible bar is just kept visible.
                    if (tabView.visibility == View.GONE && isTabsShow) {
                        tabView.alpha = 0f

                        tabView.animate()
                            .alpha(1f)
                            .setDuration(300L)
                            .setListener(null)
                        tabView.visibility = View.VISIBLE
                    } else {
                        tabView.visibility = if (isTabsShow) View.VISIBLE else View.GONE
                    }

                    tabView.setupWithViewPager(publicationDetailsViewPager)
                }
                adapter.bindLatestIssues(latestIssues)


                // A date passed in the arguments is applied only when it is earlier than the
                // newest issue, so it opens or scrolls to an older issue.
                viewModel.selectedDate?.let { date ->
                    if (date.before(viewModel.newspaper.value?.latestIssueDate)) {
                        onDateSelected(date)
                    }
                }

                bindPagerForTracking()
            }
        }

        // Also true while the value is null or still loading, so the status view reflects loading
        // or error states and the toolbar buttons are enabled before data arrives.
        if (!isLatestIssuesListEmpty()) {
            viewModel.latestIssuesFirstPage.value?.let {
                it.bind(publicationDetailsLoadingStatusView)
            }

            initToolbarButtons()
            return
        }

        val noIssuesFoundMsg = getString(R.string.local_store_nothing_found)
        publicationDetailsLoadingStatusView?.showText(noIssuesFoundMsg)
    }

    /**
     * Replaces the previous tracking listener with one that reports a screen view for the tab
     * selected by the user.
     */
    private fun bindPagerForTracking() {
        trackingPageChangeListener?.let { publicationDetailsViewPager?.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val adapter = publicationDetailsViewPager?.adapter as? PublicationDetailsPagerAdapter
                    ?: return
                // Position maps to a tab through the adapter's tabs list; a null list or an
                // unlisted tab sends nothing.
                when (adapter.tabs?.get(position)) {
                    PublicationDetailsPagerAdapter.Tab.IssueDate -> {
                        activity?.also {
                            ServiceLocator.getInstance().analyticsTracker.screen_explore_publication_details(
                                it
                            )
                        }
                    }
                    PublicationDetailsPagerAdapter.Tab.SupplementsView,
                    PublicationDetailsPagerAdapter.Tab.EditionsView -> {
                        activity?.also {
                            ServiceLocator.getInstance().analyticsTracker.screen_explore_supplement_screen(
                                it
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        trackingPageChangeListener = listener
        publicationDetailsViewPager?.addOnPageChangeListener(listener)
    }

    /**
     * An explicit title from the arguments wins and is shown without an image. Otherwise, a
     * masthead image id resolves asynchronously to a URL sized to the masthead height. Without
     * either, the newspaper title is shown as text.
     */
    private fun showMasthead(newspaper: Newspaper) {
        val title = viewModel.title
        if (title != null) {
            masthead?.showMasthead("", title)
        } else {
            val mastHead = newspaper.mastHead
            if (mastHead != null) {
                val height =
                    resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height)

                // The URL request is held in subscription; its result is applied on the main
                // thread, and the error argument is ignored.
                subscription.add(
                    MastheadInfo.MastheadUrlBuilder.getUrl(mastHead.whiteImageId, height)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { url, _ ->
                            masthead?.showMasthead(url, newspaper.title)
                        }
                )
            } else {
                masthead?.showMasthead("", newspaper.title)
            }
        }
    }

    /**
     * The picked date flows to onDateSelected; the popup is bound to calendar data only when the
     * view model has a calendar model.
     */
    private fun onCalendarPressed(anchor: View) {
        val calendarPopup = CalendarPopup(anchor.context, routerFragment) { date ->
            onDateSelected(date)
        }
        calendarPopup.showAsDropDown(anchor)

        viewModel.calendarViewModel?.let {
            calendarPopup.bind(it)
        }
    }

    /**
     * On builds where isKyoskoymas is set, choosing a date scrolls the pager to that issue instead
     * of opening it, and does nothing if no pager adapter exists yet. Elsewhere the issue for this
     * cid and date is opened, waiting until it is ready, without the long payment flow.
     */
    internal fun onDateSelected(date: Date) {
        val newspaperInfo = NewspaperInfo().apply {
            cid = viewModel.cid
            this.date = date
        }

        if (appConfiguration.appBuild.isKyoskoymas) {
            //Publication Details screen scroll to date item
            val adapter = publicationDetailsViewPager?.adapter as? PublicationDetailsPagerAdapter
                ?: return
            adapter.scrollToDate(date)
            return
        }
        openNewspaper(newspaperInfo, true, false)
    }

    /**
     * Back is allowed off the home screen, in single-title mode, or when shown through the dialog
     * router. Example: the home screen in the normal router gives false, so bindView removes the
     * navigation icon and skips the favorite and subscribe click handlers.
     */
    private fun canGoBack(): Boolean = !isHomeScreen()
            || appConfiguration.oemParams.singleTitleMode
            || routerFragment == dialogRouter

    /**
     * Missing arguments count as not home, but newInstance never leaves arguments null.
     */
    private fun isHomeScreen(): Boolean = arguments?.getBoolean("IS_HOME") == true

    private fun bindView(view: View) {
        appbar = view.findViewById(R.id.publication_details_appbar)
        toolbar = view.findViewById(R.id.publication_details_toolbar)
        collapsingToolbar =
            view.findViewById(R.id.publication_details_collapsing_toolbar_layout)
        publicationDetailsViewPager = view.findViewById(R.id.publication_details_viewpager)
        masthead = view.findViewById(R.id.publication_details_masthead)
        favoriteButton = view.findViewById(R.id.follow_button)
        toolbarExtender = view.findViewById(R.id.toolbar_extender)
        subscribeToReadButton = view.findViewById(R.id.subscribe_to_read_button)
        subscribeToReadButtonContainer =
            view.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = view.findViewById(R.id.publication_details_toolbar_calendar)
        actionMenuButton = view.findViewById(R.id.publication_details_toolbar_more)
        errorNoInternetConnection = view.findViewById(R.id.error_no_internet_connection)
        publicationDetailsLoadingStatusView =
            view.findViewById(R.id.publication_details_loading_status_view)
        webViewerLayout = view.findViewById(R.id.webview)
        tabLayout = view.findViewById(R.id.publication_details_tab_layout)

        //Calculate Masthead offset
        appbar?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange: Int = appBarLayout.totalScrollRange
            // A zero scroll range would divide by zero, so the masthead is left where it is.
            if (totalScrollRange != 0) {
                //Masthead shift from 0 to toolbar title position
                shiftMasthead(Math.abs(verticalOffset.toFloat() / totalScrollRange))
            }
        }

        //Set default toolbar's navigation
        if (canGoBack()) {
            toolbar?.setNavigationOnClickListener {
                routerFragment?.handleBack()
            }

            // The favorite and subscribe buttons get handlers only when back navigation is
            // allowed.
            favoriteButton?.setOnClickListener {
                viewModel.onFavorite()
            }

            subscribeToReadButton?.setOnClickListener {
                // With bundles supported, the subscribe button starts the long payment flow for
                // this cid without waiting for or downloading an issue. Otherwise the payment
                // options dialog is opened with a response built from this cid's SKUs, and the tap
                // is tracked.
                if (appConfiguration.oemParams.bundlesSupported) {
                    val newspaperInfo = NewspaperInfo().apply {
                        cid = viewModel.cid
                    }
                    openNewspaper(newspaperInfo, openOnReady = false, isLongPaymentFlow = true, isSkipDownload = true)
                } else {
                    ServiceLocator.getInstance().navigationController.openPaymentOptions(
                        dialogRouter,
                        bundleOf(
                            "get_issues_result" to GetIssuesResponse().apply {
                                // A null SKU list leaves iapProducts null; each bundle maps to one
                                // IapProduct in the same order.
                                iapProducts =
                                    viewModel.getSkusForCid()?.map { bundle ->
                                        IapProduct(
                                            bundle.name,
                                            bundle.appProductId,
                                            bundle.isSubscription,
                                            false,
                                            bundle.isRenewable,
                                            bundle.bundleStartDate,
                                            bundle.id
                                        )
                                    }
                            }
                        )
                    )
                ServiceLocator.getInstance().analyticsTracker.PR_UI_SubscribeToReadButton("subscribe_to_read")
                }

            }
        } else {
            toolbar?.navigationIcon = null
        }

        hotSpotFloatingButton = view.findViewById(R.id.hotSpot)
        // The observer result is cast to a pair of status and flag; only a true flag updates the
        // UI. The banner shows when hotspots are enabled and the status is not ACTIVE.
        hotzoneController.registerObserver { result -> @Suppress("UNCHECKED_CAST") val pair = result as android.util.Pair<StatusItem, Boolean>
            if (pair.second) {
                view.findViewById<View>(R.id.hotspot_banner).visibility =
                    if (appConfiguration.features.isHotspotsEnable
                        && pair.first.status != StatusItem.StatusValue.ACTIVE
                    ) View.VISIBLE else View.GONE
                hotSpotFloatingButton?.initResource(pair.first)
            }
        }.apply { subscription.add(this) }
        // Seeds the button with the controller's last known status so it does not wait for the
        // next update.
        hotSpotFloatingButton?.initResource(hotzoneController.lastStatus)

        initActionMenu()
    }

    /**
     * Rows of the action menu popup. initActionMenu clears and refills the list, so repeated calls
     * do not duplicate rows.
     */
    private val actionMenuData = arrayListOf<CommonListItem>()
    /**
     * The popup currently shown from the action menu button; kept so a menu row can dismiss it.
     */
    private var actionWindow: ListPopupWindowEx? = null

    private val isActionMenuEnabled: Boolean = true

    private fun initActionMenu() {
        actionMenuData.clear()

        // The single row dismisses the popup first, then opens the calendar anchored at the action
        // menu button.
        actionMenuData.add(
            CommonListItem(
                0,
                R.drawable.ic_date_range_black_24dp,
                this.activity?.getString(R.string.read_newspaper_by_date),
                null,
                false
            ) { _, _, _ ->
                actionWindow?.dismiss()

                actionMenuButton?.let { onCalendarPressed(it) }
            }
        )
    }

    /**
     * Runs each time showNewspapers has non-empty or pending issues; setting the click listener
     * again replaces the earlier one rather than adding another.
     */
    private fun initToolbarButtons() {
        if (isActionMenuEnabled) {
            actionMenuButton?.let { anchor ->
                anchor.setOnClickListener { showActionWindow(this, anchor, it) }

                anchor.visibility = View.VISIBLE
            }
        } else {
            calendarButton?.let {
                it.setOnClickListener { root -> onCalendarPressed(root) }
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Moves the masthead sideways in proportion to how far the app bar has collapsed, from 0 at
     * expanded to the full offset at collapsed.
     */
    private fun shiftMasthead(offset: Float) {
        masthead?.translationX = offset * mastheadToolbarOffset
    }

    /**
     * Loads ORDER web content for this newspaper into the web viewer on every newspaper emission.
     */
    private fun showWebBannerIfNeeded(newspaper: Newspaper) {
        webViewerLayout?.loadPageContent(WebContentType.ORDER, newspaper, 0)
    }

    /**
     * Scoped to this fragment's viewModelStore through the injected factory, so onAttach must have
     * run first. The view model is initialized from the argument keys, with the subscribe button
     * defaulting to enabled and forced download and edition mode defaulting to off.
     */
    fun initializeViewModel() {
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider
        )[PublicationDetailsViewModel::class.java]

        viewModel.init(
            PublicationDetailsViewModel.PublicationDetails(
                args.getString("new_order_cid"),
                args.getString("title"),
                args.getString("service_name"),
                args.getBoolean("subscribe_button_enabled", true),
                args.getBoolean("forceDownload", false),
                args.getBoolean("edition_mode", false),
                args.getString("new_order_date")
            )
        )

        observeViewModel()
    }

    /**
     * Registers all view model observers against the view lifecycle, so they stop with the view.
     */
    fun observeViewModel() {
        // Acts as a one-shot signal: the value is cleared before use. Clearing it notifies this
        // observer again, and the null check stops that second pass.
        viewModel.onSubscriptionsUpdated.observe(viewLifecycleOwner) {
            if (viewModel.onSubscriptionsUpdated.value != null) {
                viewModel.onSubscriptionsUpdated.value = null
                updateSubscribeToReadButtonVisibility()
            }
        }

        viewModel.newspaper.observe(viewLifecycleOwner, { newspaper ->
            showMasthead(newspaper)
            showWebBannerIfNeeded(newspaper)

            // With forced download, each newspaper emission opens the selected date's issue and
            // waits until it is ready. The service name comes from the selected service first and
            // falls back to the newspaper's.
            if (viewModel.forceDownload) {
                val newspaperInfo = NewspaperInfo().apply {
                    cid = newspaper.cid
                    date = viewModel.selectedDate
                    serviceName =
                        viewModel.selectedService.value?.name ?: newspaper.serviceName
                    schedule = newspaper.schedulePeriod
                }

                OpenNewspaperHelper.openNewspaper(
                    activityAsBase,
                    OrderHelperBuilder.Options(newspaperInfo).setWaitForReady(true)
                )
            }
        })

        viewModel.latestIssuesFirstPage.observe(viewLifecycleOwner, { showNewspapers() })

        // take() hands out an event at most once, so a re-delivered event after the view is
        // recreated is not handled twice.
        viewModel.actionLiveData.observe(viewLifecycleOwner, {
            it?.take()?.let { actionEvent ->
                handleAction(actionEvent as PublicationDetailsActionEvent)
            }
        })

        // The follow button is wired only off the home screen; single-title mode shows the toolbar
        // extender instead and never observes favorite state.
        if (!isHomeScreen()) {

            val isSingleTitleMode = appConfiguration.oemParams.singleTitleMode
            val isSmartEditionBuild = appConfiguration.appMode.isSmartEdition

            if (isSingleTitleMode) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                viewModel.isFavoriteVisible.observe(viewLifecycleOwner, {
                    favoriteButton?.visibility = if (it) View.VISIBLE else View.INVISIBLE
                })

                viewModel.isFavorite.observe(viewLifecycleOwner, { status ->
                    favoriteButton?.let { button ->
                        val favoriteText =
                            if (status.isFavorite) R.string.following else R.string.follow
                        button.setText(button.resources?.getString(favoriteText))

                        // A smart edition build always uses its own text color, regardless of
                        // follow state; otherwise following is white and not following is green.
                        val colorRes: Int = when {
                            isSmartEditionBuild -> R.color.colorOnSecondary
                            status.isFavorite -> R.color.white
                            else -> R.color.dravino_main_green
                        }

                        button.setTextColor(button.resources.getColor(colorRes))
                        showFollowingNotificationIfNeeded(button, status)
                    }
                })
            }

        }

        // The message is cleared before showing so the alert appears once; the re-notification
        // with null is skipped by msg?.let.
        viewModel.alertMessage.observe(viewLifecycleOwner) { msg ->
            msg?.let {
                viewModel.alertMessage.value = null
                activity?.let { context ->
                    ServiceLocator.getInstance().userNotification.createAlertDialog(
                        context,
                        getString(R.string.error_dialog_title),
                        it
                    ).show()
                }
            }
        }

        // After a subscription is enabled, if reading still needs a subscription, the long payment
        // flow starts for this cid without downloading.
        viewModel.isSubscriptionEnabledSuccessfully.observe(viewLifecycleOwner) {
            it?.let {
                viewModel.isSubscriptionEnabledSuccessfully.value = null
                if (viewModel.isSubscriptionNeeded()) {
                    val newspaperInfo = NewspaperInfo().apply {
                        cid = viewModel.cid
                    }
                    openNewspaper(
                        newspaperInfo = newspaperInfo,
                        openOnReady = false,
                        isLongPaymentFlow = true,
                        isSkipDownload = true
                    )
                }
            }
        }

        // One-shot prompt whose answer goes to setSupplementsSubscription: true for including
        // supplements, false for later.
        viewModel.isSupplementsSubscriptionAsked.observe(viewLifecycleOwner) {
            it?.let {
                viewModel.isSupplementsSubscriptionAsked.value = null
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        activity,
                        R.style.Theme_Dravino_Info_Dialog_Alert
                    )
                )
                    .setTitle(R.string.auto_download)
                    .setMessage(R.string.new_issues_will_be_automatically_downloaded)
                    .setPositiveButton(R.string.include_supplements) { dialog, _ ->
                        dialog.dismiss()
                        viewModel.setSupplementsSubscription(true)
                    }
                    .setNegativeButton(R.string.maybe_later) { dialog, _ ->
                        dialog.dismiss()
                        viewModel.setSupplementsSubscription(false)
                    }
                    .show()
            }
        }
    }

    private fun handleAction(action: PublicationDetailsActionEvent) {
        when(action) {
            is PublicationDetailsActionEvent.RequestNotificationPermission -> {
                requestNotificationPermissions()
            }
        }
    }

    /**
     * Injection happens here so viewModelProvider and hotzoneController are set before
     * onCreateView and bindView use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The masthead slides only off the home screen; on home the offset stays 0.
        if (!isHomeScreen()) {
            mastheadToolbarOffset =
                resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        }
        val layout = inflater.inflate(
            R.layout.fragment_publication_details, container, false
        )

        bindView(layout)
        initializeViewModel()
        observeNetwork()
        return layout
    }

    /**
     * Clears OpenNewspaperHelper state when the fragment is destroyed, not when only its view goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        OpenNewspaperHelper.clear()
    }

    /**
     * Highlights HOME in the navigation bar for the home instance and LOCAL_STORE for every other
     * instance.
     */
    override fun onResume() {
        super.onResume()
        if (isHomeScreen()) {
            navController.setNavigationButtonActive(
                this@PublicationDetailsFragment,
                NavigationBarController.NavigationBarButtonName.HOME
            )
        } else {
            navController.setNavigationButtonActive(
                this@PublicationDetailsFragment,
                NavigationBarController.NavigationBarButtonName.LOCAL_STORE
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopAndBottomWindowInsets()
    }

    /**
     * True only for a loaded resource with no items; a null value, loading or any other state
     * gives false.
     */
    private fun isLatestIssuesListEmpty(): Boolean {
        return viewModel.latestIssuesFirstPage.value?.let {
            it is Resource.Loaded && it.data.isEmpty()
        } ?: false
    }

    /**
     * When the newspaper is loaded, fills in the service name (selected service first, then the
     * newspaper's) and the schedule before opening. isLongPaymentFlow also sets the
     * subscribe-to-read flag, so the two always match.
     */
    fun openNewspaper(
        newspaperInfo: NewspaperInfo,
        openOnReady: Boolean,
        isLongPaymentFlow: Boolean,
        isSkipDownload: Boolean = false
    ) {
        viewModel.newspaper.value?.let {
            newspaperInfo.apply {
                serviceName = viewModel.selectedService.value?.name ?: it.serviceName
                schedule = it.schedulePeriod
            }
        }
        OpenNewspaperHelper.openNewspaper(
            activityAsBase,
            OrderHelperBuilder.Options(newspaperInfo)
                .setWaitForReady(openOnReady)
                .setIsSkipDownload(isSkipDownload)
                .setLongPaymentFlow(isLongPaymentFlow)
                .setFromSubscribeToRead(isLongPaymentFlow)
        )
    }

    private fun requestNotificationPermissions() {
        ServiceLocator.getInstance().navigationController.openPushNotification(
            dialogRouter
        )
    }


    /**
     * Shown only when the arguments enabled the button, the view model reports a subscription is
     * needed, and this is not the home screen.
     */
    private fun updateSubscribeToReadButtonVisibility() {
        subscribeToReadButtonContainer?.apply {
            val isButtonVisible = viewModel.isSubscribeButtonEnabled
                    && viewModel.isSubscriptionNeeded()
                    && !isHomeScreen()

            visibility = if (isButtonVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows a snackbar only when the status asks for it. The newspaper title is inserted into the
     * following or no-longer-following text.
     */
    private fun showFollowingNotificationIfNeeded(
        view: View,
        favoriteStatus: FavoriteStatus
    ) {
        if (favoriteStatus.showNotification) {
            val text = if (favoriteStatus.isFavorite) R.string.you_are_following else R.string.you_are_no_longer_following
            val snackbar = Snackbar.make(
                view,
                String.format(resources.getString(text), favoriteStatus.newspaperTitle),
                Snackbar.LENGTH_LONG
            )

            // Lets long titles wrap to up to five lines instead of being cut short.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5

            // Keep the snackbar above the subscribe button when it is shown
            if (subscribeToReadButtonContainer?.visibility == View.VISIBLE) {
                snackbar.anchorView = subscribeToReadButtonContainer
            }

            snackbar.show()
        }
    }

    companion object {
        /**
         * ClickDispatcher's action 6: the action menu button's tap, which opens a new themed menu
         * anchored to it (kept in actionWindow so the menu item can dismiss it).
         */
        @JvmStatic
        fun showActionWindow(fragment: PublicationDetailsFragment, anchor: ImageButton, view: View): Unit = with(fragment) {
            actionWindow = ListPopupWindowEx.createThemed(anchor.context).also {
                it.setAdapter(
                    CommonListItemBaseAdapter(
                        anchor.context,
                        actionMenuData
                    )
                )
                it.anchorView = actionMenuButton
                // ListPopupWindow treats this offset as pixels, so the gap from the anchor changes
                // with screen density.
                it.verticalOffset = 16
                it.show()
            }
        }


        /**
         * A null bundle creates the home-screen instance. A supplied bundle is used unchanged, so
         * it counts as home only if it sets IS_HOME to true.
         */
        fun newInstance(arguments: Bundle?): PublicationDetailsFragment {
            val fragment = PublicationDetailsFragment()
            fragment.arguments = arguments ?: bundleOf("IS_HOME" to true)
            return fragment
        }
    }
}
