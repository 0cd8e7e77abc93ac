package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;

/**
 * Subclasses fill mService, mCachedCollectionsData and mBookmarkCollections in their constructors.
 */
public abstract class CollectionsPresenter {

    protected Set<String> mBookmarkCollections;
    protected Service mService;
    protected JsonElement mCachedCollectionsData;

    CollectionsDataService mCollectionsService;

    public abstract BookmarkCollectionsAdapter createAdapter(List<Collection> collections);

    public abstract boolean isTheSameSelection(Set<Collection> selectedCollections);

    public abstract Completable saveToCollections(Set<Collection> selectedCollections);

    public abstract boolean secondarySaveCondition();

    public Single loadCollections() {
        return loadCollections(false);
    }

    /**
     * With forceNativeCollection true, every collection is kept. With false, the list is filtered
     * as in buildCollectionList.
     */
    public Single loadCollections(boolean forceNativeCollection) {
        return fetchCollections()
                .map(response -> buildCollectionList(forceNativeCollection, (JsonElement) response));
    }

    public Single loadCollectionsAndCreateAdapter() {
        return loadCollections().flatMap(collections -> createAdapterObservable((List) collections));
    }

    public Single fetchCollections() {
        // Cached data is reused until saveCollection clears it, so the fetch after a create or
        // edit goes to the service.
        if (mCachedCollectionsData != null) {
            return Single.just(mCachedCollectionsData);
        } else {
            return mCollectionsService.getCollections(mService);
        }
    }

    public Single sortSystemFirst(Single collectionsRequest) {
        return collectionsRequest.map(collections -> sortedCopySystemFirst((List) collections));
    }

    public Single saveCollection(Collection collection, String newName, boolean isPublic) {
        Single request;
        if (collection == null) {
            request = mCollectionsService.createCollection(mService, newName, isPublic);
        } else {
            request = mCollectionsService.editCollection(mService, collection, newName, isPublic);
        }

        // The cache is dropped with the response of the create or edit request.
        return request.doOnSuccess(response -> clearCachedCollections((JsonElement) response));
    }

    public Single deleteCollection(Collection collection) {
        return mCollectionsService.deleteCollection(mService, collection);
    }

    private List buildCollectionList(boolean forceNativeCollection, JsonElement collectionsResponse) {
        // The response must be a JSON array of collection objects. getAsJsonArray throws
        // otherwise.
        JsonArray array = collectionsResponse.getAsJsonArray();
        List<Collection> allowedCollections = new LinkedList<>();
        for (int i = 0; i < array.size(); i++) {
            Collection collection = new Collection(array.get(i).getAsJsonObject());
            // A null mBookmarkCollections means no collection counts as bookmarked.
            boolean isBookmarkCollection = mBookmarkCollections != null && mBookmarkCollections.contains(collection.getId());

            // Unless all are requested, keep only type 2, bookmarked and read-later collections
            if (forceNativeCollection || collection.getType() == 2
                    || isBookmarkCollection || collection.isReadLater()) {
                allowedCollections.add(collection);

                // Only collections that are kept get the flag set.
                collection.setBookmarkAssigned(isBookmarkCollection);
            }
        }

        // The comparator sort is stable and ends in a case-insensitive name compare, so this
        // case-sensitive pass breaks those ties. For example, "News" stays before "news".
        Collections.sort(allowedCollections, (collection1, collection2) -> collection1.getName().compareTo(collection2.getName()));
        Collections.sort(allowedCollections, new CollectionComparator());
        return allowedCollections;
    }

    private SingleSource createAdapterObservable(List collections) {
        BookmarkCollectionsAdapter adapter = createAdapter(collections);
        return Single.just(adapter);
    }

    private void clearCachedCollections(JsonElement response) {
        mCachedCollectionsData = null;
    }

    /**
     * Sorts a copy, so the incoming list keeps its order.
     */
    private static List sortedCopySystemFirst(List collections) {
        List<Collection> mutableList = new ArrayList<>(collections);
        Collections.sort(mutableList, new CollectionComparator());
        return mutableList;
    }

    /**
     * Orders by lower type first, then public before private, then name ignoring case. For
     * example, a private type-1 "b" comes before a public type-2 "a".
     */
    public static class CollectionComparator implements Comparator<Collection> {

        @Override
        public int compare(Collection collection1, Collection collection2) {
            if (collection1.getType() != collection2.getType()) {
                return collection1.getType() < collection2.getType() ? -1 : 1;
            }

            if (collection1.isPublic() != collection2.isPublic()) {
                return collection1.isPublic() ? -1 : 1;
            }

            return collection1.getName().compareToIgnoreCase(collection2.getName());
        }
    }
}
