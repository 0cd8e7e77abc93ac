package com.evsanor.dravino.android.utils.webserver;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the kit's local web servers, whose pages talk back to the app with URLs such as
 * "call?cmd=init&amp;lang=en" (SmartPopupWindow, WebViewDialogController) or OAuth redirects
 * (OAuthAuthorizationDialog). Only the parameter parsing its callers use is here.
 */
public abstract class HttpLocalWebServerBase {

    /**
     * The parameters of a URL or command string: those of the query (after the first '?', or the
     * whole string when there is none) and of the fragment (after '#'), URL-decoded. A name
     * without '=' gets an empty value; a later duplicate replaces an earlier one. The map is a new
     * mutable one, so callers may remove entries ("cmd").
     */
    public static void createNewServerInstance(HttpLocalWebServerBase server) {
        server.startServerInstance();
    }

    /**
     * Starts this base's server anew (TaskDispatchRunnable kind 3, run off the main thread). The base
     * holds no socket itself; a server that listens overrides this.
     */
    protected void startServerInstance() {
    }

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int queryStart = url.indexOf('?');
        String rest = queryStart >= 0 ? url.substring(queryStart + 1) : url;
        for (String pair : rest.replace('#', '&').split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(Uri.decode(name), Uri.decode(value));
        }
        return params;
    }
}
