/*
 * Runs the ordering of one newspaper issue from first tap to a ready issue, a payment screen or an
 * error dialog. confirmOrder works out the service and subscription status off the main thread and
 * may show a trial or inactive-subscription dialog. processOrder then requests the issue, and
 * onProcessOrderComplete branches on the server's "result" code to start payment, ask for
 * confirmation, offer sign-in or report an error. Shared state lives in mResult (cid, date,
 * service, status, library profile) and in the mProcessing flag. The outcome goes once to the
 * OnOrderCompleteListener, and every Rx subscription is collected so clear() can drop them
 * together.
 */
package com.evsanor.dravino.android.core;

import io.reactivex.functions.Consumer;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.SubscriptionService;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

/**
 * One instance serves one order. Callers configure it through the chained setters, at least
 * setIssue, before calling confirmOrder or processOrder, and call clear() when the hosting screen
 * goes away.
 */
public class OrderHelper {

    /**
     * Used as the log tag for the error entries written in onProcessOrderComplete.
     */
    protected static final String TAG = "OrderHelper";

    /**
     * The single mutable order state that every step reads and writes. Threads touch it in turn:
     * the io thread in confirmOrder and processOrder, and the main thread in dialogs.
     */
    protected final Result mResult;
    /**
     * Holds the subscriptions from confirmOrder, processOrder, the order-complete event bus and
     * library login, so one clear() call disposes them all.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * One-shot listener: callOnOrderComplete nulls it after the first call, so later results for
     * the same order are dropped.
     */
    protected OnOrderCompleteListener             mOnOrderCompleteListener;
    /**
     * Passed to IssueService.requestIssue. When non-null, onSuccessOrder also compares it with the
     * premium product of the refreshed subscription.
     */
    protected IapData                             mIapData;
    /**
     * Copied onto each issue response in getGetIssuesResponse through setOpenOnReady.
     */
    private   boolean                             mOpenOnReady;
    protected Activity                            mActivity;
    /**
     * Set true by confirmOrder so a second tap is ignored. Each branch that ends the order with a
     * dialog or payment flow sets it back to false. onProcessOrderComplete also reads it at its
     * end to decide whether to show the error dialog.
     */
    protected boolean                             mProcessing;
    /**
     * Receives the issue response when the user picks sign in or sign up in showUserInfoDialog.
     */
    protected OnAuthorizationListener             mOnAuthorizationListener;
    private   ProgressDialog                      mProgressBar;
    /**
     * Told when a completed order reports a service other than the one in mResult.
     */
    private   OnOnServiceChangedListener          mServiceChangedListener;
    /**
     * Sent to the payment flow as "show_single_issue_as_latest". It also enables the early payment
     * branch for default results in onProcessOrderComplete.
     */
    private   boolean                             isFromSubscribeToRead;
    /**
     * This flag and the next two suppress the premium-confirmation flag in startPaymentFlow.
     */
    private   boolean                             isFromArticle;
    private   boolean                             isFromRadio;
    private   boolean                             isFromSmartPopupPageView;
    /**
     * Sent to the payment flow under the "is_long" key.
     */
    private   boolean                             isLongPaymentFlow;
    private   NewspaperInfo                       mNewspaperInfo;
    private boolean                             processAfterSignIn;

    private final NewspaperDbAdapter          mNewspaperProvider;

    private final HotzoneController           mHotzoneController;
    private final AppConfiguration            mAppConfiguration;
    private final MyLibraryCatalog            mMyLibraryCatalog;
    private final NavigationController        mNavigationController;
    private final UserNotification            mUserNotification;
    private final AnalyticsService            mAnalyticsTracker;
    /**
     * Resolved only in trackDownload, where the value is cast to AnalyticTrackerService.
     */
    private final dagger.Lazy                     mCustomAnalytics;
    private final ClientConfigRepository      mClientConfigRepository;
    /**
     * Queried in onSuccessOrder for the subscription status after an in-app purchase.
     */
    private final SubscriptionRepository      mSubscriptionRrepository;
    private       Throwable                   mProcessAdditionalPurchaseError;

    /**
     * Plain holder for what the order has resolved so far. The static fillServices writes into it,
     * so it can also be filled without an OrderHelper.
     */
    public static class Result {
        private Service                  mService;
	    /**
	     * Subscription status of the account on mService, exposed as getStatus/setStatus.
	     */
	    private UserSubscriptionStatus   mAccount;
        private boolean                  mIsSubscription;
        private String                   mCid;
        /**
         * Null until setIssue runs. getGetIssuesResponse returns null while it is null.
         */
        private IssueDateInfo            mSelectedDate;
        private boolean                  mSkipDownload;
    	private boolean                  mIncludeSupplements;
    	/**
    	 * Filled by mapLibraryProfile for primary online services. It is set back to null after a
    	 * library login attempt so the library branch in onProcessOrderComplete is not taken
    	 * twice.
    	 */
    	private SubscriptionService.LibraryProfile mLibraryProfile;

        public SubscriptionService.LibraryProfile getLibraryProfile() {
            return mLibraryProfile;
        }

        public String getCid() {
            return mCid;
        }

        public IssueDateInfo getSelectedDate() {
            return mSelectedDate;
        }

        public Service getService() {
            return mService;
        }

	    public UserSubscriptionStatus getStatus() {
            return mAccount;
        }
        
        public boolean isIncludeSupplements() {
	        return mIncludeSupplements;
        }
        
        public boolean isSkipDownload() {
            return mSkipDownload;
        }
        
        public boolean isSubscription() {
            return mIsSubscription;
        }

        public void setCid(String cid) {
            mCid = cid;
        }

        public void setLibraryProfile(SubscriptionService.LibraryProfile libraryProfile) {
            mLibraryProfile = libraryProfile;
        }

        public void setSelectedDate(IssueDateInfo selectedDate) {
            mSelectedDate = selectedDate;
        }

        public void setService(Service service) {
            mService = service;
        }

	    public void setStatus(UserSubscriptionStatus status) {
            mAccount = status;
        }
        
        public void setIncludeSupplements(boolean includeSupplements) {
	        mIncludeSupplements = includeSupplements;
        }

        public void setSkipDownload(boolean skipDownload) {
            mSkipDownload = skipDownload;
        }

        public void setSubscription(boolean isSubscription) {
            mIsSubscription = isSubscription;
        }

    }

    /**
     * Called with true when the issue opened or a matching OrderCompleteEvent arrived, and with
     * false when the user cancels or an error dialog is closed.
     */
    public interface OnOrderCompleteListener {
        void onOrderComplete(boolean result);
    }

    /**
     * Both callbacks get the server response of the failed order so the sign-in or registration
     * screen can resume it.
     */
    public interface OnAuthorizationListener {
        void onAuthorize(GetIssuesResponse resource);
        void onRegister(GetIssuesResponse resource);
    }

    public interface OnOnServiceChangedListener {
        void onChanged(Service service);
    }

