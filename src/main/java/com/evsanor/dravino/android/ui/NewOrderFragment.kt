/*
 * Shows the order screen for one newspaper issue: it draws each state pushed by NewOrderViewModel,
 * runs one-off effects such as dialogs, downloads and thumbnail loads, and turns user input into
 * NewOrderContract actions sent through setViewModelAction. Setup runs from initViews: tips are
 * built, state and effect collection is started, billing is connected, the launch arguments are
 * handed to viewModel.init, and the views are found and wired. useTabletMode, read from the root
 * view's tag, selects the thumbnail loading path and several layout rules.
 * localStoreController.myLibraryController exists only between onResume and onPause, so listen and
 * download requests are dropped outside that window. ignoreCheckedChange keeps switch updates made
 * from state from being echoed back as actions.
 */
package com.evsanor.dravino.android.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserNotification
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailTask
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.localstore.LocalStoreController
import com.evsanor.dravino.android.localstore.LocalStoreThumbnailSize
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.databinding.OrderBinding
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.showMasthead
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import com.evsanor.dravino.android.view.CalendarView
import com.evsanor.dravino.android.view.OnMultiTouchListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.launch

class NewOrderFragment : BaseBindingFragment<OrderBinding>() {

    /**
     * Order button; its tag holds the string sent with OpenPaymentAction and is set by
     * setOkButtonText.
     */
    private var orderBtnOk: MaterialButton? = null
    /**
     * Download progress view; it holds the MyLibraryGroup that handleDownloadState and the
     * download interface read.
     */
    private var orderDownloadProgress: NewspaperDownloadProgress? = null
    private var seeAllPaymentsBtn: TextView? = null
    private var mPaymentOptionsLoader: ProgressBar? = null
    private var servicesSpinner: Spinner? = null
    private var includeSupplements: SwitchCompat? = null
    internal var orderSubscriptionCheck: SwitchCompat? = null
    private var servicesSplitter: View? = null
    private var subscribeSplitter: View? = null
    private var supplementDivider: View? = null
    private var autoDownloadDivider: View? = null

    private var calendarView: CalendarView? = null
    /**
     * One issue grid per sub-item type, created on first use by createSubItemsGrid and then
     * updated in place by buildSubItems.
     */
    private val issueGridItems = EnumMap<OrderModel.SubItems.Type, PublicationsSectionView>(OrderModel.SubItems.Type::class.java)
    /**
     * One header per sub-item type, created once by createSubItemsHeader and rebound on each later
     * state.
     */
    private val issueGridHeaderItems = EnumMap<OrderModel.SubItems.Type, PublicationsHeaderView>(OrderModel.SubItems.Type::class.java)

    /**
     * Lazy because requireContext only works once the fragment is attached; calculateThumbnailSize
     * fills in its dimensions.
     */
    private val localStoreThumbnailSize: LocalStoreThumbnailSize by lazy { LocalStoreThumbnailSize(requireContext(), false) }
    /**
     * Mobile thumbnail wrapper width; 0 means not yet computed, and loadThumbnailMobile sets it at
     * most once.
     */
    private var thumbnailWidth: Int = 0

    /**
     * Kept so showProgressDialog reuses one dialog; cleared only when the user cancels it.
     */
    private var progressDialog: Dialog? = null

    /**
     * Set once a download starts; processViewState then stops updating the issue balance, so the
     * balance hidden in startDownload stays hidden.
     */
    internal var isCreditVisible = false
    /**
     * True only inside setChecked, so the switch listeners can tell state updates from user taps.
     */
    private var ignoreCheckedChange: Boolean = false

    /**
     * Starts true and is only ever switched off, by resetThumbnailCenterVertical.
     */
    private var thumbnailCenterVertical: Boolean = true

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var userNotification: UserNotification

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var hotzoneController: HotzoneController

    /**
     * The factory is injected in onCreate, so the view model must not be read before that
     * injection.
     */
    internal val viewModel: NewOrderViewModel by viewModels { viewModelProvider }
    /**
     * Its myLibraryController is replaced in each onResume and set to null in onPause.
     */
    private val localStoreController = LocalStoreController()

    /**
     * Set in bindView from the root tag; it stays false until then.
     */
    internal var useTabletMode = false

    private var toolTipsDialog: ToolTipsDialog? = null

