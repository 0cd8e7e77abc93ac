/*
 * Lets the user put one article into bookmark collections or take it out of all of them, then
 * keeps the article's own collection list in step and announces the change on RxBus. Listing,
 * sorting and caching of collections come from CollectionsPresenter, while this subclass supplies
 * the article's selection check, save request and adapter. An empty selection removes the article
 * and clears its list locally. A non-empty one adds it, records an analytics event and reloads the
 * article's collections from the service before posting ArticleBookmarkEvent.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Set;
import io.reactivex.Completable;
import timber.log.Timber;

public class ArticleCollectionsPresenter extends CollectionsPresenter {

    private Article mArticle;

    public ArticleCollectionsPresenter(
            Service service,
            Article article,
            JsonElement cachedCollectionsData,
            Set<String> bookmarkCollections) {
        // Injection runs before anything else because nothing in the presenters assigns
        // mCollectionsService directly, and each request here goes through it.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        mService = service;
        mArticle = article;
        mCachedCollectionsData = cachedCollectionsData;
        mBookmarkCollections = bookmarkCollections;
    }

    @Override
    public boolean isTheSameSelection(Set<Collection> selectedCollections) {
        // Delegates to the article, which compares the chosen set with the collections it
        // currently holds.
        return mArticle.isTheSameCollections(selectedCollections);
    }

    @Override
    public Completable saveToCollections(Set<Collection> selectedCollections) {
        Completable request;
        // An empty set means removing the article from every collection. The side effects are
        // attached with doOnComplete, so they run only after the service call completes and never
        // on error.
        if (selectedCollections.isEmpty()) {
            request = mCollectionsService.removeFromCollections(mService, mArticle)
                    .doOnComplete(this::resetArticleCollections);
        } else {
            request = mCollectionsService.addToCollections(mService, mArticle, selectedCollections)
                    .doOnComplete(this::trackBookmarkAndLoad);
        }

        return request;
    }

    @Override
    public boolean secondarySaveCondition() {
        // Articles add no extra precondition to saving, unlike page sets, which need at least one
        // page.
        return true;
    }

    @Override
    public BookmarkCollectionsAdapter createAdapter(List<Collection> collections) {
        // No issue, pages or page set apply to an article, and the last flag is false.
        return new BookmarkCollectionsAdapter(collections, null, null, null, false);
    }

    private void trackBookmarkAndLoad() {
        // Reached only after a successful add, so the action string is fixed.
        ServiceLocator.getInstance().getAnalyticsTracker().bookmarkChanged(mArticle, "added");
        loadArticleCollection();
    }

    private void loadArticleCollection() {
        // The reply is parsed inside doOnSuccess, so an exception thrown while parsing, such as a
        // reply that is not a JSON object, reaches the error consumer and is logged instead of
        // escaping.
        Single request = mCollectionsService.getArticleCollections(mService, mArticle.getBaseLongArticleId())
                .doOnSuccess(response -> parseLoadedCollections((JsonElement) response));
        // The success handler does nothing and a failed load is logged. The article update and
        // event come only from parseLoadedCollections.
        request.subscribe(new ConsumerSingleObserver<>(response -> { }, error -> Timber.e(error)));
    }

    /** The doOnSuccess step of loadArticleCollection (MultiTaskDispatcher kind 7). */
    public static void onCollectionsLoaded(ArticleCollectionsPresenter presenter, JsonElement response) {
        presenter.parseLoadedCollections(response);
    }

    private void parseLoadedCollections(JsonElement response) {
        // Expects an object holding a "collections" array. The array replaces the article's
        // collections before the event is posted, so listeners read the updated article.
        JsonArray responseArray = response.getAsJsonObject().getAsJsonArray("collections");
        mArticle.parseCollections(responseArray);
        RxBus.getDefault().postEvent(new ArticleBookmarkEvent(mArticle));
    }

    private void resetArticleCollections() {
        // Parsing an empty array leaves the article with no collections, matching the removal
        // without a second request.
        mArticle.parseCollections(new JsonArray());
        RxBus.getDefault().postEvent(new ArticleBookmarkEvent(mArticle));
    }
}
