/*
 * Turns a JSON feed into display blocks and keeps a running record of every block and article
 * loaded so far. Subclasses supply the batches (getData), reset, isAtEnd and the view type.
 * getDataNext sends each batch through three steps in order: caching into mLoadedData,
 * post-processing plus a fetch of missed related stories, then appending its articles to
 * mLoadedArticles and notifying the articles listener. convertToFlowObjectList fills type-1 feed
 * items that lack data with one batch article request, reports the raw array to the raw-data
 * listener, and builds blocks with FlowBlockFactory. The stored translation code is sent as
 * "language" with every article request.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DataProvider {
    /**
     * Direction value passed to the raw-data listener; every call inside this class passes it.
     */
    protected static final int DIR_FORWARD = 1;
    /**
     * Tags for the raw-data listener: feed arrays versus the "Articles" array fetched for missed
     * related stories.
     */
    protected static final int RAW_DATA_TYPE_FEED = 0;
    protected static final int RAW_DATA_TYPE_RELATED_STORIES = 1;
    protected Service mService;
    protected String mTranslationIso;
    /**
     * Every batch that getDataNext emits is appended here, duplicates included;
     * updateLoadedArticle, deleteItem and contains search this list.
     */
    protected List<FlowBlock> mLoadedData = new ArrayList<>();
    /**
     * Batches from getDataNext go to the end, while addArticle inserts at index 0.
     */
    protected List<Article> mLoadedArticles = new ArrayList<>();
    private OnArticlesUpdatedListener mArticlesListener;
    private List<ArticlePostProcessor> mArticlePostProcessors = new ArrayList<>();
    /**
     * Called with (array, direction, raw data type); its return value is ignored and anything it
     * throws is logged by onRawDataReady.
     */
    private Function3<JsonArray, Integer, Integer, ?> mOnRawDataReadyListener;

    public DataProvider(Service service) {
        mService = service;
    }

    public abstract void reset();

    /**
     * Clears both lists without notifying the articles listener.
     */
    public void resetData() {
        mLoadedData.clear();
        mLoadedArticles.clear();
    }

    /**
     * The code is stored before reset runs, so the subclass's reset already sees the new language.
     */
    public final void setTranslation(String isoCode) {
        mTranslationIso = isoCode;
        reset();
    }

    public String getTranslationIso() {
        return mTranslationIso;
    }

    public abstract Observable<List<FlowBlock>> getData();

    public abstract boolean isAtEnd();

    /**
     * Caching comes before onDataReady, so mLoadedData holds the blocks even while the
     * related-story request is pending; related articles are later added to the same Article
     * objects, so the cached blocks see them too. For example, a batch [card A, page set P, card
     * B] adds all three to mLoadedData and appends A, B to the end of mLoadedArticles.
     */
    public Observable<List<FlowBlock>> getDataNext() {
        return getData()
                .map(data -> cacheDataPassThrough((List) data))
                .flatMap(data -> onDataReady((List<FlowBlock>) data))
                .map(extractArticles(true));
    }

    public Single createBaseGetItemsRequest(Set<String> idList, HashMap<String, String> additionalParams) {
        // Writes into the caller's map, replacing any existing "language" entry; after
        // showOriginal the value is null.
        additionalParams.put("language", mTranslationIso);
        return ArticleService.getArticles(mService, idList, getViewType(), additionalParams);
    }

    public abstract String getViewType();

    /**
     * Extract raw data into FlowObjects and return them.
     */
    public Single<List<FlowBlock>> convertToFlowObjectList(JsonArray objects) {
        // Uses the subclass's request parameters, which by default is a fresh empty map on each
        // call.
        return convertToFlowObjectList(objects, getItemsRequestParams());
    }

    /**
     * Only type-1 items for which the lookup over "Data" and "data" returns null are requested;
     * the set collapses repeated ids into one request entry.
     */
    public Single<List<FlowBlock>> convertToFlowObjectList(JsonArray objects, HashMap<String, String> additionalParams) {
        Single articleRequest;
        Set<String> articleIds = new HashSet<>();
        for (JsonElement e : objects) {
            // Each item must be a JSON object with an id and a type key; otherwise this call or
            // the extract methods below throw.
            JsonObject o = e.getAsJsonObject();

            String id = extractId(o);
            int type = extractType(o);

            JsonObject postJsonData = JsonHelper.getAsJsonObjectFromKeys(o, "Data", "data");
            if (type == 1 && postJsonData == null) {
                articleIds.add(id);
            }
        }
        if (articleIds.size() == 0) {
            // Nothing to fetch: emit the raw feed as it is.
            articleRequest = Single.fromCallable(() -> markRawFeedReady(objects));
        } else {
            // The merge and the block building that follows run on the computation scheduler.
            articleRequest = createBaseGetItemsRequest(articleIds, additionalParams)
                    .observeOn(Schedulers.computation()).map(response -> attachArticleDataTo(objects, (JsonElement) response));
        }

        return convertToFlowObjects(articleRequest);
    }

    public Single<List<FlowBlock>> convertToFlowObjects(Single<JsonArray> articleRequest) {
        // One factory serves every item of this array.
        FlowBlockFactory flowBlockFactory = new FlowBlockFactory();

        return articleRequest.map(feedData -> buildFlowBlocks(flowBlockFactory, (JsonArray) feedData));
    }

    private String extractId(JsonObject o) {
        // Prefers "Id" and falls back to "id"; an item with neither makes get return null, so the
        // call fails.
        return o.get(o.has("Id") ? "Id" : "id").getAsString();
    }

    private int extractType(JsonObject o) {
        return o.get(o.has("Type") ? "Type" : "type").getAsInt();
    }

    /**
     * Returns true even when the article was not in the list, and the listener is notified in
     * either case.
     */
    public boolean removeArticle(Article article) {
        mLoadedArticles.remove(article);
        updateArticleListener();

        return true;
    }

    /**
     * Duplicates are detected by long article id; a duplicate returns false and does not notify.
     */
    public boolean addArticle(Article article) {
        for (Article loadedArticle : mLoadedArticles) {
            if (loadedArticle.getLongArticleId().equals(article.getLongArticleId())) {
                return false;
            }
        }

        mLoadedArticles.add(0, article);
        updateArticleListener();

        return true;
    }

    /**
     * Collects the article of each ArticleCardView in batch order. With autoUpdate false, the
     * batch goes in front and keeps its order: loaded [X] plus batch [A, B] gives [A, B, X]. The
     * list is returned unchanged so the method fits into a map step, and the listener is notified
     * even for a batch with no cards.
     */
    private List appendArticles(boolean autoUpdate, List<FlowBlock> data) {
        List<Article> articles = new ArrayList<>();
        for (FlowBlock flowBlock : data) {
            if (flowBlock instanceof ArticleCardView) {
                ArticleCardView bv = (ArticleCardView) flowBlock;
                articles.add(bv.getArticle());
            }
        }
        if (autoUpdate) {
            mLoadedArticles.addAll(articles);
        } else {
            mLoadedArticles.addAll(0, articles);
        }
        updateArticleListener();
        return data;
    }

    public void setOnArticlesUpdateListener(OnArticlesUpdatedListener articlesListener) {
        mArticlesListener = articlesListener;
    }

    public void setOnRawDataReady(Function3<JsonArray, Integer, Integer, ?> onRawDataReadyListener) {
        mOnRawDataReadyListener = onRawDataReadyListener;
    }

    private void updateArticleListener() {
        if (mArticlesListener != null) {
            // Hands out a copy, so the listener cannot change the provider's list.
            mArticlesListener.onArticlesUpdated(new ArrayList<>(mLoadedArticles));
        }
    }

    public HashMap<String, String> getItemsRequestParams() {
        // A new map each call keeps the "language" entry added by createBaseGetItemsRequest from
        // leaking between requests.
        return new HashMap<>();
    }

    /**
     * Puts the fetched article data into the matching feed items that have none yet.
     */
    private JsonArray attachArticleDataTo(JsonArray postsJson, JsonElement articlesJsonResponse) {
        // The response must be a JSON object whose "Articles" member is present.
        JsonElement responseElement = articlesJsonResponse.getAsJsonObject().get("Articles");

        // Check if any of the requested articles were actually delivered.
        if (responseElement.isJsonArray()) {
            JsonArray articlesJsonArray = responseElement.getAsJsonArray();
            if (articlesJsonArray.size() > 0) {
                // Keyed only by the capitalised "Id"; if the same id appears twice, the last
                // element wins.
                Map<String, JsonElement> articlesJsonMap = new HashMap<>(articlesJsonArray.size());
                for (JsonElement element : articlesJsonArray) {
                    JsonObject obj = element.getAsJsonObject();
                    articlesJsonMap.put(obj.get("Id").getAsString(), element);
                }
                for (JsonElement e : postsJson) {
                    JsonObject flowObj = e.getAsJsonObject();

                    String id = extractId(flowObj);

                    // If there's no article in the current JSON object, we'll skip any further processing.
                    String rawDataKey = "Data";
                    if (extractType(flowObj) != 1) {
                        continue;
                    }

                    JsonElement articleElementToAssign = articlesJsonMap.get(id);
                    if (articleElementToAssign == null) {
                        continue;
                    }
                    // Assign the article's data.
                    JsonElement jsonData = flowObj.get(rawDataKey);
                    // Existing data is never overwritten; only an absent or JSON-null "Data" is
                    // filled. Items whose id was not returned stay as they were.
                    if (!(flowObj.has(rawDataKey)) || jsonData.isJsonNull()) {
                        flowObj.add(rawDataKey, articleElementToAssign);
                    }
                }
            }
        }
        // Fires even when "Articles" was not an array or was empty; the listener gets the same
        // mutated array that goes on to block building.
        onRawDataReady(postsJson, DIR_FORWARD, RAW_DATA_TYPE_FEED);
        return postsJson;
    }

    private JsonArray markRawFeedReady(JsonArray rawFeedData) {
        // Gives the listener the same notification on the path with nothing to fetch.
        onRawDataReady(rawFeedData, DIR_FORWARD, RAW_DATA_TYPE_FEED);
        return rawFeedData;
    }

    /**
     * An item that throws or yields null is logged and dropped, and the remaining items still
     * build in feed order.
     */
    // ProviderJsonMapper's forms (kinds 1, 2) of the parseRelatedArticles and buildFlowBlocks map lambdas.
    static List parseArticleJson(Article article, JsonElement articlesJsonResponse) {
        // Delegates to parseRelatedArticles, which also adds every parsed article to the given
        // article's related list.
        return parseRelatedArticles(article, articlesJsonResponse);
    }

    static List createFlowBlocks(FlowBlockFactory flowBlockFactory, JsonArray feedData) {
        return buildFlowBlocks(flowBlockFactory, feedData);
    }

    private static List buildFlowBlocks(FlowBlockFactory flowBlockFactory, JsonArray feedData) {
        // The feed is first copied into a plain list and then built in the same order.
        List<JsonElement> feedDataList = new ArrayList<>(feedData.size());
        for (JsonElement o : feedData) {
            feedDataList.add(o);
        }
        List<FlowBlock> data = new ArrayList<>(feedData.size());
        for (JsonElement jsonElement : feedDataList) {
            // This conversion sits outside the try, so a non-object element fails the whole map
            // step rather than being skipped.
            JsonObject json = jsonElement.getAsJsonObject();
            try {
                FlowBlock fb = flowBlockFactory.createFlowObject(json);
                if (fb != null) {
                    data.add(fb);
                }
            } catch (Throwable e) {
                // Timber's tag applies only to the next log call, which here is the warning below.
                Timber.Forest.tag("DataProvider");
                Timber.Forest.w(e);
            }
        }

        return data;
    }

    // DataProviderFunction's form of getDataNext's first map lambda.
    static List processItems(DataProvider provider, List data) {
        return provider.cacheDataPassThrough(data);
    }

    // ArticleUnaryOperator's forms of updateLoadedArticle's two replaceAll lambdas.
    static Article replaceArticle(Article loadedArticle, Article article) {
        return chooseArticle(loadedArticle, article);
    }

    static FlowBlock updateBlockArticle(Article loadedArticle, FlowBlock fb) {
        return replaceMatchingBlock(loadedArticle, fb);
    }

    /**
     * Returns its input so caching can sit inside a map step.
     */
    private List cacheDataPassThrough(List data) {
        cacheData(data);
        return data;
    }

    public void cacheData(List<FlowBlock> data) {
        mLoadedData.addAll(data);
    }

    /**
     * A no-op hook; unlike resetData, it leaves both lists untouched.
     */
    public void clear() {
    }

    /**
     * Processors run in the order they were added, on the article of each card in every batch that
     * reaches onDataReady.
     */
    public void addArticlePostProcessor(ArticlePostProcessor processor) {
        mArticlePostProcessors.add(processor);
    }

    private static Article chooseArticle(Article loadedArticle, Article article) {
        // Compares against the field directly; on a match the loaded instance replaces the old
        // one, otherwise the element is kept.
        if (article.getLongArticleId().equals(loadedArticle.mLongArticleId)) {
            return loadedArticle;
        } else {
            return article;
        }
    }

    private static FlowBlock replaceMatchingBlock(Article loadedArticle, FlowBlock fb) {
        if (fb instanceof ArticleCardView) {
            ArticleCardView acv = (ArticleCardView) fb;
            if (acv.getArticle().getLongArticleId().equals(loadedArticle.mLongArticleId)) {
                // A new card replaces the old block rather than changing it, so anything still
                // holding the old block keeps the old article.
                return new ArticleCardView(loadedArticle);
            }
        }
        return fb;
    }

    /**
     * Positions in both lists stay the same: with loaded article id "7", every entry whose id is
     * "7" becomes loadedArticle, and every card showing it becomes a new card.
     */
    public void updateLoadedArticle(final Article loadedArticle) {
        mLoadedArticles.replaceAll(article -> chooseArticle(loadedArticle, article));
        mLoadedData.replaceAll(fb -> replaceMatchingBlock(loadedArticle, fb));
    }

    /**
     * Removes only the first match, checking cards by long article id before page sets by page set
     * id. Removing a card also removes its article from mLoadedArticles and notifies the listener;
     * removing a page set does not notify.
     */
    public void deleteItem(String itemToRemove) {
        for (int i = 0; i < mLoadedData.size(); i++) {
            FlowBlock flowBlock = mLoadedData.get(i);
            if (flowBlock instanceof ArticleCardView) {
                ArticleCardView bv = (ArticleCardView) flowBlock;
                Article blockArticle = bv.getArticle();
                if (itemToRemove.equals(blockArticle.getLongArticleId())) {
                    mLoadedArticles.remove(blockArticle);
                    updateArticleListener();
                    mLoadedData.remove(i);
                    return;
                }
            }
            if (flowBlock instanceof PageSetBlock) {
                if (((PageSetBlock) flowBlock).getPageSet().getPageSetId().equals(itemToRemove)) {
                    mLoadedData.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect the provider.
     */
    public List<FlowBlock> getLoadedData() {
        return mLoadedData;
    }

    public List<Article> getLoadedArticles() {
        return mLoadedArticles;
    }

    /**
     * Uses the same matching as deleteItem: card article ids and page set ids.
     */
    public boolean contains(String id) {
        for (int i = 0; i < mLoadedData.size(); i++) {
            FlowBlock flowBlock = mLoadedData.get(i);
            if (flowBlock instanceof ArticleCardView) {
                ArticleCardView bv = (ArticleCardView) flowBlock;
                Article blockArticle = bv.getArticle();
                if (id.equals(blockArticle.getLongArticleId())) {
                    return true;
                }
            }
            if (flowBlock instanceof PageSetBlock) {
                if (((PageSetBlock) flowBlock).getPageSet().getPageSetId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses only first level of response, i.e. {@code "Articles":[...] }
     */
    public Single getSimilarStories(final Article article) {
        // Ids come from the article's related previews; repeated ids collapse.
        Set<String> set = new HashSet<>();
        for (RelatedArticle ra : article.getRelatedArticlePreviews()) {
            set.add(ra.getId());
        }
        // Emits the parsed related articles, which parseRelatedArticles has also appended to the
        // article's own related list.
        return createBaseGetItemsRequest(set, getItemsRequestParams())
                .map(response -> parseRelatedArticles(article, (JsonElement) response));
    }

    private static List parseRelatedArticles(final Article article, final JsonElement articlesJsonResponse) {
        JsonElement articlesJsonRaw = articlesJsonResponse.getAsJsonObject().get("Articles");
        List<Article> relatedArticles = new ArrayList<>();

        if (articlesJsonRaw.isJsonArray()) {
            for (JsonElement e : articlesJsonRaw.getAsJsonArray()) {
                try {
                    // An element that fails to parse is logged and skipped, and the rest continue.
                    Article related = LoaderFromJson.parse(e.getAsJsonObject());
                    article.getRelatedArticles().add(related);
                    relatedArticles.add(related);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        }

        return relatedArticles;
    }

    /**
     * Attaches fetched related stories to the cards in this batch and returns the same list.
     */
    private List linkRelatedArticlesFromJson(List<FlowBlock> data, JsonElement articlesJsonResponse) {
        JsonElement webAtomRelatedFeedElement = articlesJsonResponse.getAsJsonObject().get("Articles");
        if (webAtomRelatedFeedElement.isJsonArray()) {
            JsonArray webAtomRelatedFeedArray = webAtomRelatedFeedElement.getAsJsonArray();
            // The listener hears about the related array before any parsing, even when the array
            // is empty.
            onRawDataReady(webAtomRelatedFeedArray, DIR_FORWARD, RAW_DATA_TYPE_RELATED_STORIES);

            if (webAtomRelatedFeedArray.size() > 0) {
                Map<String, Article> webAtomRelatedArticles = new HashMap<>(webAtomRelatedFeedArray.size());
                for (JsonElement element : webAtomRelatedFeedArray) {
                    try {
                        JsonObject obj = element.getAsJsonObject();
                        Article article = LoaderFromJson.parse(obj);
                        // Articles that fail to parse never enter the map, so previews pointing to
                        // them are skipped below.
                        webAtomRelatedArticles.put(obj.get("Id").getAsString(), article);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                // Only cards whose related list is non-null are filled. One parsed Article
                // instance is shared by every preview with that id, so setDisplaySection keeps the
                // last preview's section.
                for (FlowBlock flowBlock : data) {
                    if (!(flowBlock instanceof ArticleCardView)) {
                        continue;
                    }
                    ArticleCardView articleCardView = (ArticleCardView) flowBlock;
                    if (articleCardView.getArticle().getRelatedArticles() == null) {
                        continue;
                    }
                    for (RelatedArticle rawArticle : articleCardView.getArticle().getRelatedArticlePreviews()) {
                        Article article = null;
                        if (webAtomRelatedArticles.containsKey(rawArticle.getId())) {
                            article = webAtomRelatedArticles.get(rawArticle.getId());
                        }

                        if (article != null) {
                            article.setDisplaySection(rawArticle.getDisplaySection());
                            articleCardView.getArticle().getRelatedArticles().add(article);
                        }
                    }
                }
            }
        }

        return data;
    }

    public void onRawDataReady(JsonArray rawFeedJsonArray, int direction, int rawDataType) {
        // A listener failure is logged rather than passed on, so it cannot break the Rx chain that
        // called this.
        if (mOnRawDataReadyListener != null) {
            try {
                mOnRawDataReadyListener.apply(rawFeedJsonArray, direction, rawDataType);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service mService) {
        // Later article requests use the new service.
        this.mService = mService;
    }

    /**
     * Runs the post-processors on each card's article in place, then collects the ids of missed
     * related previews for cards whose related list is non-null.
     */
    public Observable<List<FlowBlock>> onDataReady(final List<FlowBlock> flowBlocks) {
        Set<String> missedRelatedArticleIds = new HashSet<>();
        for (FlowBlock fb : flowBlocks) {
            if (fb instanceof ArticleCardView) {
                ArticleCardView acv = (ArticleCardView) fb;
                Article a = acv.getArticle();
                for (ArticlePostProcessor p : mArticlePostProcessors) {
                    p.process(a);
                }
                if (a.getRelatedArticles() != null) {
                    for (RelatedArticle ra : a.getRelatedArticlePreviews()) {
                        if (a.isRelatedArticleMissed(ra)) {
                            missedRelatedArticleIds.add(ra.getId());
                        }
                    }
                }
            }
        }
        // With missed ids {"12", "40"} and a network, one request fetches both and links them.
        // With no ids or no network, the blocks pass through unchanged. Either way the emitted
        // list is the same instance that came in.
        if (!missedRelatedArticleIds.isEmpty() && NetworkConnectionManager.isNetworkAvailable()) {
            return createBaseGetItemsRequest(missedRelatedArticleIds, getItemsRequestParams())
                    .map(response -> linkRelatedArticlesFromJson(flowBlocks, (JsonElement) response))
                    .toObservable();
        }
        return Observable.just(flowBlocks);
    }

    public void showOriginal() {
        // Clears the lists, then setTranslation(null) runs reset, and later requests send a null
        // language.
        resetData();
        setTranslation(null);
    }


    /**
     * getDataNext passes true, so its batches are appended after earlier ones.
     */
    public Function<List<FlowBlock>, List<FlowBlock>> extractArticles(boolean autoUpdate) {
        return data -> appendArticles(autoUpdate, data);
    }

    public interface OnArticlesUpdatedListener {
        void onArticlesUpdated(List<Article> fullList);
    }

    /**
     * Retained only in source, so this annotation does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RAW_DATA_TYPE {
    }

    /** The raw feed's work (convertToFlowObjectList's callable): marks [objects] ready and returns them. */
    public static JsonArray parseItems(DataProvider provider, JsonArray objects) {
        return provider.markRawFeedReady(objects);
    }

}
