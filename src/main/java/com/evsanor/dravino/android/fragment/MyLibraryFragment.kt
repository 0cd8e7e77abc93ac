/*
 * Shows the user's downloaded issues as a grid or list, narrowed to one publication when a "cid"
 * argument is present, and wires the toolbar, filter panel, context menu, smart search and cleanup
 * setting around a DownloadedViewViewModel. onCreateView injects dependencies and onViewCreated
 * creates the view model, then adds its Rx subscriptions to subscription. A view-mode change
 * travels from the context menu as a DownloadViewModeEvent over RxBus to setMode, which stores the
 * mode and rebinds the downloads view. The filter panel is either an in-layout panel that slides
 * up fullscreen or a drop-down popup, depending on which views the inflated layout contains.
 */
package com.evsanor.dravino.android.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.localstore.settings.UserSettings as LocalUserSettings
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView
import com.evsanor.dravino.android.mylibrary.DownloadedView
import com.evsanor.dravino.android.mylibrary.GoToNewOrder
import com.evsanor.dravino.android.mylibrary.GoToPageView
import com.evsanor.dravino.android.mylibrary.MyLibraryNavigation
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.settings.model.AutoCleanUpPeriods
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import com.evsanor.dravino.android.v2.events.DownloadViewModeEvent
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.RadioListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyWindowInsets

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

open class MyLibraryFragment : BaseMyLibraryFragment() {

    /**
     * Key under which the grid/list choice is stored, so this screen's mode is kept apart from
     * other tags.
     */
    private val modeTag = "MyLibrary"

    /**
     * The filter panel's visibility as inflated, captured in onViewCreated so
     * updateFilterPanelVisibility can restore it rather than forcing VISIBLE.
     */
    private var initialFilterPanelVisibility = View.GONE

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var appConfiguration: AppConfiguration

    private lateinit var viewModel: DownloadedViewViewModel

    /**
     * Held as a field so updateFilterPanelVisibility can reach it; stays null when the layout has
     * no R.id.filter_panel.
     */
    private var filterPanel: DownloadedFilterPanelView? = null

    private var filterPanelMenu: View? = null

    /**
     * Kept so an openMore navigation can dismiss the popup; only set on layouts without an
     * in-layout filter panel.
     */
    private var downloadedFilterPopup: DownloadedFilterPopup? = null

    /**
     * True when the layout contains R.id.filter_panel_container; picks the sliding-panel path over
     * the popup in both handleBack and openMore.
     */
    private var isFilterPanelFullscreen = false

    /**
     * Null until configureSearch inflates the smart-flow stub; the null check there keeps the stub
     * from being inflated twice.
     */
    private var flowRouterFragment: FlowRouterFragment? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Smart search shows only when the feature flag is on and offline content is not available.
     * The toolbar search item, if present, opens the search page instead of the inline flow.
     */
    private fun configureSearch(searchView: SearchView?, view: View) {
        val offlineAvailable = ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()
        val enableSmartSearch = appConfiguration.features.isSmartSearchEnabled && !offlineAvailable

        val menuItem = view.findViewById<View?>(R.id.search)
        menuItem?.setOnClickListener {
            pageController.openSearch(routerFragment, true, createEmptyFilter(), false)
        }
        menuItem?.visibility = if (enableSmartSearch) View.VISIBLE else View.GONE

        if (searchView != null) {
            // INVISIBLE rather than GONE keeps the search view's space in the layout when smart
            // search is off.
            searchView.visibility = if (enableSmartSearch) View.VISIBLE else View.INVISIBLE
            searchView.setHint(searchView.resources.getString(R.string.main_search))
            if (enableSmartSearch) {
                searchView.restoreText()
            }
        }

        // Runs only on the first visible pass: a ViewStub leaves the hierarchy once inflated, so a
        // later findViewById for it returns null, hence the safe call.
        if (searchView != null && searchView.visibility == View.VISIBLE && flowRouterFragment == null) {
            val viewStub =
                view.findViewById<ViewStub?>(R.id.viewStubNativeSmartFlow)
            viewStub?.inflate()

            val containerView =
                view.findViewById<FragmentContainerView>(R.id.articleViewHTMLRoot)
            // The cast assumes the container's fragment is a FlowRouterFragment; anything else
            // throws ClassCastException here.
            flowRouterFragment = containerView.getFragment<Fragment>() as FlowRouterFragment

            flowRouterFragment?.setListener(object : FlowRouterListener() {
                override fun onBackPressed() {
                    flowRouterFragment?.close()
                }

                // Hiding the flow puts the search text back into the search field.
                override fun onHide(
                    article: Article?,
                    finish: Boolean,
                    zoomArticle: Boolean
                ) {
                    searchView.restoreText()
                }

                override fun onVisibilityChanged() {
                    activityAsBase?.invalidateOptionsMenu()
                }

                override fun showCommentsView(article: Article) {
                    flowRouterFragment?.openComments(article)
                }
            })
            if (flowRouterFragment != null) {
                // The listener answers true when a router exists and the query was handed over,
                // false otherwise. Opening the results is posted through runOnUiThread, so it runs
                // on the main thread whatever thread calls the listener.
                searchView.searchController.setListener { params ->
                    val router = flowRouterFragment
                    if (router != null) {
                        router.activity?.runOnUiThread { router.openSearchResultsFragment(params!!) }
                        true
                    } else {
                        false
                    }
                }
                // Init comes after both listeners are set, so no early flow callbacks are missed.
                flowRouterFragment?.init(FlowMode.Search, SmartFlowViewInitParams())
            }
        }
    }

