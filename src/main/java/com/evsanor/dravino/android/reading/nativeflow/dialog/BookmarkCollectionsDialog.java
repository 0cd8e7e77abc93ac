/*
 * Shows a dialog where the user picks the collections that hold a bookmark for an article or a set
 * of pages, can create, edit or delete collections, and can save or remove the bookmark. The
 * public constructor picks a presenter that does the data work. Each presenter call returns an Rx
 * stream that is observed on the main thread and added to mSubscription, which is cleared on
 * dismiss. onCreate inflates the layout, binds views and listeners in initView, starts
 * loadCollections and sizes the window. The dialog switches between a collection list and a
 * create/edit form through changeView, and actions on list items arrive as CollectionsEvent values
 * on the RxBus.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.sharing.BookmarkExceptionMessage;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PagesChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.HashSet;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;

public class BookmarkCollectionsDialog extends BaseSmartFlowDialog {
    /**
     * Size caps converted through GlobalConfiguration; only the width cap is applied, in
     * adjustSize.
     */
    protected static final int MAX_WIDTH = GlobalConfiguration.getDimensionSize(450);
    protected static final int MAX_HEIGHT = GlobalConfiguration.getDimensionSize(700);

    /**
     * Holds every request and bus subscription so the dismiss listener can cut them off together
     * and no callback touches views after the dialog is gone.
     */
    protected CompositeDisposable mSubscription = new CompositeDisposable();

    /**
     * Collection being edited. It is null in the create form because openCreateLabelView goes
     * through changeView, and it is passed as is to the presenter's saveCollection.
     */
    private Collection mSelectedCollection;
    /**
     * True when the dialog opens with at least one collection id, meaning the item is already
     * bookmarked; it shows the deletion row and changes how syncSaveButton labels and enables
     * Done.
     */
    private boolean mIsBookmarkCreated;

    protected RecyclerView mBookmarks;
    protected LinearLayout mBookmarksContainer;
    protected View mBookmarkDeletionView;
    protected BookmarkCollectionsAdapter mBookmarkCollectionsAdapter;

    private View mLabelList;
    protected TextView mDoneButton;
    protected TextView mTitle;
    /**
     * Written from the main thread and from the cancel listener; a null value means no progress
     * dialog is tracked, so initProgressDialog builds a new one.
     */
    protected volatile Dialog mProgressDialog;

    protected Service mService;
    protected CollectionsPresenter mPresenter;

    private View mCreateLabel;
    private TextInputLayout mCollectionName;
    private CheckBox mIsPublicCollection;
    private TextView mSaveCollectionButton;
    private TextView mDeleteCollectionButton;
    private View mBackButton;
    private Set<String> mBookmarkCollections;

    /**
     * Shared by both public constructors: it wraps the context in the info dialog theme and
     * installs the dismiss listener, but leaves mPresenter unset, so every public constructor must
     * assign it.
     */
    private BookmarkCollectionsDialog(Context context, Service service, Set<String> collectionsIds) {
        super(new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert));
        mService = service;
        mBookmarkCollections = collectionsIds;
        // A null or empty set gives false, while a set holding one id gives true.
        mIsBookmarkCreated = collectionsIds != null && collectionsIds.size() > 0;
        setOnDismissListener();
    }

    public BookmarkCollectionsDialog(Context context, Service service, JsonElement collectionsElement, Set<String> collectionsIds, Article article) {
        this(context, service, collectionsIds);
        mPresenter = new ArticleCollectionsPresenter(service, article, collectionsElement, collectionsIds);
    }

    public BookmarkCollectionsDialog(Context context, Service service, JsonElement collectionsElement, Set<String> collectionsIds, Issue issue, Set<Integer> pageNumbers, PageSet pageSet) {
        this(context, service, collectionsIds);
        // The page numbers go into a new HashSet, so later changes to the caller's set do not
        // reach the presenter; a null pageNumbers throws here.
        mPresenter = new PageSetCollectionsPresenter(service, issue, new HashSet<>(pageNumbers), pageSet, collectionsElement, collectionsIds);
    }

    /**
     * Done button path: saves to the collections ticked in the adapter, or to an empty set if the
     * adapter has not loaded yet.
     */
    private void createBookmark() {
        createBookmark(getSelectedCollections());
    }

    private void createBookmark(Set<Collection> collections) {
        // The error consumer comes first and the completion action second. On success the progress
        // dialog and this dialog both close; on failure the dialog stays open and an alert is
        // shown.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(e -> {
                    dismissProgressDialog();
                    errorLoadCollections(e);
                },
                () -> {
                    dismissProgressDialog();
                    dismiss();
                });
        // The save is subscribed on the io scheduler and its result is delivered on the main
        // thread, where the views are touched.
        mPresenter.saveToCollections(collections)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    private void deleteBookmark() {
        // Removing the bookmark is a save with an empty collection set, so it shares the success
        // and error handling of createBookmark.
        createBookmark(new HashSet<>());
    }

    /**
     * Goes through the unapproved path, so the user is asked to confirm first.
     */
    private void deleteCollection(Collection collection, Runnable successRunnable) {
        deleteCollection(collection, successRunnable, false);
    }

    /** DialogExtraClickListener id 2: the delete confirmation's positive button (as its own listener). */
    public static void onDeleteCollectionClick(BookmarkCollectionsDialog view, Collection collection, Runnable successRunnable,
                                               DialogInterface dialog, int which) {
        // The confirmation is closed before deletion starts with isApproved true, so no second
        // prompt appears.
        dialog.dismiss();
        view.deleteCollection(collection, successRunnable, true);
    }

    /** TrialDialogCancelListener kind 4: the progress dialog was cancelled. */
    public static void onProgressDialogCancelled(BookmarkCollectionsDialog view, DialogInterface dialog) {
        // Drops the reference to the cancelled dialog, so dismissProgressDialog then does nothing
        // and the next initProgressDialog creates a fresh one.
        view.mProgressDialog = null;
    }

    private void deleteCollection(Collection collection, Runnable successRunnable, boolean isApproved) {
        // On the first call only the confirmation is shown. Its Delete button re-enters with
        // isApproved true, and Cancel just closes it.
        if (!isApproved) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
            builder.setTitle(R.string.btn_delete);
            builder.setMessage(R.string.dialogs_dlg_confirm_delete_collection);
            builder.setPositiveButton(R.string.btn_delete, (dialog, which) -> {
                dialog.dismiss();
                deleteCollection(collection, successRunnable, true);
            }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
            return;
        }
        initProgressDialog();
        // On success the collection is removed from the list's adapter and then successRunnable
        // runs. The delete button passes one that closes this dialog, while the bus event passes
        // null, so the dialog stays open.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(element -> {
                    dismissProgressDialog();
                    ((BookmarkCollectionsAdapter) mBookmarks.getAdapter()).onItemRemoved(collection);
                    if (successRunnable != null) {
                        successRunnable.run();
                    }
                },
                e -> {
                    dismissProgressDialog();
                    errorLoadCollections(e);
                });
        // No subscribeOn is applied here, so the thread that does the work depends on the Single
        // the presenter returns.
        mPresenter.deleteCollection(collection)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    private Set<Collection> getSelectedCollections() {
        // The adapter is null until loadCollections succeeds; a new empty set lets callers use
        // size() without a null check.
        return mBookmarkCollectionsAdapter != null ? mBookmarkCollectionsAdapter.getSelectedCollections() : new HashSet<>();
    }

    private boolean isCreateCollectionView() {
        // The visibility of the create/edit panel is the only record of which view is showing.
        return mCreateLabel.getVisibility() == View.VISIBLE;
    }

    private void openCreateLabelView() {
        // Hides the list and Done, shows the form under the options title, and, through
        // changeView, clears mSelectedCollection, so an empty form stands for a new collection.
        changeView(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options);
        mCollectionName.getEditText().setText(null);
        mCollectionName.setError(null);
        mDeleteCollectionButton.setVisibility(View.GONE);
    }

    private void openEditLabelView(Collection collection) {
        // Reuses the create-form setup and then fills in the fields. mSelectedCollection is
        // assigned last because changeView, run inside openCreateLabelView, resets it to null.
        openCreateLabelView();
        // The delete button is offered only for collections whose type is 2.
        mDeleteCollectionButton.setVisibility(collection.getType() == 2 ? View.VISIBLE : View.GONE);
        mCollectionName.getEditText().setText(collection.getName());
        mCollectionName.setError(null);
        mIsPublicCollection.setChecked(collection.isPublic());
        mSelectedCollection = collection;
    }

    private void setOnDismissListener() {
        setOnDismissListener(di -> {
            // Uses clear rather than dispose, so every observer is disposed but the composite
            // still accepts new ones afterwards.
            mSubscription.clear();
            if (mBookmarkCollectionsAdapter != null) {
                mBookmarkCollectionsAdapter.clear();
            }
        });
    }

    @Override
    public void adjustSize() {
        Point screenSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // Width is 90% of the usable screen width, capped at MAX_WIDTH. With a usable width of
        // 1000 the candidate is 900, and the cap replaces it whenever MAX_WIDTH is smaller. Height
        // keeps the window's current value.
        int newWidth = (int) (screenSize.x * 0.9);
        lp.width = newWidth > MAX_WIDTH ? MAX_WIDTH : newWidth;
        getWindow().setAttributes(lp);
    }

    /**
     * Title is a string resource id. Every view switch resets the edited collection.
     */
    public void changeView(int labelListVisibility, int createVisibility, int doneVisibility, int title) {
        mSelectedCollection = null;
        mLabelList.setVisibility(labelListVisibility);
        mCreateLabel.setVisibility(createVisibility);
        mDoneButton.setVisibility(doneVisibility);
        mTitle.setText(title);
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * Can be called when no progress dialog exists: it dismisses only one that is showing and then
     * always drops the reference.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    /**
     * Error callback for loading, saving to collections and deleting collections; the throwable's
     * message becomes the alert body.
     */
    public void errorLoadCollections(Throwable throwable) {
        ServiceLocator.getInstance().getUserNotification().createAlertDialog(getContext(),
                com.google.android.libraries.places.internal.a_2.c().getString(R.string.error_connection),
                throwable.getMessage()).show();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the list view, which sits in the same window as the name field, so
        // the keyboard opened by the form is hidden too.
        imm.hideSoftInputFromWindow(mBookmarks.getWindowToken(), 0);
    }

    public void initProgressDialog() {
        // A progress dialog that is already showing is reused, so quick repeated taps do not stack
        // dialogs.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(
                getContext(),
                "",
                com.google.android.libraries.places.internal.a_2.c().getString(R.string.dlg_processing),
                true,
                true,
                null);
        mProgressDialog.setCanceledOnTouchOutside(true);
        // Cancelling by back or an outside touch only drops the reference; the running request
        // continues and its callbacks still call dismissProgressDialog.
        mProgressDialog.setOnCancelListener(dialog -> mProgressDialog = null);
    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout.
     */
    public void initView() {
        mLabelList = findViewById(R.id.label_list);
        mCreateLabel = findViewById(R.id.create_label);
        mSaveCollectionButton = (TextView) findViewById(R.id.create_label_button);
        mDeleteCollectionButton = (TextView) findViewById(R.id.delete_label_button);
        mBackButton = findViewById(R.id.dialog_back);
        mDoneButton = (TextView) findViewById(R.id.dialog_done);
        mTitle = (TextView) findViewById(R.id.title);
        mBookmarkDeletionView = findViewById(R.id.bookmark_deletetion_view);
        // The deletion row removes the bookmark by saving it with no collections.
        mBookmarkDeletionView.setOnClickListener(view -> {
            initProgressDialog();
            deleteBookmark();
        });
        mCollectionName = (TextInputLayout) findViewById(R.id.label_name);
        mIsPublicCollection = (CheckBox) findViewById(R.id.label_make_public);
        mBookmarks = (RecyclerView) findViewById(R.id.bookmarks);
        mBookmarksContainer = (LinearLayout) findViewById(R.id.bookmarks_container);
        mBookmarks.setLayoutManager(new LinearLayoutManager(getContext()));
        mSaveCollectionButton.setText(ServiceLocator.getInstance().getContext().getString(R.string.collection_save).toUpperCase());
        mDeleteCollectionButton.setText(ServiceLocator.getInstance().getContext().getString(R.string.btn_delete).toUpperCase());
        // From the form, back returns to the list; from the list, it closes the dialog.
        mBackButton.setOnClickListener(view -> {
            if (isCreateCollectionView()) {
                openLabelListView();
            } else {
                closeDialog();
            }
        });
        mDoneButton.setOnClickListener(view -> {
            initProgressDialog();
            createBookmark();
        });
        mSaveCollectionButton.setOnClickListener(view -> {
            // The name is trimmed, so a name of only spaces is rejected with a field error and no
            // request is sent.
            String name = mCollectionName.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mCollectionName.setError(getContext().getString(R.string.error_collection_name_not_empty));
            } else {
                initProgressDialog();
                // On success the dialog returns to the list and shows the loading message with the
                // list hidden until reloadCollections calls onCollectionsUpdated.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(element -> {
                            dismissProgressDialog();
                            openLabelListView();
                            findViewById(R.id.progressMessage).setVisibility(View.VISIBLE);
                            mBookmarksContainer.setVisibility(View.GONE);
                            reloadCollections();
                        },
                        e -> {
                            dismissProgressDialog();
                            // The failure message is mapped to a string resource through
                            // BookmarkExceptionMessage, which gives a readable alert body.
                            String s = ServiceLocator.getInstance().getContext().getResources().getString(BookmarkExceptionMessage.Companion.parseForResourceId(e.getMessage()));
                            ServiceLocator.getInstance().getUserNotification().createAlertDialog(
                                    getContext(),
                                    com.google.android.libraries.places.internal.a_2.c().getString(R.string.error_dialog_title),
                                    s).show();
                        });
                mPresenter.saveCollection(mSelectedCollection, name, mIsPublicCollection.isChecked())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                mSubscription.add(observer);
            }
        });
        // Deletes the collection being edited; on success both the progress dialog and this dialog
        // close.
        mDeleteCollectionButton.setOnClickListener(view ->
                deleteCollection(mSelectedCollection, () -> {
                    dismissProgressDialog();
                    dismiss();
                })
        );
        // Any page selection change re-evaluates the Done button.
        mSubscription.add(
                RxBus.getDefault().observerFor(PagesChangedEvent.class)
                        .subscribe(pagesChangedEvent -> syncSaveButton()));

        mSubscription.add(
                RxBus.getDefault().observerFor(CollectionsEvent.class)
                        .subscribe(collectionsEvent -> {
                            // Only event types 0, 1, 3 and 5 are handled; any other type is
                            // ignored.
                            switch (collectionsEvent.getType()) {
                                case 0:
                                    deleteCollection(collectionsEvent.getCollection(), null);
                                    break;
                                case 1:
                                    openCreateLabelView();
                                    break;
                                case 3:
                                    openEditLabelView(collectionsEvent.getCollection());
                                    break;
                                case 5:
                                    syncSaveButton();
                                    break;
                            }
                        }));
    }

    public void loadCollections() {
        // On success the adapter is stored for getSelectedCollections and reloadCollections,
        // attached to the list and revealed through onCollectionsUpdated.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<BookmarkCollectionsAdapter>(adapter -> {
                    mBookmarkCollectionsAdapter = adapter;
                    mBookmarks.setAdapter(adapter);
                    onCollectionsUpdated();
                },
                this::errorLoadCollections);
        mPresenter.loadCollectionsAndCreateAdapter()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    public void onCollectionsUpdated() {
        // Swaps the loading message for the list; the deletion row is shown only for an item that
        // is already bookmarked.
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        mBookmarksContainer.setVisibility(View.VISIBLE);
        if (mIsBookmarkCreated) {
            mBookmarkDeletionView.setVisibility(View.VISIBLE);
        }
        syncSaveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.edit_bookmark_layout, null);
        setContentView(customView);
        // initView runs before loadCollections because the load callbacks use the bound view
        // fields, and adjustSize runs once the content is set.
        initView();
        loadCollections();
        adjustSize();
    }

    public void openLabelListView() {
        hideKeyboard();
        // The keyboard is hidden first because the name field may still hold focus when leaving
        // the form.
        changeView(View.VISIBLE, View.GONE, View.VISIBLE, R.string.bookmark);
    }

    public void reloadCollections() {
        ConsumerSingleObserver observer = new ConsumerSingleObserver<java.util.List<Collection>>(collections -> {
                    // Reuses the adapter built by loadCollections, so it must run only after that
                    // load has succeeded.
                    mBookmarkCollectionsAdapter.reloadCollections(collections);
                    onCollectionsUpdated();
                },
                this::errorLoadCollections);
        mPresenter.loadCollections()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscription.add(observer);
    }

    public void syncSaveButton() {
        // Whether any collection is ticked; with no adapter yet this is false.
        boolean isPageSelected = getSelectedCollections().size() > 0;
        // For a new bookmark, Done always reads Save and is enabled and green only when at least
        // one collection is ticked, otherwise grey.
        if (!mIsBookmarkCreated) {
            mDoneButton.setText(R.string.collection_save);
            mDoneButton.setEnabled(isPageSelected);
            mDoneButton.setTextColor(getContext().getResources().getColor(isPageSelected ? R.color.dravino_main_green : R.color.grey_1));
        } else {
            // For an existing bookmark, Done is enabled only when the selection differs from the
            // starting one and the presenter's secondary condition holds. Starting from {A},
            // unticking A gives an empty, different set, so Done reads Delete in red; ticking A
            // again restores the same set and turns it grey and disabled.
            boolean isTheSameSelection = mPresenter.isTheSameSelection(getSelectedCollections());
            mDoneButton.setText(isPageSelected ? R.string.collection_save : R.string.btn_delete);
            mDoneButton.setEnabled((!isTheSameSelection && mPresenter.secondarySaveCondition()) || false);
            mDoneButton.setTextColor(getContext().getResources().getColor((!isTheSameSelection && mPresenter.secondarySaveCondition()) ? (isPageSelected ? R.color.dravino_main_green : R.color.red) : R.color.grey_1));
        }
    }
}
