/*
 * Saves a chosen group of pages from an issue, optionally as an existing page set, into bookmark
 * collections and posts RxBus events that describe what changed. It holds the caller's page-number
 * set by reference and passes it to the adapter. It also keeps a copy taken at construction, so
 * after saving it can tell whether the pages differ from those first given. The save goes through
 * the static CollectionsService call instead of the injected data service, and the events are
 * posted only after that call completes.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetAddedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetRemovedEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;


import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.Completable;

public class PageSetCollectionsPresenter extends CollectionsPresenter {

    private Issue mIssue;
    /**
     * Caller's set, held by reference and also handed to the adapter, so any change made to it
     * there is seen here.
     */
    private Set<Integer> mPageNumbers;
    /**
     * Snapshot of the pages at construction, used only to detect a page change after saving.
     */
    private Set<Integer> mOriginalPageNumbers;
    private PageSet mPageSet;

    public PageSetCollectionsPresenter(Service service,
                                       Issue issue,
                                       Set<Integer> pageNumbers,
                                       PageSet pageSet,
                                       JsonElement cachedCollectionsData,
                                       Set<String> bookmarkCollections) {
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        mService = service;
        mIssue = issue;
        mOriginalPageNumbers = new HashSet<>(pageNumbers);
        mPageNumbers = pageNumbers;
        mPageSet = pageSet;
        mCachedCollectionsData = cachedCollectionsData;
        mBookmarkCollections = bookmarkCollections;
    }

    @Override
    public boolean isTheSameSelection(Set<Collection> selectedCollections) {
        // With no page set this is always false, so every selection counts as a change.
        return mPageSet != null && mPageSet.isTheSamePages(mPageNumbers) && mPageSet.isTheSameCollections(selectedCollections);
    }

    @Override
    public Completable saveToCollections(Set<Collection> selectedCollections) {
        // Only the IDs are sent; the full Collection objects are kept for postSaveEvents.
        Set<String> collectionIds = Collection.extractIds(selectedCollections);
        return CollectionsService
                .addToCollections(mService, mIssue, mPageNumbers, mPageSet, collectionIds)
                .andThen(Completable.fromAction(() -> postSaveEvents(selectedCollections, collectionIds)));
    }

    @Override
    public boolean secondarySaveCondition() {
        // Saving requires at least one selected page.
        return !mPageNumbers.isEmpty();
    }

    @Override
    public BookmarkCollectionsAdapter createAdapter(List<Collection> collections) {
        return new BookmarkCollectionsAdapter(
                collections,
                mIssue,
                mPageNumbers,
                mPageSet,
                mPageSet == null || mPageSet.getEnAccountNumber() == null || mPageSet.getEnAccountNumber().equals(mService.getUserInfo().getEnAccountNumber()));

    }

    private void postSaveEvents(Set<Collection> selectedCollections, Set<String> selectedCollectionIds) {
        // Events are chosen in order: an empty selection posts removal; otherwise pages that
        // differ from the construction snapshot post a change; otherwise an add with the chosen
        // IDs is posted. With no page set and a non-empty selection, no specific event is sent.
        if (selectedCollections == null || selectedCollections.isEmpty()) {
            RxBus.getDefault().postEvent(new PageSetRemovedEvent(mPageSet));
        } else if (mPageSet != null && !mPageSet.isTheSamePages(mOriginalPageNumbers)) {
            RxBus.getDefault().postEvent(new PageSetChangedEvent(mPageSet));
        } else if (mPageSet != null) {
            RxBus.getDefault().postEvent(new PageSetAddedEvent(mPageSet, selectedCollectionIds));
        }

        // Posted in every case, after any specific event.
        RxBus.getDefault().postEvent(new PageSetsUpdated());
    }

    /** saveToCollections' final action, in the static form AuthRunnable calls. */
    public static void applyCollectionChanges(PageSetCollectionsPresenter presenter, Set<Collection> selectedCollections, Set<String> selectedCollectionIds) {
        presenter.postSaveEvents(selectedCollections, selectedCollectionIds);
    }
}
