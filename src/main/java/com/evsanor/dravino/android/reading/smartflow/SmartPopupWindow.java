/*
 * Hosts a local popups.html page in a translucent full-screen dialog and drives it from Java by
 * posting TextViewAPI script calls to the main handler. The page talks back through the "jwindow"
 * bridge. Each public show entry point waits until mIsReady is set, polling every 250 ms behind a
 * progress dialog, then shows the dialog with the WebView hidden, refreshes the online state and
 * sends its command. The page's "ready" call runs updateNetworkState, which sets mIsReady. Its
 * "modalSet" and "modalReset" calls reveal and dismiss the popup. Service reachability, sign-in
 * results and navigation requests also flow through this window and its listener.
 */
package com.evsanor.dravino.android.reading.smartflow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.search.SearchParams;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.disposables.CompositeDisposable;

public class SmartPopupWindow extends Dialog implements ServiceReachability.Listener, SmartPopup {
    /**
     * Passed when opening the authorization screen from the bridge; onActivityResult matches it to
     * tell the page that sign-in was cancelled.
     */
    private static final int SP_AUTHORIZE_REQUEST_CODE = 2008;
    private final SmartPopupActionsConfig mSmartPopupActionsConfig;
    private final MyLibraryItem mLibraryItem;
    private final WebView mWebView;
    /**
     * True until the first show(). The article popup, hot zone and comments paths only call show()
     * themselves while it is still true. After that, reopening depends on the page's modalSet
     * call.
     */
    private boolean mFirstRun = true;
    /**
     * Written by updateNetworkState, possibly on a pool thread, and read on the main thread by the
     * polling show paths, hence volatile.
     */
    private volatile boolean mIsReady;
    /**
     * Package-visible so SmartPopupWebViewClient can start activities and build its confirmation
     * dialog on it.
     */
    final Activity mActivity;
    private SmartPopupListener mListener;
    private Service mService;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the reachability subscription and pending social sign-in requests; destroy clears it
     * so none of them call back afterwards.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The article from the last showArticlePopup call; the bridge's plain "share" command shares
     * it.
     */
    private Article mLastArticle;

    private final FileHandlerWebChromeClient mFileHandlerWebChromeClient;
    private ClientConfigRepository mClientConfigRepository;
    private SearchView mSearchView;
    private SearchParams mSearchParams;
    /**
     * Set by dismiss and cleared by show. The delayed retry lambdas check it, so a popup closed
     * while waiting for readiness stops polling.
     */
    private boolean mDismissed;

    public SmartPopupWindow(Activity context, MyLibraryItem libraryItem, Service service) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mLibraryItem = libraryItem;
        mService = service;
        mActivity = context;
        mSmartPopupActionsConfig = SmartPopupActionsConfig.createInstance(libraryItem, service);
        mWebView = new WebView(context);
        WebView webView = mWebView;
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        // The colour has zero alpha, so the WebView background is fully transparent and the
        // translucent dialog theme shows the activity underneath.
        mWebView.setBackgroundColor(0x00FFFFFF);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Page scripts reach the Jwindow methods as window.jwindow.
        mWebView.addJavascriptInterface(new Jwindow(), "jwindow");
        // CORS flag false and no asset loader: every request loads normally and only the link
        // handling of that client applies.
        mWebView.setWebViewClient(new SmartPopupWebViewClient(this, false, null));
        mFileHandlerWebChromeClient = new FileHandlerWebChromeClient(context);
        mWebView.setWebChromeClient(mFileHandlerWebChromeClient);
        String fileLocalPopups = new File(ResourceUrl.ARTICLE_HTML.getDirectory(), "popups.html").getAbsolutePath();
        webView.loadUrl("file://" + (fileLocalPopups.startsWith("/") ? "" : "/") + fileLocalPopups + (fileLocalPopups.endsWith("popups.html") ? "?systemName=Android" : ""));

