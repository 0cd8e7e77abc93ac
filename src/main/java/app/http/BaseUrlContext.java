/*
 * Bundles a base URL, headers and an application context taken from a drawable callback; the
 * context stays null unless the callback is a View.
 */
package app.http;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class BaseUrlContext {
    public static final Object sentinel;
    public final String baseUrl;
    public final Map headers;
    public final Context context;

    static {
        sentinel = new Object();
    }

    public BaseUrlContext(Drawable.Callback callback, String baseUrl, Map headers) {
        // Adds a trailing slash only when one is missing, so "a/b" becomes "a/b/" and "a/b/" stays
        // the same; a null or empty URL is stored as is.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl = baseUrl.concat("/");
        }
        this.baseUrl = baseUrl;
        this.headers = headers;
        Context context = null;
        if (callback instanceof View) {
            context = ((View) callback).getContext().getApplicationContext();
        }
        this.context = context;
    }
}
