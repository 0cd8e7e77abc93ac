/*
 * Builds article requests through JsonRequestHelper and turns the JSON replies into Article
 * objects with LoaderFromJson. It also keeps an in-memory list of translated articles, keyed by
 * language and long article id. The methods that return Single<Article> run the request on the io
 * scheduler and parse inside map. getArticles, getIssueArticles and getTranslatedArticles return
 * raw JSON for the caller to parse. getTranslatedArticle checks the static list first and adds to
 * it after a successful fetch, and both steps lock ArticleService.class.
 */
package com.evsanor.dravino.android.core.net;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class ArticleService {

    /**
     * Entries are only ever added, through storeTranslatedArticle. Lookups scan the list in order
     * while holding the class lock.
     */
    private static List<TranslatedArticle> translatedArticles = new ArrayList<>();

    /**
     * A cache entry that pairs a language with an article. Two entries are equal when their
     * language strings match and their long article ids match, whatever the article objects are.
     */
    public static class TranslatedArticle {
        final public Article article;
        final public String language;

        public TranslatedArticle(String language, Article article) {
            this.language = language;
            this.article = article;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            TranslatedArticle translatedArticle = (TranslatedArticle) o;

            if (!translatedArticle.language.equals(language))
                return false;
            // The other entry's id is read through getLongArticleId(), while this entry's id is
            // read from the mLongArticleId field.
            return translatedArticle.article.getLongArticleId().equals(article.mLongArticleId);
        }
    }

    /**
     * The v1 endpoint answers with a single article object, which parseArticle reads on the io
     * scheduler.
     */
    public static Single<Article> getArticle(Service service, String id) {
        return new JsonRequestHelper(service, "v1/articles/" + id)
            .appendQueryParameter("confirm", "true")
            .appendQueryParameter("articleFields", Integer.toString(Integer.MAX_VALUE))
            .get()
            .subscribeOn(Schedulers.io())
            .map(json -> ArticleService.parseArticle((JsonElement) json));
    }

    /**
     * The GetItems endpoint wraps its results in an "Articles" array, and only the first element
     * is parsed. The extras are appended after the fixed parameters.
     */
    public static Single<Article> getArticle(Service service, String id, String viewType, Map<String, String> userDefinedExtras) {
        JsonRequestHelper requestHelper = new JsonRequestHelper(service, "articles/GetItems")
            .appendQueryParameter("articles", id)
            .appendQueryParameter("pages", "")
            .appendQueryParameter("options", "1")
            .appendQueryParameter("comment", "LatestByAll")
            .appendQueryParameter("viewType", viewType);
        // When the extras map is null, only the fixed parameters are sent.
        if (userDefinedExtras != null) {
            for (String key : userDefinedExtras.keySet()) {
                requestHelper.appendQueryParameter(key, userDefinedExtras.get(key));
            }
        }
        return requestHelper.get()
            .subscribeOn(Schedulers.io())
            .map(json -> ArticleService.parseArticleFromArray((JsonElement) json));
    }

    public static Article parseArticle(JsonElement jsonElement) {
        return loadArticle(jsonElement);
    }

    public static Article parseArticleFromArray(JsonElement jsonElement) {
        return loadFirstArticle(jsonElement);
    }

    /**
     * Each id is joined with a trailing comma, so ids "a" and "b" give "a,b," and an empty
     * collection gives an empty articles parameter. No scheduler is applied here, and the reply is
     * returned unparsed.
     */
    public static Single<JsonElement> getArticles(Service service, Collection<String> id, String viewType, Map<String, String> userDefinedExtras) {
        StringBuilder sb = new StringBuilder();
        for (String s : id) {
            sb.append(s);
            sb.append(",");
        }
        JsonRequestHelper requestHelper = new JsonRequestHelper(service, "articles/GetItems")
            .appendQueryParameter("articles", sb.toString())
            .appendQueryParameter("pages", "")
            .appendQueryParameter("options", "1")
            .appendQueryParameter("comment", "LatestByAll")
            .appendQueryParameter("viewType", viewType);
        if (userDefinedExtras != null) {
            for (String key : userDefinedExtras.keySet()) {
                requestHelper.appendQueryParameter(key, userDefinedExtras.get(key));
            }
        }
        return requestHelper.get();
    }

    /**
     * id must be a complete URI, because it is parsed with Uri.parse instead of being added to an
     * endpoint path. The helper is told to send the request without a token.
     */
    public static Single<JsonElement> getIssueArticles(Service service, String id) {
        JsonRequestHelper apiRequestHelper = new JsonRequestHelper(service, Uri.parse(id));
        apiRequestHelper.setNoToken();
        apiRequestHelper.enablePrVerificationWithKey(false);
        return apiRequestHelper.get();
    }

    /**
     * A cache hit returns at once with no network call. On a miss, the article is fetched from
     * GetArticle. Two concurrent misses for the same pair each fetch and each store an entry, and
     * later scans return the first one found.
     */
    public static Single<Article> getTranslatedArticle(Service service, String id, final String language) {
        synchronized (ArticleService.class) {
            for (TranslatedArticle ta : translatedArticles) {
                if (ta.language.equals(language) && ta.article.getLongArticleId().equals(id)) {
                    return Single.just(ta.article);
                }
            }
        }

        Single result = new JsonRequestHelper(service, "articles/GetArticle")
            .appendQueryParameter("key", id)
            .appendQueryParameter("options", "1")
            .appendQueryParameter("lng", language)
            .appendQueryParameter("useContentProxy", "true")
            .get()
            .subscribeOn(Schedulers.io())
            .map(json -> ArticleService.parseTranslatedArticle((JsonElement) json));
        // Remember the loaded translation so later requests are answered from memory
        return result.doOnSuccess((article) -> {
            // This runs only on success, so a failed or unparsable reply leaves the list
            // unchanged.
            storeTranslatedArticle(language, (Article) article);
        });
    }

    /**
     * Lets callers seed the list with an article obtained elsewhere. Later getTranslatedArticle
     * calls for the same language and id then skip the network.
     */
    public static void cacheTranslatedArticle(String language, Article article) {
        storeTranslatedArticle(language, article);
    }

    public static Article parseTranslatedArticle(JsonElement jsonElement) {
        return loadTranslatedArticle(jsonElement);
    }

    /**
     * Same request as getArticles with viewType "text" plus a "language" extra. The reply is
     * returned as raw JSON.
     */
    public static Single getTranslatedArticles(Service service, Collection<String> ids, final String language) {
        HashMap<String, String> userDefinedExtras = new HashMap<>();
        userDefinedExtras.put("language", language);
        return getArticles(service, ids, "text", userDefinedExtras);
    }

    /**
     * The ids are joined with a trailing comma, as in getArticles. The caller chooses
     * articleFields. The reply is parsed as one JSON object, and the result is not added to the
     * translation list.
     */
    public static Single getTranslatedArticlesV2(Service service, Collection<String> ids, int articleFields, final String language) {
        StringBuilder sb = new StringBuilder();
        for (String s : ids) {
            sb.append(s);
            sb.append(",");
        }

        JsonRequestHelper requestHelper = new JsonRequestHelper(service, "v1/articles")
            .appendQueryParameter("ids", sb.toString())
            .appendQueryParameter("articleFields", Integer.toString(articleFields))
            .appendQueryParameter("lang", language);

        return requestHelper
            .get()
            .subscribeOn(Schedulers.io())
            .map(json -> ArticleService.parseTranslatedArticle((JsonElement) json));
    }

    private static Article loadArticle(JsonElement src) {

        return LoaderFromJson.parse(src.getAsJsonObject());

    }

    /**
     * Takes the "Articles" array and parses index 0. An empty array makes JsonArray.get(0) throw
     * inside map, so the Single fails instead of emitting.
     */
    private static Article loadFirstArticle(JsonElement src) {
        JsonObject arr = src.getAsJsonObject();
        JsonElement element = arr.getAsJsonArray("Articles").get(0);

        return LoaderFromJson.parse(element.getAsJsonObject());
    }

    private static Article loadTranslatedArticle(JsonElement src) {

        return LoaderFromJson.parse(src.getAsJsonObject());

    }

    /**
     * A static synchronized method locks ArticleService.class, the same monitor as the lookup
     * block in getTranslatedArticle.
     */
    private static synchronized void storeTranslatedArticle(String language, Article article) {
        translatedArticles.add(new TranslatedArticle(language, article));
    }
}
