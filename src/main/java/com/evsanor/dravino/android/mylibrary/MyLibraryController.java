/*
 * Drives the my-library screen. Item clicks either pause or resume a download in progress, or open
 * or order an issue. Radio clicks open the radio view at once for a ready item, or order the issue
 * first and open it once the order succeeds. The nested listener passes download-progress
 * callbacks from DownloadServiceHelper to registered thumbnail views and redraws them on the
 * handler's thread. The constructor subscribes to two library events that both call handleChange.
 * onDestroy disposes those subscriptions and detaches the progress listener, so it must be called
 * when the owning screen goes away.
 */
package com.evsanor.dravino.android.mylibrary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.downloading.DownloadServiceHelper;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;
import com.evsanor.dravino.android.rx.RxBus;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import androidx.collection.LruCache;

public class MyLibraryController implements MyLibraryListener {
	/**
	 * CLICK_THUMBNAIL selects the long payment flow when opening an issue. CLICK_PAUSE toggles the
	 * download and never waits for the issue to be ready.
	 */
	public static final int CLICK_THUMBNAIL = 0;
	public static final int CLICK_PAUSE = 2;
	public static final int CLICK_RADIO = 3;

	private BaseActivity mContext;
	private boolean mEditMode;
	/**
	 * Holds at most 20 entries when no size function is overridden. It is exposed through
	 * getCache.
	 */
	private LruCache mImageCache;
	private OnDownloadProgressListener mOnDownloadProgressListener;
	private DownloadServiceHelper mDownloadServiceHelper;
	private Disposable mDownloadedObserver;
	private Disposable mDownloadedObserverUpdate;

	public MyLibraryController(BaseActivity context) {
		mContext = context;
		mImageCache = new LruCache(20);
		mDownloadServiceHelper = new DownloadServiceHelper(mContext);
		mOnDownloadProgressListener = new OnDownloadProgressListener();
		mDownloadServiceHelper.setOnDownloadProgressListener(mOnDownloadProgressListener);

		// handleChange runs inside try/catch so that a thrown exception is logged instead of
		// reaching onError, which would end the subscription and stop later events.
		mDownloadedObserverUpdate = RxBus.getDefault().observerFor(MyLibraryCatalog.MylibraryUpdateEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					try {
						handleChange();
					} catch (Throwable e) {
						Timber.e(e);
					}

				}, e -> {
					Timber.tag("MyLibraryController");
					Timber.e(e);
				});

