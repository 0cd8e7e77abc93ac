/*
 * Shows a WebView dialog that runs a sign-in page and reports the outcome through Listener. The
 * constructor appends a returnUrl pointing at the app:auth_finish marker. onCreate creates a
 * progress spinner first and then the WebView. The PDAuthorization client watches navigations: a
 * URL containing the marker is split into parameters and becomes onSuccess or a mapped onError,
 * while app:close-webview finishes with a null bundle. Pages whose scheme, host and port match the
 * starting URL can call the NativeAppBridge object from JavaScript to open app screens, deep links
 * or an external browser, and the exit paths shown go through dismiss, which blanks the page and
 * clears cookies.
 */
package com.evsanor.dravino.android.socialSignIn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;

import timber.log.Timber;


import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;


public class OAuthAuthorizationDialog extends Dialog {

    /**
     * Marker looked for as a substring in every overridden URL; the constructor also appends it as
     * the returnUrl.
     */
    private static String GENERIC_OAUTH_SCHEME =  "app:auth_finish";

    /**
     * Bound to the looper of the thread that constructs the dialog; bridge methods, which WebView
     * calls on its own JavaScript thread, post their UI work through it.
     */
    private Handler mHandler = new Handler();
    private WebView mWebView;
    private ProgressDialog mSpinner;
    private String mUrl;
    private WebViewClient mClient;
    private final Listener mListener;
    /**
     * Set once a result has been delivered, so onCloseWindow does not also report onCancel for the
     * same flow.
     */
    private boolean completed;
    /**
     * Cleared by dismiss so the page events caused by its about:blank load neither show the
     * spinner nor reveal the window.
     */
    private boolean mActive = true;
    /**
     * Result of the origin check for the page now loading. It is written in onPageStarted on the
     * UI thread and read by bridge methods on the JavaScript thread, hence volatile. It gates
     * every bridge method except bridgeVer and codeVer.
     */
    private volatile boolean mTrustedPage;

    /**
     * Set through trackHit; the callback runs on every overridden URL containing this substring,
     * not only the first.
     */
    private String trackPage;
    private Runnable trackPageOnHitCallback;

    private SocialSignInResolver socialSignInResolver = new SocialSignInResolver();

    @Inject
    DeepLinking deepLinking;

    /**
     * onSuccess gets the returnUrl parameters, or null for app:close-webview. onCancel comes from
     * cancelling the spinner or from the page closing its window before a result.
     */
    public interface Listener {
        void onError(String errorMessage);

        void onCloseClicked();

        void onSuccess(Bundle values);

        void onCancel();
    }

    //region PDAuthorization
    public class PDAuthorization extends WebViewClient {

        /**
         * Only the enclosing dialog creates it; its callbacks rely on mSpinner from onCreate and
         * mListener from the constructor.
         */
        private PDAuthorization() {}

