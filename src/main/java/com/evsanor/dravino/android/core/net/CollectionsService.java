/*
 * Issues the REST calls behind user collections: listing, creating, editing and deleting them,
 * paging a collection's items, and attaching an article or a set of issue pages to chosen
 * collections. Each request is built with JsonRequestHelper on a relative path and returned as an
 * Rx Single or Completable, so nothing is sent until a caller subscribes. Collection ids travel in
 * a JSON body built by serealizeCollections. The page-bookmark path chains page-set edits,
 * bookmark creation and a follow-up action with andThen, so the action runs only after the server
 * calls succeed. Small static helpers unwrap "items" arrays, supply empty fallbacks, refresh a
 * layout's page sets and post a bookmark-deleted event.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.PageSetAction;
import com.evsanor.dravino.android.core.events.BookmarkDeletedEvent;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.rx.RxBus;

import java.net.URLEncoder;
import java.util.Set;
import io.reactivex.Completable;
import io.reactivex.Single;

public class CollectionsService {

    /**
     * Lists the collections of the user named by the URL-encoded email; byEmail switches on
     * enablePrVerificationWithKey for the request. Failures are turned into a value by
     * onErrorReturn instead of reaching subscribers as errors.
     */
    public static Single getCollections(Service service, String email, boolean byEmail) {
        Single items = new JsonRequestHelper(service, "user/" + URLEncoder.encode(email) + "/collections")
                .enablePrVerificationWithKey(byEmail)
                .get()
                .map(new ServiceResponseMapper(5));
        // an empty array is returned when the request fails
        return items.onErrorReturn(new ServiceResponseMapper(6));
    }

    /**
     * Same flow as the overload above, but against the "collections/" path, with no user in it and
     * no verification flag.
     */
    public static Single getCollections(Service service) {
        Single items = new JsonRequestHelper(service, "collections/")
                .get()
                .map(new ServiceResponseMapper(7));
        // an empty array is returned when the request fails
        return items.onErrorReturn(new ServiceResponseMapper(8));
    }

    /**
     * Returns the "items" member of a response object. It throws if the element is not a JSON
     * object, and gives null when the member is absent.
     */
    public static JsonElement extractCollectionItems(JsonElement element) {
        return element.getAsJsonObject().get("items");
    }

    /**
     * Ignores the error and returns a fresh empty JsonArray, so each caller gets its own instance.
     */
    public static JsonElement emptyArray(Throwable t) {
        return new JsonArray();
    }

    /**
     * POSTs a new collection with a body of the form {"name": name, "isPublic": isPublic}; the
     * Single emits the raw server response.
     */
    public static Single<JsonElement> createCollection(Service service, String name, boolean isPublic) {
        return new JsonRequestHelper(service, "collections/")
                .setRequestBody(createCollectionInfoString(name, isPublic))
                .post();
    }

    private static JsonObject createCollectionInfoString(String name, boolean isPublic) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("isPublic", isPublic);

        return object;
    }

    /**
     * Sends DELETE to collections/<id>/; the trailing slash is part of the path, and
     * editCollection builds the same string.
     */
    public static Single<JsonElement> deleteCollection(Service service, String collectionId) {
        StringBuilder url = new StringBuilder();
        url.append("collections").append('/').append(collectionId).append('/');

        return new JsonRequestHelper(service, url.toString()).delete();
    }

    /**
     * Clears every collection link of an article with DELETE v1/articles/<id>/collections/. The
     * CollectionsAction is attached through doOnComplete, so it fires only after the server call
     * succeeds.
     */
    public static Completable deleteArticleCollections(Service service, String articleId) {
        StringBuilder url = new StringBuilder();
        url.append("v1/articles").append('/').append(articleId).append('/').append("collections").append('/');

        return Completable.fromSingle(new JsonRequestHelper(service, url.toString()).delete())
                .doOnComplete(new CollectionsAction(articleId, 2));
    }

    /**
     * Updates name and visibility with PUT on the same path that deleteCollection uses, and reuses
     * the body layout of createCollection.
     */
    public static Single<JsonElement> editCollection(Service service, String collectionId, String name, boolean isPublic) {
        StringBuilder url = new StringBuilder();
        url.append("collections").append('/').append(collectionId).append('/');

        return new JsonRequestHelper(service, url.toString())
                .setRequestBody(createCollectionInfoString(name, isPublic))
                .put();
    }

    /**
     * Fetches one page of a collection's items, 18 per request, with email and collectionId
     * URL-encoded into the path and startToken forwarded as a query parameter.
     */
    public static Single<JsonElement> getFeed(String email, String collectionId, boolean byEmail, String startToken) {
        return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "users/" + URLEncoder.encode(String.valueOf(email)) + "/collections/" + URLEncoder.encode(collectionId) + "/items")
                .appendQueryParameter("useContentProxy", "true")
                .appendQueryParameter("startToken", startToken)
                .appendQueryParameter("limit", "18")
                .enablePrVerificationWithKey(byEmail)
                .get();
    }

    /**
     * Same unwrapping as extractCollectionItems, applied to feed responses.
     */
    public static JsonElement extractFeedItems(JsonElement element) {
        return element.getAsJsonObject().get("items");
    }

    public static JsonElement emptyFeedArray(Throwable t) {
        return new JsonArray();
    }

    /**
     * Replaces an article's collection membership with a PUT of the given ids. A null or empty set
     * is routed to deleteArticleCollections instead, so clearing uses DELETE and also triggers
     * that method's completion action.
     */
    public static Completable addToCollections(Service service, String articleId, Set<String> collections) {
        if (collections == null || collections.isEmpty()) {
            return deleteArticleCollections(service, articleId);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("v1/articles").append('/').append(articleId).append('/').append("collections").append('/');
        return Completable.fromSingle(new JsonRequestHelper(service, builder.toString())
                .setRequestBody(serealizeCollections(collections))
                .put());
    }

    /**
     * Bookmarks pages of an issue into the given collections. It returns one of three Completable
     * chains, chosen by whether a page set exists and whether it already holds these pages. The
     * collection body is built once up front and shared by every branch.
     */
    public static Completable addToCollections(Service service, Issue issue, Set<Integer> pages, PageSet pageSet, Set<String> collectionIds) {
        JsonObject collections = serealizeCollections(collectionIds);

        MyLibraryItem item = issue != null ? issue.getMyLibraryItem() : null;
        // A caller-supplied pageSet wins. Only when it is null is the issue's library layout asked
        // for a page set covering these pages.
        if (pageSet == null) {
            if (item != null && item.getLayout() != null) {
                pageSet = item.getLayout().getPageSet(pages);
            }
        }

        // With no page set at all, the bookmark is created from the issue id and the raw page
        // numbers, and the follow-up action runs only after that call completes.
        if (pageSet == null) {

            return PageSetService.createBookmark(service, issue.getId(), pages, collections)
                    .andThen(Completable.fromAction(new CollectionsAction(item, 0)));
        }

        Completable result;

        if (pageSet.isTheSamePages(pages)) {

            result = PageSetService.createBookmark(service, pageSet.getId(), collections);

            // Null and empty ids both send an empty collections array, but only a non-null, empty
            // set adds this extra action.
            if (collectionIds != null && collectionIds.isEmpty()) {

                result = result.andThen(Completable.fromAction(new CollectionsAction(item, 1)));
            }
        } else {

            // When the pages differ, the page set is edited first and bookmarked second, and
            // PageSetAction runs last. Example: pages {3, 4} against a set for which
            // isTheSamePages is false runs editPageSet, then createBookmark, then the action.
            Completable editPageSet = PageSetService.editPageSet(service, pageSet.getId(), pages);
            Completable bookmark = PageSetService.createBookmark(service, pageSet.getId(), collections);
            result = editPageSet.andThen(bookmark).andThen(Completable.fromAction(new PageSetAction(item, pageSet, pages, 1)));
        }

        return result;
    }

    /**
     * Asks the item's layout to load its page sets, and does nothing for a null item or an item
     * without a layout.
     */
    public static void loadLayoutPageSets(MyLibraryItem item) {

        if (item != null && item.getLayout() != null) {
            item.getLayout().loadPageSets();
        }
    }

    /**
     * Makes exactly the same call as loadLayoutPageSets.
     */
    public static void reloadLayoutPageSets(MyLibraryItem item) {

        if (item != null && item.getLayout() != null) {
            item.getLayout().loadPageSets();
        }
    }

    /**
     * When the item has a layout, its page sets are reloaded. Otherwise the given pageSet rebuilds
     * itself from the pages, so pageSet must be non-null whenever the item or its layout is null.
     */
    public static void loadOrRebuildPages(MyLibraryItem item, PageSet pageSet, Set<Integer> pages) {

        if (item != null && item.getLayout() != null) {
            item.getLayout().loadPageSets();
        } else {
            pageSet.rebuildPages(pages);
        }
    }

    /**
     * GETs the collections an article belongs to, on the same path that addToCollections and
     * deleteArticleCollections write.
     */
    public static Single<JsonElement> getArticleCollections(Service service, String articleId) {
        StringBuilder url = new StringBuilder();
        url.append("v1/articles").append('/').append(articleId).append('/').append("collections").append('/');

        return new JsonRequestHelper(service, url.toString()).get();
    }

    /**
     * Always produces a "collections" array: it is empty for a null or empty set, and otherwise
     * holds one {"id": id} object per id in the set's iteration order. Example: {"a", "b"} gives
     * {"collections":[{"id":"a"},{"id":"b"}]}.
     */
    public static JsonObject serealizeCollections(Set<String> collectionIds) {
        JsonObject object = new JsonObject();
        if (collectionIds != null && collectionIds.size() > 0) {
            JsonArray array = new JsonArray();
            for (String collection : collectionIds) {
                JsonObject item = new JsonObject();
                item.addProperty("id", collection);
                array.add(item);
            }
            object.add("collections", array);
        } else {
            object.add("collections", new JsonArray());
        }

        return object;
    }

    /**
     * Publishes a BookmarkDeletedEvent for the article on the default RxBus.
     */
    public static void postBookmarkDeletedEvent(String articleId) {
        RxBus.getDefault().postEvent(new BookmarkDeletedEvent(articleId));
    }
}