    /**
     * The activity is used for every dialog, string lookup and finishing check. setActivity can
     * replace it later.
     */
    public OrderHelper(Activity activity,
                       NewspaperDbAdapter newspaperProvider,
                       HotzoneController hotzoneController,
                       AppConfiguration appConfiguration,
                       MyLibraryCatalog myLibraryCatalog,
                       NavigationController navigationController,
                       UserNotification userNotification,
                       AnalyticsService analyticsTracker,
                       dagger.Lazy customAnalytics,
                       ClientConfigRepository clientConfigRepository,
                       SubscriptionRepository subscriptionRepository) {
        mActivity = activity;
        // A fresh Result per helper. Each setter below writes into this one instance.
        mResult = new Result();
        
        mNewspaperProvider = newspaperProvider;

        mHotzoneController = hotzoneController;
        mAppConfiguration = appConfiguration;
        mMyLibraryCatalog = myLibraryCatalog;
        mNavigationController = navigationController;
        mUserNotification = userNotification;
        mAnalyticsTracker = analyticsTracker;
        mCustomAnalytics = customAnalytics;
        mClientConfigRepository = clientConfigRepository;
        mSubscriptionRrepository = subscriptionRepository;
    }

    /**
     * Same effect as includeSupplements, but returns this so calls can be chained.
     */
    public OrderHelper setIncludeSupplements(boolean includeSupplements) {
    	mResult.setIncludeSupplements(includeSupplements);
    	return this;
    }

    /**
     * Dialogs and progress indicators use whatever activity is set when they are built, so a
     * replacement affects only later steps.
     */
    public OrderHelper setActivity(Activity activity) {
    	mActivity = activity;
    	return this;
    }

    public OrderHelper setOrderCompleteListener(OnOrderCompleteListener listener) {
        mOnOrderCompleteListener = listener;
        return this;
    }

    public void setOnServiceChanged(OnOnServiceChangedListener onServiceChanged) {
        mServiceChangedListener = onServiceChanged;
    }

    /**
     * Nulling the listener after one call means a later cancel callback, OK button or bus event
     * cannot report the same order again.
     */
    private void callOnOrderComplete(boolean result) {
        if (mOnOrderCompleteListener != null) {
        	mOnOrderCompleteListener.onOrderComplete(result);
        	mOnOrderCompleteListener = null;
        }
    }

    public void setFromSubscribeToRead(boolean isFromSubscribeToRead) {
        this.isFromSubscribeToRead = isFromSubscribeToRead;
    }

    public void setFromArticle(boolean isFromArticle) {
        this.isFromArticle = isFromArticle;
    }

    public void setFromRadio(boolean fromRadio) {
        this.isFromRadio = fromRadio;
    }

    public void setFromSmartPopupPageView(boolean fromSmartPopupPageView) {
        this.isFromSmartPopupPageView = fromSmartPopupPageView;
    }

    /**
     * First entry point. It resolves the status, possibly loads the library profile, checks
     * whether the issue is free, and hands that flag to onOrderComplete on the main thread.
     */
    public void confirmOrder() {
        // Ignores a repeat call while an order runs and does nothing for a closing activity.
        if (mProcessing || mActivity.isFinishing())
            return;
        mProcessing = true;
        // fromCallable defers the status lookup until subscription, so it runs on the io scheduler
        // set below.
        Single<UserSubscriptionStatus> maybe = Single.fromCallable(this::getUserSubscriptionStatus);
        // flatMap stores the status in mResult and may add the library profile. map then drops the
        // Result and emits only the free-issue flag. The progress dialog is composed before
        // observeOn, so it wraps the io work.
        Single single = maybe.flatMap(this::mapLibraryProfile)
                .map(result -> mapOrderIsFreeIssue())
                .subscribeOn(Schedulers.io())
                .compose(new RxProgressDialog<>(mActivity, R.string.dlg_opening))
                .observeOn(AndroidSchedulers.mainThread());
        // With this consumer, a failure in the chain goes to RxJava's global error handler.
        // onOrderComplete only runs on success.
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver onSuccess = new ConsumerSingleObserver<>(this::onOrderComplete, onError);
        single.subscribe(onSuccess);
        // Registered so clear() can dispose the pending lookup if the screen closes mid-order.
        mCompositeDisposable.add(onSuccess);
    }

    /**
     * Same as setIncludeSupplements, without the chained return.
     */
    public void includeSupplements(boolean includeSupplements) {
        mResult.setIncludeSupplements(includeSupplements);
    }
    
    public OrderHelper setIssue(String cid, java.util.Date publishDate, Service service) {
        mResult.setCid(cid);
        // The publish date is wrapped in an IssueDateInfo. Its date field is later read by
        // getGetIssuesResponse, trackDownload and the library lookups.
        mResult.setSelectedDate(new IssueDateInfo(publishDate));
        mResult.setService(service);
        return this;
    }
    
    /**
     * Parses a document id whose first 4 characters are the cid and whose next 8 are a yyyyMMdd
     * date. trackDownload builds ids in the same layout. An id shorter than 12 characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public OrderHelper setIssue(String dociId, Service service) {
        String cid = dociId.substring(0, 4);
        Date date;
        try {
            // Locale.US keeps the digit parsing independent of the device locale.
            date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dociId.substring(4, 4+8));
        } catch (ParseException e) {
            Timber.e(e);
            // Only the ParseException is logged. The thrown exception does not chain it as its
            // cause.
            throw new IllegalArgumentException("Invalid issue format");
        }
        
        mResult.setCid(cid);
        mResult.setSelectedDate(new IssueDateInfo(date));
        mResult.setService(service);
        return this;
    }

    public void setSkipDownload(boolean skipDownload) {
        mResult.setSkipDownload(skipDownload);
    }


    public Result getResult() {
        return mResult;
    }


    public OrderHelper setAuthorizationListener(OnAuthorizationListener listener) {
        mOnAuthorizationListener = listener;
        return this;
    }

    public OrderHelper setIapData(IapData iapData) {
        mIapData = iapData;
        return this;
    }

    public OrderHelper setLongPaymentFlow(boolean isLong) {
        this.isLongPaymentFlow = isLong;
        return this;
    }
    
    /**
     * When set, getGetIssuesResponse marks each response so the issue opens once it is ready.
     */
    public OrderHelper setOpenOnReady(boolean open) {
        mOpenOnReady = open;
        return this;
    }

    /**
     * Every navigation call that needs a router gets it from the current mActivity through this
     * helper.
     */
    private RouterFragment getDialogRouter(){
        return NavigationController.getDialogRouter(mActivity);
    }

    public void setNewspaperInfo(NewspaperInfo inf) {
        this.mNewspaperInfo = inf;
    }

    public void setProcessAfterSignIn(boolean processAfterSignIn) {
        this.processAfterSignIn = processAfterSignIn;
    }