        /**
         * Runs after each load while the dialog is active, because onPageStarted shows the spinner
         * again every time. It hides the spinner and shows the window that onCreate set to GONE.
         * On non-tablets it also stretches the window to full screen.
         */
        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            Timber.Forest.tag("PDAuthorization");
            Timber.Forest.d("onPageFinished: " + url);
            if (mSpinner.isShowing() && mActive) {
                mSpinner.dismiss();
                setVisibility(View.VISIBLE);
                if (!GlobalConfiguration.isTablet()) {
                    requestFullPage();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.Forest.tag("PDAuthorization");
            Timber.Forest.d("onPageStarted: " + url);
            // Recomputed before each page, so bridge access follows the latest navigation; the
            // about:blank loaded by dismiss has no host and turns it off.
            mTrustedPage = isTrustedUrl(url);
            super.onPageStarted(view, url, favicon);
            if (mActive) {
                mSpinner.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Timber.Forest.tag("PDAuthorization");
            Timber.Forest.d("onReceivedError: " + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            //prevent showing original "INTERNET_DISCONNECTED" error message
            if (!NetworkConnectionManager.isNetworkAvailable() ||
                    (!TextUtils.isEmpty(description) && description.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase()))) {
                // When no network is available or the WebView message contains
                // INTERNET_DISCONNECTED in any letter case, the app's own connection error string
                // replaces it.
                description = ServiceLocator.getInstance().getContext().getString(R.string.error_connection);
            }
            // Any load error ends the flow: the listener gets the message and the dialog closes.
            mListener.onError(description);
            dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.Forest.tag("PDAuthorization");
            Timber.Forest.d("shouldOverrideUrlLoading: " + url);

            // The resolver and the trackHit callback see every URL before the checks below,
            // including the URLs that end the flow.
            socialSignInResolver.resolve(url, view);
            if (trackPage != null && trackPageOnHitCallback != null && url.contains(trackPage)) {
                trackPageOnHitCallback.run();
            }
            // Both app markers return true so WebView does not try to load them; any other URL
            // returns false and loads normally.
            if (url.contains("app:close-webview")) {
                finished();
                return true;
            } else if (url.contains(GENERIC_OAUTH_SCHEME)) {
                Map<String, String> params = HttpLocalWebServerBase.getUrlParams(url);
                if (params.containsKey("error_code")) {
                    // 500 is passed to tryParse as its fallback and maps to the external auth 500
                    // message. Codes without a case get the unexpected-error text; for example
                    // error_code=6 reports the linked-to-another-account string.
                    int err = Extensions.tryParse(params.get("error_code"), 500);
                    switch (err) {
                        case 6:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_linked_to_another_account));
                            break;
                        case 2:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_account_is_used_for_singin));
                            break;
                        case 1:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_access_token_expired));
                            break;
                        case 500:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_externalauth_500));
                            break;
                        case 5:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_access_token_from_diff_account));
                            break;
                        case 4:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_user_name_in_use));
                            break;
                        default:
                            mListener.onError(ServiceLocator.getInstance().getContext().getString(R.string.error_unexpected_error));
                            break;
                    }
                } else {
                    // Without error_code, each key and value from getUrlParams is copied as a
                    // string into the success bundle.
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }

                    mListener.onSuccess(bundle);
                }

                // Marked before dismiss so onCloseWindow cannot also send onCancel.
                completed = true;
                dismiss();
                return true;

            } else {
                return false;
            }
        }

        /**
         * Handles app:close-webview by passing a null bundle, so onSuccess implementations must
         * accept null.
         */
        private void finished() {
            completed = true;
            mListener.onSuccess(null);
            dismiss();
        }
    }
    //endregion

    //region NativeAppBridge
    public class NativeAppBridge {
        /**
         * Keeps what setAuthState last stored for as long as this bridge instance lives, so a page
         * with the matching origin can read it back after navigating.
         */
        String authData = null;

        private NativeAppBridge() {}

        /**
         * Same as closeWindow(null): it cancels the dialog only when the page passes the origin
         * check.
         */
        @JavascriptInterface
        public void closeWindow() {
            closeWindow(null);
        }

        @JavascriptInterface
        public void openAppView(final String view) {
            openAppView(view, null);
        }

        /**
         * A non-empty deepLink takes priority over view. Otherwise view is matched ignoring case:
         * hotspotmap opens the map only when the navigation options enable it, signup opens
         * registration on the dialog router, and any other value opens nothing. In every case the
         * dialog is then dismissed on the handler thread.
         */
        @JavascriptInterface
        public void openAppView(final String view, final String deepLink) {
            if (!mTrustedPage) {
                return;
            }
            mHandler.post(() -> {
                if (!TextUtils.isEmpty(deepLink)) {
                    processDeeplink(deepLink);
                } else {
                    final boolean hotspotMap = "hotspotmap".equalsIgnoreCase(view);
                    final boolean openRegistration = "signup".equalsIgnoreCase(view);
                    if (hotspotMap && ServiceLocator.getInstance().getAppConfiguration().getNavigationOptions().isHotSpotMapEnabled()) {
                        RouterFragment routerFragment = NavigationController.getMainRouter(getContext());
                        ServiceLocator.getInstance().getNavigationController().openHotspotMap(routerFragment, new Bundle());
                    } else if (openRegistration) {
                        RouterFragment routerFragment = NavigationController.getDialogRouter(getContext());
                        ServiceLocator.getInstance().getNavigationController().openRegistration(routerFragment, null, false);
                    }
                }

                dismiss();
            });
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(final String url) {
            if (!mTrustedPage) {
                return;
            }
            // BridgeTask gets this bridge, the URL and 0, and runs on the handler's thread.
            mHandler.post(new BridgeTask(this, url, 0));
        }

        @JavascriptInterface
        public void closeWindow(final String deepLink) {
            if (!mTrustedPage) {
                return;
            }
            if (!TextUtils.isEmpty(deepLink)) {
                // A non-empty deep link goes to BridgeTask with 1; otherwise cancel() runs, which
                // ends in the overridden dismiss.
                mHandler.post(new BridgeTask(this, deepLink, 1));
            } else {
                mHandler.post(OAuthAuthorizationDialog.this::cancel);
            }
        }

        @JavascriptInterface
        public Integer bridgeVer() {
            return 2;
        }

        @JavascriptInterface
        public String codeVer() {
            return ServiceLocator.getInstance().getGeneralInfo().getCodeVersion();
        }

        @JavascriptInterface
        public void setAuthState(String value) {
            if (!mTrustedPage) {
                return;
            }
            authData = value;
        }

        @JavascriptInterface
        public String getAuthState() {
            // A page that fails the origin check reads null instead of the stored value.
            if (!mTrustedPage) {
                return null;
            }
            return authData;
        }

        /**
         * Static entry points that take the bridge explicitly, giving outside callers a way into
         * its private browser and deep-link helpers.
         */
        public static void openUrlInBrowserTask(OAuthAuthorizationDialog.NativeAppBridge bridge, String url) {
            bridge.launchExternalBrowser(url);
        }

        public static void closeWindowTask(OAuthAuthorizationDialog.NativeAppBridge bridge, String deepLink) {
            bridge.processDeeplinkAndDismiss(deepLink);
        }

        public static void logDeepLinkError(Throwable e) {
            Timber.Forest.tag("DeepLink");
            Timber.Forest.e(e);
        }

        private void processDeeplinkAndDismiss(final String deepLink) {
            processDeeplink(deepLink);
            dismiss();
        }

        /**
         * When no activity can handle the URL, the exception is only logged and the dialog stays
         * open.
         */
        private void launchExternalBrowser(final String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
        }

        /**
         * Parses the command through DeepLinking. When the wrapped value is non-null it is opened
         * as a DeepLinkItem using both the main and dialog routers. A null value is ignored, and
         * errors are only logged.
         */
        private void processDeeplink(String deepLinkCommand) {
            deepLinking.parseDeepLinkCommand(Uri.parse(deepLinkCommand))
                    .subscribe(result -> {
                        NDWrapper ndWrapper = (NDWrapper) result;
                        if (ndWrapper.value != null) {
                            RouterFragment routerFragment = NavigationController.getMainRouter(getContext());
                            RouterFragment dialogRouter = NavigationController.getDialogRouter(getContext());
                            ServiceLocator.getInstance().getNavigationController().openFragment(routerFragment, dialogRouter, (DeepLinkItem) ndWrapper.value);
                        }
                    }, NativeAppBridge::logDeepLinkError);
        }
    }
    //endregion

    public OAuthAuthorizationDialog(Context context, String url, Listener listener) {
        // The returnUrl is added only when the marker is absent, joined by '&' if a query already
        // exists or by '?' if not; for example a URL ending in /login becomes
        // /login?returnUrl=app%3Aauth_finish. The scheme, host and port of this final mUrl are
        // what isTrustedUrl compares against.
        super(context, R.style.Theme_Dravino_Light_Dialog_NoActionBar);
        mUrl = url;
        mListener = listener;
        mClient = new PDAuthorization();

        //if provided url does not contain basic OAuth scheme then we must to do special magic
        if (!mUrl.contains(GENERIC_OAUTH_SCHEME)) {
            //add scheme to the call
            mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "returnUrl=" + URLEncoder.encode(GENERIC_OAUTH_SCHEME);
        }

        //inject
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    /**
     * Inflates the layout, wires the close button and the WebView, registers the bridge as
     * nativeAppBridge and starts loading mUrl. It must run after mSpinner exists, because the
     * first onPageStarted shows the spinner.
     */
    private View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pr_oauth_dialog, null);

        View closeBtn = view.findViewById(R.id.dialog_close);
        // The close button reports onCloseClicked rather than onCancel, then dismisses.
        closeBtn.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onCloseClicked();
            }
            dismiss();
        });

        mWebView = view.findViewById(R.id.web_view);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(mClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // When the page closes its own window, the dialog is dismissed. onCancel is sent only
            // if no result was delivered and the window URL is non-null and lacks
            // externalauth/processauthorization.
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                dismiss();
                if (mListener != null && !completed) {
                    if (window.getUrl() != null && !window.getUrl().contains("externalauth/processauthorization"))
                        mListener.onCancel();
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be enabled for the page to reach the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.addJavascriptInterface(new NativeAppBridge(), "nativeAppBridge");
        mWebView.loadUrl(mUrl);

        return view;
    }

    /**
     * Hosts are compared ignoring case, and schemes and ports exactly; a URL without a port gives
     * -1. So an explicit :443 and an implicit https port do not match, and neither do http and
     * https on the same host. A null URL or an mUrl without a host gives false.
     */
    private boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri origin = Uri.parse(mUrl);
        return origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(origin.getScheme(), page.getScheme())
                && origin.getPort() == page.getPort();
    }

    /**
     * Copies the current attributes and widens only the width and height, keeping the rest of the
     * window settings.
     */
    private void requestFullPage() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            // Set the width and height.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void setVisibility(int visibility) {
        if (getWindow() != null)
            getWindow().getDecorView().setVisibility(visibility);
    }


    /**
     * Stops the page and loads about:blank, so later page events fail the origin check and the
     * bridge goes quiet. It then clears cookies in the shared CookieManager, logging any
     * exception. It relies on mWebView having been set by initView during onCreate.
     */
    @Override
    public void dismiss() {
        mActive = false;
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
        try {
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            Timber.e(e);
        }
        super.dismiss();
    }

    /**
     * Back walks the WebView history first and closes the dialog only from the first page; any
     * exception falls back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Timber.e(e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Created before initView loads anything; cancelling this spinner reports onCancel to the
        // listener.
        mSpinner = ServiceLocator.getInstance().getUserNotification().showProgressDialog(getContext(), "", getContext().getString(R.string.dlg_processing), false, true, dialog -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        // The window stays hidden until the first onPageFinished makes it visible.
        setVisibility(View.GONE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

            // Added with wrap-content height; on non-tablets onPageFinished later widens the
            // window to full screen.
            addContentView(initView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStop() {
        // The spinner is its own dialog, so it is closed here to keep it from outliving this one.
        mSpinner.dismiss();
        super.onStop();
    }

    /**
     * Must be set before the tracked page is requested. Matching is a plain substring test on each
     * overridden URL, and null for either argument disables it.
     */
    public void trackHit(String page, Runnable onHitCallback) {
        this.trackPage = page;
        this.trackPageOnHitCallback = onHitCallback;
    }
}