		mDownloadedObserver = RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					try {
						handleChange();
					} catch (Throwable e) {
						Timber.e(e);
					}
				}, e -> {
					Timber.tag("MyLibraryController");
					Timber.e(e);
				});

	}

	public void itemClick(View source, Newspaper newspaper, Date date, Service service, int click, boolean needOpen, boolean started) {
		itemClick(source, newspaper, date, service, click, needOpen, started, false);
	}

	/**
	 * The pause path applies only to a real catalogue item: non-zero id, not virtual, not advice
	 * and not yet ready. Every other case opens or orders the issue. Example: CLICK_PAUSE on a
	 * ready item falls through to opening it, with waitForReady false. A null date returns early
	 * and leaves source un-invalidated.
	 */
	public void itemClick(View source, Newspaper newspaper, Date date, Service service, int click, boolean needOpen, boolean started, boolean skipPauseChange) {
		MyLibraryItem item = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog().findItem(newspaper.getCid(), date);
		if (click == CLICK_PAUSE && item != null && item.getId() != 0 && !item.isVirtual() && !item.isAdvice() && !item.isReady()) {
			if (!skipPauseChange)
				pauseChange(item, true);
		} else {
			if (date == null)
				return;

			NewspaperInfo ni = new NewspaperInfo();
			ni.cid = newspaper.getCid();
			ni.date = date;
			ni.serviceName = service != null ? service.getName() : null;
			ni.schedule = newspaper.getSchedulePeriod();
			OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni).setOpenOnReady(needOpen).setWaitForReady(needOpen && click != CLICK_PAUSE).setLongPaymentFlow(click == CLICK_THUMBNAIL).setIncludeSupplements(started);
			OpenNewspaperHelper.openNewspaper(mContext, options);
		}
		// Redraws the clicked view after either path, so its pause or progress state is shown.
		if (source != null) {
			source.invalidate();
		}
	}

	/**
	 * Same choice as the Newspaper overload, but without a schedule and through the online
	 * catalogue. It redraws no view.
	 */
	public void itemClick(String cid, Date date, Service service, int click, boolean needOpen, boolean started, boolean skipPauseChange) {
		MyLibraryItem item = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog().findItem(cid, date);
		if (click == CLICK_PAUSE && item != null && item.getId() != 0 && !item.isVirtual() && !item.isAdvice() && !item.isReady()) {
			if (!skipPauseChange)
				pauseChange(item, true);
		} else {
			if (date == null) {
				return;
			}
			NewspaperInfo ni = new NewspaperInfo();
			ni.cid = cid;
			ni.date = date;
			ni.serviceName = service != null ? service.getName() : null;
			OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni).setOpenOnReady(needOpen).setWaitForReady(needOpen && click != CLICK_PAUSE).setLongPaymentFlow(click == CLICK_THUMBNAIL).setIncludeSupplements(started);
			OpenNewspaperHelper.openNewspaperWithOnlineCatalog(mContext, options);
		}
	}

	@Override
	public void pauseChange(MyLibraryItem item, boolean force) {
		if (item.isDownloading()) {
			if (force) {
				item.pauseDownloading(false);
			}
		} else {
			Runnable action = () -> {
				// Network settings that call for pausing win unless the item allows downloads over
				// mobile internet.
				if (NetworkConnectionManager.needPauseItemDueNetworkSettings() && !item.isAllowMobileInternetDownload()) {
					item.pauseDownloading();
				} else {
					item.resumeDownloading(false);
					DownloadTask.resetToast();
				}
			};
			mContext.showLargeFileDownloadDialog(action, item);
		}
	}

	/**
	 * A ready catalogue item opens the radio view directly. Otherwise the issue is ordered with
	 * downloading skipped, and the radio view opens from the completion callback.
	 */
	public void radioClick(Newspaper newspaper, Date date, Service service) {
		MyLibraryItem item = (date == null) ? null : ServiceLocator.getInstance()
				.getMyLibraryCatalog().findItem(newspaper.getCid(), date);

		if (item != null && item.getId() != 0 && !item.isVirtual() && !item.isAdvice() && item.isReady()) {
			openRadio(item.getTitle(), item.getCid(), item.getIssueDate(), service);
		} else {
			NewspaperInfo info = new NewspaperInfo();
			info.cid = newspaper.getCid();
			info.date = date;
			info.serviceName = service != null ? service.getName() : null;
			info.schedule = newspaper.getSchedulePeriod();
			OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(info).setFromRadio(true);

			OrderHelperBuilder orderService = ServiceLocator.getInstance().getOrderService(mContext);
			orderService
					.setCid(newspaper.getCid())
					.applyOptions(options)
					.setDate(info.date)
					.setService(ServiceLocator.getInstance().getServiceManager().getByName(info.serviceName))
					.setSkipDownload(true)
					.setOnOrderCompleteListener(success -> {
						handleRadioClickResult(newspaper, date, service, success);
					});
			orderService.orderNewspaper();
		}
	}

	/**
	 * Same flow as the Newspaper overload, keyed by cid and using the given title. It sets no
	 * schedule.
	 */
	public void radioClick(String cid, Date date, Service service, String title) {
		MyLibraryItem item = (date == null) ? null : ServiceLocator.getInstance()
				.getMyLibraryCatalog().findItem(cid, date);

		if (item != null && item.getId() != 0 && !item.isVirtual() && !item.isAdvice() && item.isReady()) {
			openRadio(item.getTitle(), item.getCid(), item.getIssueDate(), service);
		} else {
			NewspaperInfo info = new NewspaperInfo();
			info.cid = cid;
			info.date = date;
			info.serviceName = service != null ? service.getName() : null;
			OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(info).setFromRadio(true);

			OrderHelperBuilder orderService = ServiceLocator.getInstance().getOrderService(mContext);
			orderService
					.setCid(cid)
					.applyOptions(options)
					.setDate(info.date)
					.setService(ServiceLocator.getInstance().getServiceManager().getByName(info.serviceName))
					.setSkipDownload(true)
					.setOnOrderCompleteListener(success -> {
						handleRadioClickResultById(cid, title, date, service, success);
					});
			orderService.orderNewspaper();
		}
	}

	@Override
	public void addDownloadState(MyLibraryGroup item, NewspaperItemViewDownloadInterface view) {
		// Only groups whose item needs to show download progress are registered for progress
		// redraws.
		if (item == null || item.item == null || !item.item.needShowDownloadProgress(true)) {
			return;
		}
		mOnDownloadProgressListener.addDownloadState(view);
	}

	public void addNewspaperItemViewDownloadInterface(NewspaperItemViewDownloadInterface view) {
		this.mOnDownloadProgressListener.addDownloadState(view);
	}

	private void handleRadioClickResult(Newspaper newspaper, Date date, Service service, boolean success) {
		if (success) {
			openRadio(newspaper.getTitle(), newspaper.getCid(), date, service);
		}

		// Runs whether or not the order succeeded. The flag is cleared before the screen opens, so
		// the account-info request is shown once, and only from a NavigationActivity.
		if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
			ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
			if (mContext instanceof NavigationActivity) {
				RouterFragment router = NavigationController.getDialogRouter(mContext);
				ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(router);
			}
		}
	}

	private void handleRadioClickResultById(String cid, String title, Date date, Service service, boolean success) {
		if (success) {
			openRadio(title, cid, date, service);
		}

		if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
			ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
			if (mContext instanceof NavigationActivity) {
				RouterFragment router = NavigationController.getDialogRouter(mContext);
				ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(router);
			}
		}
	}

	private void openRadio(String title, String cid, Date date, Service service) {
		RouterFragment router = NavigationController.getDialogRouter(mContext);
		ServiceLocator.getInstance().getNavigationController().openRadio(router,
				title, cid, new SimpleDateFormat("yyyyMMdd", Locale.US).format(date), service != null ? service.getName() : null, false, -1);
	}

	// Called when the library changes; does nothing by default
	public void handleChange() {
	}

	public void startNewspaperView(Intent intent) {
		mContext.startActivity(intent);
	}

	/*
	 * Edit mode
	 */

	public boolean isEditMode() {
		return mEditMode;
	}

	public void setEditMode(boolean editMode) {
		mEditMode = editMode;
	}

	public LruCache getCache() {
		return mImageCache;
	}

	public void onDestroy() {
		// Setting the helper to null makes a second onDestroy skip the listener removal.
		OpenNewspaperHelper.clear();

		if (mDownloadedObserver != null)
			mDownloadedObserver.dispose();
		if (mDownloadedObserverUpdate != null)
			mDownloadedObserverUpdate.dispose();
		if (mDownloadServiceHelper != null) {
			mDownloadServiceHelper.removeOnDownloadProgressListener();
			mDownloadServiceHelper = null;
		}
	}

	public void delete(MyLibraryItem item) {
		// The item is deleted on the thread pool. The dialog is dismissed only if the activity is
		// not finishing and the dialog is still showing.
		final ProgressDialog dialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.dlg_processing));

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				item.delete();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (!mContext.isFinishing() && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public class OnDownloadProgressListener implements DownloadServiceHelper.OnDownloadProgressListener {
		/**
		 * States are keyed by the view's hashCode, so adding the same view again replaces its
		 * state. Views are held weakly, so registration does not keep them alive.
		 */
		private final SparseArray<ItemDownloadState> mStates = new SparseArray<>();

		/**
		 * Private constructor: only the enclosing controller creates the listener.
		 */
		private OnDownloadProgressListener() {
		}

		public void addDownloadState(NewspaperItemViewDownloadInterface view) {
			mStates.put(view.hashCode(), new ItemDownloadState(view));
		}

		@Override
		public void onDownloadProgress(long itemId) {
			// Passes every progress callback to all registered states. Each state decides whether
			// the item id is its own.
			for (int i = 0; i < mStates.size(); i++) {
				mStates.valueAt(i).onDownloadProgress(itemId);
			}
		}

		public class ItemDownloadState {
			private final WeakReference<NewspaperItemViewDownloadInterface> mView;

			public ItemDownloadState(NewspaperItemViewDownloadInterface view) {
				mView = new WeakReference<>(view);
			}

			private boolean isValid(MyLibraryGroup item, long itemId) {
				return (item != null && item.item != null && item.item.getId() == itemId);
			}

			public void onDownloadProgress(final long itemId) {
				NewspaperItemViewDownloadInterface view = mView.get();
				MyLibraryGroup viewItem = view != null ? view.getMyLibraryGroupItem() : null;

				if (isValid(viewItem, itemId)) {
					// The check is repeated after posting, because the view may have been
					// collected or rebound to another item before the runnable runs.
					HandlerHolder.getHandler().post(() -> updateProgressUIProcess(itemId));
				}
			}

			private void updateProgressUIProcess(long itemId) {
				NewspaperItemViewDownloadInterface view = mView.get();
				MyLibraryGroup viewItem = view != null ? view.getMyLibraryGroupItem() : null;

				if (isValid(viewItem, itemId)) {
					view.invalidateProgress();
				}
			}
		}
	}
}