    /**
     * Read fresh from local settings on each access; Grid is the default when nothing was stored
     * under modeTag.
     */
    private val mode: ViewMode
        get() = LocalUserSettings.getNewspapersViewMode(modeTag, ViewMode.Grid)

    /**
     * Called from the RxBus subscription. It persists first, so the mode getter and the next
     * context menu reflect the new choice, then rebinds. It returns after saving when the view is
     * already destroyed.
     */
    private fun setMode(value: ViewMode) {
        LocalUserSettings.setNewspapersViewMode(value, modeTag)
        viewModel.cid = cid
        val rootView = view ?: return
        updateContextMenu(rootView)
        val downloadedView = rootView.findViewById<DownloadedView>(R.id.downloads_view)
        downloadedView.bind(this.viewModel, value, subscription)
    }

    /**
     * Uses the "title" argument when present, e.g. a publication title passed by openMore, else
     * the generic My Library label.
     */
    override val title: String get() =
        args.getString("title") ?: getString(R.string.navigation_my_library)

    private val cid: String?
        get() = arguments?.getString("cid")

    /**
     * The view model is scoped to this fragment's viewModelStore and created through the injected
     * factory, so injection must already have run.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[DownloadedViewViewModel::class]
        viewModel.init(cid, date)
        viewModel.openMore.observe(viewLifecycleOwner) { myLibraryItem: MyLibraryItem? ->
            if (myLibraryItem != null) {
                // The value is cleared before acting so that re-observing, e.g. after a view
                // recreation, does not replay the same navigation.
                viewModel.openMore.value = null
                // Closes whichever filter UI this layout uses before pushing a detail library
                // screen for the chosen publication.
                if (isFilterPanelFullscreen) {
                    setFullscreenFilterPanelVisibility(false)
                } else {
                    downloadedFilterPopup?.dismiss()
                }
                ServiceLocator.getInstance().navigationController.openMyLibrary(
                    routerFragment,
                    bundleOf("cid" to myLibraryItem.cid, "title" to myLibraryItem.title)
                )
            }
        }
    }

    /**
     * A non-empty "cid" means this instance shows a single publication; null or "" means the full
     * library.
     */
    private val isInDetails: Boolean
        get() = !cid.isNullOrEmpty()

    /**
     * Back is consumed in priority order: first an open fullscreen filter panel, then a non-empty
     * smart-search flow. Returning false lets the caller handle back normally.
     */
    override fun handleBack(): Boolean {
        if (isFilterPanelFullscreen && view?.findViewById<DownloadedFilterPanelView>(R.id.filter_panel)?.visibility == View.VISIBLE) {
            setFullscreenFilterPanelVisibility(false)
            return true
        }
        if (flowRouterFragment?.isNotEmpty() == true) {
            flowRouterFragment?.onBackPressed()
            return true
        }
        return false
    }

