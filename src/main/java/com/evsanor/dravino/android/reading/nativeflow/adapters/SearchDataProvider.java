/*
 * Serves search results as flow blocks, either online in pages of 20 or offline from the local
 * search database in one step. getData goes online when a network is available and service
 * reachability does not report offline availability; otherwise it reads the database. Online, each
 * non-empty response advances lastPage, and its items are rewritten into article references and
 * fetched through the inherited items request; an empty page ends the stream. lastPage and isAtEnd
 * hold the paging state, and reset zeroes both for a new search.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.ArticleSearchService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EmptyResultView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.search.SearchParams;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import io.reactivex.schedulers.Schedulers;

public class SearchDataProvider extends DataProvider {

    private final static int PAGE_SIZE = 20;

    private final SearchParams mParams;
    private boolean isAtEnd;
    /**
     * Counts the non-empty pages received so far. It is also the page index sent with the next
     * request, so the first request asks for page 0.
     */
    private int lastPage;

    public SearchDataProvider(Service service, SearchParams params) {
        super(service);
        mParams = params;
    }

    @Override
    public Observable getData() {
        // Offline availability takes precedence over the network: if the network is up but offline
        // availability is reported, the local database is used.
        if (NetworkConnectionManager.isNetworkAvailable()
                && !ServiceLocator.getInstance().getServiceReachability().isOfflineAvailable()) {
            return getDataOnline();
        } else {
            return getDataOffline();
        }
    }

    private Observable getDataOnline() {
        return ArticleSearchService.getArticles(mParams, PAGE_SIZE, lastPage).hide()
                .observeOn(Schedulers.computation()).flatMapObservable(response -> parseOnlineResponse((JsonElement) response));
    }

    private Observable getDataOffline() {
        return Observable.fromCallable(this::loadOfflineArticles);
    }

    /**
     * lastPage advances only after a non-empty page. If it is still 0 when the results run out,
     * nothing was found and EmptyResultView is shown. After two full pages and then an empty one,
     * lastPage is 2, so EndOfStreamView is shown instead.
     */
    // ProviderJsonMapper's form (kind 6) of getDataOnline's flatMapObservable lambda.
    static Observable parseResponse(SearchDataProvider provider, JsonElement response) {
        return provider.parseOnlineResponse(response);
    }

    private Observable parseOnlineResponse(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        if (json.has("Items")) {
            JsonElement articlesElement = json.get("Items");
            // An empty or non-array Items value takes the end-of-results path. Only a missing
            // Items key produces an error.
            if (articlesElement.isJsonArray() && articlesElement.getAsJsonArray().size() > 0) {
                lastPage++;
                return convertToFlowObjectList(articlesElement.getAsJsonArray(), getItemsRequestParams())
                        .toObservable();
            }
            isAtEnd = true;
            ArrayList<FlowBlock> blocks = new ArrayList<>();
            if (lastPage == 0) {
                blocks.add(new EmptyResultView());
            } else {
                blocks.add(new EndOfStreamView());
            }
            return Observable.just(blocks);
        }
        IOException error = new IOException("Something went wrong");
        // The supplier hands the same exception instance to every subscriber.
        return Observable.error(() -> error);
    }

    @Override
    public String getViewType() {
        return "search";
    }

    @Override
    public boolean isAtEnd() {
        return isAtEnd;
    }

    @Override
    public void reset() {
        lastPage = 0;
        isAtEnd = false;
    }

    /**
     * Each item with a non-null RegionId is rewritten in place, setting Id to that RegionId and
     * Type to 1, and the id is collected. Items without a RegionId are left alone and are not
     * requested. The id set drops duplicates. One items request is then made for all the ids with
     * the given params, and its Articles array goes to convertToFlowObjects.
     */
    @Override
    public Single convertToFlowObjectList(final JsonArray dataArray, HashMap<String, String> params) {
        Set<String> ids = new HashSet<>();
        for (JsonElement element : dataArray) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("RegionId") != null && !item.get("RegionId").isJsonNull()) {
                String id = item.get("RegionId").getAsString();
                item.addProperty("Id", id);
                item.addProperty("Type", 1);
                ids.add(id);
            }
        }

        Single result = createBaseGetItemsRequest(ids, params);
        return convertToFlowObjects(result
                .observeOn(Schedulers.computation())
                .map(response -> getArticlesArray((JsonElement) response)));
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {

        // These params go with every online items request that parseOnlineResponse makes.
        return new HashMap<String, String>() {{
            put("socialInfoArticles", "");
            put("comment", "LatestByAll");
        }};
    }

    private static JsonArray getArticlesArray(JsonElement response) {
        // If a response has no Articles array, the map step fails, and so does the Single.
        return response.getAsJsonObject().get("Articles").getAsJsonArray();
    }

    /**
     * Offline results count as a single final page, so isAtEnd is set first. The list either ends
     * with EndOfStreamView or, when the database returns nothing, holds only EmptyResultView.
     */
    private List loadOfflineArticles() {
        isAtEnd = true;
        List offlineData = ServiceLocator.getInstance().getSearchDbAdapter().getArticles(mParams);
        ArrayList<FlowBlock> data = new ArrayList<>(offlineData.size());
        if (offlineData.isEmpty()) {
            data.add(new EmptyResultView());
        } else {
            for (Object obj : offlineData) {
                // Each database entry is cast to Article.
                data.add(new ArticleCardView((Article) obj));
            }
            data.add(new EndOfStreamView());
        }

        return data;
    }

    public String getSearchText() {
        return mParams.getText();
    }
}
