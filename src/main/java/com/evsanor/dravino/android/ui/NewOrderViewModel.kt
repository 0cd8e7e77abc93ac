/*
 * Drives the screen for ordering one issue of a publication: mutable order data lives in
 * orderModel, and every change is pushed as an immutable NewOrderContract.State through setState,
 * with one-off UI events sent as Effects. init fills the model, binds it, subscribes to bus events
 * and, unless an access status is already present, starts loadNewspaper. That load looks up the
 * newspaper by cid, then loads supplements, then the auto-delivery flags and the list of issue
 * dates, in that order. Each date change reloads access and payment information, and updateButtons
 * recomputes the order button, payment options and download state from the library item, the
 * access status and the subscription status. RxJava work runs on the io or computation schedulers
 * and reports back on the main thread; its disposables are held in fields or composites that
 * onCleared disposes.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.utils.parseSimpleDateRaw
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.LinkedList

/**
 * State, actions and effects are typed by NewOrderContract, while the order data itself sits in
 * orderModel, declared near the end of the class; most methods read and write orderModel directly
 * instead of taking parameters.
 */
open class NewOrderViewModel(
    private val serviceReachability: ServiceReachability,
    private val serviceManager: ServiceManager,
    private val subscriptionsRepository: SubscriptionsRepository,
    internal val billingService: BillingServiceFacade,
    private val issueRepository: IssueRepository,
    private val newspaperAdapter: NewspaperDbAdapter,
    private val hotzoneController: HotzoneController,
    private val analyticsTracker: AnalyticsService,
    private val applicationConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
) : BaseViewModel<NewOrderContract.Action, NewOrderContract.State, NewOrderContract.Effect>() {
    /**
     * The screen starts from a default NewOrderContract.State, which bindData and the load chain
     * then fill in.
     */
    override fun createInitialState() = NewOrderContract.State()

    /**
     * Dispatches each UI action to its handler; most handlers change orderModel first and then
     * republish the affected part of the state.
     */
    override fun handleAction(event: NewOrderContract.Action) {
        when (event) {
            NewOrderContract.Action.OnFavorite -> onFavoriteClicked()
            is NewOrderContract.Action.OnFinish -> setEffect(NewOrderContract.Effect.Finish(event.code))
            NewOrderContract.Action.OnNextDateSelected -> selectNextDate()
            NewOrderContract.Action.OnPreviousDateSelected -> selectPrevDate()
            is NewOrderContract.Action.OnDateSelected -> selectDate(event.issueInfo, event.openOnSelectedDate)
            is NewOrderContract.Action.OnSetIncludeSupplements -> setIncludeSupplements(event.isChecked)
            is NewOrderContract.Action.OnSetSubscription -> setSubscription(event.isChecked)
            is NewOrderContract.Action.ButtonsStateUpdate -> {
                // A null isOrdering keeps the current ordering flag and only recomputes the
                // buttons; a true mOrdering makes updateButtons report the Downloading state.
                event.isOrdering?.let { orderModel.mOrdering = it }
                updateButtons()
            }

            is NewOrderContract.Action.OnMastheadLoad -> loadMasthead(event.height, event.isOffline, event.isForceDark)
            is NewOrderContract.Action.OnSetNewspaper -> setSelectedNewspaper(event.newspaper)
            is NewOrderContract.Action.SelectSource -> selectSource(event.service)
            NewOrderContract.Action.FetchDates -> fetchDates()
            NewOrderContract.Action.LibraryControllerChange -> handleControllerChange()
            NewOrderContract.Action.OnResumeAction -> onResume()
            is NewOrderContract.Action.UpdatePreviewSize -> newspaperAdapter.updatePreviewSizeAsync(event.newspaper)
            NewOrderContract.Action.ReloadAction -> loadNewspaperAsync()
            is NewOrderContract.Action.OpenPaymentAction -> {
                // The confirmation request is made only when access is not known to be granted,
                // with null counting as not granted, and offline reading is unavailable; in every
                // other case the payment screen opens directly.
                val service = orderModel.mResult.service
                if (
                    isAccessGranted != true &&
                    !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()
                ) {
                    if (service != null) {
                        setEffect(NewOrderContract.Effect.ShowProgressDialog)
                        // The request result decides between a one-issue purchase prompt and the
                        // full payment screen; the progress dialog is hidden on both success and
                        // failure.
                        compositeSubscription +=
                            issueRepository
                                .requestIssueWithConfirmation(
                                    orderModel.mResult.cid,
                                    orderModel.mResult.selectedDate.date,
                                    service
                                )
                                .subscribe(
                                    { accessStatus ->
                                        setEffect(NewOrderContract.Effect.HideProgressDialog)
                                        // A formatted price with no in-app products means the
                                        // issue can be bought directly, so the user is asked to
                                        // confirm that price for the selected date. For example,
                                        // an empty product list with a price text leads to
                                        // AskForPurchase, while any product in the list leads to
                                        // the payment screen.
                                        if (
                                            accessStatus.iapProducts.isEmpty() &&
                                            accessStatus.priceFormatted.isNotNullNorEmpty()
                                        ) {
                                            setEffect(
                                                NewOrderContract.Effect.AskForPurchase(
                                                    orderModel.mResult.selectedDate.date,
                                                    accessStatus.priceFormatted ?: ""
                                                )
                                            )
                                        } else {
                                            onPaymentOpenRequire(event.tag)
                                        }
                                    },
                                    {
                                        // On failure the error message, or an empty text when it
                                        // has none, is shown under the generic error title.
                                        Timber.e(it)
                                        setEffect(NewOrderContract.Effect.HideProgressDialog)
                                        setEffect(
                                            NewOrderContract.Effect.ShowErrorDialog(
                                                R.string.error_dialog_title,
                                                it.message ?: ""
                                            )
                                        )
                                    }
                                )
                    } else {
                        // Without a source service no request can be made, so the payment screen
                        // opens at once.
                        onPaymentOpenRequire(event.tag)
                    }
                } else {
                    onPaymentOpenRequire(event.tag)
                }
            }
            is NewOrderContract.Action.TryToPurchase -> {
                // Attempts the purchase of the selected issue on the current service and, once
                // that succeeds, opens the payment screen with false as its flag; a failure shows
                // the error message instead.
                setEffect(NewOrderContract.Effect.ShowProgressDialog)
                compositeSubscription +=
                    issueRepository
                        .requestIssueWithPurchaseAttempt(
                            orderModel.mResult.cid,
                            orderModel.mResult.selectedDate.date,
                            orderModel.mResult.service,
                        )
                        .subscribe(
                            {
                                setEffect(NewOrderContract.Effect.HideProgressDialog)
                                setEffect(NewOrderContract.Effect.OpenPayment(false))
                            },
                            {
                                Timber.e(it)
                                setEffect(NewOrderContract.Effect.HideProgressDialog)
                                setEffect(
                                    NewOrderContract.Effect.ShowErrorDialog(
                                        R.string.error_dialog_title,
                                        it.message ?: ""
                                    )
                                )
                            }
                        )
            }
        }
    }

    /**
     * Resolves a raw date to the matching entry of mIssueDates so its issue and expunge versions
     * are kept; a date not in the list, or a null list, becomes a bare IssueDateInfo.
     */
    private fun selectDate(date: Date) {
        for (i in orderModel.mIssueDates ?: emptyList()) {
            if (i.date == date) {
                selectDate(i, true)
                return
            }
        }
        selectDate(IssueDateInfo(date), true)
    }

    /**
     * The order matters: setSelectedDate stores the date and starts the access reload, the library
     * item and the calendar then read the new date, and buildSubItems rebuilds the other-issues
     * group so the new date is left out of it.
     */
    private fun selectDate(date: IssueDateInfo, openOnSelectedDate: Boolean) {
        setSelectedDate(date)
        setMyLibraryItem()
        updateCalendar(openOnSelectedDate)
        buildSubItems()
        // The issue age is the index of the date in mIssueDates, or -1 when the list is null or
        // the date is absent.
        analyticsTracker.PR_Issue_Date_Changed(getIssueAge(date))
    }

    /**
     * Moves to the entry at the index just below the selected one; at index 0, or when the
     * selected date is not in the list, nothing happens.
     */
    private fun selectNextDate() {
        orderModel.mIssueDates?.let { issueDates ->
            if (issueDates.isNotEmpty()) {
                for (index in 0 until orderModel.mIssueDates.size) {
                    if (orderModel.mIssueDates[index] == orderModel.mResult.selectedDate) {
                        val nextDateIndex = index - 1
                        if (nextDateIndex >= 0) {
                            val nextDate = orderModel.mIssueDates[nextDateIndex]
                            // The clone is made from the newspaper that is still selected, with
                            // only date and versions replaced, before selectDate switches to the
                            // new date.
                            orderModel.mSelectedNewspaper = createOtherDateIssue(nextDate)
                            selectDate(nextDate, true)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of selectNextDate that moves one index up; at the last index nothing happens.
     */
    private fun selectPrevDate() {
        orderModel.mIssueDates?.let { issueDates ->
            if (issueDates.isNotEmpty()) {
                for (index in 0 until orderModel.mIssueDates.size) {
                    if (orderModel.mIssueDates[index] == orderModel.mResult.selectedDate) {
                        val prevDateIndex = index + 1
                        if (prevDateIndex < orderModel.mIssueDates.size) {
                            val prevDate = orderModel.mIssueDates[prevDateIndex]
                            orderModel.mSelectedNewspaper = createOtherDateIssue(prevDate)
                            selectDate(prevDate, true)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the model into the state. The newspaper part is skipped while nothing is selected,
     * and its offline flag comes from the preferred service when one is set, otherwise from
     * whether offline content is reachable.
     */
    private fun bindData() {
        setMyLibraryItem()
        orderModel.mSelectedNewspaper?.let { selectedNewspaper ->
            val isOffline =
                orderModel.mPreferedService?.isOffline ?: serviceReachability.isOfflineAvailable()
            val showDate = Newspaper.showFullDate(selectedNewspaper.schedule)
            setState(
                viewState.value.copy(
                    newspaper = selectedNewspaper,
                    isOffline = isOffline,
                    showFullDate = showDate
                )
            )
        }
        // Sub items are published only once they have been built.
        orderModel.mSubItems?.let {
            setState(viewState.value.copy(subItems = it))
        }
        updateHotZoneInfo()
        setState(viewState.value.copy(isSubscriptionsChecked = orderModel.mResult.isSubscription))
        updateSupplementsCheckboxVisibility()
        // The calendar is refreshed without asking the picker to open; updateCalendar itself also
        // refreshes remaining credits, buttons and sources.
        updateCalendar(openOnSelectedDate = false)
        updateButtons()
        updateOptionsMenu()
    }

    /**
     * Rebuilds two optional groups from scratch, the supplements of the main paper and the other
     * issue dates of the selected paper; a group that ends up with no items is left out.
     */
    private fun buildSubItems() {
        orderModel.mSubItems = arrayListOf()
        orderModel.mSupplements?.let { supplements ->
            if (supplements.isNotEmpty()) {
                val supplementsSubItem = OrderModel.SubItems(OrderModel.SubItems.Type.SUPPLEMENTS)
                val addedCids = HashSet<String>()
                // When the main paper itself is selected the group gets a generic title; when a
                // supplement is selected, the main paper is listed first and its title names the
                // group.
                if (orderModel.mMain.cid == orderModel.mSelectedNewspaper.cid) {
                    supplementsSubItem.titleRes = R.string.supplements
                } else {
                    supplementsSubItem.items.add(orderModel.mMain)
                    supplementsSubItem.title = orderModel.mMain.title
                    addedCids.add(orderModel.mMain.title ?: "")
                }
                // The selected paper and cids already added are skipped; with supplements S1, S2,
                // S1 and S2 selected, only S1 is added, once.
                for (supplement in orderModel.mSupplements) {
                    if (supplement.cid != orderModel.mSelectedNewspaper.cid &&
                        !addedCids.contains(supplement.cid)
                    ) {
                        supplementsSubItem.items.add(supplement)
                        addedCids.add(supplement.cid)
                    }
                }
                if (supplementsSubItem.items.isNotEmpty()) {
                    orderModel.mSubItems.add(supplementsSubItem)
                }
            }
        }
        orderModel.mIssueDates?.let { issueDates ->
            if (issueDates.isNotEmpty() && orderModel.mResult.selectedDate != null) {
                // The other-issues group lists every loaded date except the selected one, as
                // clones of the selected paper; with dates A, B, C and B selected, it holds clones
                // for A and C in that order.
                val otherDatesItem =
                    OrderModel.SubItems(OrderModel.SubItems.Type.LATEST_ISSUES).apply {
                        titleRes = R.string.other_issues
                    }
                var index = 0
                // lastIssuesNumber is Integer.MAX_VALUE, so the size bound never stops the loop
                // before the list ends.
                while (index < orderModel.mIssueDates.size &&
                    otherDatesItem.items.size < lastIssuesNumber
                ) {
                    val date = orderModel.mIssueDates[index]
                    if (date.date != orderModel.mResult.selectedDate.date) {
                        otherDatesItem.items.add(createOtherDateIssue(date))
                    }
                    index++
                }
                if (otherDatesItem.items.isNotEmpty()) {
                    orderModel.mSubItems.add(otherDatesItem)
                }
            }
        }
        // The selected newspaper and the rebuilt groups are published in a single state update.
        setState(
            viewState.value.copy(
                newspaper = orderModel.mSelectedNewspaper,
                subItems = orderModel.mSubItems
            )
        )
    }

    /**
     * Reloads the newspaper on a CatalogReady event, but only once no online service's catalog is
     * still missing, empty or updating.
     */
    private fun onCatalogLoaded() {
        if (!waitForCatalogues()) {
            loadNewspaperAsync()
        }
    }

    /**
     * Toggles the favorite flag optimistically: the newspaper and the checkbox change at once,
     * then the server call is made with the new value.
     */
    private fun onFavoriteClicked() {
        // Any earlier favorite request is cancelled, and the bus listener for favorite changes is
        // dropped while this request runs.
        favoriteSubscription?.dispose()
        publicationFavoriteChanged?.dispose()
        val selectedNewspaper = orderModel.mSelectedNewspaper
        val isFavorite = !selectedNewspaper.isFavorite
        selectedNewspaper.setIsFavorite(isFavorite)
        setState(viewState.value.copy(isFavoriteCheck = isFavorite))
        favoriteSubscription =
            PublicationFavoriteService()
                .setFavorite(
                    orderModel.mResult.service,
                    selectedNewspaper.cid,
                    selectedNewspaper.isFavorite
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The bus listener is subscribed again in the success callback of the server
                    // call.
                    subscribePublicationFavoritesChanged()
                }
    }

    /**
     * Continues the newspaper load on the main thread once processObsSuccess has filled the model;
     * it does nothing while either the newspaper or the source service is missing.
     */
    private fun onObsSubscribed() {
        if (orderModel.mSelectedNewspaper != null && orderModel.mResult.service != null) {
            orderModel.mIsFavorites = false
            val mergedItems = orderModel.mSelectedNewspaper.mergedItems
            // A merged publication carries entries for several services; when the selected entry
            // belongs to a service other than the chosen one, the entry of the chosen service
            // replaces it, and when none matches the selection stays as it is.
            if (orderModel.mSelectedNewspaper.serviceId != orderModel.mResult.service.id &&
                mergedItems != null
            ) {
                for (paper in mergedItems) {
                    if (paper.serviceId == orderModel.mResult.service.id) {
                        orderModel.mSelectedNewspaper = paper
                        break
                    }
                }
            }
            // After tracking, payment info is requested, the model is bound, the progress dialog
            // from loadNewspaper is hidden, and supplements are loaded, which in turn starts
            // fetchDates.
            setEffect(NewOrderContract.Effect.TrackNewspaperOrder(orderModel.mSelectedNewspaper))
            loadPaymentInfoIfNeeded(null)
            bindData()
            setEffect(NewOrderContract.Effect.HideProgressDialog)
            compositeSubscription += loadSupplementAsyncTask()
        }
    }

    /**
     * Only completions for the cid on screen matter; payment info is reloaded first, and the
     * download effect is sent from its success callback unless mClickOrigin is 3.
     */
    private fun onOrderCompletedEvent(event: OrderHelper.OrderCompleteEvent) {
        if (orderModel.mResult.cid == event.cid) {
            loadPaymentInfoIfNeeded(
                Runnable {
                    if (orderModel.mClickOrigin != 3) {
                        setEffect(NewOrderContract.Effect.OnStartDownload(2, false, true))
                    }
                }
            )
        }
    }

    /**
     * Logs the tag, an empty text when it is null, then opens payment with the flag from
     * isExcludedFromUnlimited.
     */
    private fun onPaymentOpenRequire(tag: String?) {
        analyticsTracker.PR_UI_SubscribeToReadButton(tag.orEmpty())
        setEffect(NewOrderContract.Effect.OpenPayment(isExcludedFromUnlimited()))
    }

    /**
     * Queries the supplements of the main paper, sorted by rate and limited to the preferred
     * service when one is set.
     */
    private fun loadSupplementAsyncTask(): Disposable {
        val filter = createEmptyFilter()
        filter.parentItem = orderModel.mMain
        orderModel.mPreferedService?.let { filter.setService(it) }
        filter.fillCountries = true
        filter.sort = NewspaperFilter.SortType.Rate
        return newspaperAdapter
            .filterObs(filter)
            .doOnSuccess { }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newspapers ->
                orderModel.mSupplements = newspapers
                // fetchDates runs only after the supplements are stored, because fetchDataTask
                // reads mSupplements to decide whether supplements are part of the auto-delivery.
                updateSupplementsCheckboxVisibility()
                buildSubItems()
                fetchDates()
            }
    }

    /**
     * Compares the services with the ones this screen was loaded with; a changed set, or a
     * preferred service that is no longer known, reloads everything through onServicesChanged.
     */
    private fun onResume() {
        if (!serviceManager.equalServices(orderModel.mAllServices) ||
            orderModel.mPreferedService != null &&
            !serviceManager.services.contains(orderModel.mPreferedService)
        ) {
            onServicesChanged()
        }
        updateButtons()
        updateOptionsMenu()
        setMyLibraryItem()
    }

    /**
     * Cancels all pending date work, including the latest-issues subscription, before starting
     * again, so results for an older source cannot arrive after a newer request.
     */
    private fun fetchDates() {
        compositeDatesSubscription.clear()
        fetchDataTask()
    }

    /**
     * Runs the blocking lookups on the io scheduler, then subscribes to the issue dates on the
     * main thread.
     */
    private fun fetchDataTask() {
        compositeDatesSubscription +=
            Completable.fromAction {
                // The subscription status is filled only once: from the service's cached status
                // when it has one, otherwise by a synchronous request.
                if (orderModel.mResult.status == null) {
                    if (orderModel.mResult.service.subscriptionStatus == null) {
                        orderModel.mResult.status =
                            SubscriptionService.getSubscriptionStatus(orderModel.mResult.service)
                    } else {
                        orderModel.mResult.status = orderModel.mResult.service.subscriptionStatus
                    }
                }
                // Auto-delivery counts as on when a record exists for this cid and service.
                orderModel.mResult.isSubscription =
                    AutoDeliverySubscriptionRepository.getByCid(
                        orderModel.mResult.cid,
                        orderModel.mResult.service
                    ) != null
                // For a main paper with supplements, supplements count as included only if every
                // supplement has its own record, and the loop stops at the first missing one; for
                // a supplement, or when there are no supplements, the flag keeps its earlier
                // value.
                if (!orderModel.mSelectedNewspaper.isSupplement && orderModel.mSupplements.isNotEmpty()) {
                    orderModel.mResult.isIncludeSupplements = true
                    for (paper in orderModel.mSupplements) {
                        orderModel.mResult.isIncludeSupplements =
                            orderModel.mResult.isIncludeSupplements &&
                                AutoDeliverySubscriptionRepository.getByCid(
                                    paper.cid,
                                    orderModel.mResult.service
                                ) != null
                        if (!orderModel.mResult.isIncludeSupplements) {
                            break
                        }
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subscribeOnDates() }
    }

    /**
     * Returns a copy of the selected newspaper that points to another issue; the selection itself
     * is not changed.
     */
    private fun createOtherDateIssue(issueDateInfo: IssueDateInfo): Newspaper {
        val newspaper = orderModel.mSelectedNewspaper.clone() as Newspaper
        newspaper.latestIssueDate = issueDateInfo.date
        newspaper.mIssueVersion = issueDateInfo.issueVersion
        newspaper.mExpungeVersion = issueDateInfo.expungeVersion
        return newspaper
    }

    /**
     * Shows progress, stores the switch value at once and asks the repository to apply it; the
     * listener either confirms the new state or puts the old one back.
     */
    private fun setSubscription(isChecked: Boolean) {
        setEffect(NewOrderContract.Effect.ShowProgressDialog)
        orderModel.mResult.isSubscription = isChecked
        orderModel.mSelectedNewspaper?.let {
            analyticsTracker.PR_AutoDownload_Switched(it, isChecked)
        }
        AutoDeliverySubscriptionRepository.manageSubscriptions(
            orderModel.mResult.cid,
            orderModel.mResult.isIncludeSupplements,
            orderModel.mResult.isSubscription,
            orderModel.mResult.isIncludeSupplements,
            orderModel.mResult.service,
            object :
                AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                override fun onSubscriptionProcessed() {
                    setEffect(NewOrderContract.Effect.HideProgressDialog)
                    // The supplement checkbox is enabled exactly when the switch is on, which
                    // matches setIncludeSupplements calling the repository only while
                    // auto-delivery is on.
                    setState(
                        viewState.value.copy(
                            isSubscriptionsChecked = isChecked,
                            isSupplementEnabled = isChecked
                        )
                    )
                }

                // On failure the model and the checkbox go back to the previous value and the
                // subscription status is reloaded before the error is shown.
                override fun onError(message: String) {
                    orderModel.mResult.isSubscription = !isChecked
                    setState(viewState.value.copy(isSubscriptionsChecked = !isChecked))
                    updateSubscriptionStatus()
                    setEffect(NewOrderContract.Effect.HideProgressDialog)
                    setEffect(
                        NewOrderContract.Effect.ShowErrorDialog(
                            R.string.error_dialog_title,
                            message
                        )
                    )
                }
            }
        )
    }

    /**
     * Stores the choice and refreshes the buttons at once, since getNewspaperState reads it; the
     * repository is called only while auto-delivery is on, otherwise the choice only stays in the
     * model.
     */
    private fun setIncludeSupplements(isChecked: Boolean) {
        orderModel.mResult.isIncludeSupplements = isChecked
        updateButtons()
        if (orderModel.mResult.isSubscription) {
            setEffect(NewOrderContract.Effect.ShowProgressDialog)
            AutoDeliverySubscriptionRepository.manageSubscriptions(
                orderModel.mResult.cid,
                !orderModel.mResult.isIncludeSupplements,
                true,
                orderModel.mResult.isIncludeSupplements,
                orderModel.mResult.service,
                object :
                    AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                    override fun onSubscriptionProcessed() {
                        setState(viewState.value.copy(isSupplementChecked = isChecked))
                        setEffect(NewOrderContract.Effect.HideProgressDialog)
                    }

                    override fun onError(message: String) {
                        // On failure the choice is reverted and the buttons recomputed from it.
                        orderModel.mResult.isIncludeSupplements = !isChecked
                        updateButtons()
                        setState(viewState.value.copy(isSubscriptionsChecked = orderModel.mResult.isSubscription))
                        setEffect(
                            NewOrderContract.Effect.ShowErrorDialog(
                                R.string.error_dialog_title,
                                message
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Held so that a new masthead request cancels the one still running.
     */
    private var mastheadSubscription: Disposable? = null

    /**
     * Publishes a masthead URL together with the paper title; the title is set in every case, and
     * the URL is empty when offline or when building it fails.
     */
    open fun loadMasthead(height: Int, offline: Boolean, isForceDark: Boolean) {
        mastheadSubscription?.dispose()
        orderModel.mSelectedNewspaper?.let { paper ->
            val title = paper.title ?: ""
            if (!offline) {
                // A masthead stored on the paper is used directly; the white image is taken in
                // forced dark mode and the color image otherwise.
                if (paper.mastHead != null) {
                    val url = MastheadInfo.MastheadUrlBuilder.getUrl(
                        if (isForceDark) paper.mastHead.whiteImageId
                        else paper.mastHead.colorImageId,
                        height
                    )
                    mastheadSubscription =
                        url.subscribe(
                            {
                                setState(
                                    viewState.value.copy(
                                        mastHeadUrl = it,
                                        mastheadTitle = title
                                    )
                                )
                            },
                            {
                                setState(
                                    viewState.value.copy(
                                        mastHeadUrl = "",
                                        mastheadTitle = title
                                    )
                                )
                            }
                        )
                } else {
                    // Without a stored masthead, one is fetched for the cid from the primary
                    // service and then turned into a URL for the requested height.
                    mastheadSubscription =
                        CatalogService.publicationMasthead(
                                serviceManager.primaryService,
                                paper.cid
                            )
                            .flatMap { masthead ->
                                MastheadInfo.MastheadUrlBuilder.getUrl(
                                    if (isForceDark) masthead.whiteImageId
                                    else masthead.colorImageId,
                                    height
                                )
                            }
                            .subscribe(
                                {
                                    setState(
                                        viewState.value.copy(
                                        mastHeadUrl = it,
                                        mastheadTitle = title
                                    )
                                    )
                                },
                                {
                                    setState(
                                        viewState.value.copy(
                                        mastHeadUrl = "",
                                        mastheadTitle = title
                                    )
                                    )
                                }
                            )
                }
            } else {
                setState(viewState.value.copy(mastHeadUrl = "", mastheadTitle = title))
            }
        }
    }

    /**
     * Created on first use from the service manager; it is queried for the library item of a cid
     * and date.
     */
    private val libraryCatalog by lazy { MyLibraryCatalog(serviceManager) }

    /**
     * Shows the progress dialog before loading; onObsSubscribed or the arrival of dates hides it
     * again.
     */
    private fun loadNewspaper() {
        setEffect(NewOrderContract.Effect.ShowProgressDialog)
        loadNewspaperAsync()
    }

    /**
     * A new load cancels the one still running.
     */
    private fun loadNewspaperAsync() {
        newspaperSubscription?.dispose()
        newspaperSubscription = loadNewspaperAsyncTask()
    }

    private var newspaperSubscription: Disposable? = null

    /**
     * Clears dates, selection and services before the query so that nothing from a previous load
     * mixes with the new result.
     */
    private fun loadNewspaperAsyncTask(): Disposable {
        orderModel.mIssueDates = null
        orderModel.mSelectedNewspaper = null
        orderModel.mServices = LinkedList()
        // Without a cid nothing is queried, and the returned disposable belongs to a Completable
        // that is already complete.
        return if (orderModel.mResult.cid != null && orderModel.mResult.cid.isNotEmpty()) {
            val filter = createEmptyFilter().apply {
                orderModel.mPreferedService?.let { service -> setService(service) }
                fillCountries = true
                cid = orderModel.mResult.cid
            }
            // processObsSuccess runs in doOnSuccess on the computation scheduler, which keeps its
            // blocking calls off the main thread; the items are then dropped and onObsSubscribed
            // runs on the main thread.
            newspaperAdapter
                .filterObs(filter)
                .doOnSuccess { items -> processObsSuccess(items, filter) }
                .subscribeOn(Schedulers.computation())
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onObsSubscribed() }
        } else {
            Completable.complete().subscribeEmpty()
        }
    }

    /**
     * Fetches the thumbnail base URL synchronously, takes the first result as the selection, and
     * resolves the main paper.
     */
    private fun processObsSuccess(items: List<Newspaper>, filter: NewspaperFilter) {
        baseUrs =
            ClientConfigService.getThumbnailUrl(orderModel.mPreferedService ?: serviceManager.preferredService)
                .blockingGet()
        orderModel.mSelectedNewspaper = if (items.isEmpty()) null else items[0]
        if (orderModel.mSelectedNewspaper != null) {
            orderModel.mMain = orderModel.mSelectedNewspaper
            // A date passed to init wins; only when there is none is the latest issue of the main
            // paper selected.
            if (orderModel.mResult.selectedDate == null &&
                orderModel.mMain.latestIssueDate != null
            ) {
                setSelectedDate(IssueDateInfo(orderModel.mMain))
            }
            // For a supplement the main paper is its parent, looked up synchronously by reusing
            // the filter with the parent cid; mMain becomes null when the parent is not found.
            if (orderModel.mSelectedNewspaper.isSupplement) {
                filter.cid = orderModel.mSelectedNewspaper.parentCid
                val datasource = newspaperAdapter.filter(filter)
                orderModel.mMain = if (datasource.isNotEmpty()) datasource[0] else null
            }
            // mServices, emptied in loadNewspaperAsyncTask, is handed to OrderHelper.fillServices
            // together with the preferred service and mResult.
            OrderHelper.fillServices(
                orderModel.mSelectedNewspaper,
                orderModel.mPreferedService,
                orderModel.mServices,
                orderModel.mResult
            )
        }
    }

    /**
     * With dates D0, D1 and D2 loaded, D2 has age 2; the lookup relies on IssueDateInfo equality.
     */
    private fun getIssueAge(issueDateInfo: IssueDateInfo): Int {
        return orderModel.mIssueDates?.indexOf(issueDateInfo) ?: -1
    }

    /**
     * Derives the download state of the selected issue from the library: the main issue alone when
     * supplements are excluded, and every listed sub item as well when they are included.
     */
    private fun getNewspaperState(): NewspaperDownloadProgress.StateEnum {
        if (orderModel.mResult.selectedDate != null &&
            orderModel.mResult.selectedDate.date != null &&
            !orderModel.mResult.isIncludeSupplements
        ) {
            val item =
                libraryCatalog.findItem(
                    orderModel.mResult.cid,
                    orderModel.mResult.selectedDate.date
                )
            if (item != null && !item.isAdvice) {
                return if (item.isReady) {
                    NewspaperDownloadProgress.StateEnum.Ready
                } else if (item.isPaused) {
                    NewspaperDownloadProgress.StateEnum.Cloud
                } else {
                    NewspaperDownloadProgress.StateEnum.Downloading
                }
            }
            // A paper listed among the recent ones counts as being in the cloud; the key is the
            // cid followed by the date formatted with PublicationService.dateFormat, the same key
            // that loadRecentlyAsync builds.
            if (recentlyNewspapers.contains(
                    orderModel.mResult.cid +
                        PublicationService.dateFormat.format(orderModel.mResult.selectedDate.date)
                )
            ) {
                return NewspaperDownloadProgress.StateEnum.Cloud
            }
        }
        // With supplements included, every paper of every sub item group must have a date and a
        // non-advice library item, otherwise the state is None.
        if (orderModel.mResult.isIncludeSupplements) {
            for (subItem in orderModel.mSubItems) {
                for (paper in subItem.items) {
                    val date = paper.latestIssueDate ?: return NewspaperDownloadProgress.StateEnum.None
                    val item = libraryCatalog.findItem(paper.cid, date)
                    if (item == null || item.isAdvice) {
                        return NewspaperDownloadProgress.StateEnum.None
                    }
                }
            }
        }
        // When every sub item is present, or supplements are excluded, the state comes from the
        // library item of the main issue.
        if (orderModel.mResult.selectedDate != null) {
            val item =
                libraryCatalog.findItem(
                    orderModel.mResult.cid,
                    orderModel.mResult.selectedDate.date
                )
            if (item != null && !item.isAdvice) {
                return if (item.isReady) {
                    NewspaperDownloadProgress.StateEnum.Ready
                } else if (item.isPaused) {
                    NewspaperDownloadProgress.StateEnum.Cloud
                } else {
                    NewspaperDownloadProgress.StateEnum.Downloading
                }
            }
        }
        return NewspaperDownloadProgress.StateEnum.None
    }

    /**
     * Runs when the library changes; the subscription status is fetched again only when credits
     * remain.
     */
    private fun handleControllerChange() {
        setMyLibraryItem()
        updateButtons()
        if (orderModel.mResult.status != null && orderModel.mResult.status.remainigCredits > 0) {
            updateSubscriptionStatus()
        }
    }

    /**
     * Publishes the library entry for the current cid and date, wrapped in a MyLibraryGroup even
     * when no entry is found.
     */
    private fun setMyLibraryItem() {
        if (orderModel.mResult.selectedDate != null && !orderModel.mResult.cid.isNullOrEmpty()) {
            val mLibraryItem =
                libraryCatalog.findItem(
                    orderModel.mResult.cid,
                    orderModel.mResult.selectedDate?.date
                )
            setState(viewState.value.copy(myLibraryGroup = MyLibraryGroup(mLibraryItem)))
        }
    }

    /**
     * Subscribes to four bus events on the main thread and keeps them in compositeSubscription;
     * their error handlers are empty, so an error ends that subscription without any report.
     */
    private fun initEvents() {
        var dispose: Disposable =
            RxBus.getDefault()
                .observerFor(CatalogReady::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onCatalogLoaded() },
                    {}
                )
        compositeSubscription += dispose

        dispose =
            RxBus.getDefault()
                .observerFor(OrderHelper.OrderCompleteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this@NewOrderViewModel.onOrderCompletedEvent(it) }, {})
        compositeSubscription += dispose
        dispose =
            RxBus.getDefault()
                .observerFor(SubscriptionChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadPaymentInfoIfNeeded(null) },
                    {}
                )
        compositeSubscription += dispose
        dispose =
            RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onServicesChanged() }, {})
        compositeSubscription += dispose
        // The favorite-change listener is held in its own field because onFavoriteClicked drops
        // and restores it.
        subscribePublicationFavoritesChanged()
    }

    /**
     * Reloads with the current online services; when none are left the screen finishes with code
     * 0, otherwise the preferred and the chosen service are cleared before loadNewspaper runs.
     */
    private fun onServicesChanged() {
        orderModel.mAllServices = serviceReachability.getOnlineServices()
        if (orderModel.mAllServices.isEmpty()) {
            setEffect(NewOrderContract.Effect.Finish(0))
        } else {
            orderModel.mPreferedService = null
            orderModel.mResult.service = null
            loadNewspaper()
        }
    }

    /**
     * Returns true while any online service has no catalog, or one that is empty or updating; with
     * no services it returns false.
     */
    private fun waitForCatalogues(): Boolean {
        for (service in orderModel.mAllServices) {
            val catalog: Catalog? = CatalogManager.get(service)
            if (catalog == null || catalog.isEmpty() || catalog.isUpdating()) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the billing facade connection, which endBillingServiceConnection closes.
     */
    fun startBillingServiceConnection() {
        billingService.startConnection()
    }

    fun endBillingServiceConnection() {
        billingService.endConnection()
    }

    /**
     * Held so that a new payment-info load cancels the previous one.
     */
    private var paymentInfoSubscription: Disposable? = null

    /**
     * Clears the access flag first so updateButtons shows the payments as loading, then zips the
     * access status with the trial list and republishes the buttons.
     */
    private fun loadPaymentInfo(onComplete: Runnable?) {
        paymentInfoSubscription?.dispose()
        isAccessGranted = null
        updateButtons()
        val service = orderModel.mResult.service
        val statusObsUrs =
            Single.create<IssueAccessStatus> {
                // The access status is requested with a blocking call, which runs on the io
                // scheduler set on the zip below; for a missing or offline service a locally built
                // status is used instead of a request.
                if (orderModel.mResult.service != null && !orderModel.mResult.service.isOffline) {
                    it.onSuccess(
                        issueRepository
                            .requestAccessStatus(
                                orderModel.mResult.cid,
                                orderModel.mResult.selectedDate.date,
                                orderModel.mResult.service,
                            )
                            .blockingGet()
                    )
                } else {
                    it.onSuccess(
                        IssueAccessStatus(
                            false,
                            true,
                            ArrayList(),
                            0,
                            false,
                            ""
                        )
                    )
                }
            }
                .flatMap { issueAccessStatus ->
                    val productId: String? = orderModel.mResult.status.premiumProductId
                    // Without direct payment, a premium product id that billing does not accept as
                    // a valid SKU is removed from the status, so later checks see no premium
                    // product.
                    if (!applicationConfiguration.features.enableDirectPayment &&
                        productId != null &&
                        !billingService.checkIfSkuIsValid(productId).blockingGet()
                    ) {
                        orderModel.mResult.status.premiumProductId = null
                    }
                    Single.just(issueAccessStatus)
                }
                .flatMap { Single.just(it) }
        val trialsObs =
            subscriptionsRepository
                .getTrialSubscriptionList(service, false)

        paymentInfoSubscription =
            Single.zip(statusObsUrs, trialsObs) {
                    accessStatus: IssueAccessStatus,
                    trials: List<Subscription> ->
                isSubscriptionAvailable =
                    trials.isNotEmpty() || orderModel.mResult.status.hasUnlimited()

                mIssueAccessStatus = accessStatus
                accessStatus.isAccessGranted
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isAccessGranted ->
                        this@NewOrderViewModel.isAccessGranted = isAccessGranted
                        // On success the buttons, any alert command and the caller's follow-up run
                        // in that order; on failure access counts as denied and no follow-up runs.
                        updateButtons()
                        showAccessCommandDialogIfNeeded(mIssueAccessStatus)
                        onComplete?.run()
                    },
                    {
                        isAccessGranted = false
                        updateButtons()
                    }
                )
    }

    /**
     * Both flags stay null until the first payment-info load finishes; a null access flag makes
     * the payment options show as loading.
     */
    private var isSubscriptionAvailable: Boolean? = null
    private var isAccessGranted: Boolean? = null

    /**
     * Lets the caller provide the access flag directly; updateButtons reads it on its next run.
     */
    fun setAccessGranted(accessGranted: Boolean) {
        isAccessGranted = accessGranted
    }

    fun setSubscriptionAvailable(subscriptionAvailable: Boolean) {
        isSubscriptionAvailable = subscriptionAvailable
    }

    /**
     * An access status set here before init makes init skip its loads.
     */
    fun setIssueAccessStatus(accessStatus: IssueAccessStatus) {
        mIssueAccessStatus = accessStatus
    }

    private var favoriteSubscription: Disposable? = null
    private var hotzoneObserver: HotzoneController.HotzoneObserver? = null

    /**
     * Publishes the notification titles only while the current service is primary or offline and
     * the hotzone is active with notifications enabled; otherwise the state is left as it is.
     */
    internal fun updateHotZoneInfo() {
        val titlesItem = orderModel.notificationTitlesItem
        if (orderModel.mResult.service != null &&
            titlesItem != null &&
            (orderModel.mResult.service.isPrimary || orderModel.mResult.service.isOffline) &&
            hotzoneController.lastStatus.isActive &&
            hotzoneController.lastStatus.notificationEnabled
        ) {
            setEffect(NewOrderContract.Effect.ResetThumbnailVertical)
            setState(viewState.value.copy(notificationTitlesItem = titlesItem))
        }
    }

    /**
     * Fetches the subscription status for the current service again and, when one arrives,
     * refreshes the remaining-credits info and the buttons.
     */
    private fun updateSubscriptionStatus() {
        compositeSubscription +=
            SubscriptionService.getSubscriptionStatusAsyncObs(orderModel.mResult.service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status, error ->
                    Timber.e(error)
                    status?.let {
                        orderModel.mResult.status = it
                        updateIssuesRemaining()
                        updateButtons()
                    }
                }
    }

    /**
     * Loads payment info only once a source service is known.
     */
    private fun loadPaymentInfoIfNeeded(onComplete: Runnable? = null) {
        if (orderModel.mResult != null && orderModel.mResult.service != null) {
            loadPaymentInfo(onComplete)
        }
    }

    /**
     * Loads recent papers into the state and records each one as a key of cid plus formatted date,
     * skipping papers without a date; the set only grows.
     */
    private fun loadRecentlyAsync() {
        val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
        filter.setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS)
        compositeSubscription +=
            newspaperAdapter
                .filterObs(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newspapers ->
                    for (paper in newspapers) {
                        if (paper.latestIssueDate == null) {
                            continue
                        }
                        recentlyNewspapers.add(
                            paper.cid +
                                PublicationService.dateFormat.format(paper.latestIssueDate)
                        )
                    }
                    setState(
                        viewState.value
                            .copy(recent = newspapers)
                    )
                }
    }

    /**
     * Replaces any earlier listener; a change for a newspaper equal to the selection updates its
     * flag and the checkbox.
     */
    private fun subscribePublicationFavoritesChanged() {
        publicationFavoriteChanged?.dispose()
        publicationFavoriteChanged =
            RxBus.getDefault()
                .observerFor(PublicationFavoriteChanged::class.java)
                .subscribe(
                    {
                        if (it.newspaper == orderModel.mSelectedNewspaper) {
                            orderModel.mSelectedNewspaper.setIsFavorite(it.newspaper.isFavorite)
                            setState(viewState.value.copy(isFavoriteCheck = it.newspaper.isFavorite))
                        }
                    },
                    {}
                )
    }

    /**
     * Last access status from loadPaymentInfo or setIssueAccessStatus, read by updateButtons and
     * isExcludedFromUnlimited.
     */
    private var mIssueAccessStatus: IssueAccessStatus? = null

    /**
     * Recomputes the order button, payment options and download state. A library state of Ready,
     * Downloading or Cloud always shows Read; otherwise the button depends on the access status
     * and shows as loading until isAccessGranted is known.
     */
    private fun updateButtons() {
        var downloadStateEnum = getNewspaperState()
        val isReady =
            downloadStateEnum == NewspaperDownloadProgress.StateEnum.Ready ||
                downloadStateEnum == NewspaperDownloadProgress.StateEnum.Downloading ||
                downloadStateEnum == NewspaperDownloadProgress.StateEnum.Cloud
        val isSubscription =
            orderModel.mResult.status != null && orderModel.mResult.status.remainigCredits > 0
        val hasBalance = mIssueAccessStatus?.hasBalance ?: false
        val subscriptionBalance = mIssueAccessStatus?.subscriptionBalance ?: 0
        if (isReady) {
            setState(
                viewState.value.copy(
                    orderButtonText = NewOrderContract.OrderButtonType.Read,
                    orderButtonTag = "menu_issue_read",
                    isOrderButtonEnabled = true,
                    isAllPaymentOptionsVisible = false,
                    isPaymentsLoading = false
                )
            )
        } else {
            setState(
                viewState.value.copy(
                    isPaymentsLoading = isAccessGranted == null
                )
            )
            if (isAccessGranted != null) {
                // Starts from whether trials or unlimited access were found by the last
                // payment-info load, and is false while that is unknown.
                var isPaymentAvailable = isSubscriptionAvailable ?: false
                val enableDirectPayment = applicationConfiguration.features.enableDirectPayment
                if (!enableDirectPayment) {
                    // Without direct payment a valid premium product also counts as a subscription option
                    isPaymentAvailable =
                        isPaymentAvailable ||
                            mIssueAccessStatus?.validatePremiumProduct(
                                orderModel.mResult.status?.premiumProductId
                            ) != null
                }
                var orderButtonType: NewOrderContract.OrderButtonType = NewOrderContract.OrderButtonType.Read
                var buttonText = "menu_issue_read"
                // Read stays the choice unless the issue needs payment and the service is online.
                // Then Subscribe or PremiumRead is offered when payment is available, depending on
                // whether an experiment setting is 0, and BuyIssue otherwise; for example,
                // needPayment true while online and with no payment option gives BuyIssue with the
                // tag order_buy_this_issue.
                val isDueSubscriptionReasonIssue =
                    mIssueAccessStatus?.needPayment == true &&
                        !isOffline()
                if (isDueSubscriptionReasonIssue) {
                    if (isPaymentAvailable) {
                        if (applicationConfiguration.experimentSettings.publicationDetailsSubscribeButtonText == 0) {
                            orderButtonType = NewOrderContract.OrderButtonType.Subscribe
                            buttonText = "subscribe_to_read"
                        } else {
                            orderButtonType = NewOrderContract.OrderButtonType.PremiumRead
                            buttonText = "menu_issue_open_with_premium"
                        }
                    } else {
                        buttonText = "order_buy_this_issue"
                        orderButtonType = NewOrderContract.OrderButtonType.BuyIssue
                    }
                }
                // The issue balance is published only for paid papers whose status shows no
                // premium purchase.
                if (orderModel.mSelectedNewspaper != null &&
                    !orderModel.mSelectedNewspaper.isFree &&
                    orderModel.mResult.status != null &&
                    !orderModel.mResult.status.isPremiumPurchased
                ) {
                    setState(
                        viewState.value.copy(
                            hasValidIssueBalance = hasBalance,
                            issueBalance = subscriptionBalance,
                        )
                    )
                }
                setState(
                    viewState.value.copy(
                        orderButtonText = orderButtonType,
                        orderButtonTag = buttonText,
                        isOrderButtonEnabled = true
                    )
                )
                // More than one SKU in the access status counts as a paywall.
                val premiumPaywallId: String? = orderModel.mResult.status?.premiumProductId
                val isPagsewallEnabled =
                    (mIssueAccessStatus?.skuList()?.size ?: 0) > 1
                val isPaymentRequired: Boolean
                // All payment options are shown only when the issue needs payment and payment is
                // required: with direct payment whenever payment is available, otherwise when a
                // non-premium product exists or subscriptions exist behind a paywall of more than
                // one SKU.
                if (enableDirectPayment) {
                    isPaymentRequired = isPaymentAvailable
                } else {
                    val isAtNonPremiumOption =
                        isPaymentAvailable &&
                            mIssueAccessStatus?.hasNonPremiumProducts(premiumPaywallId) == true
                    isPaymentRequired =
                        isAtNonPremiumOption ||
                            (mIssueAccessStatus?.hasSubscriptions() == true && isPagsewallEnabled)
                }
                setState(
                    viewState.value.copy(
                        isAllPaymentOptionsVisible = isPaymentRequired && mIssueAccessStatus?.needPayment == true,
                        hasPremium = (premiumPaywallId != null)
                    )
                )
            }
        }
        // An order in progress always shows Downloading; an issue not in the library, with access
        // denied, while online and with no credits left shows None; in every other case the
        // library state stays.
        downloadStateEnum =
            if (orderModel.mOrdering) {
                NewspaperDownloadProgress.StateEnum.Downloading
            } else if (!isReady && isAccessGranted == false && !isOffline() && !isSubscription) {
                NewspaperDownloadProgress.StateEnum.None
            } else {
                downloadStateEnum
            }
        setState(viewState.value.copy(downloadState = downloadStateEnum))
    }

    /**
     * True when premium was purchased but access to this issue is still not granted.
     */
    private fun isExcludedFromUnlimited(): Boolean {
        return orderModel.mResult.status != null &&
            orderModel.mResult.status.isPremiumPurchased &&
            mIssueAccessStatus != null &&
            !mIssueAccessStatus!!.isAccessGranted
    }

    /**
     * Counts as offline when either the preferred or the chosen service is offline.
     */
    private fun isOffline(): Boolean {
        return (orderModel.mPreferedService != null && orderModel.mPreferedService.isOffline) ||
            (orderModel.mResult.service != null && orderModel.mResult.service.isOffline)
    }

    /**
     * Publishes the calendar only while a date is selected, asks the view to load the thumbnail
     * for the selection, then refreshes credits, buttons and sources.
     */
    private fun updateCalendar(openOnSelectedDate: Boolean) {
        val selectedNewspaper = orderModel.mSelectedNewspaper
        if (orderModel.mResult.selectedDate != null &&
            orderModel.mResult.selectedDate.date != null
        ) {
            setState(
                viewState.value.copy(
                    calendarDate = orderModel.mResult.selectedDate.date,
                    calendarIssueDate = orderModel.mIssueDates,
                    calendarPeriod = selectedNewspaper?.schedulePeriod,
                    openOnSelectedDate = openOnSelectedDate
                )
            )
        }
        selectedNewspaper?.let {
            setEffect(
                NewOrderContract.Effect.OnLoadThumbnail(
                    it,
                    orderModel.mResult.selectedDate
                )
            )
        }
        updateIssuesRemaining()
        updateButtons()
        updateSources()
    }

    /**
     * Remaining credits are shown only outside an active hotzone, for a paid paper, when the
     * status counts the balance in issues, no trial is active and credits are below the configured
     * alert; with an alert of 3, 2 credits are shown and 3 are not.
     */
    private fun updateIssuesRemaining() {
        var isRemainingCreditsVisible = false
        if (!hotzoneController.lastStatus.isActive &&
            (orderModel.mSelectedNewspaper != null && !orderModel.mSelectedNewspaper.isFree)
        ) {
            val isAnonymous =
                ((
                    orderModel.mResult.service != null &&
                        !orderModel.mResult.service.isOffline &&
                        orderModel.mResult.service.isDeviceAccount
                    ))
            isRemainingCreditsVisible =
                orderModel.mResult.status != null &&
                !orderModel.mResult.status.hasActiveTrial() &&
                orderModel.mResult.status.balanceInIssues &&
                orderModel.mResult.status.remainigCredits <
                    applicationConfiguration.catalogSettings.issueBalanceAlert
            // When adding accounts is not allowed, the credits are never shown; an online device
            // account that would have shown them gets the InstallVersion button instead, unless
            // that suggestion is disabled.
            if (!applicationConfiguration.sdkSettings.allowAddAccount) {
                if (isAnonymous &&
                    !applicationConfiguration.sdkSettings.disableSuggestInstallDraviNo &&
                    isRemainingCreditsVisible
                ) {
                    setState(viewState.value.copy(orderButtonText = NewOrderContract.OrderButtonType.InstallVersion))
                }
                isRemainingCreditsVisible = false
            }
        }
        setState(
            viewState.value.copy(
                isRemainingVisible = isRemainingCreditsVisible,
                remainingStatus = orderModel.mResult.status
            )
        )
    }

    /**
     * Publishes the favorite and radio options right away from the local flag and, when favorites
     * are visible, also fetches the server list and writes its result onto the newspaper.
     */
    private fun updateOptionsMenu() {
        var isFav = orderModel.mIsFavorites
        if (orderModel.mSelectedNewspaper != null && isFavoritesVisible) {
            compositeSubscription +=
                PublicationFavoriteService()
                    .getFavorites(orderModel.mResult.service, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { items ->
                        val isFavorite = items.contains(orderModel.mSelectedNewspaper.cid)
                        orderModel.mSelectedNewspaper.setIsFavorite(isFavorite)
                        val isRadioSupported =
                            orderModel.mResult.service != null &&
                            !orderModel.mResult.service.isOffline &&
                            orderModel.mSelectedNewspaper != null &&
                            orderModel.mSelectedNewspaper.isRadioSupported
                        setState(
                            viewState.value.copy(
                                isFavoriteCheck = isFav,
                                isFavoriteVisible = isFavoritesVisible,
                                isRadioEnabled = isRadioSupported
                            )
                        )
                    }
            isFav = orderModel.mSelectedNewspaper.isFavorite
        }
        val isRadioSupported =
            orderModel.mResult.service != null &&
            !orderModel.mResult.service.isOffline &&
            orderModel.mSelectedNewspaper != null &&
            orderModel.mSelectedNewspaper.isRadioSupported
        setState(
            viewState.value.copy(
                isFavoriteCheck = isFav,
                isFavoriteVisible = isFavoritesVisible,
                isRadioEnabled = isRadioSupported
            )
        )
    }

    /**
     * Favorites are visible only for an online source and never in smart edition mode; without a
     * chosen service the preferred one decides, and with neither they count as online.
     */
    open val isFavoritesVisible: Boolean
        get() {
            val isPreferredOnline = orderModel.mPreferedService?.let { !it.isOffline } ?: true
            return (if (orderModel.mResult != null && orderModel.mResult.service != null) {
                !orderModel.mResult.service.isOffline
            } else {
                isPreferredOnline
            }) &&
                !applicationConfiguration.appMode.isSmartEdition
        }

    /**
     * Ignores a service that is already selected; otherwise stores it, remembers it per cid in
     * user settings, and reloads hotzone info, dates and payment info.
     */
    open fun selectSource(service: Service) {
        if (orderModel.mResult.service.id != service.id) {
            orderModel.mResult.service = service
            userSettings.custom
                .edit()
                .putLong("Order-PreferService-" + orderModel.mResult.cid, service.id)
                .apply()
            updateHotZoneInfo()
            fetchDates()
            loadPaymentInfoIfNeeded(null)
        }
    }

    open fun setSelectedNewspaper(newspaper: Newspaper) {
        orderModel.mSelectedNewspaper = newspaper
        // Another issue of the same cid only changes the date, to its latest issue; a different
        // cid becomes the new order, with its latest issue selected and its dates cleared and
        // fetched again.
        if (newspaper.cid == orderModel.mResult.cid) {
            selectDate(orderModel.mSelectedNewspaper.latestIssueDate)
        } else {
            setEffect(NewOrderContract.Effect.TrackNewspaperOrder(newspaper))
            orderModel.mResult.cid = orderModel.mSelectedNewspaper.cid
            setSelectedDate(IssueDateInfo(orderModel.mSelectedNewspaper))
            orderModel.mIssueDates = null
            bindData()
            fetchDates()
        }
        // The thumbnail effect is sent in both cases.
        setEffect(NewOrderContract.Effect.OnLoadThumbnail(newspaper, orderModel.mResult.selectedDate))
    }

    /**
     * The source picker is published only when more than one service is available and none is
     * forced as preferred; otherwise the previous state stays.
     */
    private fun updateSources() {
        val services = orderModel.mServices
        if (services != null && services.size > 1 && orderModel.mPreferedService == null) {
            setState(
                viewState.value
                    .copy(sourceState = NewOrderContract.SourceState(services, orderModel.mResult.service))
            )
        }
    }

    /**
     * Shows the supplement checkbox for a main paper that has supplements; this method never hides
     * it.
     */
    private fun updateSupplementsCheckboxVisibility() {
        val hasSupplements =
            orderModel.mSupplements != null && orderModel.mSupplements.isNotEmpty()
        val isNewspaperAvailable =
            orderModel.mSelectedNewspaper != null && !orderModel.mSelectedNewspaper.isSupplement
        if (hasSupplements && isNewspaperAvailable) {
            setState(
                viewState.value.copy(
                isSupplementChecked = orderModel.mResult.isIncludeSupplements,
                isSupplementVisible = true
            )
            )
        }
    }

    /**
     * Every date change passes through here, so the access status is reloaded for the new date.
     */
    private fun setSelectedDate(date: IssueDateInfo) {
        orderModel.mResult.selectedDate = date
        if (orderModel.mResult.service != null) {
            loadPaymentInfoIfNeeded(null)
        }
    }

    /**
     * Rebuilds the sub items and invalidates the thumbnail. A force-download request is handled
     * once, because the flag is cleared on the first call, and the download starts only if the
     * issue is not yet in the library.
     */
    private fun updateUI() {
        buildSubItems()
        setEffect(NewOrderContract.Effect.InvalidateThumbnail)
        if (orderModel.mForceDownload) {
            orderModel.mForceDownload = false
            if (orderModel.mResult.selectedDate != null &&
                orderModel.mResult.selectedDate.date != null &&
                libraryCatalog.findItem(
                    orderModel.mResult.cid,
                    orderModel.mResult.selectedDate.date
                ) ==
                    null
            ) {
                setEffect(
                    NewOrderContract.Effect.OnStartDownload(2, false, false)
                )
            }
        }
    }

    /**
     * Collects notification titles on Dispatchers.Default for the life of the view model; each
     * value replaces the stored titles, a failed result storing null, and hotzone info is
     * published again.
     */
    private fun initHotzoneObserver() {
        viewModelScope.launch(Dispatchers.Default) {
            getCoBrandingUseCases.getNotificationTitles().collectLatest {
                orderModel.notificationTitlesItem = it.getOrNull()?.let { entity -> NotificationTitlesItem.fromEntity(entity) }
                updateHotZoneInfo()
            }
        }
    }

    /**
     * Collects the co-branding configuration the same way, and a failed result clears the banner.
     */
    private fun loadCoBrandingBanner() {
        viewModelScope.launch(Dispatchers.Default) {
            getCoBrandingUseCases.getCoBrandingConfiguration().collectLatest {
                setState(viewState.value.copy(coBrandingConfigurationItem = it.getOrNull()?.let { entity -> CoBrandingConfigurationItem.fromEntity(entity) }))
            }
        }
    }

    /**
     * Resets the latest-issues repository, subscribes to its subject for the current service and
     * cid, and requests the first page; the subscription lives in compositeDatesSubscription so
     * fetchDates can cancel it.
     */
    private fun subscribeOnDates() {
        mLatestIssueRepository.clear()
        val source = Pair(orderModel.mResult.service, orderModel.mResult.cid)
        val issuesObservable = mLatestIssueRepository.obtainLatestIssuesSubject(source)
        mLatestIssueRepository.loadFirstPageOfLatestIssues(source, null)
        compositeDatesSubscription +=
            issuesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { papers ->
                    if (papers !is Resource.Loading) {
                        // Loading emissions are ignored, and any other emission hides the progress
                        // dialog.
                        setEffect(NewOrderContract.Effect.HideProgressDialog)
                        val items = papers.data()
                        if (!items.isNullOrEmpty()) {
                            // Only a Loaded result updates the dates: a first date is selected
                            // when none is, the switch states are republished from the model, and
                            // the calendar and the UI are refreshed.
                            if (papers is Resource.Loaded) {
                                val versions =
                                    items.map { newspaper -> IssueDateInfo(newspaper) }
                                if (orderModel.mResult.selectedDate == null) {
                                    if (versions.any()) {
                                        setSelectedDate(versions.first())
                                    }
                                }
                                setState(
                                    viewState.value.copy(
                                        isSubscriptionsChecked =
                                            orderModel.mResult.isSubscription,
                                        isSupplementChecked =
                                            orderModel.mResult.isIncludeSupplements,
                                        isSupplementEnabled =
                                            orderModel.mResult.isSubscription
                                    )
                                )
                                orderModel.mIssueDates = versions
                                if (orderModel.mResult.selectedDate == null) {
                                    orderModel.mResult.selectedDate = versions.last()
                                }
                                // Records whether loadMore can fetch further pages.
                                orderModel.mCanLoadDates = papers.canLoadNextPage
                                updateCalendar(false)
                                updateUI()
                            }
                        } else if (papers is Resource.Error) {
                            // An Error with no data refreshes the UI and reports the failure; an
                            // Error that still carries data changes nothing.
                            updateUI()
                            setEffect(NewOrderContract.Effect.OnDateLoadErrorDialog)
                        }
                    }
                }
    }

    /**
     * Requests every remaining issue for the current source; the results arrive through the
     * subject that subscribeOnDates subscribed to.
     */
    fun loadMore() = mLatestIssueRepository.loadAllLatestIssues(
        Pair(orderModel.mResult.service, orderModel.mResult.cid)
    )

    /**
     * Shows the server's command text as a message only for an Alert command whose data is not
     * blank.
     */
    private fun showAccessCommandDialogIfNeeded(accessStatus: IssueAccessStatus?) {
        val command = accessStatus?.dqCommand?.data?.trim() ?: ""
        if (command.isNotEmpty() &&
            accessStatus?.dqCommand?.type == DqCommand.Type.Alert
        ) {
            setEffect(NewOrderContract.Effect.ShowMessageDialog("", command))
        }
    }

    /**
     * True when the library item exists and is semi-ready or paused, or when network settings
     * require pausing.
     */
    fun shouldShowDownloadTitle(myLibraryGroup: MyLibraryGroup?): Boolean {
        val mLibraryItem = myLibraryGroup?.item
        return if (mLibraryItem != null &&
            (mLibraryItem.isSemiReady ||
                mLibraryItem.isPaused ||
                NetworkConnectionManager.needPauseItemDueNetworkSettings())
        ) {
            true
        } else {
            false
        }
    }

    /**
     * True only when the item asks for download progress and some progress has already been made.
     */
    fun isDownloadProgressAvailable(myLibraryGroup: MyLibraryGroup?): Boolean {
        return if (myLibraryGroup?.item?.needShowDownloadProgress(true) == true &&
            myLibraryGroup.item.progress > 0
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Disposes every held Rx subscription; the coroutines stop with viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        compositeSubscription.dispose()
        compositeDatesSubscription.dispose()
        mastheadSubscription?.dispose()
        favoriteSubscription?.dispose()
        newspaperSubscription?.dispose()
        paymentInfoSubscription?.dispose()
        publicationFavoriteChanged?.dispose()
    }

    /**
     * Sets up the screen in order: initModel fills orderModel, bindData publishes it, then the
     * title flow and the bus events are subscribed; the loads are skipped when mIssueAccessStatus
     * is already set, for example through setIssueAccessStatus.
     */
    fun init(
        isReloadCatalog: Boolean,
        cid: String?,
        title: String?,
        isFavorite: Boolean,
        date: String?,
        forceDownload: Boolean,
        serviceName: String
    ) {
        initModel(isReloadCatalog, cid, title, isFavorite, date, forceDownload, serviceName)
        bindData()
        initHotzoneObserver()
        initEvents()
        if (mIssueAccessStatus == null) {
            loadRecentlyAsync()
            loadNewspaper()
            loadCoBrandingBanner()
        }
    }

    /**
     * Wraps each newspaper as a publication hub item that carries the given title flag.
     */
    fun toHubItems(
        newspapers: List<Newspaper>,
        showTitle: Boolean
    ): List<HubItemView<HubItem.Newspaper>> {
        return newspapers.map {
            HubItemView.Publication(
                HubItem.Newspaper(it, showTitle, true, true, false)
            )
        }
    }

    /**
     * Thumbnail base URL fetched in processObsSuccess, empty until then.
     */
    var baseUrs: String = ""
        private set
    /**
     * Order data shared by all methods; only this class can replace it.
     */
    var orderModel = OrderModel()
        private set
    private val lastIssuesNumber: Int = Integer.MAX_VALUE
    private val compositeSubscription = CompositeDisposable()
    /**
     * Kept apart from compositeSubscription so fetchDates can clear date work without touching
     * other subscriptions.
     */
    private val compositeDatesSubscription = CompositeDisposable()
    private val mLatestIssueRepository by lazy { LatestIssuesRepository() }
    /**
     * Keys of recent issues, each a cid plus formatted date, filled by loadRecentlyAsync and read
     * by getNewspaperState.
     */
    private val recentlyNewspapers: HashSet<String> = HashSet()
    private var publicationFavoriteChanged: Disposable? = null

    /**
     * Fills orderModel from the launch arguments.
     */
    private fun initModel(
        isReloadCatalog: Boolean,
        cid: String?,
        title: String?,
        isFavorite: Boolean,
        date: String?,
        forceDownload: Boolean,
        serviceName: String
    ) {
        // When asked, the catalog of each online service is requested again through
        // CatalogManager.get with true as its second argument.
        if (isReloadCatalog) {
            for (service in serviceReachability.getOnlineServices()) {
                CatalogManager.get(service, true)
            }
        }
        // The named service is preferred, but the service manager's preferred service overrides it
        // when that one is offline.
        orderModel.mPreferedService = serviceManager.getByName(serviceName)
        val highLight: Service? = serviceManager.preferredService
        if (highLight != null && highLight.isOffline) {
            orderModel.mPreferedService = highLight
        }
        orderModel.mResult.cid = cid
        orderModel.title = title
        orderModel.mIsFavorites = isFavorite
        // Every slash and dash is removed from the date text before parseSimpleDateRaw reads it,
        // so YYYY-MM-DD becomes YYYYMMDD; a null or empty date leaves the selection empty.
        if (date.isNotNullNorEmpty()) {
            val dateStr = date?.replace("/", "")?.let { it.replace("-", "") } ?: ""
            orderModel.mResult.selectedDate = IssueDateInfo(parseSimpleDateRaw(dateStr))
        }
        orderModel.mForceDownload = forceDownload
        // The online services at start, which onResume compares against to detect changes.
        orderModel.mAllServices = serviceReachability.getOnlineServices()
    }
}
