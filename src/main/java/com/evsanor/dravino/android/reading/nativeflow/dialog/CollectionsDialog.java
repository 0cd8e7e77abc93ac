/*
 * Shows a pick-one list of the user's collections, reusing the BookmarkCollectionsDialog views and
 * presenter with the done button hidden. Collections are loaded through the presenter with system
 * collections sorted first, delivered on the main thread, and filtered to drop the "all" entry.
 * The first load builds an adapter that marks the preselected collection and decides editability
 * from the profile id. It then subscribes to CollectionsEvent on the RxBus, where an event of type
 * 4 dismisses the dialog and passes the collection to the listener set by setOnSelected. The load
 * observers and the bus subscription all go into mSubscription.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.model.UserInfo;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CollectionsDialog extends BookmarkCollectionsDialog {

    /**
     * When this id is non-empty, editability comes from comparing it with the current user's
     * profile id instead of the adapter's default rule.
     */
    private final String mProfileId;
    private OnSelectedListener mListener;
    /**
     * Compared by id in isSelected. When it is null, no row is marked.
     */
    private Collection mSelectedCollection;

    public CollectionsDialog(Context context, Service service, String profileId,
                             Collection selected) {
        super(context, service, null, null, null);
        mProfileId = profileId;
        mSelectedCollection = selected;
    }

    private void handleCollectionEvent(CollectionsEvent ev) {
        switch (ev.getType()) {
            // event type 4 reports the chosen collection
            case 4:
                // The dialog closes even when no listener is set; the listener, if any, is called
                // after dismissal.
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(ev.getCollection());
                }
            default:
        }
    }

    @Override
    public void loadCollections() {
        // Both consumers run on the main thread because of observeOn. A load error is only logged.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                collections -> applyLoadedCollections((List) collections),
                throwable -> Timber.e((Throwable) throwable));
        mPresenter.sortSystemFirst(
                mPresenter.loadCollections(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added so the container can dispose of the pending load together with the bus
        // subscription.
        mSubscription.add(observer);
    }

    /**
     * Every call builds a new adapter and adds one more bus subscription, which is why reloads go
     * through applyReloadedCollections instead.
     */
    private void applyLoadedCollections(List<Collection> collections) {
        mBookmarks.setVisibility(View.VISIBLE);
        mBookmarkCollectionsAdapter = new CollectionsAdapter(
                removeAllCollection(collections)) {
            @Override
            public boolean isEditableCollection(Collection collection) {
                // With a profile id set, every collection gets the same answer, and the collection
                // argument is not consulted. The result is true only when user info exists and its
                // profile id equals mProfileId.
                if (!TextUtils.isEmpty(mProfileId)) {
                    UserInfo userInfo = null;
                    if (mService != null) {
                        userInfo = mService.getUserInfo();
                    }
                    return userInfo != null
                            && mProfileId.equals(userInfo.getUserProfileId());
                }

                return super.isEditableCollection(collection);
            }

            @Override
            public boolean isSelected(Collection collection) {
                // Matching by id rather than by reference, so a freshly loaded instance of the
                // selected collection is still marked.
                return mSelectedCollection != null
                        && collection.getId().equals(mSelectedCollection.getId());
            }
        };

        mBookmarks.setAdapter(mBookmarkCollectionsAdapter);
        onCollectionsUpdated();

        // The subscription starts only after the adapter is attached, so a selection event reaches
        // handleCollectionEvent only once the list is in place.
        mSubscription.add(RxBus.getDefault()
                .observerFor(CollectionsEvent.class)
                .subscribe(this::handleCollectionEvent));
    }

    private void applyReloadedCollections(List<Collection> collections) {
        // Reuses the adapter built by applyLoadedCollections instead of replacing it, so
        // loadCollections must have completed first.
        mBookmarkCollectionsAdapter.reloadCollections(removeAllCollection(collections));
        onCollectionsUpdated();
    }

    @Override
    public void reloadCollections() {
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                collections -> applyReloadedCollections((List) collections),
                throwable -> Timber.e((Throwable) throwable));
        mPresenter.sortSystemFirst(mPresenter.loadCollections(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    @Override
    public void onCollectionsUpdated() {
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        mBookmarksContainer.setVisibility(View.VISIBLE);
        syncSaveButton();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void openLabelListView() {
        hideKeyboard();
        changeView(View.VISIBLE, View.GONE, View.VISIBLE, R.string.collections);
    }

    @Override
    public void initView() {
        super.initView();
        // INVISIBLE rather than GONE keeps the button's space in the layout. Picking an item
        // closes the dialog, so no done action is offered.
        mDoneButton.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.collections);
    }

    @Override
    public void changeView(int dialogBodyVisibility, int newLableVisibility, int
            collectionsVisibility, int titleId) {
        super.changeView(dialogBodyVisibility, newLableVisibility,
                collectionsVisibility, titleId);
        // Hidden again after the parent's changeView, so switching views never brings the done
        // button back.
        mDoneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void adjustSize() {
        Point globalRealSize = GlobalConfiguration.getAppUsableScreenSize(getContext());

        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());

        int maxWidth = (int) (globalRealSize.x * 0.9d);
        // Width is 90% of the usable width, capped at MAX_WIDTH, and the height keeps its copied
        // value. Example: a usable width of 1200 gives 1080, which is then cut down to MAX_WIDTH
        // if that is smaller.
        attributes.width = maxWidth > MAX_WIDTH ? MAX_WIDTH : maxWidth;

        getWindow().setAttributes(attributes);
    }

    /**
     * Returns a new list without the entries whose isAll() is true. The input list is left as it
     * was, and an empty input gives an empty list.
     */
    private List<Collection> removeAllCollection(List<Collection> collections) {
        ArrayList<Collection> copy = new ArrayList<>();

        for (Collection collection : collections) {
            if (!collection.isAll()) {
                copy.add(collection);
            }
        }
        return copy;
    }

    /**
     * Replaces any earlier listener and returns this, typed as the parent, so calls can be
     * chained.
     */
    public BookmarkCollectionsDialog setOnSelected(OnSelectedListener listener) {
        mListener = listener;

        return this;
    }

    public interface OnSelectedListener {
        void onSelected(Collection collection);
    }
}