    /**
     * Handed to myLibraryController.addDownloadState; when progress is invalidated it also
     * disables the buttons through ButtonsStateUpdate(false).
     */
    private val newspaperItemViewDownloadInterface = object : NewspaperItemViewDownloadInterface {
        override val myLibraryGroupItem: MyLibraryGroup?
            get() = orderDownloadProgress?.myLibraryGroupItem

        override fun invalidateProgress() {
            setViewModelAction(NewOrderContract.Action.ButtonsStateUpdate(false))
            orderDownloadProgress?.invalidateProgress()
        }

        override fun setMylibraryGroup(myLibraryGroup: MyLibraryGroup) {
            orderDownloadProgress?.setMylibraryGroup(myLibraryGroup)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding
        get() = OrderBinding::inflate

    /**
     * Injection must run before any use of the lateinit fields or the view model factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PublicationsControllerComponent.component.inject(this)
    }

    /**
     * Order matters: bindView sets useTabletMode before iniMobileViews is chosen, and the
     * collectors started in initViewModel only run while the view lifecycle is RESUMED.
     */
    override fun OrderBinding.initViews() {
        createTips()
        initViewModel()
        calculateThumbnailSize()
        bindView()
        if (!useTabletMode) {
            iniMobileViews()
        }
    }

    /**
     * A root tagged "tablet" switches on tablet mode; the empty click listener makes the root
     * clickable so it takes taps itself.
     */
    private fun OrderBinding.bindView() {
        useTabletMode = rootCoordinator.tag.equals("tablet")
        if (useTabletMode) {
            rootCoordinator.setOnClickListener { }
        }
        rootCoordinator.isFocusable = false
        rootCoordinator.isFocusableInTouchMode = false

        setUpListeners()

        val layout = root.findViewById<ViewGroup>(R.id.order_checkboxes_buttons_layout)
        // A phone layout shown on a tablet gets a 16 unit left margin on the checkbox row.
        if (!useTabletMode && GlobalConfiguration.isTablet()) {
            val layoutParams = layout.layoutParams as MarginLayoutParams
            layoutParams.leftMargin = GlobalConfiguration.getDimensionSize(16)
        }

        calendarView = root.findViewById(R.id.calendarView)
        if (useTabletMode && calendarView != null) {
            calendarView!!.hideTopBorder()
        }
        // The calendar asks the view model for more dates when paging and reports picked dates as
        // OnDateSelected actions.
        calendarView?.listener = object : CalendarView.Listener {
            override fun loadMore(): Boolean {
                return viewModel.loadMore()
            }

            override fun onDateSelected(date: Date) {
                setViewModelAction(NewOrderContract.Action.OnDateSelected(IssueDateInfo(date), false))
            }
        }

        orderSubscriptionCheck = root.findViewById(R.id.order_cb_subscribe)
        includeSupplements = root.findViewById(R.id.order_cb_include_supplements)
        subscribeSplitter = root.findViewById(R.id.order_cb_subscribe_splitter)
        servicesSpinner = root.findViewById(R.id.service_spinner)
        servicesSplitter = root.findViewById(R.id.service_spinner_splitter)
        // In e-ink mode the detail and calendar dividers are shown right away; the supplement
        // divider is only stored for setSupplementState, while the auto download divider is shown
        // now and may be hidden there later.
        if (userSettings.isEinkMode) {
            root.findViewById<View?>(R.id.detail_divider)?.toVisible()
            root.findViewById<View?>(R.id.calendar_divider)?.toVisible()
            supplementDivider = root.findViewById(R.id.supplement_divider)
            autoDownloadDivider = root.findViewById<View?>(R.id.auto_download_divider)?.apply { toVisible() }
        }
    }

    /**
     * Wires toolbar navigation, listen, follow, order, payments and download taps to view model
     * actions or local handlers.
     */
    private fun OrderBinding.setUpListeners() {
        // The back icon comes from the theme attribute with a default drawable; without a context
        // the e-ink icon is used.
        val annotation = context?.resolveAttributeResourceId(R.attr.icArrowBack, R.drawable.ic_arrow_back_white_24dp)
            ?: R.drawable.ic_arrow_back_eink
        toolbar.setNavigationIcon(annotation)
        toolbar.setNavigationOnClickListener { setViewModelAction(NewOrderContract.Action.OnFinish(0)) }
        toolbarListen?.setOnClickListener { onListen() }
        root.findViewById<ImageButton>(R.id.checkboxes_listen)?.setOnClickListener { onListen() }
        orderscreenFollowButton.setOnClickListener {
            setViewModelAction(NewOrderContract.Action.OnFavorite)
        }

        orderBtnOk = root.findViewById(R.id.order_btn_ok)
        orderDownloadProgress = root.findViewById(R.id.order_download_progress)
        orderBtnOk?.contentDescription = getString(R.string.order_open_desc)

        seeAllPaymentsBtn = root.findViewById(R.id.see_all_payment_options)
        mPaymentOptionsLoader = root.findViewById(R.id.payment_options_loader)

        orderBtnOk?.setOnClickListener {
            // The tag is read at tap time, so the latest value from setOkButtonText is used; a
            // missing or non-string tag gives an empty string.
            val tag = orderBtnOk?.tag as? String ?: ""
            setViewModelAction(NewOrderContract.Action.OpenPaymentAction(tag))
        }
        seeAllPaymentsBtn?.setOnClickListener { openAllPayments() }
        // Taps start a type 2 download unless the progress view is in the Disabled state.
        orderDownloadProgress?.setOnClickListener {
            if (orderDownloadProgress?.state != NewspaperDownloadProgress.StateEnum.Disabled) {
                thumbnailDownloadClick(2)
            }
        }
        orderSubscriptionCheck = root.findViewById(R.id.order_cb_subscribe)
        // Both switch listeners drop events raised while ignoreCheckedChange is set, so only user
        // changes reach the view model.
        orderSubscriptionCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (!ignoreCheckedChange)
                setViewModelAction(NewOrderContract.Action.OnSetSubscription(isChecked))
        }

        includeSupplements = root.findViewById(R.id.order_cb_include_supplements)
        includeSupplements?.setOnCheckedChangeListener { _, isChecked ->
            if (!ignoreCheckedChange)
                setViewModelAction(NewOrderContract.Action.OnSetIncludeSupplements(isChecked))
        }
    }

    /**
     * Gives the thumbnail sizer the screen area below the status bar and action bar; for example a
     * 1080x2340 usable size with a 60 status bar and 147 action bar gives 1080x2133.
     */
    private fun calculateThumbnailSize() {
        val size: Point = GlobalConfiguration.getAppUsableScreenSize(context)
        val width: Int = size.x
        val height: Int = size.y - GlobalConfiguration.getStatusBarHeight(context)
        val value = TypedValue()
        context?.theme?.resolveAttribute(R.attr.actionBarSize, value, true)
        localStoreThumbnailSize.calculateThumbnailSize(
            width,
            height - TypedValue.complexToDimensionPixelSize(
                value.data, requireContext().resources.displayMetrics
            ),
            1
        )
    }
    /**
     * The empty thumbnail listener is replaced once processViewState calls setUpThumbnailView.
     */
    private fun OrderBinding.iniMobileViews() {
        orderThumbnail.setListener { }
        val toolbarMastheadOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        // The offset i runs from 0 down to minus the scroll range, so the masthead slides by the
        // collapsed fraction times the offset: range 300, i -150 and offset 40 give 20.
        orderAppbar?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                val totalScrollRange: Float = appBarLayout.totalScrollRange.toFloat()
                // A zero range is skipped to avoid dividing by zero; with the follow button
                // hidden, onOptionMenuState pins the masthead at the full offset instead.
                if (totalScrollRange != 0f && orderscreenFollowButton.visibility == View.VISIBLE) {
                    toolbarMasthead.translationX = abs(i / totalScrollRange) * toolbarMastheadOffset
                }
            }
        )
    }

    /**
     * Tablet thumbnail load: a clone of the newspaper gets the selected issue's versions and date,
     * so the selected newspaper itself is not changed.
     */
    private fun OrderBinding.loadTableThumbnail(
        mSelectedNewspaper: Newspaper?,
        selectedDate: IssueDateInfo?
    ) {
        if (mSelectedNewspaper == null || selectedDate == null) return

        val newspaper = mSelectedNewspaper.clone() as Newspaper
        newspaper.mExpungeVersion = selectedDate.expungeVersion
        newspaper.mIssueVersion = selectedDate.issueVersion
        newspaper.latestIssueDate = selectedDate.date

        val params = LoadIssueThumbnailParams(newspaper)
        // The measured view width is used once laid out, otherwise the computed thumbnail width;
        // either is snapped by findNearestByWidth.
        if (orderThumbnail.width > 0) {
            params.width = ImageSizeResolver.findNearestByWidth(orderThumbnail.width)
        } else {
            params.width = ImageSizeResolver.findNearestByWidth(localStoreThumbnailSize.thumbnailWidth)
        }
        params.scale = ImageLoaderManager.Scale.None
        params.nullImage = false

        // Sizes the placeholder from the preview aspect before the load so the progress logo can
        // show over it.
        prepareEmptyImage(newspaper, params)
        orderThumbnailProgress?.let {
            it.setLogoProgressVisibility(View.VISIBLE)
            it.setLogoVisibility(if (orderThumbnail.isEmptyImage) View.VISIBLE else View.INVISIBLE)
        }

        ImageLoaderManager.getInstance().execute(LoadIssueThumbnailTask(orderThumbnail, params, null))
    }

    /**
     * Phone thumbnail load; it needs the wrapper view, which the tablet layout does not use.
     */
    private fun OrderBinding.loadThumbnailMobile(
        selectedNewspaper: Newspaper?,
        selectedDate: IssueDateInfo?
    ) {
        if (selectedNewspaper == null || selectedDate == null || orderThumbnailWrapper == null) return

        // Width is computed once, and only when the preview width is known and the wrapper has a
        // height.
        if (thumbnailWidth == 0 && selectedNewspaper.previewWidth > 0 && orderThumbnailWrapper.height > 0) {

            // The width over height ratio is clamped between a 200 unit minimum and 80% of the
            // screen width. Example: height 1000, screen 1080 gives max 0.864; with a 525 minimum,
            // 0.525; a 800x1200 preview gives 0.667, so the width is 667.
            val maxAllowedWidth = localStoreThumbnailSize.width * 0.8f
            val maxAllowedRatio =
                maxAllowedWidth * 1.0f / orderThumbnailWrapper.height
            val minAllowedRatio = GlobalConfiguration.getDimensionSize(200) * 1.0f / orderThumbnailWrapper.height
            // A preview height of 0 makes this float ratio infinite, which the maximum clamp below
            // then caps.
            var currentRatio = selectedNewspaper.previewWidth * 1.0f / selectedNewspaper.previewHeight
            if (currentRatio < minAllowedRatio) {
                currentRatio = minAllowedRatio
            }

            if (currentRatio > maxAllowedRatio) {
                currentRatio = maxAllowedRatio
            }

            thumbnailWidth = (orderThumbnailWrapper.height * currentRatio).toInt()
            orderThumbnailWrapper.layoutParams.width = thumbnailWidth
            orderThumbnailWrapper.requestLayout()
        }
        val newspaper = selectedNewspaper.clone() as Newspaper
        newspaper.mExpungeVersion = selectedDate.expungeVersion
        newspaper.mIssueVersion = selectedDate.issueVersion
        newspaper.latestIssueDate = selectedDate.date

        val params = LoadIssueThumbnailParams(newspaper)
        if (orderThumbnailWrapper.width > 0) {
            params.width = ImageSizeResolver.findNearestByWidth(orderThumbnailWrapper.width)
        } else {
            params.width = ImageSizeResolver.findNearestByWidth(localStoreThumbnailSize.width)
        }
        params.scale = ImageLoaderManager.Scale.None
        params.nullImage = false

        // The Glide request is delivered to ThumbnailTarget, which sets the bitmap and resizes the
        // wrapper.
        params.createRequest(orderThumbnail)
            .into(ThumbnailTarget(selectedNewspaper, this@NewOrderFragment, this@loadThumbnailMobile))
    }

    /**
     * Glide target for the phone thumbnail; it holds the fragment and binding so it can update the
     * view and resize the wrapper.
     */
    private class ThumbnailTarget(
        private val newspaper: Newspaper,
        private val fragment: NewOrderFragment,
        private val binding: OrderBinding,
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // The empty image is sized to the bitmap before the bitmap is set, then
            // updateMainThumbnailSize fits the wrapper height to the preview aspect.
            binding.orderThumbnail.setEmptyImage(resource.width, resource.height)
            binding.orderThumbnail.setImageBitmap(resource)
            fragment.updateMainThumbnailSize(newspaper)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (!binding.orderThumbnail.isEmptyImage) {
                binding.orderThumbnail.clearAnimation()
            }
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            // Glide may call back after the fragment is removed; those calls are ignored.
            if (!fragment.isAdded) return
            binding.orderThumbnailProgress?.run {
                setLogoProgressVisibility(View.VISIBLE)
                setLogoVisibility(View.INVISIBLE)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            if (!fragment.isAdded) return
            if (!binding.orderThumbnail.isEmptyImage) {
                binding.orderThumbnail.clearAnimation()
            }
        }
    }

    /**
     * Picks the tablet or phone loading path from useTabletMode.
     */
    private fun loadThumbnail(newspaper: Newspaper?, dateInfo: IssueDateInfo?) {
        if (useTabletMode) {
            (binding as OrderBinding).loadTableThumbnail(newspaper, dateInfo)
            return
        }
        (binding as OrderBinding).loadThumbnailMobile(newspaper, dateInfo)
    }

    /**
     * Starts state and effect collectors that suspend below RESUMED and start again on resume,
     * then opens billing and passes the launch arguments to the view model.
     */
    private fun initViewModel() {
        val viewState = viewModel.viewState

        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collect { processViewState(it) }
            }
        }

        val viewEffect = viewModel.effect

        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewEffect.collect { processViewEffect(it) }
            }
        }
        // The billing connection is ended in both onDestroyView and onDestroy.
        viewModel.startBillingServiceConnection()
        parseArgs()
    }

    /** What collectResumedFlow does with each value: a view state or a view effect is processed. */
    internal fun <T> resumedBlock(): suspend (T) -> Unit = { value ->
        when (value) {
            is NewOrderContract.State -> processViewState(value)
            is NewOrderContract.Effect -> processViewEffect(value)
        }
    }

    /**
     * Missing arguments fall back to false flags, null strings and an empty service name.
     */
    private fun parseArgs() {
        val reloadCatalog = args.getBoolean("reloadCatalog", false)
        val argsCid = args.getString("new_order_cid")
        val title = args.getString("title")
        val isFromFavorite = args.getBoolean("favorites", false)
        val date = args.getString("new_order_date")
        val force = args.getBoolean("forceDownload", false)
        val serviceName = args.getString("service_name", "")
        viewModel.init(
            reloadCatalog,
            argsCid,
            title,
            isFromFavorite,
            date,
            force,
            serviceName!!
        )
    }

    /**
     * The tip view is inflated without a parent and wrapped in NewOrderTips with this fragment.
     */
    private fun createTips() {
        val actContext = requireActivity()
        val view = LayoutInflater.from(actContext).inflate(R.layout.tooltip_order, null)
        toolTipsDialog = NewOrderTips(actContext, this, view)
    }

    /**
     * Runs on every resume: any tip on screen is dismissed, then shown again after a 1000 delay.
     */
    private fun showTips() {
        toolTipsDialog?.dismiss(false)
        toolTipsDialog?.showDelayed(1000)
    }

    /**
     * After this, onListen and startDownload do nothing until onResume creates a new controller.
     */
    override fun onPause() {
        super.onPause()
        localStoreController.myLibraryController.onDestroy()
        localStoreController.myLibraryController = null
    }

    override fun onResume() {
        super.onResume()
        // A fresh controller per resume, bound to this fragment and its activity.
        localStoreController.myLibraryController =
            NewOrderFragmentOnResumeController(this, requireActivity())
        orderDownloadProgress?.invalidateProgress()
        showTips()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.endBillingServiceConnection()
        toolTipsDialog?.dismiss(false)
        toolTipsDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolTipsDialog?.clean()
        viewModel.endBillingServiceConnection()
    }

    /**
     * Only RESULT_CODE_RELOAD triggers a reload; other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CODE_RELOAD) {
            setViewModelAction(NewOrderContract.Action.ReloadAction)
        }
    }


    /**
     * Maps each one-off effect from the view model to a dialog, download, thumbnail load,
     * analytics call or finish.
     */
    internal fun processViewEffect(effect: NewOrderContract.Effect) {
        when (effect) {
            NewOrderContract.Effect.ResetThumbnailVertical -> (binding as OrderBinding).resetThumbnailCenterVertical()
            NewOrderContract.Effect.ShowProgressDialog -> showProgressDialog()
            NewOrderContract.Effect.HideProgressDialog -> dismissProgressDialog()
            NewOrderContract.Effect.OnDateLoadErrorDialog -> showDatesErrorDialog()
            NewOrderContract.Effect.InvalidateThumbnail -> (binding as OrderBinding).invalidateThumbnail()
            NewOrderContract.Effect.InvalidateProgress -> orderDownloadProgress?.invalidateProgress()
            is NewOrderContract.Effect.StartListenState -> startListen(
                effect.selectedNewspaper,
                effect.date,
                effect.service
            )
            is NewOrderContract.Effect.OnStartDownload -> startDownload(
                effect.type,
                effect.openOnReady,
                effect.forceDownload
            )
            is NewOrderContract.Effect.OnLoadThumbnail -> loadThumbnail(effect.selectedNewspaper, effect.dateInfo)
            is NewOrderContract.Effect.TrackNewspaperOrder -> analyticsService.PR_Issue_Order(
                requireActivity(),
                effect.selectedNewspaper
            )
            is NewOrderContract.Effect.OpenPayment -> onPaymentOpen(effect.isAllOptions)
            is NewOrderContract.Effect.Finish -> finish(effect.code, null)
            is NewOrderContract.Effect.ShowErrorDialog -> showErrorDialog(effect.message, effect.title)
            is NewOrderContract.Effect.AskForPurchase -> askForPurchase(effect.date, effect.price)
            is NewOrderContract.Effect.ShowMessageDialog -> userNotification.createAlertDialog(
                requireActivity(),
                effect.title, effect.message
            ).show()
        }
    }

    /**
     * Applies the whole state on every emission, so each call must set every view it owns.
     */
    internal fun processViewState(state: NewOrderContract.State) {
        (binding as OrderBinding).run {
            // Order matters below: setSupplementState reads the subscribe switch's visibility,
            // handleDownloadState can override the button text and state set before it, and the
            // payments loader can hide the order button after updateOrderButtonState.
            setUpHotzoneData(state.notificationTitlesItem)

            // Listeners are installed again on each state so they capture the current
            // isAllPaymentOptionsVisible.
            setUpThumbnailView(state.isAllPaymentOptionsVisible)
            if (state.mastHeadUrl != null && state.mastheadTitle != null)
                toolbarMasthead.showMasthead(state.mastHeadUrl, state.mastheadTitle)
            state.newspaper?.let {
                if (useTabletMode) {
                    setSelectedInfo(it, state.isOffline, state.showFullDate)
                } else {
                    setSelectedInfo(it, state.isOffline)
                }
                buildSubItems(it, state.subItems)
            }
            setCalendarViewData(
                state.calendarDate,
                state.calendarIssueDate,
                state.calendarPeriod,
                state.openOnSelectedDate
            )

            orderSubscriptionCheck?.let {
                setChecked(it, state.isSubscriptionsChecked)
            }

            setSupplementState(state.isSupplementVisible, state.isSupplementChecked)

            if (state.orderButtonText != null && state.orderButtonTag != null)
                setOkButtonText(state.orderButtonText, state.orderButtonTag)

            // Skipped once a download has started, so the hidden balance is not shown again.
            if (!isCreditVisible) {
                setCurrentIssueBalance(state.hasValidIssueBalance, state.issueBalance)
            }

            updateIssueRemaining(state.isRemainingVisible, state.remainingStatus)

            showSources(state.sourceState)

            state.myLibraryGroup?.let {
                setMyLibraryGroup(it)
            }

            updateOrderButtonState(state.isOrderButtonVisible, state.isOrderButtonEnabled)

            handleDownloadState(state.downloadState)
            onOptionMenuState(
                state.isRadioEnabled, state.isFavoriteCheck, state.isFavoriteVisible
            )
            onFavoriteChecked(state.isFavoriteCheck)
            state.recent?.let {
                localStoreController.setRecentlyNewspapers(it)
            }
            setSupplementEnabledChecked(state.isSupplementChecked, state.isSupplementEnabled)
            // setAllPaymentOptionsLoading also sets the payments link visibility, but the next
            // line overrides it with the state value.
            setAllPaymentOptionsLoading(state.isPaymentsLoading)
            setAllPaymentOptionsVisible(state.isAllPaymentOptionsVisible)
            // The banner is shown when an item is present; nothing here hides it when the item is
            // absent.
            state.coBrandingConfigurationItem?.let {
                coBrandingBannerView?.bind(it)
                coBrandingBannerView?.toVisible()
            }
        }
    }

    /**
     * Tablet variant: also sets the calendar's full date mode and joins country and language with
     * " / ", for example "country / language".
     */
    private fun setSelectedInfo(newspaper: Newspaper, offline: Boolean, showFullDate: Boolean) {
        calendarView?.setFullDate(showFullDate)
        val builder = StringBuilder()
        if (newspaper.country != null) {
            builder.append(newspaper.country)
        }
        if (newspaper.language != null) {
            if (builder.isNotEmpty()) {
                builder.append(" / ")
            }
            builder.append(newspaper.language.name)
        }
        binding.headerCountryLanguage?.text = builder.toString()
        // The masthead is requested at least 48px high
        val mastheadHeight = resources
            .getDimensionPixelOffset(R.dimen.publication_details_masthead_height)
            .coerceAtLeast(48)
        setViewModelAction(
            NewOrderContract.Action.OnMastheadLoad(mastheadHeight, offline, requireContext().isDarkMode)
        )
    }

    /**
     * Phone variant: requests the masthead first, then joins country and language names with " |
     * ".
     */
    private fun setSelectedInfo(newspaper: Newspaper, offline: Boolean) {
        val mastheadHeight = resources
            .getDimensionPixelOffset(R.dimen.publication_details_masthead_height)
            .coerceAtLeast(48)
        setViewModelAction(
            NewOrderContract.Action.OnMastheadLoad(mastheadHeight, offline, requireContext().isDarkMode)
        )
        val builder = StringBuilder()
        if (newspaper.country != null) {
            builder.append(newspaper.country.name)
        }
        if (newspaper.language != null) {
            if (builder.isNotEmpty()) {
                builder.append(" | ")
            }
            builder.append(newspaper.language.name)
        }
        binding.headerCountryLanguage?.text = builder.toString()
    }

    /**
     * Registers the group with the library controller, which then reports through
     * newspaperItemViewDownloadInterface.
     */
    private fun setMyLibraryGroup(myLibraryGroup: MyLibraryGroup) {
        orderDownloadProgress?.setMylibraryGroup(myLibraryGroup)
        localStoreController.myLibraryController
            .addDownloadState(myLibraryGroup, newspaperItemViewDownloadInterface)
    }

    /**
     * The hot zone logo is shown only when a notification title item is present.
     */
    private fun setUpHotzoneData(notification: NotificationTitlesItem?) {
        binding.orderHotZoneLogo.bind(notification)
        binding.orderHotZoneLogo.isVisible = notification != null

    }

    /**
     * The text is always filled with the count; visibility depends only on whether the balance is
     * valid.
     */
    private fun OrderBinding.setCurrentIssueBalance(
        hasValidIssueBalance: Boolean,
        issueBalance: Int
    ) {
        tvBalance.text = getString(R.string.remaining_issues_title, issueBalance)
        tvBalance.isVisible = hasValidIssueBalance
    }

    /**
     * Installs thumbnail listeners: in tablet mode the thumbnail is centred in its root, and taps
     * or gestures map to payments, downloads or date changes.
     */
    private fun OrderBinding.setUpThumbnailView(isAllPaymentOptionsAvailable: Boolean) {
        orderThumbnail.setListener { sender ->
            if (useTabletMode && orderThumbnailRoot != null) {
                val measuredHeight = sender.measuredHeight
                // Example: a 1200 root minus a 105 reserve gives 1095; an 800 thumbnail gets a top
                // margin of 147, and never less than 0.
                val rootHeight = orderThumbnailRoot.measuredHeight - GlobalConfiguration.getDimensionSize(40)
                // Center the thumbnail vertically inside its root until the first reset
                val topMargin = if (thumbnailCenterVertical) {
                    max(0f, (rootHeight - measuredHeight) / 2f).toInt()
                } else {
                    0
                }
                (sender.layoutParams as MarginLayoutParams).topMargin = topMargin
                (issuesRemaining.layoutParams as MarginLayoutParams).topMargin = topMargin
                sender.requestLayout()
            }
            // The progress logo is shown again and the placeholder logo only while the image is
            // empty.
            orderThumbnailProgress?.let {
                it.setLogoProgressVisibility(View.VISIBLE)
                it.setLogoVisibility(if (orderThumbnail.isEmptyImage) View.VISIBLE else View.INVISIBLE)
            }
        }
        // Thumbnail taps open all payments when that option exists, otherwise start a type 0
        // download.
        if (GlobalConfiguration.isTablet()) {
            orderThumbnail.setOnClickListener {
                if (isAllPaymentOptionsAvailable) {
                    openAllPayments()
                } else {
                    thumbnailDownloadClick(0)
                }
            }
        }

        orderGestureOverlayView?.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onSingleTap(e: MotionEvent) {
                if (isAllPaymentOptionsAvailable) {
                    openAllPayments()
                } else {
                    thumbnailDownloadClick(0)
                }
            }

            // Pinch starts a type 2 download; right and left swipes select the next and previous
            // issue date.
            override fun onScale() {
                thumbnailDownloadClick(2)
            }

            override fun onSwipeRight() {
                setViewModelAction(NewOrderContract.Action.OnNextDateSelected)
            }

            override fun onSwipeLeft() {
                setViewModelAction(NewOrderContract.Action.OnPreviousDateSelected)
            }
        })

        invalidateThumbnail()
    }

    /**
     * Scrolls whichever of the two root scroll views the layout has back to the top.
     */
    internal fun scrollMainScrollViewToTop() {
        binding.orderRootScrollView?.scrollTo(0, 0)
        binding.orderRootScrollViewLargeLand?.scrollTo(0, 0)
    }

    /**
     * Confirmation dialog showing "formatted date - price"; only the positive button sends
     * TryToPurchase.
     */
    private fun askForPurchase(date: Date, price: String) {

        @SuppressLint("SimpleDateFormat") val formatter = SimpleDateFormat(
            requireContext().getString(R.string.date_format_1),
            Locale.getDefault()
        )
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.issue_purchase_confirmation_title))
            .setMessage("${formatter.format(date)} - $price")
            .setPositiveButton(
                requireActivity().getString(com.evsanor.dravino.android.R.string.btn_yes)
            ) { dialog, _ ->
                viewModel.setAction(NewOrderContract.Action.TryToPurchase)
                dialog.dismiss()
            }
            .setNegativeButton(
                requireActivity().getString(com.evsanor.dravino.android.R.string.btn_no)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()

    }

    /**
     * Caps the wrapper height at a third of the real screen height, lowered to the preview height
     * scaled to the wrapper width.
     */
    internal fun updateMainThumbnailSize(selectedNewspaper: Newspaper) {
        binding.run {
            if (orderThumbnailWrapper == null) return
            orderControlWrapper?.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Example: a 2400 screen gives 792; a 600 wide wrapper with an 800x1200 preview gives
            // 900, so 792 stays; a 1000x1200 preview gives 720, which is used.
            var maxAllowedHeight = (GlobalConfiguration.getRealScreenHeight(requireContext()) * 0.33).toInt()
            if (orderThumbnailWrapper.width > 0 && selectedNewspaper.previewWidth > 0) {
                val thumbnailWidth = orderThumbnailWrapper.width
                val previewHeight = selectedNewspaper.previewHeight
                // Integer math, so the result is rounded down.
                val maxPreferedImgHeight =
                    previewHeight * thumbnailWidth / selectedNewspaper.previewWidth
                if (maxAllowedHeight > maxPreferedImgHeight) {
                    maxAllowedHeight = maxPreferedImgHeight
                }
            }

            val layoutParams = orderThumbnailWrapper.layoutParams
            layoutParams?.height = maxAllowedHeight
            orderThumbnailWrapper.requestLayout()
        }
    }


    /**
     * Maps each button type to its label; the when is exhaustive over the five types.
     */
    private fun setOkButtonText(orderButtonTextType: NewOrderContract.OrderButtonType, tag: String?) {
        val textId = when (orderButtonTextType) {
            NewOrderContract.OrderButtonType.Read -> R.string.menu_issue_read
            NewOrderContract.OrderButtonType.BuyIssue -> R.string.order_buy_this_issue
            NewOrderContract.OrderButtonType.Subscribe -> R.string.subscribe_to_read
            NewOrderContract.OrderButtonType.PremiumRead -> R.string.menu_issue_open_with_premium
            NewOrderContract.OrderButtonType.InstallVersion -> R.string.install_fullversion
        }
        setOkButtonText(getString(textId), tag)
    }

    private fun setOkButtonText(text: String?, tag: String?) {
        orderBtnOk?.text = text
        // A null tag leaves the previous tag in place.
        if (tag != null) {
            orderBtnOk?.tag = tag
        }
    }

    /**
     * Only the Downloading state changes anything: the button shows a downloading label, with a
     * percentage such as "(45%)" when progress is available, and is forced visible but disabled.
     */
    private fun OrderBinding.handleDownloadState(downloadState: NewspaperDownloadProgress.StateEnum) {
        if (downloadState == NewspaperDownloadProgress.StateEnum.Downloading) {
            val myLibraryGroupItem = orderDownloadProgress?.myLibraryGroupItem
            if (!viewModel.shouldShowDownloadTitle(myLibraryGroupItem)) {
                if (viewModel.isDownloadProgressAvailable(myLibraryGroupItem)) {
                    setOkButtonText(
                        "${getString(R.string.btn_downloading)} (${myLibraryGroupItem?.item?.progress}%)",
                        "btn_downloading"
                    )
                } else {
                    setOkButtonText(
                        getString(R.string.btn_downloading),
                        "btn_downloading"
                    )
                }
                updateOrderButtonState(true, false)
            }
        }
    }

    private fun setAllPaymentOptionsVisible(isVisible: Boolean) {
        seeAllPaymentsBtn?.isVisible = isVisible
    }

    /**
     * While loading, the order button and download progress are hidden and the loader shown; when
     * loading ends the order button keeps the visibility set earlier in the same state pass.
     */
    private fun setAllPaymentOptionsLoading(isLoading: Boolean) {
        if (isLoading) orderBtnOk?.isVisible = false
        mPaymentOptionsLoader?.isVisible = isLoading
        orderDownloadProgress?.isVisible = !isLoading
        setAllPaymentOptionsVisible(!isLoading)
    }

    /**
     * The status is applied only when present; visibility is always set.
     */
    private fun updateIssueRemaining(visible: Boolean, status: UserSubscriptionStatus?) {
        binding.issuesRemaining.apply {
            status?.let {
                update(it)
            }
            isVisible = visible
        }
    }

    private fun OrderBinding.updateOrderButtonState(visible: Boolean, enabled: Boolean) {
        orderBtnOk?.isVisible = visible
        orderBtnOk?.isEnabled = enabled
    }

    /**
     * Needs a selected date, a newspaper, a non-empty cid and a live library controller, so taps
     * while paused do nothing.
     */
    private fun onListen() {
        viewModel.orderModel.run {
            if (mResult.selectedDate?.date != null && mSelectedNewspaper != null) {
                val cid: CharSequence = mResult.cid
                if (cid.isEmpty()) return
                if (localStoreController.myLibraryController != null) {
                    mClickOrigin = 3
                    startListen(
                        mSelectedNewspaper,
                        mResult.selectedDate.date,
                        mResult.service
                    )
                }
            }
        }
    }

    private fun startListen(newspaper: Newspaper, date: Date, service: Service) {
        localStoreController.myLibraryController
            .radioClick(newspaper, date, service)
    }

    /**
     * The listen button is enabled and tinted from isListen; on phones a hidden follow button pins
     * the masthead at the full toolbar offset.
     */
    private fun onOptionMenuState(isListen: Boolean, checkFav: Boolean, visibleFav: Boolean) {
        binding.run {
            onFavoriteChecked(checkFav)
            orderscreenFollowButton.isVisible = visibleFav
            toolbarListen?.isEnabled = isListen
            toolbarListen?.drawable?.setTint(
                if (isListen)
                    requireContext().getColor(R.color.colorOnSecondary)
                else
                    requireContext().getColor(R.color.colorTextSecondary)
            )
            if (!useTabletMode && !visibleFav) {
                val offset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
                toolbarMasthead.translationX = offset
            }
        }
    }

    private fun onFavoriteChecked(isChecked : Boolean) {
        binding.orderscreenFollowButton.setText(
            if (isChecked) R.string.following else R.string.follow
        )
    }

    /**
     * Only while the thumbnail still shows its empty image: the placeholder keeps the preview
     * aspect, for example width 480 with an 800x1200 preview gives 480x720, and 200x200 is used
     * when the preview size is unknown.
     */
    private fun OrderBinding.prepareEmptyImage(
        mSelectedNewspaper: Newspaper?,
        params: LoadIssueThumbnailParams
    ) {
        if (orderThumbnail.isEmptyImage && mSelectedNewspaper != null) {
            if (mSelectedNewspaper.previewHeight > 0 && mSelectedNewspaper.previewWidth > 0) {
                orderThumbnail.setEmptyImage(
                    params.width,
                    (params.width * 1.0f * mSelectedNewspaper.previewHeight / mSelectedNewspaper.previewWidth).toInt()
                )
            } else {
                orderThumbnail.setEmptyImage(200, 200)
            }
        }
    }

    /**
     * Builds or refreshes a header and grid per sub-item type; both containers are hidden when
     * there are no sub-items.
     */
    private fun OrderBinding.buildSubItems(
        selectedNewspaper: Newspaper,
        subItems: List<OrderModel.SubItems>
    ) {
        orderIssueGridsHolder?.isVisible = subItems.isNotEmpty()
        orderSupplementContainer.isVisible = subItems.isNotEmpty()

        subItems.forEach { item ->
            val title = item.title ?: getString(item.titleRes)

            // An existing header is rebound; otherwise a new one is created, added to the
            // container and given a 16 unit top margin.
            val header = issueGridHeaderItems[item.type]?.also {
                it.bind(title, item.isShowingSeeAll)
            } ?: createSubItemsHeader(item, selectedNewspaper).also {
                orderSupplementContainer.addView(it)
                (it.layoutParams as MarginLayoutParams).setMargins(
                    0,
                    GlobalConfiguration.getDimensionSize(16),
                    0,
                    0
                )
            }
            // A type with no issues keeps its header and grid but hides them.
            header.isVisible = item.items.isNotEmpty()
            issueGridItems[item.type]?.isVisible = item.items.isNotEmpty()

            if (item.items.isNotEmpty()) {
                // At most 31 issues are shown; an existing grid is updated in place, otherwise a
                // new grid is created and added.
                issueGridItems[item.type]?.update(
                    viewModel.toHubItems(
                        item.items.subList(
                            0,
                            Math.min(31, item.items.size)
                        ), item.type == OrderModel.SubItems.Type.SUPPLEMENTS
                    )
                ) ?: run {
                    orderSupplementContainer.addView(
                        createSubItemsGrid(
                            item,
                            item.items.subList(
                                0,
                                Math.min(31, item.items.size)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * See all is offered only for supplements, and only in phone mode.
     */
    private val OrderModel.SubItems.isShowingSeeAll: Boolean get() = type == OrderModel.SubItems.Type.SUPPLEMENTS && !useTabletMode



    /**
     * Both title and see all taps open SubItemsGridActivity for the item's type with the
     * calendar's selected date; items without see all ignore taps.
     */
    private inner class SubItemsHeaderListener(
        private val item: OrderModel.SubItems,
        private val fragment: NewOrderFragment,
        private val headerItem: PublicationsHeaderView,
        private val selectedNewspaper: Newspaper
    ) : PublicationsHeaderView.HeaderListener {

        override fun onTitleClick() {
            if (item.isShowingSeeAll) {
                fragment.startActivity(
                    SubItemsGridActivity.newIntent(
                        context = requireContext(),
                        title = item.title ?: getString(item.titleRes),
                        type = item.type,
                        mainCid = selectedNewspaper.cid,
                        mainTitle = selectedNewspaper.title,
                        date = fragment.calendarView?.selectedDate
                    )
                )
            }
        }

        override fun onSeeAllClick() {
            if (item.isShowingSeeAll) {
                fragment.startActivity(
                    SubItemsGridActivity.newIntent(
                        context = requireContext(),
                        title = item.title ?: getString(item.titleRes),
                        type = item.type,
                        mainCid = selectedNewspaper.cid,
                        mainTitle = selectedNewspaper.title,
                        date = fragment.calendarView?.selectedDate
                    )
                )
            }
        }
    }

    /**
     * Latest issues, and all types in tablet mode, are laid out vertically; the grid is stored in
     * issueGridItems so later states update it.
     */
    private fun OrderBinding.createSubItemsGrid(
        item: OrderModel.SubItems,
        newspapers: List<Newspaper>,
    ): PublicationsSectionView {
        val isSupplement = item.type == OrderModel.SubItems.Type.SUPPLEMENTS
        val isVertical = (item.type == OrderModel.SubItems.Type.LATEST_ISSUES) || useTabletMode
        val baseUrl = viewModel.baseUrs
        return SubItemsGrid(isVertical, this@NewOrderFragment, isSupplement, requireContext()).also {
            it.bind(viewModel.toHubItems(newspapers, isSupplement), baseUrl, null, NewspaperFilter.Mode.All)
            issueGridItems[item.type] = it
        }
    }

    /**
     * In tablet mode the section title loses its left margin; the header is stored so later states
     * rebind it.
     */
    private fun createSubItemsHeader(item: OrderModel.SubItems, selectedNewspaper: Newspaper): PublicationsHeaderView {
        return PublicationsHeaderView(requireContext(), null).also {
            if(useTabletMode) {
                ((it.findViewById<View>(R.id.section_name)).layoutParams as MarginLayoutParams).leftMargin = 0
            }
            it.bind(item.title ?: getString(item.titleRes), item.isShowingSeeAll)
            it.setListener(SubItemsHeaderListener(item, this@NewOrderFragment, it, selectedNewspaper))
            issueGridHeaderItems[item.type] = it

        }
    }

    /**
     * isClicked makes only the first button press count: retry sends FetchDates, cancel finishes
     * with code 0.
     */
    private fun showDatesErrorDialog() {
        dismissProgressDialog()
        val isClicked: NDWrapper<Boolean> = NDWrapper(false)
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.error_contacting_server)
            .setPositiveButton(R.string.btn_retry) { dialog, _ ->
                if (isClicked.value!!) return@setPositiveButton
                isClicked.value = true
                dialog.dismiss()
                setViewModelAction(NewOrderContract.Action.FetchDates)
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                if (isClicked.value!!) return@setNegativeButton
                isClicked.value = true
                dialog.dismiss()
                finish(0, null)
            }
            .show()
    }

    /**
     * The subtitle uses the period text, or the irregular period string when the period is null.
     */
    private fun OrderBinding.setCalendarViewData(
        date: Date?, mIssueDates: List<IssueDateInfo>?, period: Period?,
        openOnSelectedDate: Boolean,
    ) {
        val info = getString(
            R.string.title_publishing_subtitle,
            period?.toString(requireContext()) ?: getString(R.string.period_irregular)
        )
        calendarView?.setData(date, mIssueDates, info, openOnSelectedDate)
        calendarView?.updateView()
    }

    private fun setSupplementEnabledChecked(isChecked: Boolean, isEnabled: Boolean) {
        includeSupplements?.isEnabled = isEnabled
        includeSupplements?.let { setChecked(it, isChecked) }
    }

    /**
     * The splitter shows only when both the subscribe and supplement switches are visible, and
     * then the auto download divider is hidden; in e-ink mode a visible supplement switch shows
     * its divider, which is not hidden here.
     */
    private fun OrderBinding.setSupplementState(
        isVisible: Boolean,
        isChecked: Boolean
    ) {
        includeSupplements?.isVisible = isVisible
        val isSubscribeVisible = orderSubscriptionCheck?.isVisible == true
                && includeSupplements?.isVisible == true
        subscribeSplitter?.isVisible = isSubscribeVisible
        includeSupplements?.let { setChecked(it, isChecked) }
        if (isSubscribeVisible) {
            autoDownloadDivider?.toGone()
        }
        if (isVisible && userSettings.isEinkMode) {
            supplementDivider?.toVisible()
        }
    }

    /**
     * Raises ignoreCheckedChange around the programmatic change so the listener does not send the
     * value back as an action.
     */
    private fun setChecked(view: CompoundButton, value: Boolean) {
        ignoreCheckedChange = true
        view.isChecked = value
        ignoreCheckedChange = false
    }

    private fun onPaymentOpen(isAllOptions: Boolean) {
        if (isAllOptions)
            openAllPayments()
        else
            thumbnailDownloadClick(0)
    }

    /**
     * Logs the analytics event, then starts a type 2 download that neither opens on ready nor
     * forces.
     */
    private fun openAllPayments() {
        analyticsService.PR_All_Payment_Options()
        startDownload(2, openOnReady = false, forceDownload = false)
    }


    /**
     * Creates the dialog once and reuses it; cancelling it clears the reference and finishes with
     * code 0, and touches outside do not cancel.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = userNotification.showProgressDialog(
                requireActivity(),
                "", getString(R.string.dlg_processing), true, true, null
            )
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setOnCancelListener {
                progressDialog = null
                finish(0, null)
            }
        }
        progressDialog?.also { dialog ->
            if (!dialog.isShowing) dialog.show()
        }
    }

    /**
     * The reference is kept, so the next showProgressDialog shows the same dialog again.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    private fun showErrorDialog(message: String, title: Int) {
        userNotification.createAlertDialog(requireActivity(), getString(title), message).show()
    }

    internal fun setViewModelAction(action: NewOrderContract.Action) {
        viewModel.setAction(action)
    }

    /**
     * Needs a newspaper, a non-empty cid, a selected date and a live library controller; otherwise
     * nothing happens.
     */
    private fun startDownload(
        type: Int, openOnReady: Boolean,
        forceDownload: Boolean,
    ) {
        viewModel.orderModel.run {
            if (mSelectedNewspaper != null) {
                val cid: CharSequence = mResult.cid
                if (cid.isEmpty()) return
                if (mResult.selectedDate?.date != null &&
                    localStoreController.myLibraryController != null
                ) {
                    localStoreController.myLibraryController
                        .itemClick(
                            null,
                            mSelectedNewspaper,
                            mResult.selectedDate.date,
                            mResult.service,
                            type,
                            openOnReady,
                            mResult.isIncludeSupplements,
                            forceDownload
                        )
                    // After the request, progress is refreshed, buttons are disabled and the
                    // balance is hidden for the rest of the screen's life through isCreditVisible.
                    orderDownloadProgress?.invalidateProgress()
                    setViewModelAction(NewOrderContract.Action.ButtonsStateUpdate(false))
                    isCreditVisible = true
                    binding.tvBalance.toGone()
                }
            }
        }
    }

    /**
     * Fencing is requested only when fine location was among the requested permissions and is now
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
            PermissionHelper.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            hotzoneController.requestFencing(activity, 22001, null)
        }
    }

    /**
     * Both views show only with a source state; isVisible here is the fragment's own visibility.
     */
    private fun showSources(sourceState: NewOrderContract.SourceState?) {
        servicesSplitter?.isVisible = sourceState != null
        servicesSpinner?.isVisible = sourceState != null

        if (isVisible && sourceState?.services != null) {
            // The listener is removed while the adapter and selection are replaced, and the
            // selection is set without animation, so the rebuild sends no SelectSource action.
            servicesSpinner?.onItemSelectedListener = null
            val adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_item,
                sourceState.services
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            servicesSpinner?.adapter = adapter
            servicesSpinner?.setSelection(adapter.getPosition(sourceState.selectedService), false)
            servicesSpinner?.onItemSelectedListener = ServiceSelectedListener(adapter, this)
        }
    }

    /**
     * Sends the picked service as a SelectSource action.
     */
    private class ServiceSelectedListener(
        private val adapter: ArrayAdapter<Service>,
        private val fragment: NewOrderFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            fragment.viewModel.setAction(
                NewOrderContract.Action.SelectSource(
                    adapter.getItem(
                        position
                    )
                )
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // nothing to do
        }

    }

    /**
     * By default the download opens when ready and is not forced.
     */
    private fun thumbnailDownloadClick(
        downloadType: Int,
        openOnReady: Boolean = true,
        forceDownload: Boolean = false
    ) {
        startDownload(
            type = downloadType,
            openOnReady = openOnReady,
            forceDownload = forceDownload
        )
    }

    /**
     * One-way: drops the centring margins from the thumbnail and remaining-issues views; a new
     * layout is requested only if the margin was not already 0.
     */
    private fun OrderBinding.resetThumbnailCenterVertical() {
        if (thumbnailCenterVertical) {
            thumbnailCenterVertical = false
            val topMargin = (orderThumbnail.layoutParams as MarginLayoutParams).topMargin
            (orderThumbnail.layoutParams as MarginLayoutParams).topMargin = 0
            (issuesRemaining.layoutParams as MarginLayoutParams).topMargin = 0
            if (topMargin != 0) {
                orderThumbnail.requestLayout()
            }
        }
    }

    /**
     * Only layouts with the large landscape scroll view resize the thumbnail: width is the smaller
     * of 470 dp and the screen width minus the scroll view width and an 80 dp margin. Example: DPI
     * 2, width 2560, scroll view 1200 gives min(940, 1200) = 940.
     */
    private fun OrderBinding.invalidateThumbnail() {
        orderRootScrollViewLargeLand?.run {
            val orderMaxThumbnailWidth = 470
            val orderMinThumbnailMargin = 80
            val widthAvailableForThumnail =
                (localStoreThumbnailSize.width - layoutParams.width - orderMinThumbnailMargin * GlobalConfiguration.DPI)
            orderThumbnail.layoutParams.width =
                (min(orderMaxThumbnailWidth * GlobalConfiguration.DPI, widthAvailableForThumnail)).toInt()
            orderThumbnail.requestLayout()
        }
    }

    companion object {
        /**
         * Result code that onActivityResult turns into a reload action.
         */
        const val RESULT_CODE_RELOAD = 1024

        fun newInstance(args: Bundle?): NewOrderFragment =  NewOrderFragment().apply {
            arguments = args
        }
    }
}