    @Deprecated("")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Forwards results so the embedded search flow can receive them; nothing happens before
        // search is configured.
        flowRouterFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Side effects run on each attach, before super: a message fetch, an analytics event and
        // cancelling the notification with id 100. The let block is skipped when no activity is
        // attached.
        ServiceLocator.getInstance().myLibraryCatalog.getMessagesAsync()
        activity?.let {
            ServiceLocator.getInstance().analyticsTracker.PR_Downloaded(it)
            val notificationManager =
                it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(100)
        }
        super.onAttach(context)
    }

    private val date: String?
        get() = arguments?.getString("date")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?
    ): View {
        // Injection happens here, before inflation, because onViewCreated and configureSearch read
        // userSettings, appConfiguration and viewModelProvider.
        PublicationsControllerComponent.component.inject(this)
        return inflater.inflate(R.layout.fragment_mylibrary, container, false)
    }

    override fun onResume() {
        super.onResume()
        navController.setNavigationButtonActive(
            this,
            NavigationBarController.NavigationBarButtonName.MY_LIBRARY
        )
    }

    override fun onStart() {
        super.onStart()
        // Safe to use viewModel here because onViewCreated, which initialises it, runs before
        // onStart.
        viewModel.cleanTimeLimitedPublications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed before anything else so mode events posted by the context menu reach setMode.
        subscription.add(
            RxBus.getDefault().observerFor(DownloadViewModeEvent::class.java)
                .subscribe { event: DownloadViewModeEvent ->
                    setMode(event.mode)
                }
        )
        initViewModel()
        val inDetails = isInDetails

        val toolbar = view.findViewById<Toolbar>(R.id.main_toolbar)
        val filterPanel = view.findViewById<DownloadedFilterPanelView?>(R.id.filter_panel)
        val toolbarTitle = toolbar.findViewById<TextView?>(R.id.toolbar_title)

        toolbarTitle?.text = title
        // Which layout variant was inflated decides the filter mode: fullscreen when the container
        // view exists.
        isFilterPanelFullscreen =
            view.findViewById<View?>(R.id.filter_panel_container) != null

        // Edit mode swaps the main toolbar for the actions toolbar and back.
        subscription.add(viewModel.editMode.observeOn(AndroidSchedulers.mainThread()).subscribe { isInEditMode ->
            view.findViewById<View>(R.id.actions_toolbar).visibility = if (isInEditMode) View.VISIBLE else View.GONE
            toolbar.visibility = if (isInEditMode) View.GONE else View.VISIBLE
        })

        view.findViewById<ToolbarActionsView>(R.id.actions_toolbar).bind(
            viewModel
        )

        this.filterPanel = filterPanel
        this.filterPanelMenu =
            view.findViewById<View?>(R.id.tv_filter_panel) ?: view.findViewById(
                R.id.filter_panel_menu
            )
        // Captured before the next line may change it; a layout without the panel falls back to
        // GONE.
        this.initialFilterPanelVisibility = this.filterPanel?.visibility ?: View.GONE
        // Hides the panel when there are 0 or 1 items; e.g. itemsSize 1 gives true, so the panel
        // becomes GONE.
        this.updateFilterPanelVisibility(viewModel.itemsSize <= 1)
        this.filterPanel?.bind(viewModel)
        view.findViewById<View?>(R.id.tv_all_downloaded)
            ?.setOnClickListener { setFullscreenFilterPanelVisibility(false) }

        view.findViewById<View?>(R.id.filter_panel_fullscreen_container)
            ?.setOnClickListener { setFullscreenFilterPanelVisibility(false) }

        view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).isTitleEnabled =
            false
        // Only the detail screen gets a back arrow; the navigation click below goes to the
        // activity's back handling.
        toolbar.navigationIcon =
            if (!inDetails) null else toolbar.resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, null)
        // In e-ink mode the toolbar title is left blank; the custom toolbar_title text is set
        // either way.
        toolbar.title = if (userSettings.isEinkMode) "" else title

        // distinct() makes the menu update only when the single/multiple answer flips. Example:
        // issues with cids a, a, b give a set of size 2, so the filter menu shows on the full
        // library and gets a click listener.
        subscription.add(viewModel.items.filter { resource: Resource<List<NewspaperIssueDescription>> ->
            resource is Resource.Loaded
        }.map { resource: Resource<List<NewspaperIssueDescription>> ->
            // true when the downloaded issues belong to at most one publication
            resource.data().orEmpty().map { description -> description.cid }.toSet().size <= 1
        }.distinct().observeOn(AndroidSchedulers.mainThread()).subscribe { isSinglePublication ->
            filterPanelMenu?.visibility =
                if (!isSinglePublication && !isInDetails) View.VISIBLE else View.GONE
            if (isSinglePublication) {
                filterPanelMenu?.setOnClickListener(null)
            } else {
                filterPanelMenu?.setOnClickListener {
                    // view.isInEditMode is the View property for layout preview tools, not the
                    // view model's edit mode.
                    if (!isInDetails && !view.isInEditMode) {
                        // On tablets a click always opens the panel; on phones it toggles based on
                        // the panel's current visibility.
                        setFullscreenFilterPanelVisibility(if (GlobalConfiguration.isTablet()) true else filterPanel!!.visibility != View.VISIBLE)
                    }
                }
            }
        })

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        updateContextMenu(view)
        // Reattaches the menu click listener each time a loaded list arrives.
        subscription.add(viewModel.items.filter { resource: Resource<List<NewspaperIssueDescription>> ->
            resource is Resource.Loaded
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateContextMenu(view)
        })

        view.findViewById<DownloadedView>(R.id.downloads_view).bind(
            viewModel,
            mode,
            subscription
        )
        configureSearch(view.findViewById<SearchView?>(R.id.filterPanelSearch), view)
        // GoToNewOrder opens the order flow through dialogRouter with the issue's cid, date and
        // forceDownload flag; GoToPageView opens the downloaded issue by its date.
        subscription.add(viewModel.downloadedNavigation.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { myLibraryNavigation: MyLibraryNavigation ->
                when (myLibraryNavigation) {
                    is GoToNewOrder -> {
                        ServiceLocator.getInstance().navigationController
                            .openNewOrder(
                                dialogRouter, myLibraryNavigation.cid, null,
                                myLibraryNavigation.date,
                                myLibraryNavigation.forceDownload,
                                -1
                            )
                    }

                    is GoToPageView -> {
                        OpenNewspaperHelper.openMyLibraryNewspaper(
                            activityAsBase,
                            myLibraryNavigation.cid,
                            myLibraryNavigation.myLibraryItem.issueDate
                        )
                    }
                }
            })
        // The bottom inset is not applied to this view.
        view.applyWindowInsets(disableBottom = true)
    }

    /**
     * Only installs a click listener; the popup and its items are built anew on each tap, so
     * checked state, edit enablement and the cleanup label reflect current settings.
     */
    private fun updateContextMenu(view: View) {
        view.findViewById<ImageView>(R.id.menu).setOnClickListener {
            val popup = ListPopupWindowEx.createThemed(view.context)
            val items = ArrayList<CommonListItem>()
            // Items created with a first argument of 1 carry only a title, no icon, check state or
            // action.
            items.add(CommonListItem(1, 0, view.context.getString(R.string.view), null, null))
            items.add(
                CommonListItem(
                    0, R.drawable.am_view_list, view.context.getString(R.string.list), null,
                    mode == ViewMode.List
                ) { _, _, _ ->
                    popup.dismiss()
                    // Posted on the bus instead of calling setMode directly, so the change goes
                    // through the subscription made in onViewCreated.
                    RxBus.getDefault().postEvent(DownloadViewModeEvent(ViewMode.List))
                }
            )
            items.add(
                CommonListItem(
                    0, R.drawable.am_view_grid, view.context.getString(R.string.grid), null,
                    mode == ViewMode.Grid
                ) { _, _, _ ->
                    popup.dismiss()
                    RxBus.getDefault().postEvent(DownloadViewModeEvent(ViewMode.Grid))
                }
            )
            items.add(CommonListItem(1, 0, view.context.getString(R.string.main_settings), null, null))

            val editItem = CommonListItem(
                0, R.drawable.i_edit_dark, view.context.getString(R.string.edit), null
            ) { _, _, _ ->
                popup.dismiss()
                viewModel.setEditMode(true)
            }
            // Edit is disabled while the library has no items.
            editItem.enabled = viewModel.hasItems()
            editItem.setCustomLayoutId(R.layout.menu_list_item_light)
            items.add(editItem)

            val cleanupItem = CommonListItem(
                0, R.drawable.am_removeissues, view.context.getString(R.string.pref_cleanup), null,
                false
            ) { _, _, _ ->
                popup.dismiss()
                showCleanupDialog()
            }
            val autoCleanUp = ServiceLocator.getInstance().userSettings.autoCleanUp
            // A value of -1 shows the "never" label; any other value is formatted into
            // keep_back_issues, e.g. 7 fills that string with 7.
            cleanupItem.counter = (
                if (autoCleanUp == -1) view.context.getString(R.string.cleanup_never)
                else view.context.getString(R.string.keep_back_issues, autoCleanUp)
            )
            cleanupItem.setCustomLayoutId(R.layout.menu_list_item_light)
            items.add(cleanupItem)

            popup.setAdapter(RadioListItemBaseAdapter(view.context, items, userSettings.isEinkMode))
            popup.setAnchorView(view.findViewById(R.id.menu))
            popup.setVerticalOffset(GlobalConfiguration.getDimensionSize(16))
            popup.setHorizontalOffset(
                view.context.resources.getInteger(R.integer.library_contex_menu_horizontal_offset)
            )
            popup.setBackgroundDrawable(
                view.context.getDrawable(
                    view.context.resolveAttributeResourceId(
                        R.attr.myLibraryMenuListBg,
                        R.drawable.menu_list_bg
                    )
                )
            )
            popup.show()
            // Set after show(), once the popup's list view exists, so item views inside the rows
            // can take focus.
            popup.listView?.itemsCanFocus = true
        }
    }

    /**
     * Does nothing on layouts without a panel. Detail screens and lists with at most one item hide
     * it; otherwise the inflated visibility is restored.
     */
    private fun updateFilterPanelVisibility(isListEmpty: Boolean) {
        if (filterPanel == null) return
        filterPanel?.visibility =
            if (isInDetails || isListEmpty) View.GONE else initialFilterPanelVisibility
    }

    /**
     * With an in-layout panel it animates; otherwise it shows a popup anchored to
     * R.id.tv_filter_panel, and isVisible is ignored on that path.
     */
    private fun setFullscreenFilterPanelVisibility(isVisible: Boolean) {
        val rootView = this.view ?: return
        val filterPanel = rootView.findViewById<DownloadedFilterPanelView>(R.id.filter_panel)
        val container = rootView.findViewById<View>(R.id.filter_panel_container)
        val fullscreenFilterContainer =
            rootView.findViewById<View>(R.id.filter_panel_fullscreen_container)
        if (filterPanel != null) {
            // The container slides on translationY between the root height and 0; e.g. with a 1920
            // px root, showing goes 1920 to 0 and hiding goes 0 to 1920, over 250 ms.
            val rootHeight = view?.height?.toFloat() ?: 0.0f
            ObjectAnimator.ofFloat(
                fullscreenFilterContainer,
                "translationY",
                if (isVisible) rootHeight else 0.0f,
                if (isVisible) 0.0f else rootHeight
            ).apply {
                duration = 250
                interpolator = AccelerateDecelerateInterpolator()
                if (isVisible) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // Views become visible when the animation starts so the slide-in is
                            // seen; on hide they are set GONE only when it ends, after sliding
                            // out.
                            filterPanel.visibility = View.VISIBLE
                            container.visibility = View.VISIBLE
                            fullscreenFilterContainer.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                } else {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            filterPanel.visibility = View.GONE
                            container.visibility = View.GONE
                            fullscreenFilterContainer.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
            }.start()
        } else {
            // A new popup is built on each call and stored so openMore can dismiss it later.
            val popup = DownloadedFilterPopup(rootView.context)
            downloadedFilterPopup = popup
            popup.bind(viewModel)
            popup.showAsDropDown(rootView.findViewById<View>(R.id.tv_filter_panel))
        }
    }

    private fun showCleanupDialog() {
        val activity = activity ?: return
        val builder = AlertDialog.Builder(
            activity,
            R.style.Theme_Dravino_Dark_Dialog_Alert
        )
        builder.setTitle(R.string.pref_cleanup)
        val autoCleanUpPeriods = AutoCleanUpPeriods()
        // The checked row comes from the current setting through getAutoCleanUpIndex. Choices are
        // offset by one from the period array, so which 2 maps to autoCleanUpPeriods[1].
        builder.setSingleChoiceItems(
            autoCleanUpPeriods.autoCleanUpStrings, autoCleanUpPeriods.getAutoCleanUpIndex(
                ServiceLocator.getInstance().userSettings.autoCleanUp
            )
        ) { dialog, which ->
            dialog.dismiss()
            // the first choice means "never clean up"
            val period = if (which == 0) -1 else autoCleanUpPeriods.autoCleanUpPeriods[which - 1]
            // The new period is saved, then a cleanup run is started right away, not only at the
            // next scheduled one.
            ServiceLocator.getInstance().userSettings.autoCleanUp = period
            ServiceLocator.getInstance().myLibraryCatalog.autoCleanUp()
        }
        builder.setNegativeButton(R.string.btn_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    companion object {

        /**
         * args may carry "cid", "title" and "date", read by the getters above; null gives the full
         * library with the default title.
         */
        fun newInstance(args: Bundle?): MyLibraryFragment {
            val fragment = MyLibraryFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * ArgumentClickRouter's kind 17: the menu tap on the library view. The menu is built at
         * click time by the listener updateContextMenu puts on R.id.menu, which runs here.
         */
        @JvmStatic
        fun showContextMenu(view: View, fragment: MyLibraryFragment, clicked: View) {
            // Reattaching first ensures R.id.menu has the listener even before onViewCreated ran;
            // view must be the root containing R.id.menu.
            fragment.updateContextMenu(view)
            view.findViewById<View>(R.id.menu).callOnClick()
        }
    }
}
