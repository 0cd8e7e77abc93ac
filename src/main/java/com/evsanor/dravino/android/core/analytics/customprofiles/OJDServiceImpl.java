/*
 * Records a page view by opening an HTTP connection to the URL passed as cd, keeping cookies
 * across calls. Every instance shares one static CookieManager: the cookies it holds go out in a
 * Cookie header, and Set-Cookie values from 2xx responses are added back, so each hit carries the
 * cookies earlier hits received. The profile given to the constructor is stored, but pageView does
 * not read it.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public final class OJDServiceImpl implements AnalyticProfileService {
    private final AnalyticProfile profile;
    private static CookieManager sCookieMonster = new CookieManager();

    public OJDServiceImpl(AnalyticProfile profile) {
        this.profile = profile;
    }

    public static void pageViewImpl(String cd) {
        HttpURLConnection con = null;
        try {
            URL url = new URL(cd);
            // Wrapped by Firebase Performance Monitoring so the request is measured; the cast to
            // HttpURLConnection holds for http and https URLs.
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            if (!sCookieMonster.getCookieStore().getCookies().isEmpty()) {
                con.setRequestProperty("Cookie", TextUtils.join(";",  sCookieMonster.getCookieStore().getCookies()));
            }
            con.connect();

            int code = con.getResponseCode();

            // Cookies from other responses are ignored, so a 302 or a 404 leaves the shared store
            // unchanged.
            if(code >= 200 && code < 300) {
                Map<String, List<String>> headerFields = con.getHeaderFields();
                List<String> cookiesHeader = headerFields.get("Set-Cookie");

                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // Only the first cookie parsed from each header line is kept, and it is
                        // stored with a null URI; since every stored cookie is joined into the
                        // header, it goes out on later hits whatever their host.
                        sCookieMonster.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            // Disconnecting in finally releases the connection whether the request completed or an
            // IOException was logged.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    public void pageView(String cd) {
        pageViewImpl(cd);
    }
}