    /**
     * Second stage: requests the issue on the io thread, then routes the response or error to
     * onProcessOrderComplete on the main thread. Dialogs in onOrderComplete call it directly,
     * skipping confirmOrder's checks.
     */
    public void processOrder() {
        // The local name shadows the field but refers to the same container.
        CompositeDisposable mCompositeDisposable = this.mCompositeDisposable;
        // With RxJava 2, a null from the callable becomes an error. So an order without a selected
        // date ends in handleOrderError and the generic error text.
        Single<GetIssuesResponse> maybe = Single.fromCallable(this::getGetIssuesResponse);
        // doOnSuccess sits before observeOn, so onSuccessOrder runs on the io thread. The progress
        // dialog here is composed after observeOn.
        Single single = maybe.doOnSuccess(this::onSuccessOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new RxProgressDialog<>(mActivity, R.string.dlg_opening));
        // Success goes to onOrderProcessComplete, which drops it when the activity is finishing.
        // Errors go to handleOrderError.
        ConsumerSingleObserver success = new ConsumerSingleObserver<>(this::onOrderProcessComplete, this::handleOrderError);
        single.subscribe(success);
        mCompositeDisposable.add(success);
    }
    
    /**
     * Blocking call made on the io scheduler. It requests the issue with the current mResult
     * fields and, on result "0", waits briefly for the download.
     */
    private GetIssuesResponse getGetIssuesResponse() throws InterruptedException {
        if (mResult.getSelectedDate() == null) {
            return null;
        }
        GetIssuesResponse response = IssueService.requestIssue(mResult.getCid(),
                mResult.getSelectedDate().date, mResult.isIncludeSupplements(),
                mResult.getService(), mIapData, mResult.isSkipDownload());

        // Marks the response so the issue opens on ready when setOpenOnReady(true) was called.
        response.setOpenOnReady(mOpenOnReady);

        HashMap<String, String> info = response.getResponseInfo();
        String result = info.get("result");
        // Result "0": refreshes the library messages for the service and starts a manual download
        // of the matching item.
        if ("0".equals(result)) {
            mMyLibraryCatalog.getMessages(mResult.getService());
            MyLibraryItem item = mMyLibraryCatalog.findItem(mResult.getCid(), mResult.mSelectedDate.date);
            if (item != null) {
                item.manualDownload();
            }
            // wait up to 5 seconds for the downloaded issue to become semi-ready
            long waitTime = 5_000;
            // Polls every 250 ms with a 5000 ms budget, so at most 20 sleeps. It stops early when
            // the thread is interrupted, no item was found or the item is semi-ready. An interrupt
            // during sleep throws InterruptedException, which ends in handleOrderError.
            while (!Thread.currentThread().isInterrupted() && 
            		item != null && !item.isSemiReady() && waitTime > 0) {
                Thread.sleep(250L);
                waitTime -= 250;
            }
        } else {
            // Any other result: the issue title is attached for the dialogs, or an empty string
            // when no newspaper matches the service and cid.
            Newspaper newspaper = mNewspaperProvider.getNewspaper(mResult.getService(), mResult.getCid());
            response.getResponseInfo().put("issue-title", newspaper!=null ? newspaper.getTitle() : "");
        }

        return response;
    }

    /**
     * Picks the service and status for an order from the newspaper's available services, writes
     * them into result, and appends every usable subscribed service to subscribedServices. A
     * service counts only when it is reachable, valid and has a status.
     */
    public static void fillServices(Newspaper newspaper, Service preferedService,
            List<Service> subscribedServices, Result result) {
        List<Service> availableServices = newspaper.getAvailableServices();
        // With no available services, result is left unchanged and the caller sees a null service.
        if (availableServices.isEmpty()) {
            return;
        }
        // First pass: the preferred service wins outright if it is usable. Identity comparison is
        // used, so only that exact instance matches.
        for (Service s : availableServices) {
            if(s == preferedService
            		&& ServiceLocator.getInstance().getServiceReachability().isReachable(s)
            		&& s.isValid()) {
                // A status cached on the service is reused. Otherwise it is fetched through
                // SubscriptionService.
                UserSubscriptionStatus status = s.getSubscriptionStatus() != null ? 
                		s.getSubscriptionStatus() :
                SubscriptionService.getSubscriptionStatus(s);
                if (status != null) {
                    subscribedServices.add(s);
                    result.setService(s);
                    result.setStatus(status);
                    break;
                }
            }
        }
        // Second pass, used only when the preferred service did not qualify.
        if (result.getService() == null) {
            // Reads a per-cid stored service id, with -1 when none is stored. Only a positive id
            // is compared below.
            long preferedServiceId = ServiceLocator.getInstance().getUserSettings().getCustom().getLong(
                    "Order-PreferService-" + result.getCid(), -1);
            Service prevService = null;
            Service unlimitedService = null;
            // Each usable service lands in one of four slots: stored choice, primary, enough
            // credits, or leftover.
            for (Service s : availableServices) {
                if (!ServiceLocator.getInstance().getServiceReachability().isReachable(s)
                		|| !s.isValid()) continue;
                UserSubscriptionStatus status = s.getSubscriptionStatus() != null
                        ? s.getSubscriptionStatus()
                        : SubscriptionService.getSubscriptionStatus(s);
                if (status != null) {
                    subscribedServices.add(s);
                    // A match with the stored id overrides any earlier pick, because this branch
                    // does not check whether result already holds a service.
                    if (preferedServiceId > 0 && preferedServiceId == s.getId()) {
                    	result.setService(s);
                    	result.setStatus(status);
                    } else if (s.isPrimary()) {
                    	unlimitedService = s;
                    } else if (status.getRemainigCredits() >= ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getIssueBalanceAlert() && result.getService() == null) {
                    	result.setService(s);
                    	result.setStatus(status);
                    } else {
                    	// Non-primary services below the threshold, or found after a pick, are
                    	// remembered as leftovers. The last one wins.
                    	prevService = s;
                    }
                }
            }
            // Fallback order: primary, then leftover, then the first subscribed service. Example
            // with threshold 3: a non-primary service with 1 credit and a primary with 2 credits,
            // hotzone inactive. The primary fails both tests, so the non-primary service is chosen
            // as prevService.
            if (result.getService() == null) {
            	if (unlimitedService != null && (ServiceLocator.getInstance().getHotzoneController().getLastStatus().isActive()
            			|| unlimitedService.getSubscriptionStatus().getRemainigCredits() >= ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getIssueBalanceAlert())) {
                	result.setService(unlimitedService);
                	result.setStatus(unlimitedService.getSubscriptionStatus());
	            } else if (prevService != null) {

                	result.setService(prevService);
                	result.setStatus(prevService.getSubscriptionStatus());
	            } else if (subscribedServices.size() > 0) {
                	result.setService(subscribedServices.get(0));
                	result.setStatus(subscribedServices.get(0).getSubscriptionStatus());
	            }
            }
        }
    }

    /**
     * Runs on the io thread for confirmOrder and returns the status that mapLibraryProfile then
     * stores in mResult.
     */
    private UserSubscriptionStatus getUserSubscriptionStatus() {
	    if (mResult.getService() == null) {
		    // Looks up the newspaper by cid alone. If it has exactly one service, that service is
		    // treated as preferred.
		    Newspaper newspaper = mNewspaperProvider.getNewspaper(mResult.getCid());
		    Service preferedService = newspaper.getServices().size() == 1 ? newspaper.getServices()
				    .get(0) : null;
		    OrderHelper.fillServices(newspaper, preferedService, new ArrayList<>(), mResult);
		    // Fetches a fresh status for the chosen service instead of returning the one
		    // fillServices stored.
		    return SubscriptionService.getSubscriptionStatus(mResult.getService());
	    } else if (mResult.getStatus() == null) {
	        return SubscriptionService.getSubscriptionStatus(mResult.getService());
        }
	    // Both are already known, so nothing is fetched.
	    return mResult.getStatus();
    }

