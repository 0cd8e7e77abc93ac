/*
 * Routes the popup WebView's resource requests and link clicks. When the local-server CORS flag is
 * set, requests are answered through the given WebViewAssetLoader with a wildcard
 * Access-Control-Allow-Origin header, and asset-host URLs keep loading inside the WebView. mailto:
 * links are handed to an email app. Other http(s) links open in an external browser only after the
 * user confirms in a dialog built on the owning window's activity. Any remaining URL falls back to
 * the default WebViewClient handling.
 */
package com.evsanor.dravino.android.reading.smartflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewAssetLoader;

import com.evsanor.dravino.android.R;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

class SmartPopupWebViewClient extends WebViewClient {
    final boolean isCorsPolicyEnabledOnLocalServer;
    final SmartPopupWindow window;
    final WebViewAssetLoader assetLoader;

    public SmartPopupWebViewClient(SmartPopupWindow window, boolean isCorsPolicyEnabledOnLocalServer, WebViewAssetLoader assetLoader) {
        this.window = window;
        this.isCorsPolicyEnabledOnLocalServer = isCorsPolicyEnabledOnLocalServer;
        this.assetLoader = assetLoader;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // With the flag off, no request is intercepted and returning null lets the WebView fetch
        // the resource itself. SmartPopupWindow builds this client with false and a null loader,
        // so the loader is only touched when the flag is true.
        if (isCorsPolicyEnabledOnLocalServer) {
            WebResourceResponse response = assetLoader.shouldInterceptRequest(request.getUrl());
            if (response != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                // setResponseHeaders replaces the whole header map, so the served response carries
                // only this one header.
                response.setResponseHeaders(headers);
            }
            return response;
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false keeps asset-host pages inside the WebView; without this check they would
        // reach the http branch below and ask the user to leave the app.
        if (isCorsPolicyEnabledOnLocalServer && url.startsWith("http://appassets.androidplatform.net")) {
            return false;
        }
        if (url.startsWith("mailto:")) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                // If no app handles the intent, the exception is only logged. The link still
                // counts as handled, so the WebView never tries to load the mailto: URL.
                window.mActivity.startActivity(emailIntent);
            } catch (Exception e) {
                Timber.e(e);
            }
            return true;
        } else if (url.startsWith("http") && window.mActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(window.mActivity, R.style.Theme_Dravino_Info_Dialog_Alert);
            builder.setTitle(R.string.app_name);
            String message = window.mActivity.getString(R.string.navigate_external_link, url);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.btn_no, SmartPopupWebViewClient::dismissDialog)
                    .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                        dialog.dismiss();
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            window.mActivity.startActivity(i);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    })
                    .show();
            // The WebView itself never navigates to the link, whichever button the user picks.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Shared negative-button handler: it closes the dialog and takes no other action.
     */
    public static void dismissDialog(DialogInterface dialog, final int whichButton) {
        dialog.dismiss();
    }
}
