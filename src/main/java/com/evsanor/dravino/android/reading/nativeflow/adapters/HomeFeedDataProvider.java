/*
 * Supplies the home feed as lists of flow blocks, paging forward (direction 1) and backward
 * (direction -1) with left and right tokens taken from each response's "meta". With no network, or
 * on a first load whose saved token the service still accepts, blocks come from two private files
 * (feed items and related stories). Otherwise the feed is fetched online, type-1 items missing
 * "data" are filled by a second articles request, and the raw array is appended or prepended to
 * the feed file before conversion. Conversion inserts section header and "continue" blocks where
 * the section changes, tracking edge sections in fields that reset() clears; finished lists get
 * related articles linked and, when online, top images preloaded.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue;
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.RecommendedBlock;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.utils.file.FileUtil;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;


import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeFeedDataProvider extends TwoWayDataProvider {
    /**
     * Private-storage file holding the feed items as one JSON array; isCacheExists checks only
     * this file.
     */
    protected static final String HOME_FEED_DATA_CACHE = "homefeed_cache";
    /**
     * Private-storage file for related stories; it is optional, and readCachedJson uses an empty
     * array when it is absent.
     */
    protected static final String RELATED_STORIES_DATA_CACHE = "related_stories_cache";

    /**
     * Filled by the members injector during the constructor's inject call, and used only to pick a
     * top image for cards that have none.
     */
    ArticlePreviewLayoutManager mLayoutManager;

    /**
     * End flags for each side, set when a direction returns no items or its request fails;
     * isAtBeginning and isAtEnd read them.
     */
    protected boolean mLeftEnd;
    protected boolean mRightEnd;
    /**
     * Article id sent with feed and token-check requests; parseOnlineFeed clears it, so it is sent
     * only until the first online page has been parsed.
     */
    public String mInjectArticleId;
    /**
     * Section of the item at each edge of the loaded list, compared with each new item's section
     * to decide where header and continue blocks go.
     */
    private HomeFeedSection mLastSectionLeft;
    private HomeFeedSection mLastSectionRight;
    /**
     * First section seen going forward; when paging backward, no header is added for this section.
     */
    private HomeFeedSection mTop;
    /**
     * Paging tokens from meta "firstToken" and "lastToken"; the right token is also saved in user
     * settings so a later start can check it.
     */
    private String mLeftToken;
    private String mRightToken;
    /**
     * Set when the cached items are extracted; with no network, isAtEnd then returns true.
     */
    private boolean mIsCacheLoaded;

    public static boolean isCacheExists() {
        return ServiceLocator.getInstance().getContext().getFileStreamPath(HOME_FEED_DATA_CACHE).exists();
    }

    public HomeFeedDataProvider(String articleForInject) {
        super(com.google.android.libraries.places.internal.a_2.f());
        mInjectArticleId = articleForInject;
        // Fills mLayoutManager; it must run before any list reaches loadImagesForCards.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    @Override
    public String getViewType() {
        return "topnews";
    }

    /**
     * Offline goes straight to the cache. On the first load (nothing in mLoadedData) with a saved
     * token, the service checks the token: rejected means the cache is cleared and the feed is
     * fetched from the start with an empty token; accepted means the cache is shown. Any other
     * call goes online with the given token.
     */
    public Observable getData(int direction, String token, boolean refresh) {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return loadDataFromCache(direction);
        }

        if (mLoadedData.isEmpty()) {
            // First run after the start
            final String cachedLastToken = ServiceLocator.getInstance().getUserSettings().getLastSavedHomeFeedToken();
            if (cachedLastToken != null) {
                // Check cached token
                Single tokenCheck = HomeFeedService
                        .checkTokenIsValid(direction, cachedLastToken, mInjectArticleId, refresh)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation());
                // A failing check is mapped to JsonNull, so a network or server error is handled
                // the same way as a rejected token instead of surfacing as an error.
                Single tokenCheckSingle = tokenCheck.onErrorReturn(
                        throwable -> emptyElementOnError((Throwable) throwable));
                return tokenCheckSingle.flatMapObservable(element -> {
                    if (element == JsonNull.INSTANCE) {
                        // Cached token is invalid, clear and fetch from online service
                        clearCache();
                        return getDataOnline(direction, "", refresh);
                    } else {
                        // The cached data already reaches the saved token, so the right side is
                        // marked finished and isAtEnd returns true after this.
                        mRightToken = cachedLastToken;
                        mRightEnd = true;
                        // If reading or converting the cache fails, for example because the feed
                        // file is missing, retryWithoutToken clears the token and calls getData
                        // again with the caller's token.
                        return loadDataFromCache(direction).onErrorResumeNext(
                                (io.reactivex.functions.Function<Throwable, ObservableSource>) throwable -> retryWithoutToken(direction, token, refresh, throwable));
                    }
                });
            }
        }
        return getDataOnline(direction, token, refresh);
    }

    /**
     * Deletes both files, saves an empty token and empties the in-memory lists; the token and
     * section fields are left as they are.
     */
    private void clearCache() {
        ServiceLocator.getInstance().getContext().deleteFile(HOME_FEED_DATA_CACHE);
        ServiceLocator.getInstance().getContext().deleteFile(RELATED_STORIES_DATA_CACHE);
        ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken("");
        mLoadedData.clear();
        mLoadedArticles.clear();
    }

    /**
     * The request runs on the io scheduler and parsing runs on computation. An exception thrown
     * inside parseOnlineFeed, such as a missing "meta" or "items", becomes the end-of-stream list
     * from onGetDataOnlineError rather than an error.
     */
    private Observable getDataOnline(int direction, String token, boolean refresh) {
        Single feed = HomeFeedService.getFeed(direction, token, mInjectArticleId, refresh)
                .hide()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
        Observable parsedFeed = feed.flatMapObservable(element -> parseOnlineFeed(direction, (JsonElement) element));
        return parsedFeed.onErrorReturn(throwable -> onGetDataOnlineError(direction, (Throwable) throwable));
    }

    /**
     * Both the in-memory and the saved token are cleared before retrying. This keeps the retry
     * from taking the cached-token branch again with the same token.
     */
    // HomeFeedErrorMapper's and HomeFeedResultMapper's forms of the online-feed lambdas
    // (retryWithoutToken; parseOnlineFeed, onGetDataOnlineError, convertCachedItems).
    static Object mapErrorWithKey(HomeFeedDataProvider provider, int direction, String token, boolean refresh, Throwable throwable) {
        return provider.retryWithoutToken(direction, token, refresh, throwable);
    }

    static Object mapElement(HomeFeedDataProvider provider, int direction, JsonElement onlineData) {
        return provider.parseOnlineFeed(direction, onlineData);
    }

    static Object mapError(HomeFeedDataProvider provider, int direction, Throwable throwable) {
        return provider.onGetDataOnlineError(direction, throwable);
    }

    static Object mapSecondaryElement(HomeFeedDataProvider provider, int direction, JsonElement jsonCache) {
        return provider.convertCachedItems(direction, jsonCache);
    }

    private ObservableSource retryWithoutToken(int direction, String token, boolean refresh, Throwable throwable) {
        mRightToken = null;
        ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken(null);
        return getData(direction, token, refresh);
    }

    /**
     * Any direction other than 1 counts as the left side. The returned list holds only an
     * EndOfStreamView, and the end flag stops further paging on that side.
     */
    private List onGetDataOnlineError(int direction, Throwable throwable) {
        Timber.Forest.tag("HomeFeedProvider");
        Timber.Forest.w(throwable);
        if (direction == 1) {
            mRightEnd = true;
        } else {
            mLeftEnd = true;
        }

        List fromOnline = new ArrayList();
        fromOnline.add(new EndOfStreamView());
        return fromOnline;
    }

    /**
     * The left token is replaced when unknown or when paging backward, and the right token when
     * unknown or when paging forward; a JSON-null token leaves the field unchanged. An empty
     * "items" array ends that side.
     */
    private ObservableSource parseOnlineFeed(int direction, JsonElement onlineData) {
        mInjectArticleId = null;
        JsonObject holder = onlineData.getAsJsonObject();
        JsonObject meta = holder.getAsJsonObject("meta");
        if ((mLeftToken == null) || (direction == -1)) {
            // try to find the first token
            if (meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
                mLeftToken = meta.get("firstToken").getAsString();
            }
        }
        if ((mRightToken == null) || (direction == 1)) {
            // try to find the last token
            if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                mRightToken = meta.get("lastToken").getAsString();
                // Persisting the newest right token lets the next app start offer it to
                // checkTokenIsValid.
                ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken(mRightToken);
            }
        }
        JsonArray topNews = holder.getAsJsonArray("items");
        if (topNews.size() > 0) {
            return convertToFlowObjectList(direction,
                    topNews).toObservable();
        } else {
            if (direction == 1) {
                mRightEnd = true;
            } else {
                mLeftEnd = true;
            }
            // If no extra news - return the end of stream block with end flag
            List fromOnline = new ArrayList();
            // these section types are closed with a "continue" block
            if (mLastSectionRight != null && (
                    mLastSectionRight.getType() == 7 ||
                            mLastSectionRight.getType() == 6 ||
                            mLastSectionRight.getType() == 4 ||
                            mLastSectionRight.getType() == 0
            )
            ) {
                fromOnline.add(new HomefeedSectionContinue(mLastSectionRight));
            }
            fromOnline.add(new EndOfStreamView());

            return Observable.just(fromOnline);
        }
    }

    private static JsonElement emptyElementOnError(Throwable throwable) {
        return JsonNull.INSTANCE;
    }

    @Override
    public Observable getData() {
        return getData(1, mRightToken, false);
    }

    @Override
    public Observable getDataPrevious() {
        return getData(-1, mLeftToken, false);
    }

    /**
     * Only type-1 items with no "data" need fetching, and the set removes duplicate ids. For
     * example, with items {id "a", type 1}, {id "b", type 1, data {...}} and {id "c", type 2},
     * only "a" is requested. With nothing to fetch, the raw array is cached and converted
     * directly.
     */
    private Single convertToFlowObjectList(
            final int direction,
            final JsonArray rawFlowObjects
    ) {
        HashSet<String> articleIds = new HashSet<>();

        for (JsonElement obj : rawFlowObjects) {
            JsonObject item = obj.getAsJsonObject();
            String id = item.get("id").getAsString();
            int type = item.get("type").getAsInt();
            JsonElement linkedItem = item.get("data");
            if (type == 1) {
                // single article
                if (linkedItem == null || linkedItem.isJsonNull()) {
                    articleIds.add(id);
                }
            }

        }
        Single requestSource;
        if (articleIds.size() == 0) {
            requestSource = Single.fromCallable(() -> cacheRawDataAndReturn(rawFlowObjects, direction));
        } else {
            // The extra request's response is merged into rawFlowObjects in place, and that array
            // is then cached and converted.
            requestSource = createBaseGetItemsRequest(articleIds, getItemsRequestParams())
                    .observeOn(Schedulers.computation())
                    .map(items -> mergeArticles(rawFlowObjects, direction, (JsonElement) items));
        }
        return convertToFlowObjects(direction, requestSource);
    }

    /**
     * Cache type 0 selects the feed file.
     */
    private JsonArray cacheRawDataAndReturn(final JsonArray mergedArray, int direction) {
        onRawDataReady(mergedArray, direction, 0);
        return mergedArray;
    }

    /**
     * Builds an Id-to-article map from the response's "Articles" array; with duplicate Ids the
     * last one wins. Each type-1 item without "data" whose id is in the map gets that article as
     * its "data"; items not returned stay without data. The same array object is cached and
     * returned.
     */
    private JsonArray mergeArticles(JsonArray rawFlowObjects, int direction, JsonElement fullResponse) {
        JsonElement items = fullResponse.getAsJsonObject().get("Articles");
        HashMap<String, JsonElement> extraArticlesMap = new HashMap<>();
        if (items.isJsonArray()) {
            JsonArray extraArticles = items.getAsJsonArray();
            if (extraArticles.size() > 0) {
                extraArticlesMap = new HashMap<>(extraArticles.size());
                for (JsonElement jsonArticle : extraArticles) {
                    extraArticlesMap.put(jsonArticle.getAsJsonObject().get("Id").getAsString(), jsonArticle);
                }

            }
        }
        for (JsonElement obj : rawFlowObjects) {
            JsonObject item = obj.getAsJsonObject();
            String id = item.get("id").getAsString();
            int type = item.get("type").getAsInt();
            JsonElement linkedItem = item.get("data");
            if (type == 1) {
                // single article
                if ((linkedItem == null || linkedItem.isJsonNull())
                        && (extraArticlesMap.containsKey(id))) {
                    item.add("data", extraArticlesMap.get(id));
                }
            }

        }
        onRawDataReady(rawFlowObjects, direction, 0);
        return rawFlowObjects;
    }

    /**
     * For backward pages the items are reversed and each block is inserted at index 0, so the list
     * ends up in server order again: raw [a,b,c] becomes [c,b,a], and inserting c, b, a at the
     * front gives [a,b,c].
     */
    private List buildFlowBlocks(int direction, FlowBlockFactory factory, JsonArray rawResultSet) {
        List result = new ArrayList(rawResultSet.size());

        List<JsonElement> rawList = new ArrayList(rawResultSet.size());
        for (JsonElement e : rawResultSet) {
            if (direction != 1) {
                rawList.add(0, e);
            } else {
                rawList.add(e);
            }
        }

        for (JsonElement obj : rawList) {
            try {
                JsonObject item = obj.getAsJsonObject();
                JsonElement section = item.get("section");
                FlowBlock item1 = factory.createFlowObject(item);

                // check if the ad Block is available to display
                if (item1 instanceof AdBlock) {
                    if (!NetworkConnectionManager.isNetworkAvailable()) {
                        continue;
                    }
                }

                HomeFeedSection nextSection = null;
                // An item without a section resets that side's edge section; going forward, a
                // sectionless RecommendedBlock is first preceded by a continue block for the
                // previous right section.
                if ((section == null) || (section.isJsonNull())) {
                    if (direction == 1) {
                        if (item1 instanceof RecommendedBlock) {
                            result.add(new HomefeedSectionContinue(mLastSectionRight));
                        }
                        mLastSectionRight = null;
                    } else {
                        mLastSectionLeft = null;
                    }
                } else {
                    HomeFeedSection currSection = new HomeFeedSection(section.getAsJsonObject());
                    if (item1 instanceof ArticleCardView) {
                        ArticleCardView articleView = (ArticleCardView) item1;
                        articleView.getArticle().setDisplaySection(currSection);
                    }
                    // Going forward, a new header precedes the item, and a continue block for the
                    // previous section (types 7, 6, 4, 0) comes first. For example, items in
                    // sections S, S, T with S of type 4 and both sections displayable give [header
                    // S, i1, i2, continue S, header T, i3].
                    if (direction == 1) {
                        // Add new section header block if it's not equal to the prev one
                        if (!currSection.equals(mLastSectionRight)) {
                            nextSection = currSection;
                            if (mTop == null) {
                                mTop = currSection;
                            }
                            if (mLastSectionRight != null) {
                                if (mLastSectionRight.getType() == 7 ||
                                        mLastSectionRight.getType() == 6 ||
                                        mLastSectionRight.getType() == 4 ||
                                        mLastSectionRight.getType() == 0) {
                                    result.add(new HomefeedSectionContinue(mLastSectionRight));
                                }
                            }
                        }
                        mLastSectionRight = currSection;
                        if (mLastSectionLeft == null) {
                            mLastSectionLeft = currSection;
                        }
                    } else {
                        // Going backward, a section change makes the header for the previous left
                        // section, whose items are already placed, the block to insert;
                        // mLastSectionLeft becomes the new section before the continue check below
                        // runs.
                        if (!currSection.equals(mLastSectionLeft)) {
                            if (mLastSectionLeft != null) {
                                nextSection = mLastSectionLeft;
                            }
                            mLastSectionLeft = currSection;

                        }
                    }
                }
                if (direction == 1) {
                    if ((nextSection != null) && (nextSection.isDisplayable())) {
                        result.add(new HomefeedSectionView(nextSection));
                    }
                    result.add(item1);
                } else {
                    // Since header, then continue, then item are each inserted at index 0, the
                    // result reads [item, continue(new section), header(previous section), ...],
                    // which puts the older section's header directly above its own items.
                    if ((nextSection != null) && (nextSection.isDisplayable())) {
                        if (!nextSection.equals(mTop)) {
                            result.add(0, new HomefeedSectionView(nextSection));
                        }
                        if (mLastSectionLeft != null) {
                            if (mLastSectionLeft.getType() == 7 ||
                                    mLastSectionLeft.getType() == 6 ||
                                    mLastSectionLeft.getType() == 4 ||
                                    mLastSectionLeft.getType() == 0) {
                                result.add(0, new HomefeedSectionContinue(mLastSectionLeft));
                            }
                        }
                    }
                    result.add(0, item1);
                }
            } catch (Throwable t) {
                Timber.Forest.tag("HomeFeed");
                Timber.Forest.w(t);
            }
        }

        return result;
    }

    /**
     * Reads "relatedStories" directly; readCachedJson always sets that key, at least to an empty
     * array.
     */
    private ObservableSource convertCachedItems(int direction, JsonElement jsonCache) {
        return convertLocalToFlowObjects(
                direction,
                Single.fromCallable(() -> extractItems(jsonCache)),
                jsonCache.getAsJsonObject().get("relatedStories").getAsJsonArray())
                .toObservable();
    }

    private JsonArray extractItems(JsonElement jsonCache) {
        // mark the cache as loaded
        mIsCacheLoaded = true;
        return jsonCache.getAsJsonObject().get("items").getAsJsonArray();
    }

    /**
     * The feed file must exist, or openFileInput throws FileNotFoundException; both files are
     * expected to hold JSON arrays as written by cache(). The result is an object with "items" and
     * "relatedStories" arrays.
     */
    private static JsonElement readCachedJson() throws FileNotFoundException {
        Context context = ServiceLocator.getInstance().getContext();
        StringBuilder mFileText;
        mFileText = FileUtil.readStream(context.openFileInput(HOME_FEED_DATA_CACHE));
        File f = context.getFileStreamPath(RELATED_STORIES_DATA_CACHE);
        StringBuilder relatedStories = null;
        if (f != null && f.exists()) {
            relatedStories = FileUtil.readStream(context.openFileInput(RELATED_STORIES_DATA_CACHE));
        }
        JsonParser parser = new JsonParser();
        JsonElement homeFeedJson = parser.parse(mFileText.toString());
        JsonObject cachedHomeFeedHolder = new JsonObject();
        cachedHomeFeedHolder.add("items", homeFeedJson.getAsJsonArray());
        if (relatedStories != null) {
            JsonElement relatedStoriesJson = parser.parse(relatedStories.toString());
            cachedHomeFeedHolder.add("relatedStories", relatedStoriesJson.getAsJsonArray());
        } else {
            cachedHomeFeedHolder.add("relatedStories", new JsonArray());
        }
        return cachedHomeFeedHolder;
    }

    /**
     * Iterates the pre-super cards but returns the result list unchanged; cards whose Article
     * already has a top image are skipped, and a found image is set on the article and preloaded
     * through Glide.
     */
    private List loadImagesForCards(List cards, List result) {
        for (FlowBlock block : (List<FlowBlock>) cards) {
            if (block instanceof ArticleCardView) {
                Article article = ((ArticleCardView) block).getArticle();
                if (article.getTopImage() == null) {
                    // preload the best image for cards without a top image
                    Image image = mLayoutManager.findBestImage(article);
                    if (image != null) {
                        article.setTopImage(image);
                        Glide.with(ServiceLocator.getInstance().getContext())
                                .load(ArticleImageLoaderFactory.createOnlineLoader(image))
                                .preload();
                    }
                }
            }
        }
        return result;
    }

    private Observable loadImagesIfOnline(List cards, List result) {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return Observable.just(result);
        }
        // Runs on the main thread. Offline, the list passes through with no image work.
        return Observable.fromCallable(() -> loadImagesForCards(cards, result))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The file is read on whichever thread subscribes, and conversion runs on the computation
     * scheduler.
     */
    private Observable loadDataFromCache(int direction) {
        Single cached = loadFromCache()
                .observeOn(Schedulers.computation());
        return cached.flatMapObservable(fromCache -> convertCachedItems(direction, (JsonElement) fromCache));
    }

    /**
     * The file is read and rewritten whole with MODE_PRIVATE. Going forward, new items go after
     * the old ones; otherwise they go before. For example, old [a,b] with new [c] becomes [a,b,c]
     * forward and [c,a,b] backward. If the file can't be opened, the error is logged and only the
     * new items are written.
     */
    public void cache(JsonArray newsData, int direction, int cacheType) throws IOException {
        // cache type 0 is the home feed, any other one the related stories
        String filename;
        if (cacheType == 0) {
            filename = HOME_FEED_DATA_CACHE;
        } else {
            filename = RELATED_STORIES_DATA_CACHE;
        }
        FileInputStream fis = null;
        try {
            fis = ServiceLocator.getInstance().getContext().openFileInput(filename);
        } catch (Exception e) {
            Timber.e(e);
        }
        StringBuilder mFileText;
        JsonArray result = new JsonArray();

        if (fis != null) {
            mFileText = FileUtil.readStream(fis);

            JsonParser parser = new JsonParser();
            JsonArray oldData = parser.parse(mFileText.toString()).getAsJsonArray();

            if (direction == 1) {
                oldData.addAll(newsData);
            } else {
                result = new JsonArray();
                result.addAll(newsData);
            }
            result.addAll(oldData);
        } else {
            result.addAll(newsData);
        }

        FileOutputStream fos = ServiceLocator.getInstance().getContext().openFileOutput(filename, Context.MODE_PRIVATE);
        try {
            // getBytes uses the platform default charset, and readCachedJson reads the text back
            // through FileUtil.
            fos.write(result.toString().getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * Nothing is done when there are no related stories. Entries that fail to parse are logged and
     * skipped. Every article card gets the same config, whether or not it has related articles.
     */
    // ProviderJsonMapper's form (kind 3) of the linkRelatedArticlesToCards map lambda.
    static List combineJsonWithItems(JsonArray inJson, List cards) {
        return linkRelatedArticlesToCards(inJson, cards);
    }

    /**
     * Parses every related-story entry into an Article keyed by its "Id". For each card whose
     * related-article list is non-null, each preview whose id is in the map adds the parsed
     * article to that list, after copying the preview's display section onto it.
     */
    private static List linkRelatedArticlesToCards(JsonArray inJson, List cards) {
        if (inJson.size() > 0) {
            HashMap<String, Article> extraArticlesMap = new HashMap<>(inJson.size());
            for (JsonElement jsonArticle : inJson) {
                try {
                    extraArticlesMap.put(jsonArticle.getAsJsonObject().get("Id").getAsString(),
                            LoaderFromJson.parse(jsonArticle.getAsJsonObject()));
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            for (FlowBlock card : (List<FlowBlock>) cards) {
                if (card instanceof ArticleCardView) {
                    ArticleCardView articleCard = (ArticleCardView) card;
                    if (articleCard.getArticle().getRelatedArticles() != null) {
                        List<RelatedArticle> relatedArticlesPreview = articleCard.getArticle().getRelatedArticlePreviews();
                        for (RelatedArticle relatedArticle : relatedArticlesPreview) {
                            if (extraArticlesMap.containsKey(relatedArticle.getId())) {
                                Article extraArticle = extraArticlesMap.get(relatedArticle.getId());
                                if (extraArticle != null) {
                                    extraArticle.setDisplaySection(relatedArticle.getDisplaySection());
                                    articleCard.getArticle().getRelatedArticles().add(extraArticle);
                                }
                            }
                        }
                    }
                    articleCard.setConfig(new ArticleCardView.Config(false, false, false, false, true, true, true));
                }
            }
        }
        return cards;
    }

    public Single loadFromCache() {
        // Lazy: both files are read only when the Single is subscribed.
        return Single.fromCallable(HomeFeedDataProvider::readCachedJson);
    }

    public Single convertLocalToFlowObjects(
            final int direction,
            final Single source,
            JsonArray relatedStories
    ) {
        // Related stories are linked only after every block has been built.
        return convertToFlowObjects(direction, source)
                .map(cards -> linkRelatedArticlesToCards(relatedStories, (List) cards));
    }

    public Single convertToFlowObjects(final int direction, Single source) {
        // A new factory per call, shared by every item in that list.
        FlowBlockFactory factory = new FlowBlockFactory();
        return source.map(rawResultSet -> buildFlowBlocks(direction, factory, (JsonArray) rawResultSet));
    }

    @Override
    public Observable onDataReady(final List<FlowBlock> cards) {
        // The base class's list comes first; image preloading then runs on cards and emits that
        // list.
        return super.onDataReady(cards)
                .flatMap(mixedInArticleList -> loadImagesIfOnline(cards, (List) mixedInArticleList));
    }

    @Override
    public void onRawDataReady(JsonArray obj, int direction, int cacheType) {
        // An IO failure is logged and swallowed, so a failed cache write does not fail the feed.
        try {
            cache(obj, direction, cacheType);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean isAtBeginning() {
        // With no network, this always reports the beginning.
        return !NetworkConnectionManager.isNetworkAvailable() || mLeftEnd;
    }

    @Override
    public boolean isAtEnd() {
        // && binds tighter than ||: true when (offline and the cache has been loaded) or the right
        // end flag is set.
        return (!NetworkConnectionManager.isNetworkAvailable() && mIsCacheLoaded || mRightEnd);
    }

    @Override
    public void reset() {
        // Loaded lists, mIsCacheLoaded and mInjectArticleId are left as they are; only paging and
        // section state start over.
        mLeftEnd = false;
        mRightEnd = false;
        mLeftToken = null;
        mRightToken = null;
        mLastSectionLeft = null;
        mLastSectionRight = null;
        mTop = null;
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {
        // Returns a new map on each call; it is sent with the article request in
        // convertToFlowObjectList.
        return new HashMap<String, String>() {
            {
                put("comment", "LatestByAll");
            }};
    }

    public HomeFeedDataProvider setStartToken(String token) {
        // Both sides start from the same token, so the first forward and backward requests page
        // outward from one point. Returns this so calls can be chained.
        mLeftToken = token;
        mRightToken = token;
        return this;
    }

    /** The cached feed's work (its callable): marks the cache loaded and returns its items. */
    public static JsonArray parseFeed(HomeFeedDataProvider provider, JsonElement jsonCache) {
        return provider.extractItems(jsonCache);
    }
}