    /**
     * Returns true when the given subscription is not active.
     */
    public boolean checkInactiveSubscription(UserSubscriptionStatus account) {
        return !account.isActiveSubscription();
    }

    /**
     * True only when a service is set and the newspaper found for that service and cid is marked
     * free. A missing service or newspaper means not free.
     */
    private boolean mapOrderIsFreeIssue() {
      
        if (mResult.getService() != null) {
        	Newspaper newspaper = mNewspaperProvider.getNewspaper(mResult.getService(), mResult.getCid());
        
            ///Is order issue free?
            if (newspaper != null && newspaper.isFree()) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Main-thread step after confirmOrder. A free issue goes straight to processOrder. Otherwise
	 * the trial notice, the inactive-subscription path or processOrder is chosen from the resolved
	 * status.
	 */
	public void onOrderComplete(Boolean isFreeIssue) {
        UserSubscriptionStatus status = mResult.getStatus();
        StatusItem statusItem = mHotzoneController.getLastStatus();

        // One flag shared by both buttons of the dialog, so only the first click acts even if a
        // second tap arrives before dismissal.
        final NDWrapper<Boolean> isClicked = new NDWrapper<>(false);

        // No status or service means the lookup failed. Retry calls processOrder directly, and
        // Cancel frees mProcessing and reports false.
        if (status == null || mResult.getService() == null) {
            if (!mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(R.string.error_dialog_title);
                builder.setMessage(R.string.error_contacting_server);
                builder.setPositiveButton(R.string.btn_retry, (dialog, which) -> {
                    if (isClicked.value) {
                        return;
                    }
                    isClicked.value = true;
                    dialog.dismiss();
                    processOrder();
                })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                            if (isClicked.value) {
                                return;
                            }
                            isClicked.value = true;
                            dialog.dismiss();
                            mProcessing = false;
                            callOnOrderComplete(false);
                        }).show();
            }
        } else {
            // Free issues skip the trial and subscription checks.
            if (isFreeIssue == true) {
                processOrder();
            } else {
                // The trial notice appears only for a trial account with credits left and no
                // active trial, outside an active hotzone, and when the catalog settings enable
                // it.
                if (status.getRemainigCredits() > 0 //
                        && status.isTrial() && !status.hasActiveTrial()
                        && !statusItem.isActive() //
                        && mAppConfiguration.getCatalogSettings().isShowTrialAlert()) {

                    // Two label and value rows separated by tabs and a blank line. The second row
                    // shows the remaining credit count.
                    String trialText = "";
                    trialText += mActivity.getString(R.string.subscription_plan) + "\t\t" + mActivity.getString(R.string.trial_subscription) + "\n\n";
                    trialText += mActivity.getString(R.string.remaining_credits) + "\t\t" + mActivity.getString(R.string.remaining_credits_format, status.getRemainigCredits());

                    if (!mActivity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                .setTitle(mActivity.getString(R.string.account_status));
                        AlertDialog.Builder params = builder;
                        params.setMessage(trialText);
                        params.setCancelable(true);
                        // mProcessing is cleared before confirmOrder because confirmOrder returns
                        // at once while the flag is set.
                        builder.setPositiveButton(mActivity.getString(R.string.btn_confirm), (dialog, which) -> {
                            if (isClicked.value) {
                                return;
                            }
                            isClicked.value = true;
                            if (!mActivity.isFinishing()) {
                                dialog.dismiss();
                                mProcessing = false;
                                confirmOrder();
                            }
                        });
                        builder.setNegativeButton(mActivity.getString(R.string.btn_cancel), (dialog, which) -> {
                            if (isClicked.value) {
                                return;
                            }
                            isClicked.value = true;
                            if (!mActivity.isFinishing()) {
                                dialog.dismiss();
                                mProcessing = false;
                                callOnOrderComplete(false);
                            }
                        });
                        builder.show();
                    }

                } else if (checkInactiveSubscription(status) && !status.isTrial() && !mResult.getService().isDeviceAccount()) {
                    handleInactiveSubscription(isClicked, status);
                } else {
                    processOrder();
                }
            }
        }
    }

