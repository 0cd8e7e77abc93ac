/*
 * Builds the home-feed, category, monitor and similar-article requests on JsonRequestHelper and
 * returns them as RxJava Singles of raw JsonElement. Parsing is left to callers, except for the
 * token, which parseToken reads. The feed token can be read back, submitted with a PUT, or checked
 * by requesting the feed with a limit of 0. getPreloadData is the blocking method: it serializes
 * preload fetches on a shared lock and stores results in PRRequestCache keyed by the request hash.
 */
package com.evsanor.dravino.android.core.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.utils.json.JsonHelper;


import timber.log.Timber;


import java.util.Date;
import io.reactivex.Observable;
import io.reactivex.Single;

public class HomeFeedService {
    /**
     * Lock used only by getPreloadData, so concurrent callers do not fetch preload data at once; a
     * waiting caller then finds the cached copy unless it skips the cache.
     */
    private static final Object mPreloadDataLoading = new Object();

    public static Single<JsonElement> getFeed(int direction, String token, String injectArticleId, boolean watchForChanges) {
        // The public form always asks for 20 items.
        return getFeed(direction, token, injectArticleId, 20, watchForChanges);
    }

    /**
     * watchForChanges is sent as the include parameter, and injectArticleId is added only when
     * non-null, while token is appended as given.
     */
    private static Single<JsonElement> getFeed(int direction, String token, String injectArticleId, int limit, boolean watchForChanges) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "v1/homefeed/items")
                .appendQueryParameter("direction", String.valueOf(direction))
                .appendQueryParameter("token", token)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("include", Boolean.toString(watchForChanges))
                .appendQueryParameterIfNotNull("injectArticleId", injectArticleId)
                .appendQueryParameter("articleFields", Integer.toString(ArticleFields.getFeedArticleFields()))
                .get();
    }

    static String parseToken(JsonElement element) {
        // Returns the token member, with "" as the fallback argument when it is absent.
        return JsonHelper.get(element, "token", "");
    }

    public static Observable submitToken(String token) {
        // The token travels in a JSON body with a single token member rather than as a query
        // parameter.
        JsonObject body = new JsonObject();
        body.addProperty("token", token);

        // put() yields a Single, which is converted so callers get an Observable.
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(),
                "v1/homefeed/token").setRequestBody(body).put().toObservable();
    }

    public static Single<JsonElement> checkTokenIsValid(int direction, String token, String injectArticleId, boolean watchForChanges) {
        // The same request as getFeed but with limit 0, so no items are asked for and the response
        // serves to check the token.
        return getFeed(direction, token, injectArticleId, 0, watchForChanges);
    }

    public static Single<JsonElement> getCategoryArticles(int offset, int limit, String categoryName, String language) {
        // A null or empty language selects the locale-free path, e.g. category "sports" with
        // language "en" gives v1/categories/sports/locales/en/feed/items.
        String path = TextUtils.isEmpty(language)
                ? "v1/categories/" + categoryName + "/feed/items"
                : "v1/categories/" + categoryName + "/locales/" + language + "/feed/items";
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), path)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("articleFields", Integer.toString(ArticleFields.getFeedArticleFields()))
                .get();
    }

    public static Single<String> getLastToken() {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "v1/homefeed/token")
                .get().map(HomeFeedService::parseToken);
    }

    public static Single<JsonElement> getMonitorArticles(Service service, String token, long monitorId, int limit) {
        // Uses the caller's service instead of the shared one; dir is fixed to 1 and showSame to
        // true, and limit is sent as pageSize.
        return new JsonRequestHelper(service, "TopNewsFeed/GetMonitorArticles")
                .appendQueryParameter("dir", "1")
                .appendQueryParameter("showSame", "true")
                .appendQueryParameter("pageSize", String.valueOf(limit))
                .appendQueryParameter("monitor", String.valueOf(monitorId))
                .appendQueryParameter("token", token)
                .get();
    }

    /**
     * Simple in-memory caching of the preload response.
     */
    public static JsonElement getPreloadData(boolean skipCache, Service service) {
        // A null or offline service returns null without touching the cache or the network.
        if (service == null || service.isOffline()) {
            return null;
        }

        JsonElement result = null;
        JsonRequestHelper helper = new JsonRequestHelper(service, "preload");
        // The hash is the cache key; without one there is nothing to look up or store, so null is
        // returned.
        String hash = helper.getRequestHash();
        if (hash == null) {
            return null;
        }

        synchronized (mPreloadDataLoading) {
            // Check for cache first.
            if (!skipCache) { // skipCache doesn't mean we shouldn't put it into cache
                result = (JsonElement) PRRequestCache.CACHE.get(hash);
            }

            if (result == null) {
                try {
                    // blockingGet blocks the calling thread while the lock is held, so other
                    // preload callers wait; a failure is logged and leaves result null, which is
                    // returned and not cached.
                    result = helper.get().blockingGet();
                } catch (Throwable e) {
                    Timber.e(e);
                }
                if (result != null) {
                    Date expires = new Date();
                    // Data is cached for 15 minutes
                    expires.setTime(expires.getTime() + 1000 * 60 * 15);
                    // The expiry is an absolute epoch-millisecond time: now plus 900000 ms.
                    PRRequestCache.CACHE.add(hash, expires.getTime(), result);
                }
            }
        }

        // Null here means an offline or null service, no hash, or a failed request.
        return result;
    }

    public static Single<JsonElement> getSimilarArticles(Service s, int offset, int limit, String articleId) {
        // articleId is inserted unescaped; offset and limit page through the similar articles.
        final String path = "articles/" + articleId + "/similars";
        return new JsonRequestHelper(s, path)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("offset", String.valueOf(offset))
                .get();
    }
}
