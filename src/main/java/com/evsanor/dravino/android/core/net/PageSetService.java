package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Page sets of the online services: a reader's chosen pages of an issue, which can be bookmarked
 * into collections and shared by a direct link. A page set's JSON is
 * {"id": ..., "issue": issue id, "pages": [page numbers], "enAccountNumber": owner}; a
 * bookmark's collections are {"collections": [{"id": ..., "createdDate": "yyyy-MM-dd"}]}.
 */
public class PageSetService {

    private static final String PAGE_SETS = "v1/pagesets/";

    /** The reader's page sets of the issue. */
    public static Single<List<PageSet>> getIssuePageSets(Service service, String issueId) {
        return new JsonRequestHelper(service, PAGE_SETS)
                .appendQueryParameter("issueId", issueId)
                .get()
                .map(json -> parsePageSets(service, json));
    }

    /** The page set's JSON; its "issue" names the issue it belongs to. */
    public static Single<JsonElement> getPageSet(Service service, String pageSetId) {
        return new JsonRequestHelper(service, PAGE_SETS + pageSetId + "/").get();
    }

    /**
     * The collections each page set is bookmarked in, by page set id. No ids give an empty map at
     * once.
     */
    public static Single<HashMap> getPageSetsCollections(Service service, Collection<String> pageSetIds) {
        if (pageSetIds == null || pageSetIds.isEmpty()) {
            return Single.just(new HashMap());
        }
        // The answers come in the order of the requests, which is the order of this set.
        Set<String> ids = new LinkedHashSet<>(pageSetIds);
        List<Single<Set<BookmarkedCollection>>> requests = new ArrayList<>();
        for (String id : ids) {
            requests.add(new JsonRequestHelper(service, PAGE_SETS + id + "/collections/")
                    .get()
                    .map(PageSetService::parsePageSetJson));
        }
        return Single.zip(requests, results -> (HashMap) combinePageSets(ids, results));
    }

    /** A new page set of the issue's pages, bookmarked into the collections. */
    public static Completable createBookmark(Service service, String issueId, Set<Integer> pages, JsonObject collections) {
        return createPageSet(service, issueId, pages)
                .flatMapCompletable(json -> createBookmark(service, JsonHelper.getAsString(json, "id"), collections));
    }

    /** Bookmarks the page set into the collections (an empty list takes it out of all of them). */
    public static Completable createBookmark(Service service, String pageSetId, JsonObject collections) {
        return Completable.fromSingle(new JsonRequestHelper(service, PAGE_SETS + pageSetId + "/collections/")
                .setRequestBody(collections)
                .put());
    }

    /** The page set now holds these pages. */
    public static Completable editPageSet(Service service, String pageSetId, Set<Integer> pages) {
        JsonObject body = new JsonObject();
        body.add("pages", pagesJson(pages));
        return Completable.fromSingle(new JsonRequestHelper(service, PAGE_SETS + pageSetId + "/")
                .setRequestBody(body)
                .put());
    }

    /** The page set's share link answer (its "url"). */
    public static Single<JsonElement> directLink(String pageSetId, Service service) {
        return new JsonRequestHelper(service, PAGE_SETS + pageSetId + "/directlink/").get();
    }

    /** A new page set of the issue's pages and its share link answer. */
    public static Single<JsonElement> directLink(Service service, String issueId, Set<Integer> pages) {
        return createPageSet(service, issueId, pages)
                .flatMap(json -> directLink(JsonHelper.getAsString(json, "id"), service));
    }

    /** Pairs each id with its collections; results hold them in the ids' order. */
    public static HashMap<String, Set<BookmarkedCollection>> combinePageSets(Set ids, Object[] results) {
        HashMap<String, Set<BookmarkedCollection>> map = new HashMap<>();
        int i = 0;
        for (Object id : ids) {
            map.put((String) id, (Set<BookmarkedCollection>) results[i++]);
        }
        return map;
    }

    /** Page sets of the primary service. */
    public static List<PageSet> parsePageSets(JsonElement json) {
        return parsePageSets(com.google.android.libraries.places.internal.a_2.f(), json);
    }

    /** The collections of a bookmark answer. */
    public static Set<BookmarkedCollection> parsePageSetJson(JsonElement json) {
        Set<BookmarkedCollection> collections = new LinkedHashSet<>();
        JsonElement items = json != null && json.isJsonObject() ? json.getAsJsonObject().get("collections") : json;
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                collections.add(new BookmarkedCollection(item.getAsJsonObject()));
            }
        }
        return collections;
    }

    private static List<PageSet> parsePageSets(Service service, JsonElement json) {
        List<PageSet> pageSets = new ArrayList<>();
        JsonElement items = json != null && json.isJsonObject() ? json.getAsJsonObject().get("items") : json;
        if (items == null || !items.isJsonArray()) {
            return pageSets;
        }
        for (JsonElement item : items.getAsJsonArray()) {
            Set<Integer> pages = new LinkedHashSet<>();
            JsonElement numbers = item.getAsJsonObject().get("pages");
            if (numbers != null && numbers.isJsonArray()) {
                for (JsonElement number : numbers.getAsJsonArray()) {
                    pages.add(number.getAsInt());
                }
            }
            pageSets.add(new PageSet(JsonHelper.getAsString(item, "id"), service, pages,
                    JsonHelper.getAsString(item, "enAccountNumber")));
        }
        return pageSets;
    }

    private static Single<JsonElement> createPageSet(Service service, String issueId, Set<Integer> pages) {
        JsonObject body = new JsonObject();
        body.addProperty("issue", issueId);
        body.add("pages", pagesJson(pages));
        return new JsonRequestHelper(service, PAGE_SETS)
                .setRequestBody(body)
                .post();
    }

    private static JsonArray pagesJson(Set<Integer> pages) {
        JsonArray array = new JsonArray();
        if (pages != null) {
            for (Integer page : pages) {
                array.add(page);
            }
        }
        return array;
    }
}
