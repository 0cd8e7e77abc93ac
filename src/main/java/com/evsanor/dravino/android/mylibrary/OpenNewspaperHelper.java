/*
 * Opens newspaper issues and documents from the user's library, placing an order for an issue
 * first when the library has no usable copy. Each entry point looks the issue up in the library
 * catalog by cid and date; a real item (not virtual, not advice) is opened directly, otherwise an
 * order goes through OrderHelperBuilder, and its completion callback may open the item. Opening
 * runs through tryOpenLibraryItem, which may ask about a large download, then
 * openMyLibraryItemInternal, which finds the item again, checks readiness, network rules and the
 * license, and starts the viewer. Newspaper lookups are Rx subscriptions held in one static
 * container until clear() is called.
 */
package com.evsanor.dravino.android.mylibrary;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.functions.Functions;

import java.util.Date;

import kotlin.Unit;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OpenNewspaperHelper {

    /**
     * Shared by all calls; pending newspaper lookups stay here until clear() disposes them.
     */
    private static final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * Wraps the info in default Options and opens it with no completion callback or subsection.
     */
    public static void openNewspaper(final BaseActivity activity, NewspaperInfo newspaperInfo) {
        OpenNewspaperHelper.openNewspaper(activity, new OrderHelperBuilder.Options(newspaperInfo));

    }

    public static void openNewspaper(final BaseActivity activity, final OrderHelperBuilder.Options options) {
        openNewspaper(activity, options, null, null);
    }

    /**
     * A usable library item is opened only when openOnReady is set, and the method returns either
     * way, so nothing is ordered for it. Otherwise the newspaper is loaded asynchronously and
     * handed to orderNewspaperWhenLoaded on the main thread; errors go to RxJava's missing-error
     * handler.
     */
    public static void openNewspaper(final BaseActivity activity,
                                     final OrderHelperBuilder.Options options,
                                     final Runnable onComplete, final String subsection) {
        NewspaperInfo newspaperInfo = options.newspaperInfo;
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item != null && !item.isVirtual() && !item.isAdvice()) {
            if (options.openOnReady) {
                // Timber.tag applies only to the next log call, which is why it is repeated before
                // each log line.
                Timber.tag("OpenNewspaperHelper");
                Timber.d("Options: %s", options.toString());
                tryOpenLibraryItem(activity, newspaperInfo, item, onComplete, subsection);
            }
            return;
        }
        final Single single = ServiceLocator.getInstance().getNewspaperProvider()
                .getNewspaperObs(newspaperInfo.cid).observeOn(AndroidSchedulers.mainThread());
        Disposable observer = single.subscribe(
                optional -> orderNewspaperWhenLoaded(newspaperInfo, activity, options, onComplete, subsection,
                        (Optional) optional),
                Functions.ON_ERROR_MISSING);
        mCompositeDisposable.add(observer);
    }

    /**
     * An empty result orders nothing. A missing date is filled from the newspaper's latest issue
     * date and written back into newspaperInfo, so the completion callback looks up that same
     * issue.
     */
    private static void orderNewspaperWhenLoaded(final NewspaperInfo newspaperInfo,
                                                 final BaseActivity activity,
                                                 final OrderHelperBuilder.Options options,
                                                 final Runnable onComplete,
                                                 final String subsection,
                                                 Optional<Newspaper> optionalNewspaper) {
        final Newspaper newspaper = optionalNewspaper.getValue();
        if (newspaper == null) {
            return;
        }

        newspaperInfo.date = newspaperInfo.date != null ? newspaperInfo.date : newspaper.latestIssueDate;
        OrderHelperBuilder builder = ServiceLocator.getInstance().getOrderService(activity);
        builder
                .setCid(newspaper.getCid())
                .applyOptions(options)
                .setDate(newspaperInfo.date)
                .setService(ServiceLocator.getInstance().getServiceManager().getByName(newspaperInfo.serviceName))
                .setOnOrderCompleteListener(completed -> {
                    String message = "Order completed for " + newspaper.getCid();
                    Timber.tag("OpenNewspaperHelper");
                    Timber.d(message);
                    Timber.tag("OpenNewspaperHelper");
                    Timber.d("Options: %s", options.toString());
                    // Opens only when the order completed and the caller asked both to wait for
                    // and to open the issue; e.g. with waitForReady false the issue is ordered but
                    // not opened.
                    if (completed && options.waitForReady && options.openOnReady) {
                        Timber.tag("OpenNewspaperHelper");
                        Timber.d("Opening My Library Item");
                        openMyLibraryItemInternal(activity, newspaperInfo, onComplete, subsection);
                    }
                    // The flag is cleared before navigating, so the account prompt is requested
                    // once; outside NavigationActivity the flag is still cleared but nothing is
                    // shown.
                    if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
                        ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
                        if (activity instanceof NavigationActivity) {
                            RouterFragment dialogRouter = NavigationController.getDialogRouter(activity);
                            ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(dialogRouter);
                        }
                    }
                });
        builder.orderNewspaper();
    }

    /**
     * Builds the viewer intent for the item, adds the article and page extras only when set
     * (non-empty id, page above 0), starts it, then runs onComplete. The Unit return type lets it
     * serve as a Kotlin function callback.
     */
    private static Unit startNewspaperView(MyLibraryItem item, String subsection, NewspaperInfo newspaperInfo,
                                           Activity activity, Runnable onComplete) {

        Intent newspaperView = ServiceLocator.getInstance().getNavigationController().getNewspaperView(item, subsection);
        if (!TextUtils.isEmpty(newspaperInfo.articleId)) {
            newspaperView.putExtra("article_id", newspaperInfo.articleId);
        }

        if (newspaperInfo.pageNumber > 0) {
            newspaperView.putExtra("page_number", newspaperInfo.pageNumber);
        }
        activity.startActivity(newspaperView);
        if (onComplete != null) {
            onComplete.run();
        }
        return null;
    }

    /**
     * Disposes pending lookups so their ordering callbacks never run; the container stays usable
     * for later calls.
     */
    public static void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * Downloads without opening; if the catalog has no usable item, one is created and saved
     * first.
     */
    public static void downloadDocument(FeaturedContentEntity.Document document) {
        MyLibraryItem item = myLibraryItemFor(document);
        item.download(false);
    }

    /**
     * Starts the download and opens the viewer straight away, without waiting for the download to
     * finish.
     */
    public static void openDocument(BaseActivity activity, FeaturedContentEntity.Document document) {
        MyLibraryItem item = myLibraryItemFor(document);
        item.download(false);
        activity.startActivity(ServiceLocator.getInstance().getNavigationController().getNewspaperView(item, null));
    }

    /**
     * Documents are found under "doc_id_" plus the document id, e.g. id 42 gives "doc_id_42". A
     * missing, virtual or advice item is replaced by a new document item, which is inserted into
     * the database, given the inserted id and added to the catalog.
     */
    private static MyLibraryItem myLibraryItemFor(FeaturedContentEntity.Document document) {
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem("doc_id_" + document.getId());
        if (item == null || item.isVirtual() || item.isAdvice()) {
            item = new MyLibraryDocumentItem(document);
            item.setType(Newspaper.NewspaperType.Document);
            item.setId(MyLibraryItemDbAdapter.insert(item));
            ServiceLocator.getInstance().getMyLibraryCatalog().add(item, false);
        }
        return item;
    }

    /**
     * Looks the item up again by cid and date rather than taking it as a parameter, so after an
     * order it sees the newly added item. It proceeds only for a semi-ready item that is ready, or
     * is not held back by network settings, or is allowed on mobile data; the viewer start is then
     * passed as the callback of the download license check. In every other case it returns
     * silently.
     */
    private static void openMyLibraryItemInternal(Activity activity, NewspaperInfo newspaperInfo,
                                                  Runnable onComplete, String subsection) {
        if (newspaperInfo == null) {
            return;
        }

        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item != null && item.isSemiReady() &&
                (item.isReady() || !NetworkConnectionManager.needPauseItemDueNetworkSettings()
                        || item.isAllowMobileInternetDownload())) {
            CheckLicenseHelper.checkDownloadLicense(activity, null, item,
                    () -> startNewspaperView(item, subsection, newspaperInfo, activity, onComplete));
        }
    }

    /**
     * Any catalog item, even a virtual or advice one, stops ordering. It is opened only when
     * waitForReady is set, and openMyLibraryNewspaper then skips virtual and advice items. Without
     * an item, the issue is ordered with the given flags.
     */
    public static void openAvailableNewspaper(BaseActivity activity,
                                              NewspaperInfo newspaperInfo,
                                              boolean includeSupplements,
                                              boolean waitForReady) {

        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item != null) {
            if (waitForReady) {
                openMyLibraryNewspaper(activity, newspaperInfo.cid, newspaperInfo.date);
            }
            return;
        }
        OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(newspaperInfo)
                .setWaitForReady(waitForReady)
                .setIncludeSupplements(includeSupplements);

        OpenNewspaperHelper.openNewspaper(activity, options);
    }

    /**
     * Opens only a real library item, with no article, page, callback or subsection.
     */
    public static void openMyLibraryNewspaper(BaseActivity activity, String cid, Date date) {
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(cid, date);
        if (item == null || item.isVirtual() || item.isAdvice()) {
            return;
        }
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = cid;
        newspaperInfo.date = date;

        tryOpenLibraryItem(activity, newspaperInfo, item, null, null);
    }

    /**
     * Unlike openNewspaper, this orders straight from the given cid without loading the newspaper
     * first, so a null date goes to the order unchanged and no completion callback or subsection
     * is used.
     */
    public static void openNewspaperWithOnlineCatalog(BaseActivity activity, final OrderHelperBuilder.Options options) {
        NewspaperInfo newspaperInfo = options.newspaperInfo;
        MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaperInfo.cid, newspaperInfo.date);
        if (item != null && !item.isVirtual() && !item.isAdvice()) {
            if (options.openOnReady) {
                Timber.tag("OpenNewspaperHelper");
                Timber.d("Options: %s", options.toString());
                tryOpenLibraryItem(activity, newspaperInfo, item, null, null);
            }
            return;
        }

        OrderHelperBuilder builder = ServiceLocator.getInstance().getOrderService(activity);
        builder
                .setCid(newspaperInfo.cid)
                .applyOptions(options)
                .setDate(newspaperInfo.date)
                .setService(ServiceLocator.getInstance().getServiceManager().getByName(newspaperInfo.serviceName))
                .setOnOrderCompleteListener(completed -> {
                    String message = "Order completed for " + newspaperInfo.cid;
                    Timber.tag("OpenNewspaperHelper");
                    Timber.d(message);
                    Timber.tag("OpenNewspaperHelper");
                    Timber.d("Options: %s", options.toString());
                    if (completed && options.waitForReady && options.openOnReady) {
                        Timber.tag("OpenNewspaperHelper");
                        Timber.d("Opening My Library Item");
                        openMyLibraryItemInternal(activity, newspaperInfo, null, null);
                    }
                    if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
                        ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
                        if (activity instanceof NavigationActivity) {
                            RouterFragment dialogRouter = NavigationController.getDialogRouter(activity);
                            ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(dialogRouter);
                        }
                    }
                });
        builder.orderNewspaper();
    }

    /**
     * When the item is not ready, the activity is non-null and not finishing, network settings
     * call for pausing, and mobile download is not allowed, the large-file dialog is shown and its
     * callback continues opening; in every other case opening continues at once.
     */
    private static void tryOpenLibraryItem(final BaseActivity activity,
                                           final NewspaperInfo newspaperInfo,
                                           final MyLibraryItem item, final Runnable onComplete, final String subsection) {
        if (!item.isReady() && activity != null && !activity.isFinishing() &&
                NetworkConnectionManager.needPauseItemDueNetworkSettings() &&
                !item.isAllowMobileInternetDownload()) {
            activity.showLargeFileDownloadDialog(
                    () -> openMyLibraryItemInternal(activity, newspaperInfo, onComplete, subsection), item);
        } else {
            openMyLibraryItemInternal(activity, newspaperInfo, onComplete, subsection);
        }
    }

}