    /**
     * Tries the behaviour-profile popup first, then the external web page for updating the
     * subscription, and only then an OK dialog. Only that last dialog frees mProcessing and
     * reports false.
     */
    public void handleInactiveSubscription(NDWrapper<Boolean> isClicked, UserSubscriptionStatus status) {
        if (!mActivity.isFinishing()) {
            if (!TextUtils.isEmpty(status.getBehaviourProfileId())) {
                handleInvalidSubscriptionBehaviourProfileId(status.getBehaviourProfileId());
            } else {
                String webUpdateUrl = mAppConfiguration.getOemParams().getWebUpdateSubscriptionUrl();
                if (!webUpdateUrl.isEmpty()) {
                    mNavigationController.launchExternalWebViewer(mActivity, webUpdateUrl);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                            .setTitle(mActivity.getString(R.string.account_status));
                    String message = mActivity.getString(R.string.dlg_inactive_subscription);
                    builder.setMessage(message);
                    builder.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> {
                        if (isClicked.value) {
                            return;
                        }
                        isClicked.value = true;
                        if (!mActivity.isFinishing()) {
                            dialog.dismiss();
                            mProcessing = false;
                            callOnOrderComplete(false);
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Shows the error text. OK reports false. The caller checks the activity state before calling.
     */
    public void orderCompleteError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.error_dialog_title));
        builder.setMessage(error);
        builder.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> {
            dialog.dismiss();
            callOnOrderComplete(false);
        });
        builder.show();
    }

    /**
     * The popup renders HTML and gets the service in mResult, which can be null.
     */
    private void handleInvalidSubscriptionBehaviourProfileId(String behaviourProfileId) {
        new SmartPopupBuilder(mActivity)
                .useHtml(true)
                .setService(mResult.mService)
                .build()
                .showInvalidSubscriptionDialog(behaviourProfileId);
    }

    /**
     * Asks the provider stored under "library" to log in with the profile's external id. Both a
     * successful login and a dismissed dialog clear the profile and run processOrder again, and
     * the cleared profile keeps the library branch from repeating. An error only shows an alert.
     */
    private void handleInvalidSubscriptionLibraryProfile(SubscriptionService.LibraryProfile profile) {
        SocialSingInProvider provider = mClientConfigRepository.get("library");
        String type = provider.getId();
        Service anonymService = com.google.android.libraries.places.internal.a_2.f();
        Disposable modalPortal = provider.requestLogin(mActivity, anonymService, true, profile.externalId, new SocialSingInProvider.ExtendedSocialSingInProviderCallback() {
            @Override
            public void onAuthorized(String s, boolean value) {
                Service service = com.google.android.libraries.places.internal.a_2.f();
                if (service != null) {
                    // The login is tracked only when a service is available.
                    mAnalyticsTracker.login(type, service);
                }
                mResult.setLibraryProfile(null);
                processOrder();
            }

            @Override
            public void onDialogDismissed() {
                mResult.setLibraryProfile(null);
                processOrder();
            }

            @Override
            public void onError(String arg) {
                if (!mActivity.isFinishing()) {
                    mUserNotification.createAlertDialog(mActivity, mActivity.getString(R.string.error_dialog_title), TextUtils.isEmpty(arg) ? mActivity.getString(R.string.error_user_authorization) : arg).show();
                }
            }
        });

        // requestLogin may return null, so only a real disposable is registered.
        if(modalPortal != null) mCompositeDisposable.add(modalPortal);
    }

    /**
     * Hands the response and order context to the payment screen. It first subscribes to
     * OrderCompleteEvent so a completion posted by the payment flow reaches onOrderCompletedEvent.
     */
    private void startPaymentFlow(GetIssuesResponse response, Boolean notAllowBuyingSingleIssue) {
        subscribeForOrderCompletedEvent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_issues_result", response);
        bundle.putBoolean("is_long", isLongPaymentFlow);
        bundle.putParcelable("newspaper_info", this.mNewspaperInfo);
        bundle.putBoolean("process_after_sign_in", this.processAfterSignIn);
        bundle.putBoolean("show_single_issue_as_latest", this.isFromSubscribeToRead);
        // Callers pass true only for default results in the subscribe-to-read branch when the
        // result code was "0". isClicked.value is passed in showEndOfTrialDialog.
        bundle.putBoolean("not_allow_buying_single_issue", notAllowBuyingSingleIssue);
        // Premium confirmation is requested only outside the radio, article and smart-popup entry
        // points and outside smart-edition mode.
        bundle.putBoolean("PaymentViewModelPremiumConfirmationKey",
                !isFromRadio && !isFromArticle && !isFromSmartPopupPageView && !mAppConfiguration.getAppMode().isSmartEdition());

        mNavigationController.startPaymentFlow(getDialogRouter(), bundle);
    }

    /**
     * Each call adds one more bus observer to mCompositeDisposable, and each stays active until
     * clear().
     */
    private void subscribeForOrderCompletedEvent(){
        mCompositeDisposable.add(RxBus.getDefault().observerFor(OrderHelper.OrderCompleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderCompletedEvent));
    }

    /**
     * Synchronized because bus events and dialog callbacks may overlap. The service listener hears
     * about a different service, and completion is reported only when the event's cid equals this
     * order's cid.
     */
    public synchronized void onOrderCompletedEvent(OrderCompleteEvent orderCompleteEvent)
    {
        if (mServiceChangedListener != null && !orderCompleteEvent.service.equals(mResult.mService)) {
            mServiceChangedListener.onChanged(orderCompleteEvent.service);
        }
        if (mResult.getCid().equals(orderCompleteEvent.cid)) {
            callOnOrderComplete(true);
        }
    }

    /**
     * A null error shows the caller's message, and any error shows the generic retry text. Neither
     * path reports completion.
     */
    public void handleAdditionalPurchaseError(Throwable error, String message) {
        if (error == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.error_dialog_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.btn_ok, null).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.error_dialog_title);
            builder.setMessage(R.string.error_contacting_server_retry);
            builder.setPositiveButton(R.string.btn_ok, null).show();
        }
    }

    /**
     * Rebuilds the document id as cid plus a yyyyMMdd date, the layout setIssue(String, Service)
     * parses, and sends it as a download event. Nothing is tracked without a date.
     */
    private void trackDownload() {
        if (mResult.getSelectedDate() != null) {
            String doId = mResult.mCid + new SimpleDateFormat("yyyyMMdd",
                    Locale.US).format(mResult.getSelectedDate().date);
            ((AnalyticTrackerService)mCustomAnalytics.get())
                    .download(new Issue(doId, ""));
        }
    }

    public void processAdditionalPurchase() {

    }

    /**
     * clear() rather than dispose() keeps the container usable, so the helper can start a new
     * order afterwards.
     */
    public void clear() {
    	mCompositeDisposable.clear();
        // Dropping the listener means no result from a disposed order reaches a closed screen.
        if(mOnOrderCompleteListener != null) mOnOrderCompleteListener = null;
    }

    /**
     * A ResponseException keeps its own message for the error dialog. Any other failure, including
     * interruption or a null response, gets the generic ordering error.
     */
    private void handleOrderError(Throwable throwable) {
        if (throwable instanceof ResponseException) {
            onProcessOrderComplete(null, (ResponseException) throwable);
        } else {
            onProcessOrderComplete(null, null);
        }
    }

    /**
     * Nothing is shown while the activity is finishing.
     */
    private void onOrderProcessComplete(GetIssuesResponse response) {
        if (mActivity.isFinishing()) {
            return;
        }

        onProcessOrderComplete(response, null);
    }

    /**
     * Runs on the io thread through doOnSuccess, and only for in-app purchases. It fills in the
     * service if still missing, then posts SubscriptionChangedEvent when the refreshed premium
     * product id equals the purchased SKU.
     */
    private void onSuccessOrder(GetIssuesResponse response) {
        if (mIapData != null) {
            if (mResult.getService() == null) {
                Newspaper newspaper = mNewspaperProvider.getNewspaper(mResult.getCid());
                Service preferedService = newspaper.getServices().size() == 1
                        ? newspaper.getServices()
                        .get(0) : null;
                OrderHelper.fillServices(newspaper, preferedService, new ArrayList<>(), mResult);
            }

            Service service = com.google.android.libraries.places.internal.a_2.f();
            // The repository returns a Resource that may be null, and its data may also be null.
            // Both cases skip the event.
            Resource<UserSubscriptionStatus> statusResource = mSubscriptionRrepository.subscription(service);
            if (statusResource != null) {
                UserSubscriptionStatus status = statusResource.data();

                if (status != null && status.getPremiumProductId() != null && status.getPremiumProductId().equals(mIapData
                        .getSku())) {
                    RxBus.getDefault().postEvent(new SubscriptionChangedEvent(mResult.getService()));
                }
            }
        }
    }

    private boolean isBundlesSupport() {
        return mAppConfiguration.getOemParams().getBundlesSupported();
    }