        // Reachability changes arrive in accept(); the returned subscription is kept so destroy
        // can end it.
        mCompositeDisposable.add(ServiceLocator.getInstance().getServiceReachability().listen(this));
    }

    @Override
    public void updateActionsConfig() {
        updateActionsConfig(mSmartPopupActionsConfig);
    }

    /**
     * With a library item, sends the issue identity through TextViewAPI.InitIssue and then the
     * config's own string as a second script. Without one, it sends an empty ActionsConfig. putOpt
     * skips null values, so a missing id or title is simply left out of the object.
     */
    private void updateActionsConfig(SmartPopupActionsConfig config) {
        if (mLibraryItem != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("id", mLibraryItem.getIssueId());
                obj.putOpt("mid", mLibraryItem.getMessageId());
                // Sent as the integer 1 or 0 rather than a boolean.
                obj.putOpt("isRadioAvailable", mLibraryItem.isRadioSupported() ? 1 : 0);
                // The layout check guards the reads, but language and version come from
                // getIssue().
                if (mLibraryItem.getLayout() != null) {
                    obj.putOpt("language", mLibraryItem.getIssue().getLanguageCode());
                    obj.putOpt("smartVersion", mLibraryItem.getIssue().getVersion());
                }
                obj.putOpt("title", mLibraryItem.getTitle());
                runJavaScript("TextViewAPI.InitIssue(" + obj.toString() + ")");
            } catch (JSONException e) {
                Timber.e(e);
            }
            // Outside the try, so the actions config is still sent when building the InitIssue
            // object failed.
            runJavaScript(config.toString());
        } else {
            runJavaScript("TextViewAPI.ActionsConfig({})");
        }
    }

    private void authorizationCanceled() {
        runJavaScript("TextViewAPI.authCancelled()");
    }

    /**
     * The list passed in is not read; updateService re-picks a service from the service manager
     * and, on a change, pushes it to the page.
     */
    public void accept(List<? extends Service> services) {
        updateService(true);
    }

    @Override
    public void showArticlePopup(Article article, PageSet pageSet, final int x, final int y, final int contextId) {
        showArticlePopup(article, pageSet, false, x, y, contextId);
    }

    /**
     * Until the page is ready, shows the progress dialog and re-posts itself every 250 ms while
     * the popup is not dismissed. Once ready, it opens the dialog on first use, refreshes the
     * online state and sends ShowContextMenu. A null article reaches the script as a literal null.
     * The isSlideshow flag is only carried through the retries.
     */
    public void showArticlePopup(final Article article, final PageSet pageSet, final boolean isSlideshow, final int x, final int y, final int contextId) {
        if (!mIsReady) {
            initProgressDialog();

            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showArticlePopup(article, pageSet, isSlideshow, x, y, contextId);
                }
            }, 250);
            return;
        }

        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            // The WebView stays hidden until the page calls modalSet, which makes it visible 250
            // ms later.
            mWebView.setVisibility(View.INVISIBLE);
        }

        updateNetworkState(false);

        // Pixel coordinates are divided by GlobalConfiguration.DPI and truncated. For example, x =
        // 300 with DPI 2.0 sends 150.
        runJavaScript(String.format("TextViewAPI.ShowContextMenu(%s ,{ x:%s, y:%s }, %s)",
                article != null ? ArticleUtils.articleToJSON(article) : "null",
                Integer.valueOf((int) (x * 1.0f / GlobalConfiguration.DPI)),
                Integer.valueOf((int) (y * 1.0f / GlobalConfiguration.DPI)),
                Integer.valueOf(contextId)));
        if (article != null) {
            // Enables or disables the page's 'listen' menu item with 1 or 0, from the article's
            // radio flag.
            runJavaScript("TextViewAPI.enableContextMenuItem('listen', " + (article.isRadioEnabled() ? 1 : 0) + ")");
        }
        mLastArticle = article;
    }

    private void adjustAlertDialog() {
        runJavaScript("$.nd.alert()._adjust()");
    }

    /**
     * Only while showing: after 250 ms the page's alert is asked to re-run its layout for the new
     * configuration.
     */
    public void onConfigurationChanged() {
        if (isShowing()) {
            HandlerHolder.getHandler().postDelayed(this::adjustAlertDialog, 250);
        }
    }

    /**
     * A silent request skips the progress dialog but still polls every 250 ms until ready or
     * dismissed.
     */
    public void showHotZone(final boolean silent) {
        if (!mIsReady) {
            if (silent == false) {
                initProgressDialog();
            }
            HandlerHolder.getHandler().postDelayed(() -> showHotZoneIfActive(silent), 250);
            return;
        }
        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        // Delayed 500 ms, after the online-state update queued just above.
        runJavaScript("TextViewAPI.FullCheckHotZoneDialog()", 500);
    }

    @Override
    public void showInvalidSubscriptionDialog(String context) {
        if (!mIsReady) {

            initProgressDialog();

            HandlerHolder.getHandler().postDelayed(() -> showInvalidSubscriptionIfActive(context), 250);
            return;
        }
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        runJavaScript("TextViewAPI.showInvalidSubscriptionDialog('" + context + "')");
    }

    /**
     * When there is no network or the app is in offline mode, it sends the offline state at once
     * and marks the page ready on the calling thread. Otherwise a pool thread fetches the auth
     * ticket and preload data, passing forceTicket on, and sends the online state or the offline
     * state. If the activity is finishing, nothing is sent and mIsReady is left as it was.
     */
    private void updateNetworkState(final boolean forceTicket) {
        if (!NetworkConnectionManager.isNetworkAvailable() || ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode()) {
            runJavaScript("TextViewAPI.SetOnlineState({state:'offline'})");
            mIsReady = true;
        } else {
            ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("SmartPopupWindow updateNetworkState") {
                @Override
                public void run() {
                    if (!mActivity.isFinishing()) {
                        try {
                            String ticket = AuthService.getAuthTicket(forceTicket, mService);
                            JsonElement preloadData = HomeFeedService.getPreloadData(forceTicket, mService);

                            // An empty or null ticket is reported to the page as offline.
                            if (!TextUtils.isEmpty(ticket)) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.putOpt("state", "online");
                                    // A null mService fails here, and the catch below reports
                                    // offline.
                                    object.putOpt("localserver", mService.isOffline());
                                    object.putOpt("ticket", ticket);
                                    // Preload data is attached only when the feed service returned
                                    // some.
                                    if (preloadData != null) {
                                        object.putOpt("preload", preloadData);
                                    }
                                    runJavaScript("TextViewAPI.SetOnlineState(" + object.toString() + ")");
                                } catch (JSONException e) {
                                    Timber.e(e);
                                }
                            } else {
                                runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                            }

                        } catch (Throwable t) {
                            Timber.e(t);
                            runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                        } finally {
                            // Set in finally, so the waiting show paths continue even after a
                            // failed fetch.
                            mIsReady = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the current service if it is still registered and online. Otherwise it picks the
     * primary service, else the only saved service, else the first online one; with none of these,
     * mService is unchanged. The finally block runs on every path, including the early return. It
     * notifies the page only when the service actually changed to a non-null one and runJs is
     * true.
     */
    private void updateService(boolean runJs) {
        // prevService is read after this reset. For example, if service A was removed, mService
        // and prevService are null; picking primary B then counts as a change, and the page is
        // updated.
        if (!ServiceLocator.getInstance().getServiceManager().getServices().contains(mService)) {
            mService = null;
        }
        Service prevService = mService;
        try {
            List<Service> services = ServiceLocator.getInstance().getServiceReachability().getOnlineServices();

            if (services.contains(mService)) {
                return;
            }

            Service primaryService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
            if (primaryService != null) {
                mService = primaryService;
            } else {
                List<Service> savedServices = new ArrayList<>(ServiceLocator.getInstance().getServiceManager().getServices());

                // One saved service wins over the online list. With several saved services and
                // none online, mService stays as it is.
                if (savedServices.size() == 1) {
                    mService = savedServices.get(0);
                } else if (services.size() > 0) {
                    mService = services.get(0);
                }
            }
        } finally {
            if (prevService != mService && mService != null) {
                if (runJs) {
                    runJavaScript("TextViewAPI.Parameters({ IsDeviceAccount:" + (mService.isDeviceAccount() ? "1" : "0") + "})");
                    updateNetworkState(false);
                }
            }
        }
    }

    /**
     * Clears subscriptions so reachability and sign-in callbacks stop. It then unregisters the
     * bridge, blanks the page and closes any progress dialog. The final dismiss notifies the
     * listener once. Each WebView step is wrapped separately, so one failure does not skip the
     * rest.
     */
    @Override
    public void destroy() {
        mCompositeDisposable.clear();
        try {
            mWebView.removeJavascriptInterface("jwindow");
        } catch (Throwable t) {
            Timber.e(t);
        }
        try {
            mWebView.loadUrl("about:blank");
        } catch (Throwable t) {
            Timber.e(t);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        dismiss();
    }

    /**
     * After the delay, the call goes through the undelayed overload, so the finishing check runs
     * again at that moment and the call is logged.
     */
    private void runJavaScript(final String javaScript, int delay) {
        if (mActivity.isFinishing()) {
            return;
        }
        HandlerHolder.getHandler().postDelayed(() -> runJavaScriptFromTask(javaScript), delay);
    }

    /**
     * All script evaluation is posted to the main handler, because WebView methods must run on the
     * thread that created the view. Calls from pool threads and the bridge thread therefore arrive
     * safely in order. Scripts are dropped silently once the activity is finishing.
     */
    private void runJavaScript(final String javaScript) {
        if (mActivity.isFinishing()) {
            return;
        }
        // only the called function is logged, its arguments may carry auth tickets or tokens
        int nameEnd = javaScript.indexOf('(');
        Timber.tag("SmartPopupWindow");
        // With no parenthesis, the whole script is logged. For example, "$.nd.alert()._adjust()"
        // logs "$.nd.alert".
        Timber.d("runJavaScript:" + (nameEnd >= 0 ? javaScript.substring(0, nameEnd) : javaScript));

        HandlerHolder.getHandler().post(() -> evaluateScriptInWebView(javaScript));
    }

    private void runJavaScriptFromTask(final String javaScript) {
        runJavaScript(javaScript);
    }

    /**
     * super.dismiss always runs, but hiding the page's dialogs and notifying the listener happen
     * once per show cycle, because show() clears mDismissed again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!mDismissed) {
            mDismissed = true;
            runJavaScript("TextViewAPI.HideAllDialogs()");
            // Read once into a local so the null check and the call use the same listener.
            SmartPopupListener listener = mListener;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    @Override
    public void setAnchor(View anchor) {
    }

    @Override
    public void setArticlePopupListener(SmartPopupListener listener) {
        mListener = listener;
    }

    @Override
    public SmartPopupActionsConfig getActionConfig() {
        return mSmartPopupActionsConfig;
    }

    /**
     * Marks first use done and clears mDismissed, so pending retries may proceed and the next
     * dismiss notifies the listener again.
     */
    @Override
    public void show() {
        super.show();
        mFirstRun = false;
        mDismissed = false;
    }

    @Override
    public void showBookmarksDialog(final Article article, final int pageIndex, PageSet pageSet) {
    }

    @Override
    public void showCommentReply(final Article article, Comment comment) {
        // A reply opens the same comment flow, keyed by the replied-to comment.
        showComments(article, comment.getCommentKey());
    }

    /**
     * Waits for readiness like the other show paths, then sends ShowCommentInput 500 ms later. The
     * analytics event is recorded immediately, before the delayed script runs.
     */
    @Override
    public void showComments(final Article article, final String commentKey) {
        if (!mIsReady) {
            initProgressDialog();

            HandlerHolder.getHandler().postDelayed(() -> showCommentsIfActive(article, commentKey), 250);
            return;
        }
        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);

        // Show comment dialog
        runJavaScript(String.format("TextViewAPI.ShowCommentInput(%s)", ArticleUtils.articleToJSON(article)), 500);
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(mActivity, article);
    }

    @Override
    public void showMorePopup(boolean isPageSet, boolean isWidget) {
    }

    @Override
    public void showPageViewPopup(int x, int y, int contextId, boolean showResume, boolean isOnboarding, boolean showShare) {
        // Opens the context menu with no article; showResume is passed into the isSlideshow
        // parameter.
        showArticlePopup(null, null, showResume, x, y, contextId);
    }


    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    /**
     * Opens the dialog whenever it is not showing. It stores a fresh SearchParams, which the later
     * startSearch result extends before the search runs.
     */
    public void showSearch(String query) {
        if (!mIsReady) {
            initProgressDialog();

            HandlerHolder.getHandler().postDelayed(() -> showSearchIfActive(query), 250);
            return;
        }
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);

        mSearchParams = new SearchParams(query);
        // Sent 500 ms later, after the queued online-state update.
        runJavaScript("TextViewAPI.ShowAdvSearchDialog(" + mSearchParams.toString() + ")", 500);
    }

    /**
     * The four *IfActive helpers are the retry targets of the polling show paths; each stops the
     * retry chain once the popup has been dismissed.
     */
    private void showHotZoneIfActive(final boolean silent) {
        if (!mDismissed) {
            showHotZone(silent);
        }
    }

    private void evaluateScriptInWebView(final String script) {
        // The result callback is null, so any value the script returns is discarded.
        mWebView.evaluateJavascript(script, null);
    }

    private void showCommentsIfActive(Article article, String commentKey) {
        if (!mDismissed) {
            showComments(article, commentKey);
        }
    }

    private void showSearchIfActive(String query) {
        if (!mDismissed) {
            showSearch(query);
        }
    }

    private void showInvalidSubscriptionIfActive(String query) {
        if (!mDismissed) {
            showInvalidSubscriptionDialog(query);
        }
    }

    /**
     * Created once and reused across polling retries; it is closed by modalSet handling or by
     * destroy. Cancelling it, for example with back, dismisses the whole popup, which sets
     * mDismissed and stops the polling.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(com.google.android.libraries.places.internal.a_2.c().getString(R.string.dlg_processing));
            mProgressDialog.show();

            mProgressDialog.setOnCancelListener(di -> dismiss());
        }
    }

    /**
     * JavaScript bridge exposed as "jwindow". Its methods run on a WebView background thread, not
     * the main thread, so most UI work is posted to the main handler. The private constructor
     * means only the enclosing window creates it.
     */
    public class Jwindow {
        private Jwindow() {}

        @JavascriptInterface
        public void call(final String _command) {
            Timber.tag("SmartPopupWindow");
            Timber.d("requestFromHtmlView " + _command);
            if (_command.startsWith("http://") || _command.startsWith("https://")) {
                HandlerHolder.getHandler().post(() -> openOAuthDialog(_command));
            } else {
                final Map<String, String> params = HttpLocalWebServerBase.getUrlParams(_command);
                final String command = params.remove("cmd");
                if (command.equalsIgnoreCase("modalSet")) {
                    // The page asks to be shown: the progress dialog closes and the WebView is
                    // revealed.
                    HandlerHolder.getHandler().post(() -> showDialogIfNeeded());
                } else if (command.equalsIgnoreCase("modalReset")) {
                    if (!mActivity.isFinishing()) {
                        // The page asks to close; dismissal runs on the main thread.
                        HandlerHolder.getHandler().post(SmartPopupWindow.this::dismiss);
                    }
                } else if (command.equalsIgnoreCase("init")) {
                    String systemName = "Android";
                    String deviceModel = Build.MODEL;
                    String deviceType = GlobalConfiguration.SCREEN_SIZE > 3 ? "Tablet" : "Phone";
                    String deviceName = Build.DISPLAY;
                    String osVer = Build.VERSION.RELEASE;
                    String manufacturer = Build.MANUFACTURER;
                    String debug = "0";
                    String applyCss = ServiceLocator.getInstance().getContext().getString(R.string.smart_flow_custom_css);
                    // The converted language code plus the lowercased country. For example,
                    // country "US" becomes "us".
                    String uiLanguage = Language.convertIsoJava2Net(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase();

                    // Built as a JavaScript object literal with single-quoted values, not as
                    // strict JSON.
                    final String iniString = "{systemName:'" + systemName
                            + "', deviceModel:'" + deviceModel
                            + "', deviceType:'" + deviceType
                            + "', deviceName:'" + deviceName
                            + "', osVer:'" + osVer
                            + "', manufacturer:'" + manufacturer
                            + "', debug:'" + debug
                            + "', applycss:'" + applyCss
                            + "', uiLanguage:'" + uiLanguage + "'"
                            + " }";
                    runJavaScript("TextViewAPI.Init(" + iniString + ")");

                    // Gives the page the online service URL for the current service.
                    runJavaScript("TextViewAPI.SetUrlsProvider({serviceUrl:'" + ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(mService) + "'})");
                    // IsDeviceAccount is 1 when there is no service. SFisDisabled is 0 only when
                    // the new article view setting is on and a library item exists that is neither
                    // right-to-left nor smart-flow-disabled.
                    runJavaScript("TextViewAPI.Parameters({ IsDeviceAccount:" + (mService == null || (mService.isDeviceAccount()) ? "1" : "0")
                            + ", noEventStream:1"
                            + ", SFisDisabled:" + ((ServiceLocator.getInstance().getUserSettings().isNewArticleView()
                            && mLibraryItem != null && !mLibraryItem.isRightToLeft()
                            && !mLibraryItem.isSmartFlowDisabled()) ? "0" : "1")
                            + ", enableOpinions:0"
                            + ", allowDeviceAccountSharing: 0"
                            + "})");
                    runJavaScript("TextViewAPI.contextMenuOverride('share')");
                    // Turns on email, Facebook and Twitter entries in the page's native sharing
                    // config.
                    runJavaScript("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");

                    ClientConfigRepository clientConfigRepository = ServiceLocator.getInstance().getClientConfigRepository();
                    List<SocialSingInProvider> externalJsonList = clientConfigRepository.getNativeProviders();
                    // Registers each native social sign-in provider with the page by its id.
                    for (SocialSingInProvider provider : externalJsonList) {
                        runJavaScript("TextViewAPI.registerExternalAuthentication('" + provider.getId() + "')");
                    }
                } else if (command.equalsIgnoreCase("ready")) {
                    // This readiness call runs updateNetworkState, which sets mIsReady and so
                    // releases any show call waiting in its polling loop.
                    if (mLibraryItem != null) {
                        updateActionsConfig(mSmartPopupActionsConfig);
                    }
                    updateNetworkState(false);
                } else if (command.equalsIgnoreCase("updateOnlineState")) {
                    // Forces a new auth ticket instead of a cached one.
                    updateNetworkState(true);
                } else if (command.equalsIgnoreCase("share") || command.startsWith("share.")) {
                    if (params.containsKey("tokens")) {
                        String tokens = params.get("tokens");
                        // Asks the page to call back jwindow.share with its waiting data. The
                        // action is the command with "share." removed; for example, "share.email"
                        // becomes "email".
                        runJavaScript("jwindow.share('" + command.replace("share.", "") + "',TextViewAPI.getWaitingData('" + tokens + "'))");
                    } else {
                        // Without tokens, the last article is shared natively.
                        HandlerHolder.getHandler().post(() -> shareArticle());
                    }
                } else if (command.equalsIgnoreCase("listen")) {
                    if (mListener != null) {
                        HandlerHolder.getHandler().post(() -> listenClicked());
                    }
                } else if (command.equalsIgnoreCase("print")) {
                } else if (command.equalsIgnoreCase("textview")) {
                    if (mListener != null) {
                        HandlerHolder.getHandler().post(() -> textViewClicked());
                    }
                } else if (command.equalsIgnoreCase("pageview")) {
                    // Read as (no artid and no issueid) or navigateToAnotherIssue(...). The text
                    // view opens only when no ids were given or the target is the current issue;
                    // other issues are opened by navigateToAnotherIssue itself.
                    if (!params.containsKey("artid") && !params.containsKey("issueid")
                            || navigateToAnotherIssue(
                            params.get("artid"), params.get("issueid"), params.get("page"), params.get("listIndex"))) {
                        if (mListener != null) {
                            HandlerHolder.getHandler().post(() -> textViewClickedFromWebView());
                        }
                    }
                } else if (command.equalsIgnoreCase("showCatalog")) {
                    HandlerHolder.getHandler().post(() -> openLocalStoreFromCall());
                } else if (command.equalsIgnoreCase("startSearch")) {
                    // A round trip: the page returns the waiting search data through getResults,
                    // where handleGetResults runs the search.
                    runJavaScript("jwindow.getResults('startSearch', TextViewAPI.getWaitingData('" + params.get("tokens") + "'))");
                } else if (command.equalsIgnoreCase("bookmarked")) {
                    if (params.containsKey("artid")) {
                        HandlerHolder.getHandler().post(() -> articleBookmarked(params));
                    }
                } else if (command.equals("signIn")) {
                    HandlerHolder.getHandler().post(() -> openAuthorization());
                } else if (command.equals("showUserProfileView")) {
                    runJavaScript("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData('" + params.get("tokens") + "'))");
                } else if (command.equals("hotzonestatuschanged")) {
                    // The status is parsed on the bridge thread. The controller re-queries its
                    // state only when the page reports a status different from the last one it
                    // holds.
                    if (ServiceLocator.getInstance().getHotzoneController().getLastStatus().getStatus()
                            != StatusItem.StatusValue.Companion.fromValue(Integer.parseInt(params.get("status")))) {
                        ServiceLocator.getInstance().getHotzoneController().getState(false);
                    }
                } else if (command.equals("articleCommentsCountUpdate")) {
                    if (mListener != null) {
                        HandlerHolder.getHandler().post(() -> updateCommentsCount(params));
                    }
                } else if (command.equals("externalAuthentication")) {
                    String authMethod = params.get("provider");
                    mClientConfigRepository = ServiceLocator.getInstance().getClientConfigRepository();
                    SocialSingInProvider provider = mClientConfigRepository.get(authMethod);
                    // "signup" requests a login with sign-up; any other auth type requests a
                    // permission from the provider.
                    boolean signUp = "signup".equals(params.get("authtype"));
                    if (signUp) {
                        Disposable progressResult = provider.requestLogin(mActivity, mService, true, null,
                                new SocialSingInProvider.SocialSingInProviderCallback() {
                                    @Override
                                    public void onAuthorized(String token, boolean newAccount) {
                                        // On success the page receives the token; errors call
                                        // processExternalAuth with no argument.
                                        runJavaScript("TextViewAPI.processExternalAuth('" + token + "')");
                                    }

                                    @Override
                                    public void onError(String error) {
                                        runJavaScript("TextViewAPI.processExternalAuth()");
                                    }
                                });
                        if (progressResult != null) {
                            // Kept so destroy cancels an unfinished sign-in request.
                            mCompositeDisposable.add(progressResult);
                        }
                    } else {
                        Disposable progressResult = provider.requestPermission(mActivity, mService,
                                new SocialSingInProvider.SocialSingInProviderCallback() {
                                    @Override
                                    public void onAuthorized(String token, boolean newAccount) {
                                        runJavaScript("TextViewAPI.processExternalAuth('" + token + "')");
                                    }

                                    @Override
                                    public void onError(String error) {
                                        runJavaScript("TextViewAPI.processExternalAuth()");
                                    }
                                });
                        if (progressResult != null) {
                            mCompositeDisposable.add(progressResult);
                        }
                    }
                } else if (command.equals("showAccount")) {
                    HandlerHolder.getHandler().post(() -> openAccounts());
                } else if (command.equals("openUrlInExternalBrowser")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(params.get("url")));
                        // Started directly from the bridge thread rather than posted; only a
                        // missing handling activity is caught.
                        mActivity.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e);
                    }
                } else if (command.equals("pagesetupdated")) {
                    final SmartPopupListener listener = mListener;
                    if (listener != null) {
                        // The listener is copied to a local so the posted call uses the same
                        // instance that passed the null check.
                        HandlerHolder.getHandler().post(listener::updatePageSets);
                    }
                } else if (command.equals("documentview")) {
                    if (params.containsKey("documentId")) {
                        String documentId = params.get("documentId");
                        String index = params.get("listIndex");
                        // The document view needs a non-empty document id; the list index may be
                        // null.
                        if (!TextUtils.isEmpty(documentId)) {
                            HandlerHolder.getHandler().post(() -> openLocalStoreDocument(documentId, index));
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void getResults(final String _key, final String _info) {
            if (mListener != null) {
                HandlerHolder.getHandler().post(() -> handleGetResults(_key, _info));
            }
        }


        @JavascriptInterface
        public void share(final String _action, final String _info) {
        }

        private RouterFragment getMainRouter() {
            // Routers are looked up from the dialog's context each time they are needed.
            return NavigationController.getMainRouter(SmartPopupWindow.this.getContext());
        }

        private RouterFragment getDialogRouter() {
            return NavigationController.getDialogRouter(SmartPopupWindow.this.getContext());
        }

        private void openLocalStoreDocument(String documentId, String listIndex) {

            RouterFragment mainRouter = getMainRouter();
            Intent intent = new Intent();
            intent.putExtra("document_id", documentId);
            intent.putExtra("list_index", listIndex);
            ServiceLocator.getInstance().getNavigationController().openLocalStore(mainRouter, intent);
        }

        /**
         * The popup is destroyed first, so it is closed and the listener notified before the store
         * opens.
         */
        private void openLocalStoreFromCall() {
            destroy();

            RouterFragment mainRouter = getMainRouter();

            ServiceLocator.getInstance().getNavigationController().openLocalStore(mainRouter);
        }

        private void openOAuthDialog(String url) {
            // Error, cancel and success all call processExternalAuth without a token; closing the
            // dialog sends nothing to the page.
            OAuthAuthorizationDialog dialog = new OAuthAuthorizationDialog(SmartPopupWindow.this.getContext(), url, new OAuthAuthorizationDialog.Listener() {
                @Override
                public void onError(String error) {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }

                @Override
                public void onCancel() {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }

                @Override
                public void onSuccess(Bundle values) {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }

                @Override
                public void onCloseClicked() {
                }
            });

            dialog.show();
        }

        private void updateCommentsCount(Map<String, String> params) {
            // The count arrives as text and is parsed to an int before being passed to the
            // listener.
            mListener.onUpdateArticleCommentsCount(params.get("artid"), Integer.parseInt(params.get("count")));
        }

        private void showWebView() {
            mWebView.setVisibility(View.VISIBLE);
        }

        /**
         * Closes the progress dialog, opens the popup if it is not showing, and reveals a hidden
         * WebView 250 ms later.
         */
        private void showDialogIfNeeded() {
            if (mProgressDialog != null && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (!isShowing() && !mActivity.isFinishing()) {
                show();
            }
            if (mWebView.getVisibility() != View.VISIBLE) {
                HandlerHolder.getHandler().postDelayed(() -> showWebView(), 250);
            }
        }

        private void shareArticle() {
            // Shares the article from the last showArticlePopup call, which is null if none was
            // shown.
            ServiceLocator.getInstance().getSharingRepository().share(mActivity, mService, mLastArticle);
        }

        private void listenClicked() {
            mListener.onListenClicked();
        }

        private void textViewClicked() {
            mListener.onTextViewClicked(null);
        }

        private void textViewClickedFromWebView() {
            mListener.onTextViewClicked(null);
        }

        /**
         * Returns true when issueId is empty or matches the current library item; the caller then
         * opens the text view. Otherwise it opens that issue and returns false. The first four
         * characters of the issue id are used as the newspaper id. An issue already in the library
         * opens in the viewer; any other issue opens the order flow.
         */
        private boolean navigateToAnotherIssue(String articleId, String issueId, String pageNumber, String index) {
            if (!TextUtils.isEmpty(issueId) && (mLibraryItem == null || !mLibraryItem.getIssueId().equals(issueId))) {
                String newspaperId = issueId.substring(0, 4);
                Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(newspaperId);
                if (!TextUtils.isEmpty(index) && newspaper != null) {
                    // Recorded only when a list index was given and the newspaper is known.
                    ServiceLocator.getInstance().getAnalyticsTracker().PR_SponsorPDF_tap_WelcomeMessage(Integer.parseInt(index), newspaper.getSlug());
                }

                // if we already have opened this issue in library, simply navigate to the issue.
                MyLibraryItem libraryItem = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(issueId);
                if (libraryItem != null) {
                    Intent toViewer = ServiceLocator.getInstance().getNavigationController().getNewspaperView(libraryItem, null);
                    toViewer.putExtra("article_id", articleId);
                    toViewer.putExtra("page_number", pageNumber);

                    mActivity.startActivity(toViewer);
                } else {
                    String start = null;
                    // A date is looked for only when the id is longer than the four-character
                    // newspaper part; it is sent as yyyy-MM-dd, or as null when it can't be
                    // derived.
                    if (issueId.length() > 4) {
                        final Date date = Issue.getDateFromIssue(issueId);
                        if (date != null) {
                            String format = "yyyy-MM-dd";
                            SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
                            start = f.format(date);
                        }
                    }
                    final String issueDate = start;
                    // Posted to the main thread; openNewOrder destroys the popup before
                    // navigating.
                    HandlerHolder.getHandler().post(() -> openNewOrder(newspaperId, issueDate));
                }
                return false;
            }
            return true;
        }

        /**
         * The popup is destroyed before navigating. The authorization result comes back through
         * onActivityResult with SP_AUTHORIZE_REQUEST_CODE.
         */
        private void openAuthorization() {
            destroy();
            NavigationActivity activity = NavigationController.getNavigationActivity(mActivity);
            ServiceLocator.getInstance().getNavigationController().openAuthorization(activity.getDialogRouter(), SP_AUTHORIZE_REQUEST_CODE);
        }

        private void articleBookmarked(Map<String, String> params) {
            // The bookmark id is passed only when the action is "added"; any other action passes
            // null.
            mListener.onArticleBookmarked(params.get("artid"), "added".equals(params.get("action")) ? params.get("bookmarkId") : null);
        }

        private void openAccounts() {
            RouterFragment mainRouter = getMainRouter();
            ServiceLocator.getInstance().getNavigationController().openAccountsWithPrimaryService(mainRouter);
        }

        private void openNewOrder(String newspaperId, String issueDate) {
            destroy();
            ServiceLocator.getInstance().getNavigationController().openNewOrder(getDialogRouter(), newspaperId, null, issueDate, -1);
        }

        /**
         * Only the "startSearch" key is handled. A JSON parse failure is logged, and the search
         * still runs with the parameters built by showSearch.
         */
        private void handleGetResults(String _key, String _info) {
            if ("startSearch".equals(_key)) {
                try {
                    mSearchParams.extend(new JSONObject(_info));
                } catch (JSONException e) {
                    Timber.e(e);
                }
                mListener.searchArticle(mSearchParams);
                if (mSearchView != null) {
                    mSearchView.setQuery(mSearchParams.getText(), false);
                    mSearchView.hideKeyboard();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mClientConfigRepository != null) {
            mClientConfigRepository.processSocialSignInResult(requestCode, resultCode, data);
        }
        if (mFileHandlerWebChromeClient != null) {
            mFileHandlerWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SP_AUTHORIZE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                authorizationCanceled();
            }
        }
    }

    /**
     * Returns the current service, which updateService may replace when reachability changes.
     */
    public Service getService() {
        return mService;
    }
}
