/*
 * Builds and shows the article action popup (SmartPopup) for an article or a page set, choosing
 * the action config by the article's issue. With no issue it uses a non-issue config. With a
 * virtual library item it uses a cached restrictions config, or shows a progress dialog while a
 * web config loads. Otherwise it adjusts the popup's default config. Popup actions are forwarded
 * to a Listener that must be set through setListener before any popup is built, because building
 * reads its mode. destroy() drops the listener, disposes pending loads and destroys the popups.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.banners.TrialDialogCancelListener;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.search.SearchParams;

import io.reactivex.Single;

import java.io.File;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class ArticlePopupPresenter {

    /**
     * Host-side contract: supplies the flow mode and the object to share with the radio screen,
     * and receives the actions the popup forwards (search, translation, switching text or page
     * view, comment counts).
     */
    public interface Listener {
        FlowMode getMode();

        void onSearchArticle(SearchParams params);

        void showTranslationDialog(Article article, View anchorView);

        Object getRadioSharedObject();

        void onTextViewClicked(Article article);

        void onPageViewClicked(Article article);

        void onUpdateArticleCommentsCount(String baseLongArticleId, int commentsCount);
    }

    private Listener listener;
    private Context context;

    /**
     * Replaced on every createSmartPopup call; only the latest popup receives activity results and
     * is destroyed in destroy().
     */
    private SmartPopup smartPopupWindow;
    /**
     * Dismissed by hideComments only when it is a SmartPopupWindow, and destroyed in destroy().
     */
    private SmartPopup commentsPopupWindow;

    private MyLibraryItem myLibraryItem;
    private Service service;
    /**
     * At most one progress dialog is tracked; the reference is cleared on dismiss or cancel so
     * initProgressDialog knows to build a new one.
     */
    protected volatile Dialog progressDialog;
    /**
     * Holds the pending web-config load. showArticlePopup clears it first, so a late result from
     * an earlier tap cannot open a stale popup over the new one.
     */
    private CompositeDisposable mPopupSubscription = new CompositeDisposable();

    public SmartPopup createSmartPopup(final Article article) {
        return createSmartPopup(article, null);
    }

    /**
     * A passed-in config has its translate flag ANDed with isTranslationEnabled, so a cached
     * config cannot turn translation on when the app has it off. A null config is handed to the
     * builder unchanged.
     */
    private SmartPopup createSmartPopup(final Article article, SmartPopupActionsConfig actionsConfig) {
        if (actionsConfig != null) {
            actionsConfig.translate &= isTranslationEnabled();
        }

        // Adapter from popup actions to this presenter and its Listener: bookmark events are
        // ignored, comments open in text mode only when the listener's mode is TextView, and
        // Listen opens the radio for the article this popup was built for.
        SmartPopupListener listener = new SmartPopupListener() {
            @Override
            public void onArticleBookmarked(String baseLongArticleId, String tag) {

            }

            @Override
            public void showTranslationDialog(Article article, View anchorView) {
                ArticlePopupPresenter.this.listener.showTranslationDialog(article, anchorView);
            }

            @Override
            public void showCommentView(Article article) {
                ArticlePopupPresenter.this.showComments(article, null, ArticlePopupPresenter.this.listener.getMode() == FlowMode.TextView);
            }

            @Override
            public void searchArticle(SearchParams searchParams) {
                ArticlePopupPresenter.this.listener.onSearchArticle(searchParams);
            }

            @Override
            public void onPageViewClicked(Article article) {
                ArticlePopupPresenter.this.listener.onPageViewClicked(article);
            }

            @Override
            public void onTextViewClicked(Article article) {
                ArticlePopupPresenter.this.listener.onTextViewClicked(article);
            }

            @Override
            public void onListenClicked() {
                ArticlePopupPresenter.this.openRadioActivity(article);
            }

            @Override
            public void onUpdateArticleCommentsCount(String baseLongArticleId, int commentsCount) {
                ArticlePopupPresenter.this.listener.onUpdateArticleCommentsCount(baseLongArticleId, commentsCount);
            }
        };

        // The service comes from the article's own library item rather than the presenter's
        // service field, so popups for articles from other services use the right one.
        smartPopupWindow = new SmartPopupBuilder(NavigationController.getActivity(context))
                .setService(getArticleService(article))
                .setIssue(article.getIssue())
                .setConfig(actionsConfig)
                .setMode(this.listener.getMode())
                .setListener(listener)
                .build();
        return smartPopupWindow;
    }

    /**
     * Page-set variant: its listener overrides nothing, so popup actions have no callbacks here,
     * and it uses the presenter's service field, which must be set through setService first.
     */
    private SmartPopup createSmartPopup(SmartPopupActionsConfig actionsConfig) {
        SmartPopupListener smartPopupListener = new SmartPopupListener() {
        };

        smartPopupWindow = new SmartPopupBuilder(NavigationController.getActivity(context))
                .setService(service)
                .setConfig(actionsConfig)
                .setMode(this.listener.getMode())
                .setListener(smartPopupListener)
                .build();

        return smartPopupWindow;
    }


    public ArticlePopupPresenter(Context context) {
        this.context = context;
    }

    /**
     * Service name is null when the article has no issue or the issue has no library item; the
     * choice is then left to getByNameOrDefault.
     */
    private Service getArticleService(Article article) {

        String serviceName = null;
        if (article.getIssue() != null && article.getIssue().getMyLibraryItem() != null) {
            serviceName = article.getIssue().getMyLibraryItem().getServiceName();
        }
        return ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(serviceName);
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(context);
    }

    private NavigationController getPageController() {
        return ServiceLocator.getInstance().getNavigationController();
    }

    /**
     * Three steps: if the translate feature is off, the result is false; in smart-edition mode it
     * is true regardless of the user setting; otherwise the controller's current value is unboxed
     * and returned.
     */
    private boolean isTranslationEnabled() {
        if (!ServiceLocator.getInstance().getAppConfiguration().getFeatures().isTranslateEnabled()) {
            return false;
        }

        if (ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSmartEdition()) {
            return true;
        }

        return (Boolean) ServiceLocator.getInstance().getTranslationController().isTranslationEnabled().getValue();
    }

    /**
     * Clears the listener first, so popup callbacks arriving after this point must not reach it.
     * Disposing the composite also cancels any web-config load still in flight.
     */
    public void destroy() {
        listener = null;
        mPopupSubscription.dispose();
        if (smartPopupWindow != null) {
            smartPopupWindow.destroy();
        }
        if (commentsPopupWindow != null) {
            commentsPopupWindow.destroy();
        }
    }

    /**
     * The reference is dropped even when the dialog was already hidden, so the next
     * initProgressDialog creates a fresh dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (smartPopupWindow != null) {
            smartPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void hideComments() {
        if (commentsPopupWindow instanceof SmartPopupWindow) {

            ((SmartPopupWindow) commentsPopupWindow).dismiss();
            commentsPopupWindow = null;
        }
    }

    /**
     * Returns early while a dialog is showing, so repeated taps do not stack dialogs. The new
     * dialog is cancelable, also by touching outside it; cancelling only clears the reference and
     * does not stop the pending web-config load.
     */
    public void initProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(
                context, "", com.google.android.libraries.places.internal.a_2.c().getString(R.string.dlg_processing), true,
                true, null);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new TrialDialogCancelListener(this, 2));
    }

    /**
     * Only forgets the dialog; the dialog argument is not read.
     */
    private void onProgressDialogCancel(DialogInterface dialog) {
        progressDialog = null;
    }

    /** TrialDialogCancelListener kind 2: the progress dialog was cancelled. */
    public static void handleProgressCancel(ArticlePopupPresenter presenter, DialogInterface dialog) {
        presenter.onProgressDialogCancel(dialog);
    }

    /**
     * Uses the presenter's library item if set, else the article's issue item. Radio arguments
     * come from the listener's shared object when it has one, else from the article. When a
     * library item is found, issue title, cid, date and the presenter's service name are merged
     * in, plus the current page under "issue_page". The service field must therefore be set
     * whenever a library item is found.
     */
    public void openRadioActivity(Article article) {

        Bundle args = new Bundle();
        MyLibraryItem theMyLibraryItem = myLibraryItem;
        if (theMyLibraryItem == null && article.getIssue() != null) {
            theMyLibraryItem = article.getIssue().getMyLibraryItem();
        }
        if (article != null) {
            Object sharedObject = listener.getRadioSharedObject();
            if (sharedObject != null) {
                Log.v("ArticlePopupPresenter", "shared object: " + sharedObject);
                args = getPageController().getRadioArguments(article.getRadioBaseRegionId(), sharedObject);
            } else {
                Log.v("ArticlePopupPresenter", "shared article: " + article);
                args = getPageController().getRadioArguments(article.getRadioBaseRegionId(), article);
            }

        }

        if (theMyLibraryItem != null) {
            Issue issue = theMyLibraryItem.getIssue();
            args.putAll(getPageController().getRadioArguments(issue.getTitle(),
                    issue.getCid(),
                    issue.getDateString(),
                    service.getName(),
                    false));
            args.putInt("issue_page", theMyLibraryItem.getCurrentPageNumber());
        }

        getPageController().openRadio(getDialogRouter(), args, -1);
    }

    public Listener getListener() {
        return listener;
    }

    public MyLibraryItem getMyLibraryItem() {
        return myLibraryItem;
    }

    public Service getService() {
        return service;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMyLibraryItem(MyLibraryItem myLibraryItem) {
        this.myLibraryItem = myLibraryItem;
    }

    public void setService(Service service) {

        this.service = service;
    }

    /**
     * Second static route to the same cancel handler as handleProgressCancel.
     */
    public static void handleProgressDialogCancel(ArticlePopupPresenter target, DialogInterface dialog) {
        target.onProgressDialogCancel(dialog);
    }

    /**
     * Static bridges give callback objects outside this class a way into the private handlers;
     * each bridge forwards its arguments unchanged.
     */
    public static void handleIssueWebConfigError(ArticlePopupPresenter target,
                                                 Article article,
                                                 View anchorView,
                                                 int x, int y, boolean isSocialSharingEnabled,
                                                 Throwable p1) {
        target.onWebConfigError(article, anchorView, x, y, isSocialSharingEnabled, p1);
    }

    public static void showVirtualIssuePopupAfterConfig(ArticlePopupPresenter target,
                                                        Article article, View anchorView,
                                                        int x, int y, boolean manageFontSize,
                                                        SmartPopupActionsConfig actionsConfig) {
        target.onVirtualIssueConfigLoaded(article, anchorView, x, y, manageFontSize, actionsConfig);
    }

    public static void updateArticleCommentsCount(ArticlePopupPresenter target, Article article) {
        target.onUpdateArticleCommentsCount(article);
    }

    /**
     * Decision trace: an article without an issue gets the non-issue popup. An issue whose library
     * item is virtual uses the restrictions config cached on disk if one exists. If none exists,
     * it shows a progress dialog and loads the web config on the main thread. Any other issue gets
     * the standard issue popup at once. Example: a virtual issue with no cache and a failing
     * request shows the standard issue popup with font-size control off.
     */
    public void showArticlePopup(final Article article, final int x, final int y,
                                 View anchorView,
                                 final boolean isArticlePageViewingAvailable,
                                 boolean isSocialSharingEnabled) {
        mPopupSubscription.clear();
        dismissProgressDialog();
        if (article.getIssue() == null) {
            showArticlePopupWithNonIssueConfig(article, anchorView, x, y, isArticlePageViewingAvailable);
            return;
        }

        if (article.getIssue() != null
                && article.getIssue().getMyLibraryItem() != null
                && article.getIssue().getMyLibraryItem().isVirtual()) {
            // Cached restrictions live under the "restrictions" cache directory in a folder named
            // by issue id; a non-null config lets the popup open without a network call.
            File cacheDir = new File(DataStorageHelper.getCacheDir("restrictions"),
                    article.getIssue().getId());
            SmartPopupActionsConfig actionsConfig = SmartPopupActionsConfig.createInstance(cacheDir,
                    article.getIssue().getMyLibraryItem(), getArticleService(article));
            if (actionsConfig != null) {
                showArticlePopupForVirtualIssue(article, anchorView, x, y, actionsConfig, isArticlePageViewingAvailable);
                return;
            }
            initProgressDialog();

            // Load the web config for the issue, then show the popup (or fall back on error)
            Single webConfig = IssueService.getWebConfigForIssue(article.getIssue().getId(),
                    article.getIssue().getMyLibraryItem(), getArticleService(article)).observeOn(AndroidSchedulers.mainThread());
            // RxJava's ConsumerSingleObserver takes the success consumer first and the error
            // consumer second; kind 0 carries the page-viewing flag and kind 1 the social-sharing
            // flag, matching the two bridge methods above.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ArticlePopupCallback(this, article, anchorView,
                            x, y, isArticlePageViewingAvailable, 0),
                    new ArticlePopupCallback(this, article, anchorView, x, y,
                            isSocialSharingEnabled, 1));
            webConfig.subscribe(observer);
            // Added to the composite so a later showArticlePopup or destroy cancels this request.
            mPopupSubscription.add(observer);

            return;
        }
        showArticlePopupForIssue(article, anchorView, x, y, isArticlePageViewingAvailable, isSocialSharingEnabled);
    }

    /**
     * Starts from the popup's default config. Text viewing is off, page viewing follows the
     * toolbar setting, and font size follows the caller. Listening needs no library item or a
     * radio-capable one, and the listen button enabled. With sharing disabled, listening is also
     * cleared when the tools block already shows a listen button, and commenting, bookmarks and
     * general sharing are off. Example: sharing disabled and the tools block showing Listen gives
     * listening false even if every other check passes.
     */
    public void showArticlePopupForIssue(Article article, View anchorView, final int x, final int y, final boolean isArticlePageViewingAvailable, boolean isSocialSharingEnabled) {
        AppConfiguration appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        final SmartPopup smartPopup = createSmartPopup(article);

        final SmartPopupActionsConfig smartPopupActionsConfig = smartPopup.getActionConfig();
        smartPopupActionsConfig.translate &= isTranslationEnabled();
        smartPopupActionsConfig.textViewing = false;
        smartPopupActionsConfig.pageViewing = appConfiguration.getReadingSettings().isArticleToolbarPageViewButtonEnabled();
        smartPopupActionsConfig.manageFontSize = isArticlePageViewingAvailable;
        smartPopupActionsConfig.listening = (myLibraryItem == null || myLibraryItem.isRadioSupported())
                && appConfiguration.getReadingSettings().isArticleToolbarListenButtonEnabled();
        if (!isSocialSharingEnabled) {
            smartPopupActionsConfig.listening &= !ArticleToolsBlock.isShowingListenButton(article, smartPopup.getActionConfig(), appConfiguration);
            if (article.getIssue().getMyLibraryItem() != null) {
                smartPopupActionsConfig.listening &= article.getIssue().getMyLibraryItem().isRadioSupported();
            }
            smartPopupActionsConfig.commenting = false;
            smartPopupActionsConfig.bookmarks = false;
            smartPopupActionsConfig.generalSharing = false;
        }

        smartPopup.setAnchor(anchorView);
        // An article without a page is shown as page 0.
        smartPopup.showArticlePopup(article, null, x, y, article.getPage() == null ? 0 : article.getPage().getNumber());
    }

    /**
     * The popup has no article and uses the page set, always allowing general sharing and never
     * text or page viewing.
     */
    public void showArticlePopupForPageSet(PageSet pageSet, View anchorView, final int x, final int y) {
        final SmartPopup smartPopup = createSmartPopup(SmartPopupActionsConfig.createNonIssueInstance(service, null));
        smartPopup.setAnchor(anchorView);

        final SmartPopupActionsConfig smartPopupActionsConfig = smartPopup.getActionConfig();
        smartPopupActionsConfig.textViewing = false;
        smartPopupActionsConfig.pageViewing = false;
        smartPopupActionsConfig.generalSharing = true;
        smartPopup.showArticlePopup(null, pageSet, x, y, 0);
    }

    /**
     * Listening requires both the restrictions config and the toolbar's listen setting;
     * translation was already masked when the popup was built.
     */
    public void showArticlePopupForVirtualIssue(Article article, View anchorView, final int x, final int y, SmartPopupActionsConfig actionsConfig,
                                                final boolean isArticlePageViewingAvailable) {

        final SmartPopup smartPopup = createSmartPopup(article, actionsConfig);
        final SmartPopupActionsConfig smartPopupActionsConfig = smartPopup.getActionConfig();
        smartPopupActionsConfig.textViewing = false;
        smartPopupActionsConfig.pageViewing = ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isArticleToolbarPageViewButtonEnabled();
        smartPopupActionsConfig.manageFontSize = isArticlePageViewingAvailable;
        smartPopupActionsConfig.listening = actionsConfig.listening
                && ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isArticleToolbarListenButtonEnabled();
        smartPopup.setAnchor(anchorView);
        smartPopup.showArticlePopup(article, null, x, y, article.getPage() == null ? 0 : article.getPage().getNumber());
    }

    /**
     * Only the font-size flag is changed; every other action comes from the non-issue config built
     * for the article's service.
     */
    public void showArticlePopupWithNonIssueConfig(final Article article, View anchorView, final int x, final int y, final boolean isArticlePageViewingAvailable) {
        final SmartPopup smartPopup = createSmartPopup(article, SmartPopupActionsConfig.createNonIssueInstance(getArticleService(article), article));
        smartPopup.getActionConfig().manageFontSize = isArticlePageViewingAvailable;
        smartPopup.setAnchor(anchorView);
        smartPopup.showArticlePopup(article, null, x, y, article.getPage() == null ? 0 : article.getPage().getNumber());
    }

    /**
     * Records the comments analytics event before navigating; MultiTaskDispatcher kind 0 bound to
     * this presenter is the callback handed to the comments screen.
     */
    public void showComments(Article article, String path, boolean isTextMode) {

        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(NavigationController.getActivity(context), article);
        getPageController().openComments(context, article, path, isTextMode, new MultiTaskDispatcher(this, 0));

    }

    /**
     * Success path of the web-config load: hide the progress dialog, then show the virtual-issue
     * popup with the loaded config.
     */
    private void onVirtualIssueConfigLoaded(Article article, View anchorView, int x, int y, boolean isArticlePageViewingAvailable, SmartPopupActionsConfig actionsConfig) {
        dismissProgressDialog();

        showArticlePopupForVirtualIssue(article, anchorView, x, y, actionsConfig, isArticlePageViewingAvailable);
    }

    /**
     * Error path: logs the failure and falls back to the standard issue popup with font-size
     * control forced off.
     */
    private void onWebConfigError(Article article, View anchorView, int x, int y, boolean isSocialSharingEnabled, Throwable e) {

        Timber.e(e);
        dismissProgressDialog();
        showArticlePopupForIssue(article, anchorView, x, y, false, isSocialSharingEnabled);
    }

    /**
     * Reads the count from the article and passes it on under its base long id; the listener must
     * still be set.
     */
    private void onUpdateArticleCommentsCount(Article article) {
        listener.onUpdateArticleCommentsCount(article.getBaseLongArticleId(), article.getCommentsCount());
    }

}