    /**
     * Chooses between the payment flow, the subscribe prompt and the informational dialog when an
     * order cannot be fulfilled with the current account.
     */
    private void showEndOfTrialDialog(GetIssuesResponse response) {
        Activity activity = mActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final NDWrapper<Boolean> isClicked = new NDWrapper<>(false);
        // The configured edition name is used when present. Otherwise the service's display name
        // is used, and it stays empty if there is no service.
        String serviceName = mActivity.getString(R.string.smart_edition_name);

        if (serviceName.isEmpty() && mResult.mService != null) {
            serviceName = mResult.mService.getDisplayName();
        }

        // In smart-edition mode without in-app purchase, without bundles, or with a web update URL
        // configured, only the informational dialog can be shown.
        if (mAppConfiguration.getAppMode().isSmartEdition() &&
                (!mAppConfiguration.getFeatures().isIapAllowed()
                        || !isBundlesSupport()
                        || !mAppConfiguration.getOemParams().getWebUpdateSubscriptionUrl().isEmpty())) {
            showUserInfoDialog(response, isClicked, serviceName);
            return;
        }

        // Freed before the payment or subscribe screens so the user can start another order from
        // them.
        mProcessing = false;
        if (mAppConfiguration.getSdkSettings().getAllowAddAccount()) {
            // For that build flag, device accounts get the subscribe or sign-in prompt instead of
            // going straight to payment.
            if (mAppConfiguration.getAppBuild().isFinancialTimes() && mResult.mService.isDeviceAccount()) {
                openSubscribeToServiceDialogue(serviceName, response);
                return;
            }
            // isClicked was just created, so false is passed for not_allow_buying_single_issue.
            startPaymentFlow(response, isClicked.value);
            return;
        }

        showUserInfoDialog(response, isClicked, serviceName);

    }

    /**
     * Every button and the cancel action is reported to analytics. Subscribe opens the payment
     * flow, Sign in opens authorization without reporting completion, and cancelling reports
     * false.
     */
    private void openSubscribeToServiceDialogue(String serviceName, GetIssuesResponse response) {
        mAnalyticsTracker.paymentPopupBarrierShown(response.getIssueTitle());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(Html.fromHtml(mActivity.getString(R.string.subscribe_to_service_title, serviceName)));
        Spanned spannedMessage = Html.fromHtml(mActivity.getString(R.string.subscribe_to_service_description, serviceName));
        builder.setMessage(spannedMessage);
        AlertDialog.Builder cancel = builder.setPositiveButton(R.string.subscribe, (dialog, which) -> {
            mAnalyticsTracker.paymentPopupBarrierPositiveButtonClick();
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.dismiss();
            startPaymentFlow(response, false);
        }).setNegativeButton(R.string.sign_in, (dialog, which) -> {
            mAnalyticsTracker.paymentPopupBarrierNegativeButtonClick();
            dialog.dismiss();
            mNavigationController.openAuthorization(mActivity);
        });
        AlertDialog.Builder params = cancel;
        params.setCancelable(true);
        params.setOnCancelListener(dialog -> {
            dialog.dismiss();
            callOnOrderComplete(false);
            mAnalyticsTracker.paymentPopupBarrierCanceled();
        });
        cancel.show();
    }

