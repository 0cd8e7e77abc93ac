/*
 * Pages article blocks of one category from HomeFeedService and turns them into FlowBlocks for a
 * feed. getData either replays mLoadedData when the skip counter is behind it, or requests the
 * page at offset mSkipItems. parseItems handles each page: it advances the counter and sets atEnd
 * on the last page or on bad input. assignSection then tags articles with the section. onDataReady
 * afterwards, when a network is up, fills missing top images and starts Glide preloads.
 * mLoadedData and atEnd are inherited state, and prepareToLoadCachedChunk rewinds paging so cached
 * data replays first.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;



import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategoryDataProvider extends AbstractDataProvider {

    /**
     * Holds the token, sent as the category key in each page request.
     */
    private final String mCategory;
    private final String mDisplayName;
    private final String mLocale;
    private final String mCountry;
    private final Integer mInterestId;
    private final String mTitle;

    /**
     * Number of items already taken from the server; it is both the request offset and, compared
     * with mLoadedData.size(), the switch between replaying and fetching.
     */
    private int mSkipItems;

    private HomeFeedSection mSection;

    /**
     * Set only by the section constructors (20 by default via the three-argument one); the
     * five-argument constructor leaves it 0.
     */
    private int mPageSize;

    /**
     * Filled by the ServiceLocator injection in the constructor; preloadArticles uses it to pick
     * an image.
     */
    @Inject
    ArticlePreviewLayoutManager mLayoutManager;

    public CategoryDataProvider(Service service, HomeFeedSection section, String token) {
        // Defaults the page size to 20 articles.
        this(service, section, token, 20);
        mSection = section;
    }

    public CategoryDataProvider(Service service, HomeFeedSection section, String token, int numArticles) {
        // Title, locale and interest id are taken from the section.
        this(service, section.getTitle(), token, section.getLocale(), section.getInterestId());
        mSection = section;
        mPageSize = numArticles;
    }

    public CategoryDataProvider(Service service, String name, String token, String locale,
                                Integer interestId) {
        super(service);

        // Every constructor path ends here, so mLayoutManager is set before any data flows.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        mCategory = token;
        mDisplayName = name;
        mLocale = locale;
        // Example: "en-US" splits into "en" and "US", and getDisplayCountry gives the country name
        // in the device's default language, e.g. "United States", giving the title "News | United
        // States". "en" or null keeps the plain name and a null country.
        if (mLocale != null) {
            String[] locSegments = mLocale.split("-");
            if (locSegments.length > 1) {
                Locale loc = new Locale(locSegments[0], locSegments[1]);
                mCountry = loc.getDisplayCountry();
                mTitle = mDisplayName + " | " + mCountry;
            } else {
                mCountry = null;
                mTitle = mDisplayName;
            }
        } else {
            mCountry = null;
            mTitle = mDisplayName;
        }
        mInterestId = interestId;
    }

    @Override
    public void cacheData(List<FlowBlock> items) {
        // While replaying cached data (mSkipItems behind mLoadedData), nothing is re-cached and
        // the counter jumps to the cache size. Example: 30 cached items after
        // prepareToLoadCachedChunk means the replay sets mSkipItems to 30, so the next getData
        // requests offset 30.
        if (mSkipItems >= mLoadedData.size())
            super.cacheData(items);
        else
            mSkipItems = mLoadedData.size();
    }

    public String getCountry() {
        return mCountry;
    }

    @Override
    public Observable getData() {
        // Replay emits the whole mLoadedData list as one batch. Otherwise the next page is fetched
        // and parsed on the computation scheduler. Both branches pass through assignSection.
        return (mSkipItems < mLoadedData.size() ? Single.just(mLoadedData) :
                HomeFeedService.getCategoryArticles(mSkipItems, mPageSize, mCategory, mLocale)
                        .hide()
                        .observeOn(Schedulers.computation())
                        .flatMap(pagedCategoryResponse -> parseItems((JsonElement) pagedCategoryResponse)))
                .flatMap(flowBlocks -> assignSection((List<FlowBlock>) flowBlocks))
                .toObservable();
    }

    public Integer getInterestId() {
        return mInterestId;
    }

    public HomeFeedSection getSection() {
        return mSection;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getViewType() {
        return "categories";
    }

    public Boolean isInterest() {
        // True only when an interest id was supplied.
        return mInterestId != null;
    }

    @Override
    public Observable onDataReady(List<FlowBlock> flowBlocks) {
        // Keeps the parent's emitted list as the result while using the flowBlocks argument as the
        // source for image preloading.
        return super.onDataReady(flowBlocks)
                .flatMap(loadedData -> fetchIfNetworkAvailable(flowBlocks, (List<FlowBlock>) loadedData));
    }

    /**
     * Touches only article cards with no top image: it picks the best image, stores it on the
     * article and starts a Glide preload. It returns offset unchanged so the stream carries the
     * parent's value.
     */
    private List preloadArticles(List<FlowBlock> loadedData, List<FlowBlock> offset) {
        for (FlowBlock blockBase : loadedData) {
            if (blockBase instanceof ArticleCardView) {
                Article article = ((ArticleCardView) blockBase).getArticle();
                if (article.getTopImage() == null) {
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
        return offset;
    }

    private Observable fetchIfNetworkAvailable(List<FlowBlock> loadedData, List<FlowBlock> offset) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            // Runs on the main thread; with no network the preload is skipped and offset is
            // emitted at once.
            return Observable.fromCallable(() -> CategoryDataProvider.this.preloadArticles(loadedData, offset))
                    .subscribeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.just(offset);
        }
    }

    // CategoryMapper's forms of getData's two flatMap lambdas.
    static SingleSource parseResponse(CategoryDataProvider provider, JsonElement json) {
        // Delegates to the instance method, so the call changes that provider's paging state.
        return provider.parseItems(json);
    }

    static SingleSource processItems(CategoryDataProvider provider, List<FlowBlock> flowBlocks) {
        return provider.assignSection(flowBlocks);
    }

    private SingleSource parseItems(JsonElement json) {
        // A JSON null ends paging with an empty list and leaves mSkipItems as it was.
        if (json.isJsonNull()) {
            atEnd = true;
            return Single.just(new ArrayList<>());

        } else {
            JsonObject jsonObj = json.getAsJsonObject();
            // A missing or non-array "items" ends paging and fails the stream with an IOException.
            if (jsonObj.has("items") && jsonObj.get("items").isJsonArray()) {
                JsonArray jsonData = jsonObj.get("items").getAsJsonArray();
                // An empty page ends paging. An EndOfStreamView is added unless the last item of
                // mLoadedData already is one, which avoids a duplicate footer.
                if (jsonData.size() == 0) {
                    atEnd = true;
                    List<FlowBlock> singleItem = new ArrayList<>();
                    boolean hasEndOfStreamView = !mLoadedData.isEmpty() && mLoadedData.get(mLoadedData.size() - 1) instanceof EndOfStreamView;
                    if (!hasEndOfStreamView) {
                        singleItem.add(new EndOfStreamView());
                    }
                    return Single.just(singleItem);
                }
                // Advances by the raw JSON item count before conversion; e.g. offset 20 plus a
                // 20-item page makes the next request start at 40.
                mSkipItems += jsonData.size();
                return convertToFlowObjectList(jsonData);
            } else {
                atEnd = true;
                return Single.error(new IOException("Something went wrong"));
            }
        }
    }

    private SingleSource assignSection(List<FlowBlock> flowBlocks) {
        // Only when a section is known. Blocks of TYPE_ARTICLE must be ArticleCardView, or the
        // cast throws. The same list instance is returned.
        if (mSection != null)
            for (FlowBlock blockBase : flowBlocks)
                if (blockBase.getType() == FlowBlock.TYPE_ARTICLE)
                    ((ArticleCardView) blockBase).getArticle().setDisplaySection(mSection);
        return Single.just(flowBlocks);
    }

    /**
     * Rewinds to offset 0 and clears the end flag, so a non-empty mLoadedData is replayed by the
     * next getData (0 < size).
     */
    public void prepareToLoadCachedChunk() {
        mSkipItems = 0;
        atEnd = false;
    }
}
