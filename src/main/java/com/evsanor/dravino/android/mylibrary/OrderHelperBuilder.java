/*
 * Collects an issue's id, date, service, order flags and an optional in-app purchase, passes them
 * to an OrderHelper, and decides when to tell the caller that the order is complete.
 * orderNewspaper configures the helper and calls confirmOrder. The helper then calls
 * largeFileDownloadCheck, which for paid orders shows a large-file dialog, then
 * checkOrderNewspaper, then proceedOnComplete. proceedOnComplete either calls the caller's
 * listener at once or shows a progress dialog and listens for download events until
 * onDownloadComplete sees the ordered issue. All setters must run before orderNewspaper, and clear
 * releases the download wait, the helper and the dialog.
 */
package com.evsanor.dravino.android.mylibrary;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.navigation.NavigationController;

import java.util.Date;

import javax.inject.Provider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public final class OrderHelperBuilder {

	/**
	 * Mutable bundle of order flags that applyOptions copies into the builder in one step. Each
	 * setter returns the same instance so calls can be chained.
	 */
	public static final class Options {

		public NewspaperInfo newspaperInfo;
		public boolean waitForReady = false;
		public boolean isLongPaymentFlow = false;
		public boolean includeSupplements = false;
		public boolean isFromSubscribeToRead = false;
		public boolean isFromRadio = false;
		public boolean openOnReady = true;
		public boolean isFromSmartPopupPageView = false;
		public boolean isSkipDownload = false;
		public boolean processAfterSignIn = false;

		public Options(NewspaperInfo newspaperInfo) {
			this.newspaperInfo = newspaperInfo;
		}

		public Options setFromRadio(boolean isFromRadio) {
			this.isFromRadio = isFromRadio;
			return this;
		}

		public Options setFromSmartPopupPageView(boolean isFromSmartPopupPageView) {
			this.isFromSmartPopupPageView = isFromSmartPopupPageView;
			return this;
		}

		public Options setFromSubscribeToRead(boolean isFromSubscribeToRead) {
			this.isFromSubscribeToRead = isFromSubscribeToRead;
			return this;
		}

		public Options setIncludeSupplements(boolean includeSupplements) {
			this.includeSupplements = includeSupplements;
			return this;
		}

		public Options setIsSkipDownload(boolean isSkipDownload) {
			this.isSkipDownload = isSkipDownload;
			return this;
		}

		public Options setLongPaymentFlow(boolean isLongPaymentFlow) {
			this.isLongPaymentFlow = isLongPaymentFlow;
			return this;
		}

		public Options setOpenOnReady(boolean openOnReady) {
			this.openOnReady = openOnReady;
			return this;
		}

		public Options setProcessAfterSignIn(boolean processAfterSignIn) {
			this.processAfterSignIn = processAfterSignIn;
			return this;
		}

		public Options setWaitForReady(boolean waitForReady) {
			this.waitForReady = waitForReady;
			return this;
		}
	}

	private String cid;
	private Date date;
	private Service service;
	private boolean includeSupplements;
	private boolean waitForReady;
	private boolean isConfirmedPayment;
	private boolean isLongPaymentFlow;
	private boolean isSkipDownload;
	private boolean isFromSubscribeToRead;
	/**
	 * The caller's listener, passed into proceedOnComplete. mOnOrderCompleteListener below is the
	 * copy held only while a download wait is active.
	 */
	private OrderHelper.OnOrderCompleteListener onOrderCompleteListener;
	private Purchase iapData;
	private NewspaperInfo mNewspaperInfo;

	private final BaseActivity mContext;
	private final OrderHelper mOrderHelper;
	private final NavigationController mNavigationController;
	private final Provider mUserNotification;
	private final Provider myLibraryCatalog;
	private ProgressDialog mProgressBar;
	private OrderHelper.OnOrderCompleteListener mOnOrderCompleteListener;
	private boolean isFromRadio;
	/**
	 * Stays null until orderNewspaper assigns the injected helper, which is why clear checks it
	 * before clearing.
	 */
	private OrderHelper orderHelper;
	private boolean isFromSmartPopupPageView;
	private boolean processAfterSignIn;
	private boolean openOnReady = true;
	/**
	 * The order result whose cid and selected date onDownloadComplete compares against each
	 * download event.
	 */
	private OrderHelper.Result mResult;
	private Disposable mDownloadEventSubscription;
	private CompositeDisposable mRxSubscription = new CompositeDisposable();

	public OrderHelperBuilder(BaseActivity context, OrderHelper orderHelper, NavigationController navigationController, Provider userNotification,
					   Provider myLibraryCatalog) {
		mContext = context;
		mOrderHelper = orderHelper;
		mNavigationController = navigationController;
		mUserNotification = userNotification;
		this.myLibraryCatalog = myLibraryCatalog;
	}

	/** The service locator keeps both as dagger Lazy; each get goes through them. */
	public OrderHelperBuilder(BaseActivity context, OrderHelper orderHelper, NavigationController navigationController, dagger.Lazy userNotification,
					   dagger.Lazy myLibraryCatalog) {
		this(context, orderHelper, navigationController, (Provider) userNotification::get, (Provider) myLibraryCatalog::get);
	}

	/**
	 * Does nothing unless a dialog exists and is showing. A failing dismiss is logged rather than
	 * thrown, so cleanup and error paths still finish.
	 */
	private void dismissProgressDialog() {
		if (mProgressBar != null && mProgressBar.isShowing()) {
			try {
				mProgressBar.dismiss();
			} catch (Throwable e){
				Timber.e(e);
			}
		}
	}

	private RouterFragment getDialogRouter(){
		return NavigationController.getDialogRouter(mContext);
	}


	/**
	 * Runs when the user proceeds past the large-file dialog. The local copy lets this order skip
	 * the wait without changing the waitForReady field used by later orders.
	 */
	private void checkOrderNewspaper(boolean isPaidOrder) {

		boolean proceedWaitForReady = waitForReady;

		// Downloads not allowed on the current network are paused; the issue is then not awaited
		if (NetworkConnectionManager.needPauseItemDueNetworkSettings()) {
			MyLibraryItem item = ((MyLibraryCatalog)myLibraryCatalog.get()).findItem(cid, date);
			if (item != null) {
				// An item allowed on mobile data is paused and resumed at once, so the wait still
				// applies to it. Any other item stays paused, and waiting is turned off because
				// the issue would never become ready.
				if (item.isAllowMobileInternetDownload()) {
					item.pauseDownloading();
					item.resumeDownloading();
				} else {
					item.pauseDownloading();
					proceedWaitForReady = false;
				}
			}
		}

		proceedOnComplete(mContext, onOrderCompleteListener, isPaidOrder, proceedWaitForReady, orderHelper.getResult());
	}

	/**
	 * Completion callback given to the OrderHelper. A free order (isPaidOrder false) goes straight
	 * to proceedOnComplete, which then calls the listener at once because waiting needs a paid
	 * order.
	 */
	private void largeFileDownloadCheck(boolean isPaidOrder) {

		if (isPaidOrder) {
			mContext.showLargeFileDownloadDialog(() -> checkOrderNewspaper(isPaidOrder), ((MyLibraryCatalog)myLibraryCatalog.get()).findItem(cid, date));
		} else {
			proceedOnComplete(mContext, onOrderCompleteListener, isPaidOrder, waitForReady, orderHelper.getResult());
		}
	}

	/**
	 * Called when the download-event stream fails. The caller still receives completion, unless
	 * the activity is finishing, so it is not left waiting.
	 */
	private void handleProceedOnCompleteError(OrderHelper.OnOrderCompleteListener onOrderCompleteListener, BaseActivity context, boolean isPaidOrder, Throwable throwable) {
		dismissProgressDialog();
		Timber.e(throwable);
		if (onOrderCompleteListener != null && !context.isFinishing()) {
			onOrderCompleteListener.onOrderComplete(isPaidOrder);
		}
	}



	/**
	 * Download events for other issues, or events before the item is semi-ready, are ignored. For
	 * example, with a result of cid "A" and date D, an event for "A" on another date changes
	 * nothing.
	 */
	private synchronized void onDownloadComplete(DownloadEvent event) {
		if (!event.item.isSemiReady()) {
			return;
		}

		if (mResult != null && !TextUtils.isEmpty(mResult.getCid()) && mResult.getSelectedDate() != null && mResult.getSelectedDate().date != null && mResult.getCid().equals(event.item.getCid()) && event.item.getIssueDate().equals(mResult.getSelectedDate().date)) {


			// On a match the dialog closes and completion is always reported as paid. The
			// subscription is disposed and nulled so that later events cannot report a second
			// time.
			dismissProgressDialog();
			if (mOnOrderCompleteListener != null) {
				mOnOrderCompleteListener.onOrderComplete(true);
			}
			if (mDownloadEventSubscription != null) {
				mDownloadEventSubscription.dispose();
				mDownloadEventSubscription = null;
			}
		}
	}

	/**
	 * Waits only when the order is paid, waiting is requested, the ordered item is in the library
	 * and it is not yet ready. In every other case the listener is called at once with
	 * isPaidOrder.
	 */
	private void proceedOnComplete(BaseActivity context, OrderHelper.OnOrderCompleteListener onOrderCompleteListener, boolean isPaidOrder, boolean isProceedWaitForReady, OrderHelper.Result result) {
		if (isProceedWaitForReady && isPaidOrder) {
			MyLibraryItem orderedItem = ((MyLibraryCatalog)myLibraryCatalog.get()).findItem(
					result.getCid(),
					result.getSelectedDate() != null ? result.getSelectedDate().date : null
			);

			// Wait until the ordered issue is downloaded before reporting completion
			if (orderedItem != null && !orderedItem.isReady()) {

				// A paused item gets no progress dialog, but the subscription below is still made.
				// Cancelling the dialog disposes the subscription, so the wait then reports
				// nothing.
				if (!orderedItem.isPaused()) {
					mProgressBar = ((UserNotification)mUserNotification.get()).showProgressDialog(context, context.getText(R.string.dlg_processing),
							dialog -> {
								if (mDownloadEventSubscription != null) {
									mDownloadEventSubscription.dispose();
								}
							});
					mProgressBar.show();
				}

				// Disposes any earlier wait so that only one subscription is live. The listener
				// and result are stored afterwards for onDownloadComplete to use.
				if (mDownloadEventSubscription != null) {
					mDownloadEventSubscription.dispose();
				}
				mDownloadEventSubscription = DownloadEvent.createDownloadEventObs()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onDownloadComplete, throwable -> handleProceedOnCompleteError(onOrderCompleteListener, context, isPaidOrder, throwable));
				mOnOrderCompleteListener = onOrderCompleteListener;
				mResult = result;
				return;
			}
		}

		if (onOrderCompleteListener != null) {
			onOrderCompleteListener.onOrderComplete(isPaidOrder);
		}
	}

	/**
	 * Overwrites every flag from the options, including openOnReady, which defaults to true in
	 * Options. Cid, date, service, purchase, listener and confirmed-payment values set earlier are
	 * kept.
	 */
	public OrderHelperBuilder applyOptions(Options options) {
		mNewspaperInfo = options.newspaperInfo;
		waitForReady = options.waitForReady;
		isLongPaymentFlow = options.isLongPaymentFlow;
		includeSupplements = options.includeSupplements;
		isFromSubscribeToRead = options.isFromSubscribeToRead;
		isSkipDownload = options.isSkipDownload;
		isFromRadio = options.isFromRadio;
		isFromSmartPopupPageView = options.isFromSmartPopupPageView;
		processAfterSignIn = options.processAfterSignIn;
		openOnReady = options.openOnReady;
		return this;
	}

	/**
	 * Nulls the stored listener so that an event arriving late cannot report completion. The
	 * caller-supplied listener field is left set.
	 */
	public void clear() {
		if (mDownloadEventSubscription != null) {
			mDownloadEventSubscription.dispose();
		}
		mOnOrderCompleteListener = null;
		if (orderHelper != null) {
			orderHelper.clear();
		}
		if (mRxSubscription != null) {
			mRxSubscription.dispose();
		}
		dismissProgressDialog();
	}

	/**
	 * Closes any dialog left from an earlier order before the helper is reconfigured from the
	 * current fields.
	 */
	public void orderNewspaper() {
		if (mProgressBar != null) {
			mProgressBar.dismiss();
		}

		orderHelper = mOrderHelper;

		orderHelper.setIssue(cid, date, service);
		orderHelper.includeSupplements(includeSupplements);
		// waitForReady and openOnReady together decide whether the issue opens once ready.
		orderHelper.setOpenOnReady(waitForReady && openOnReady);
		orderHelper.setLongPaymentFlow(isLongPaymentFlow);
		orderHelper.setNewspaperInfo(mNewspaperInfo);
		orderHelper.setSkipDownload(isSkipDownload);
		orderHelper.setFromSubscribeToRead(isFromSubscribeToRead);
		orderHelper.setFromRadio(isFromRadio);
		orderHelper.setFromSmartPopupPageView(isFromSmartPopupPageView);
		orderHelper.setProcessAfterSignIn(processAfterSignIn);

		// Only the first SKU of the purchase is passed on, together with its purchase token.
		if (iapData != null) {
			orderHelper.setIapData(
					new IapData(iapData.getSkus().get(0), iapData.getPurchaseToken())
			);
		}

		// When the order needs a signed-in user, routes to the authorization screen, or opens
		// registration through the activity's dialog router.
		orderHelper.setAuthorizationListener(new OrderHelper.OnAuthorizationListener() {
			@Override
			public void onAuthorize(GetIssuesResponse issueInfo) {
				mNavigationController.openAuthorization(mContext, issueInfo);
			}

			@Override
			public void onRegister(GetIssuesResponse issueInfo) {
				mNavigationController.openRegistration(getDialogRouter(), issueInfo, false);
			}
		});

		// Completion is routed through largeFileDownloadCheck instead of straight to the caller's
		// listener. It must be set before confirmOrder starts the order.
		orderHelper.setOrderCompleteListener(this::largeFileDownloadCheck);
		orderHelper.confirmOrder();
	}

	/**
	 * Values from these setters are read only when orderNewspaper runs. Changing them afterwards
	 * has no effect until the next order.
	 */
	public OrderHelperBuilder setCid(String cid) {
		this.cid = cid;
		return this;
	}

	public OrderHelperBuilder setDate(Date date) {
		this.date = date;
		return this;
	}

	public OrderHelperBuilder setService(Service service) {
		this.service = service;
		return this;
	}

	public OrderHelperBuilder setIncludeSupplements(boolean includeSupplements) {
		this.includeSupplements = includeSupplements;
		return this;
	}

	public OrderHelperBuilder setWaitForReady(boolean waitForReady) {
		this.waitForReady = waitForReady;
		return this;
	}

	public OrderHelperBuilder setConfirmedPayment(boolean isConfirmedPayment) {
		this.isConfirmedPayment = isConfirmedPayment;
		return this;
	}

	public OrderHelperBuilder setLongPaymentFlow(boolean isLongPaymentFlow) {
		this.isLongPaymentFlow = isLongPaymentFlow;
		return this;
	}

	public OrderHelperBuilder setSkipDownload(boolean isSkipDownload) {
		this.isSkipDownload = isSkipDownload;
		return this;
	}

	/**
	 * The listener receives true for a paid order, either at once or after the issue downloads,
	 * and false for a free one.
	 */
	public OrderHelperBuilder setOnOrderCompleteListener(OrderHelper.OnOrderCompleteListener onOrderCompleteListener) {
		this.onOrderCompleteListener = onOrderCompleteListener;
		return this;
	}

	/**
	 * Kept as a billing Purchase and converted to IapData only inside orderNewspaper.
	 */
	public OrderHelperBuilder setIapData(Purchase iapData) {
		this.iapData = iapData;
		return this;
	}

	public OrderHelperBuilder setNewspaperInfo(NewspaperInfo newspaperInfo) {
		this.mNewspaperInfo = newspaperInfo;
		return this;
	}
}
