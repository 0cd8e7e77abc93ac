/*
 * Requests a direct link for an article, a page set or a set of issue pages, and returns the "url"
 * field of the JSON reply. directLink picks the first source that is present, in that order. For
 * an issue whose layout has no page set for the chosen pages, it links by issue id and reloads the
 * layout's page sets after the URL arrives.
 */
package com.evsanor.dravino.android.core.net;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import io.reactivex.functions.Function;

import java.util.Set;
import io.reactivex.Single;

public class BookmarksService {

    public static String extractUrl(JsonElement jsonElement) {
        return readUrl(jsonElement);
    }

    public static String returnAfterLoadingPageSets(MyLibraryItem layout, String url) {
        return loadLayoutPageSets(layout, url);
    }

    /**
     * Order of choice is article, then pageSet, then an issue with a library item. When none
     * apply, the Single emits "" instead of an error. An article is linked by its base long
     * article id.
     */
    public static Single<String> directLink(Service service, Article article, Issue issue, PageSet pageSet, Set<Integer> pages){
        if (article != null) {
            return new JsonRequestHelper(service, "v1/articles/" + article.getBaseLongArticleId() + "/directlink/")
                .get()
                .map(getUrl());
        } else if (pageSet != null) {
            return PageSetService.directLink(pageSet.getId(), service).map(getUrl());
        } else if (issue != null && issue.getMyLibraryItem() != null) {
            MyLibraryItem layout = issue.getMyLibraryItem();

            // A null layout also counts as no matching page set, which sends the request by issue
            // id and pages.
            PageSet returnPageSet = layout.getLayout() != null ? layout.getLayout().getPageSet(pages) : null;
            if (returnPageSet == null) {
                return PageSetService.directLink(service, issue.getId(), pages)
                    .map(getUrl())
                    .map(s -> loadLayoutPageSets(layout, (String) s));
            } else {
                return PageSetService.directLink(returnPageSet.getId(), service)
                    .map(getUrl());
            }
        }
        return Single.just("");
    }

    /**
     * A raw Function, so one mapper fits both the typed and untyped Singles used above.
     */
    private static Function getUrl() {
        return json -> readUrl((JsonElement) json);
    }

    private static String loadLayoutPageSets(MyLibraryItem layout, String url) {
        if (layout.getLayout() != null) {
            layout.getLayout().loadPageSets();
        }
        return url;
    }

    static String readUrl(JsonElement jsonElement) {
        JsonObject obj = jsonElement.getAsJsonObject();
        // A reply without "url" throws NullPointerException inside map, so the Single fails.
        return obj.get("url").getAsString();
    }
}