    /**
     * With hotspots enabled, it explains hotspot access: an OK-only dialog inside the location, or
     * a map offer outside it. Otherwise it shows the authorization text with buttons set by the
     * SDK settings.
     */
    private void showUserInfoDialog(GetIssuesResponse response, NDWrapper<Boolean> isClicked,
            String serviceName) {
        if (mAppConfiguration.getFeatures().isHotspotsEnable()) {

            AlertDialog.Builder builder = null;
            // Inside the hotspot the dialog cannot be cancelled and OK only dismisses it, so no
            // completion is reported from here.
            if (mHotzoneController.isInsideLocation()) {
                builder = new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.account_status));
                String alertMessage = mActivity.getString(R.string.hotspot_expired_message);
                AlertDialog.Builder params = builder;
                params.setMessage(alertMessage);
                params.setCancelable(false);
                builder.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());
            } else {
                builder = new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.account_status));
                String alertMessage = mActivity.getString(R.string.hotspot_not_available_dialog);
                AlertDialog.Builder params = builder;
                params.setMessage(alertMessage);
                params.setCancelable(true);
                params.setOnCancelListener(dialog -> {
                    if (isClicked.value) {
                        return;
                    }
                    isClicked.value = true;

                    dialog.dismiss();
                    callOnOrderComplete(false);
                });
                builder.setPositiveButton(mActivity.getString(R.string.hotspot_see_map),
                        (dialog, which) -> {
                            if (isClicked.value) {
                                return;
                            }
                            isClicked.value = true;

                            dialog.dismiss();
                            callOnOrderComplete(false);
                            // The listener is notified with false before the hotspot map opens.
                            mNavigationController.openHotspotMap(getDialogRouter(), "");
                        });
            }
            if (!mActivity.isFinishing()) {
                builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.account_status));
            Spanned spannedMessage = Html.fromHtml(mActivity.getString(R.string.authorization_text, serviceName));
            AlertDialog.Builder params = builder;
            params.setMessage(spannedMessage);
            params.setCancelable(true);
            params.setOnCancelListener(dialog -> {
                if (isClicked.value) {
                    return;
                }
                isClicked.value = true;

                dialog.dismiss();
                callOnOrderComplete(false);
            });

            // When accounts may be added, device accounts get sign-in and, unless registration is
            // hidden, sign-up. Other accounts get a plain OK.
            if (mAppConfiguration.getSdkSettings().getAllowAddAccount()) {
                if (mResult.mService.isDeviceAccount()) {
                    builder.setPositiveButton(R.string.sing_in, (dialog, which) -> {
                        if (isClicked.value) {
                            return;
                        }
                        isClicked.value = true;

                        dialog.dismiss();
                        // Completion is reported as false first, then the response goes to the
                        // authorization listener so that screen can retry the order.
                        callOnOrderComplete(false);
                        if (mOnAuthorizationListener != null) {
                            mOnAuthorizationListener.onAuthorize(response);
                        }
                    });
                    if (!mAppConfiguration.getFeatures().isHideRegister()) {
                        builder.setNegativeButton(R.string.sign_up, (dialog, which) -> {
                            if (isClicked.value) {
                                return;
                            }
                            isClicked.value = true;

                            dialog.dismiss();
                            callOnOrderComplete(false);
                            if (mOnAuthorizationListener != null) {
                                mOnAuthorizationListener.onRegister(response);
                            }
                        });
                    }
                } else {
                    builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        if (isClicked.value) {
                            return;
                        }
                        isClicked.value = true;

                        dialog.dismiss();
                        callOnOrderComplete(false);
                    });
                }
            } else {
                // Without add-account support the user may be offered the full app in the store.
                // That button neither sets isClicked nor reports completion.
                if (!mAppConfiguration.getSdkSettings().getDisableSuggestInstallDraviNo()) {
                    builder.setPositiveButton(R.string.install_fullversion, (dialog, which) -> {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        mNavigationController.openMarket(mActivity);
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        if (isClicked.value) {
                            return;
                        }
                        isClicked.value = true;

                        dialog.dismiss();
                        callOnOrderComplete(false);
                    });
                } else {
                    builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        if (isClicked.value) {
                            return;
                        }
                        isClicked.value = true;

                        dialog.dismiss();
                        callOnOrderComplete(false);
                    });
                }
            }
            if (!mActivity.isFinishing()) {
                builder.show();
            }
        }
    }

    /**
     * Central dispatch on the server's "result" field. Branches that return have handed control to
     * a dialog or the payment flow. Branches that break with mProcessing cleared fall through to
     * the error dialog. Success breaks with mProcessing still set.
     */
    public void onProcessOrderComplete(GetIssuesResponse response, ResponseException responseException) {
        final HashMap<String, String> info = response != null
                ? response.getResponseInfo()
                : null;
        Service srv = mResult.getService();
        // Default error text. Later code can replace it with a server description, an
        // access-result string or an exception message.
        String errorMessage = mActivity.getString(R.string.error_ordering_issue);
        // Collects the server alert and the time-limited license note. It also serves as the empty
        // plan id in the "10" branch.
        String alertMessage = "";
        boolean hasAlert = false;
        if (info != null) {
            String result = info.get("result");
            if (result != null) {
                switch (result) {
                    // Result "3": bundles go to payment. Otherwise a missing price ends in the
                    // error dialog, payment opens when add-account and in-app purchase are both
                    // allowed, and the end-of-trial logic handles the rest.
                    case "3":
                        if (isBundlesSupport()) {
                            updateSubscriptions(response);
                            return;
                        } else {
                            String price2 = info.get("price");
                            if (price2 == null) {
                                mProcessing = false;
                                break;
                            }
                            mProcessing = false;

                            if (mAppConfiguration.getSdkSettings().getAllowAddAccount()
                                    && mAppConfiguration.getFeatures().isIapAllowed()) {
                                startPaymentFlow(response, false);
                                return;
                            }
                        }

                        showEndOfTrialDialog(response);
                        return;
                    case "10":
                        // A message from the external service is shown first, and OK then opens
                        // the payment flow.
                        if (!TextUtils.isEmpty(info.get("external-service-response"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                    .setTitle(mActivity.getString(R.string.account_status));
                            builder.setMessage(info.get("external-service-response"));
                            builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                                updateSubscriptions(response);
                            }).show();
                            return;
                        }
                        // No service, no status, a device account or a trial: payment opens only
                        // with IAP products on offer, a paid app, purchases allowed and not that
                        // build. Otherwise the end-of-trial logic runs.
                        if (srv == null || srv.getSubscriptionStatus() == null || srv.isDeviceAccount() || srv.getSubscriptionStatus().isTrial()) {
                            if (!response.getIapProducts().isEmpty()
                                    && !mAppConfiguration.getOemParams().isFreeApp()
                                    && mAppConfiguration.getFeatures().isIapAllowed()
                                    && !mAppConfiguration.getAppBuild().isFinancialTimes()) {
                                startPaymentFlow(response, false);
                            } else {
                                showEndOfTrialDialog(response);
                            }
                            return;
                        } else {
                            // Smart edition with a real subscription: bundles go to payment, a
                            // missing formatted price gets the inactive-subscription dialog, and
                            // otherwise the user confirms the purchase.
                            if (mAppConfiguration.getAppMode().isSmartEdition()) {
                                if (isBundlesSupport()) {
                                    updateSubscriptions(response);
                                    return;
                                }
                                String price = info.get("price-formatted");
                                if (price == null) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.account_status));
                                    String message2 = mActivity.getString(R.string.dlg_inactive_subscription);
                                    builder.setMessage(message2);
                                    builder.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> {
                                        if (!mActivity.isFinishing()) {
                                            dialog.dismiss();
                                            mProcessing = false;
                                            callOnOrderComplete(false);
                                        }
                                    });
                                    builder.show();
                                    return;
                                }
                                showPurchaseConfirmationRequiredDialog(mActivity.getString(R.string.dlg_confirm_issue_purchase, price), response);
                                return;
                            }
                            // The behaviour profile from the response comes first, then a
                            // non-empty library profile while no hotzone is active. Otherwise
                            // payment opens with the account's plan id.
                            if (!TextUtils.isEmpty(info.get("subscription-behaviour"))) {
                                handleInvalidSubscriptionBehaviourProfileId(info.get("subscription-behaviour"));
                            } else if (mResult.getLibraryProfile() != null && !mResult.getLibraryProfile().isEmpty()
                                    && !mHotzoneController.getLastStatus().isActive()) {
                                handleInvalidSubscriptionLibraryProfile(mResult.getLibraryProfile());
                            } else {
                                // Without a status the plan id is set to alertMessage, which is
                                // still an empty string at this point.
                                response.setSubscriptionPlanId(mResult.getStatus() != null ? mResult.getStatus().getSubscriptionPlanId() : alertMessage);
                                mProcessing = false;
                                startPaymentFlow(response, false);
                            }
                        }
                        return;
                    // Results "6" and "7" share handling. Device accounts go to the end-of-trial
                    // logic, and other accounts are decided by "request-access-result".
                    case "6":
                    case "7":
                        if (mResult.getService().isDeviceAccount()) {
                            showEndOfTrialDialog(response);
                            return;
                        }
                        String code = info.get("request-access-result");
                        // A missing access code is logged. Bundles with "SubscriptionNotValid" go
                        // to payment, and everything else gets the error dialog.
                        if(code==null) {
                            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                            logger.e(com.google.android.libraries.places.internal.a_2.q(logger, TAG,
                                    "Unable to get request-access-result for ").append(mResult.getCid()).append(" ")
                                    .append(mResult.getSelectedDate()).toString());
                            mProcessing = false;
                            String resultDescr = info.get("result-description");
                            if(isBundlesSupport()
                                    && resultDescr != null
                                    && resultDescr.equals("SubscriptionNotValid")) {
                                updateSubscriptions(response);
                                return;
                            }
                            break;
                        }
                        
                        // Code "102" gets its own message and ends in the error dialog.
                        if(code.equals("102")) {
                        	errorMessage = mActivity.getString(R.string.error_request_access_result_102);
                            mProcessing = false;
                            break;
                        }
                        
	                    // Code "202" goes to payment only when bundles are supported. Otherwise it
	                    // falls through to the generic code handling below.
	                    if(code.equals("202") && isBundlesSupport()) {
	                    	updateSubscriptions(response);
		                    return;
	                    }
                        
                        if(code.equals("103")) { //Archive issue 
                            // Without a raw price the archived issue cannot be offered, so the
                            // order ends in the error dialog.
                            String price = info.get("price");
                            if (price == null) {
                                mProcessing = false;
                                break;
                            }
                            String priceFormatted = info.get("price-formatted");
                            // build the price text manually when no formatted price is provided
                            if  (priceFormatted == null && price != null){
                                // Formats the raw price with two decimals in the device locale.
                                // For example, "4.5" becomes "4.50" in an English locale and
                                // "4,50" in a German one.
                                priceFormatted = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(price));
                            }
                            
                            String message = mActivity.getString(
                                    R.string.dlg_confirm_archived_issue_purchase,
                                    priceFormatted);
                            showPurchaseConfirmationRequiredDialog(message, response);
                            return;
                        }
                        timber.log.Timber.Forest requestLogger = timber.log.Timber.Forest;
                        requestLogger.tag(TAG);
                        requestLogger.e("Request-access-result " + code
                                + " when retrieving " + mResult.getCid() + " " + mResult.getSelectedDate());
                        mProcessing = false;
                        // The server's full description replaces the default. A known code below
                        // then replaces it again, so for "410" the local string wins.
                        if (info.containsKey("result-full-description")) {
                            errorMessage = info.get("result-full-description");
                        }
                        switch (code) {
                            case "401":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_401);
                            	break;
                            case "410":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_410);
                            	break;
                            case "411":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_411);
                            	break;
                            case "420":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_420);
                            	break;
                            case "450":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_450);
                            	break;
                            case "451":
                            	errorMessage = mActivity.getString(R.string.error_request_access_result_451);
                            	break;
                            case "203":
                            	errorMessage = mActivity.getString(R.string.dlg_inactive_subscription);
                            	break;
                        }
                        // Every remaining code reaches the error dialog at the end, since
                        // mProcessing was cleared above.
                        break;
                    // Covers "0" and any other unlisted result. This is the success path, which
                    // may open payment or show alerts before reporting true.
                    default:
                        // For subscribe-to-read in smart edition with bundles and a non-device
                        // account, the payment screen opens even on success. Single-issue buying
                        // is blocked only when the result was "0".
                        if (isFromSubscribeToRead //
                                && srv != null && !srv.isDeviceAccount()
                                && mAppConfiguration.getAppMode().isSmartEdition()
                                && isBundlesSupport()) {
                            startPaymentFlow(response, result.equals("0"));
                            return;
                        }

                        trackDownload();

                        // Takes the first pending Alert command and removes it so it is shown
                        // once. hasAlert is set even when the text was skipped because the
                        // activity is finishing.
                        if (HttpRequestHelper.hasCommand(HttpRequestHelper.NDCommand.Type.Alert)) {
                            for (HttpRequestHelper.NDCommand command : HttpRequestHelper.getCommands()) {
                                if (HttpRequestHelper.NDCommand.Type.Alert.equals(command.getName())) {
                                    if (!mActivity.isFinishing()) {
                                        alertMessage = command.getData();
                                    }
                                    HttpRequestHelper.removeCommand(command);
                                    hasAlert = true;
                                    break;
                                }
                            }
                        }

                        MyLibraryItem item = null;
                        if (mResult.mSelectedDate != null) {
                            item = mMyLibraryCatalog.findItem(mResult.getCid(), mResult.mSelectedDate.date);
                        }

                        // Time-limited items add an expiry line, formatted in US month style and
                        // separated from any server alert by a blank line, when the settings ask
                        // for the license dialog and the service is online.
                        if (item != null && item.isLimitedPublication() && !mResult.getService().isOffline()
                                && ServiceLocator.getInstance().getAppConfiguration().getSettingsOptions().getShowTimeLimitedLicenseDialog()) {
                            DateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);
                            String expiresLabel = mActivity.getString(R.string.limited_publications_dialog_message);
                            if (alertMessage != null && !alertMessage.isEmpty())
                                alertMessage += "\n\n";
                            alertMessage += String.format(expiresLabel, format.format(item.getExpirationDate()));
                            hasAlert = true;
                        }

                        // With an alert to show, completion is reported as true only after the
                        // user closes or confirms it.
                        if (hasAlert && alertMessage != null && !alertMessage.isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Theme_Dravino_Info_Dialog_Alert);
                            AlertDialog.Builder params = builder;
                            params.setMessage(alertMessage);
                            params.setCancelable(true);
                            params.setOnCancelListener(dialog -> callOnOrderComplete(true));
                            builder.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> callOnOrderComplete(true));
                            builder.show();
                        }

                        // Without an alert the order completes at once.
                        if (!hasAlert) {
                            callOnOrderComplete(true);
                        }
                        break;
                }
            } else {
                // A response without a "result" field is logged and ends in the error dialog.
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.e(com.google.android.libraries.places.internal.a_2.q(logger, TAG, "Unable to retrieve issue ")
                        .append(mResult.getCid()).append(" ").append(mResult.getSelectedDate()).toString());
                mProcessing = false;
            }
        } else {
            // No response at all: the exception message is shown if there is one. Otherwise the
            // failure is logged and the generic text is used.
            if(responseException != null) {
                errorMessage = responseException.getMessage();
            } else {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.e(com.google.android.libraries.places.internal.a_2.q(logger, TAG, "Unable to retrieve issue ")
                        .append(mResult.getCid()).append(" ").append(mResult.getSelectedDate()).toString());
            }
            mProcessing = false;
        }

        // A successful order started by confirmOrder arrives here with mProcessing still true, so
        // no error appears. The dialog shows only after a branch cleared the flag and the activity
        // is still alive.
        if (mProcessing || mActivity.isFinishing()) {
            return;
        }
        orderCompleteError(errorMessage);
    }

	/**
	 * Every bundle or subscription update goes to the payment flow without blocking single-issue
	 * purchase.
	 */
	public void updateSubscriptions(final GetIssuesResponse response) {
		startPaymentFlow(response, false);
	}

	/**
	 * Device accounts or a missing service cannot buy directly and are sent to the end-of-trial
	 * logic. Everyone else gets a non-cancellable confirm or cancel dialog.
	 */
	public void showPurchaseConfirmationRequiredDialog(String message, GetIssuesResponse response) {
        if(mResult.getService()==null || mResult.getService().isDeviceAccount()) {
			showEndOfTrialDialog(response);
			return;
        }
		final NDWrapper<Boolean> isClicked = new NDWrapper<>(false);

        if (!mActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getString(R.string.confirmation));
            AlertDialog.Builder params = builder;
            params.setMessage(message);
            params.setCancelable(false);
            builder.setPositiveButton(mActivity.getString(R.string.btn_confirm), (dialog, which) -> {
                if (isClicked.value) {
                    return;
                }
                // The click is counted only while the activity is alive, so a tap during finishing
                // does not block a later one.
                if (!mActivity.isFinishing()) {
                    isClicked.value = true;
                    dialog.dismiss();
                    processAdditionalPurchase();
                }
            });
            builder.setNegativeButton(mActivity.getString(R.string.btn_cancel), (dialog, which) -> {
                if (isClicked.value) {
                    return;
                }
                if (!mActivity.isFinishing()) {
                    isClicked.value = true;
                    dialog.dismiss();
                    mProcessing = false;
                    callOnOrderComplete(false);
                }
            });
            builder.show();
        }
    }

    /**
     * Posted on RxBus when an order finishes elsewhere. onOrderCompletedEvent matches it to this
     * order by cid and compares its service with mResult's.
     */
    public static class OrderCompleteEvent {
        public String cid;
        public boolean result;
        public Service service;

        public OrderCompleteEvent(Service service, String cid, boolean result) {
            this.cid = cid;
            this.result = result;
            this.service = service;
        }
    }

    /**
     * Stores the status in mResult, then loads the library profile only for a primary service that
     * is not offline. Either way the Single emits mResult.
     */
    private Single mapLibraryProfile(UserSubscriptionStatus status) {
        mResult.setStatus(status);

        Single maybe = Single.just(mResult);
        if (mResult.getService() == null
                || !mResult.getService().isPrimary()
                || mResult.getService().isOffline()) {
            return maybe;
        }

        // The profile is written into mResult before emission, so onProcessOrderComplete can later
        // check it for the library-login branch.
        return SubscriptionService.getLibraryProfile(mResult.getService()).map(profile -> {
            mResult.setLibraryProfile(profile);
            return mResult;
        });
    }
}
