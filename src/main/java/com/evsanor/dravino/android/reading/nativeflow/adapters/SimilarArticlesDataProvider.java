/*
 * Pages through the articles similar to one given article, 20 per request, and puts a copy of that
 * article at the top of the first page. getData asks the feed for items starting at the mSkipItems
 * offset. parseSimilarItems either ends the stream on an empty page, or advances mSkipItems and
 * converts the items. The self card is added through doOnSuccess only when the offset was zero
 * before that page.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class SimilarArticlesDataProvider extends AbstractDataProvider implements Cloneable {

    private Article mArticle;
    /**
     * The offset for the next request. After each non-empty page it grows by the page's item count
     * plus one.
     */
    private int mSkipItems;

    public SimilarArticlesDataProvider(Article a) {
        super(com.google.android.libraries.places.internal.a_2.f());
        mArticle = a;
    }

    @Override
    public Observable getData() {
        return HomeFeedService
                .getSimilarArticles(mService, mSkipItems, 20, mArticle.getLongArticleId()).hide()
                .observeOn(Schedulers.computation()).flatMap(response -> parseSimilarItems((JsonElement) response)).toObservable();
    }

    @Override
    public String getTitle() {
        // A null article shows a count of 0 in the localized title.
        int count = mArticle != null ? mArticle.mSimilarsCount : 0;
        return ServiceLocator.getInstance()
                .getContext().getString(R.string.similar_stories, count);
    }

    @Override
    public String getViewType() {
        return "profile";
    }

    private void insertSelfCard(boolean addAsFirst, List data) {

        if (addAsFirst) {
            // The card shows a clone with its related articles cleared and its similars count set
            // to zero, so the original article is left untouched. Span size 2 and view type 101
            // set this card apart from the result cards, and it is inserted at index 0.
            Article a = mArticle.clone();
            a.clearRelatedArticles();
            a.mSimilarsCount = 0;
            ArticleCardView card = new ArticleCardView(a);
            card.setSpanSize(2);
            card.setPreferredViewType(101);
            data.add(0, card);
        }
    }

    // ProviderJsonMapper's form (its default kind) of the parseSimilarItems flatMap lambda.
    static SingleSource parseResponse(SimilarArticlesDataProvider provider, JsonElement response) {
        // Lets the mapper call the instance parser with the provider passed in as an argument.
        return provider.parseSimilarItems(response);
    }

    private SingleSource parseSimilarItems(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        if (json.has("Items")) {
            JsonElement articlesElement = json.get("Items");
            if (articlesElement.isJsonArray()) {
                JsonArray itemsArray = articlesElement.getAsJsonArray();

                if (itemsArray.size() == 0) {
                    atEnd = true;
                    ArrayList<FlowBlock> blocks = new ArrayList<>();
                    blocks.add(new EndOfStreamView());
                    return Single.just(blocks);
                }

                // Captured before the offset moves, so only the first page gets the self card.
                boolean addSelfCard = mSkipItems == 0;
                // For example, a first page of 20 items moves the offset from 0 to 21, so the next
                // request skips 21.
                mSkipItems += itemsArray.size() + 1;
                return super.convertToFlowObjectList(itemsArray)
                        .doOnSuccess(data -> insertSelfCard(addSelfCard, (List) data));
            }
        }
        return Single.error(new IOException("Something went wrong"));
    }
}
