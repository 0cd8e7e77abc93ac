/*
 * Builds a popup window of reading actions for an article, a page or the reader toolbar, and
 * forwards item clicks to a SmartPopupListener. showArticlePopup adds one list item per action,
 * gated by SmartPopupActionsConfig flags, caller booleans and network state. It also starts an
 * asynchronous collections load whose result updates the "save to collection" item and is reused
 * by the bookmark dialog. Actions that need a signed-in service queue a retry in fusedEvents keyed
 * by ServiceAdded; the RxBus subscription swaps in the new service and runs the queue, and a
 * cancelled authorization result empties it. Rx work goes into mSubscription, which is cleared on
 * dismiss and on destroy.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.CollectionHelperKt;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.FusedEventDispatcher;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.view.CreatePageSetContextView;
import com.evsanor.dravino.android.view.PopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;
import com.evsanor.dravino.android.view.listview.ListItemAction;
import com.evsanor.dravino.android.view.listview.PageSetListItem;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.functions.Action;
import io.reactivex.Completable;

@SuppressWarnings("Convert2MethodRef")
public class SmartPopupWindow extends PopupWindowEx implements SmartPopup, ServiceReachability.Listener {
    /**
     * Only showBookmarksDialog passes this code to openAuthorization, and onActivityResult matches
     * it to drop the queued ServiceAdded action when sign-in is cancelled.
     */
    public static final int REQUEST_CODE_AUTHORISE = 20004;

    /**
     * Theme chosen from the e-ink setting; every view, dialog, string and drawable here is created
     * from this wrapper rather than from the one handed to super.
     */
    private final androidx.appcompat.view.ContextThemeWrapper mContext;

    @Inject
    AppConfiguration mAppConfiguration;
    @Inject
    UserSettings userSettings;
    @Inject
    CollectionsDataService mCollectionsService;

    /**
     * Holds deferred actions keyed by event class: showBookmarksDialog and share add them when the
     * service cannot act yet, onServiceAdded runs them, and a cancelled authorization removes
     * them.
     */
    private final FusedEventDispatcher fusedEvents = new FusedEventDispatcher();

    /**
     * While true, closing the popup does not call the listener's onDismiss, so a caller can
     * dismiss and re-show without the listener seeing a close.
     */
    public boolean mIntermediateState;
    /**
     * The save item from the latest showArticlePopup call; updateSaveToCollectionItem rewrites its
     * saved state, title and subtitle once collections arrive.
     */
    private PageSetListItem mSaveToCollectionItem;

    private Service mService;
    private View mAnchor;
    private Issue mIssue;

    private SimpleDateFormat dateFormat;
    /**
     * Raw JSON array of all the user's collections from the latest load, handed to
     * BookmarkCollectionsDialog; null until some load or the page-set view delivers it.
     */
    private JsonElement mCollectionsList;
    /**
     * Collections the current article belongs to, with names filled in; parseCollections refills
     * this same list in place, and it stays null until the first parse.
     */
    private List<BookmarkedCollection> mCollections;

    /**
     * Cleared, not disposed, on dismiss and destroy, so the same container keeps accepting later
     * subscriptions.
     */
    private CompositeDisposable mSubscription;
    /**
     * Lives across dismissals; only destroy disposes it.
     */
    private Disposable mServiceAddedSubscription;
    private SmartPopupListener mListener;

    private SmartPopupActionsConfig mActionsConfig;
    private FlowMode mMode;

    /**
     * A null library item gives a null issue; the actions config is derived from the item and
     * service.
     */
    public SmartPopupWindow(Context context, FlowMode mode, MyLibraryItem libraryItem, Service service) {
        this(context, mode, libraryItem == null ? null : libraryItem.getIssue(), service, SmartPopupActionsConfig.createInstance(libraryItem, service));
    }

    public SmartPopupWindow(Context context, FlowMode mode, Issue issue, Service service, SmartPopupActionsConfig actionsConfig) {
        super(new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight));
        // Injection has to come before the userSettings read below, otherwise isEinkMode would be
        // called on a null field.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        // A null config falls back to the default one for the service.
        mActionsConfig = actionsConfig != null ? actionsConfig : SmartPopupActionsConfig.createDefaultInstance(service);
        mService = service;
        mContext = userSettings.isEinkMode()
                ? new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino_Eink)
                : new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight);

        mIssue = issue;
        // Used only to format the collection creation date in the save item's title.
        dateFormat = new SimpleDateFormat(mContext.getString(R.string.date_format_2), Locale.getDefault());
        mMode = mode;
        mSubscription = new CompositeDisposable();
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Every dismissal, including the ones click handlers trigger, goes through
        // onPopupDismissed.
        setOnDismissListener(() -> onPopupDismissed());

        // ServiceAdded events are handled on the main thread so the queued actions they run can
        // touch views.
        mServiceAddedSubscription = RxBus.getDefault().observerFor(ServiceAdded.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onServiceAdded((ServiceAdded) e));
    }

    /**
     * Does nothing; service lists delivered through this callback are ignored.
     */
    @Override
    public void accept(List<? extends Service> services) {
    }

    /**
     * Does nothing; mActionsConfig is fixed at construction.
     */
    @Override
    public void updateActionsConfig() {
    }

    @Override
    public void showPageViewPopup(int x, int y, int pageNumber, boolean background, boolean showSettings, boolean unfoldCollections) {
        // No article is passed, so only actions that do not require one can appear, and with
        // bookmark page sets enabled showListPopup uses the page-set view.
        showArticlePopup(null, null, true, background, showSettings, x, y, pageNumber, unfoldCollections, false, false);
    }

    @Override
    public void showMorePopup(boolean fontSizeSettings, boolean allowTranslate) {
        // No article and zero coordinates, with the listen and text-sharing items off; translate
        // and font items depend on the two flags.
        showArticlePopup(null, null, false, false, false, 0, 0, 0, false, fontSizeSettings, allowTranslate);
    }

    @Override
    public void showArticlePopup(Article article, PageSet pageSet, int x, int y, int pageNumber) {
        // Font size is offered only with an article, and translate only when that article also has
        // an issue.
        showArticlePopup(article, pageSet, true, false, true, x, y, pageNumber, true, article != null,
                article != null && article.getIssue() != null);
    }

    @Override
    public void showBookmarksDialog(final Article article, final int pageNumber, final PageSet pageSet) {
        // Wraps the single page into a set; the anonymous HashSet subclass keeps a reference to
        // this window.
        showBookmarksDialog(article, new HashSet<Integer>() {{
            add(pageNumber);
        }}, pageSet);
    }

    public void showBookmarksDialog(final Article article, final Set<Integer> pageNumbers, final PageSet pageSet) {
        // Passes true so an unauthorized service opens the sign-in screen.
        showBookmarksDialog(article, pageNumbers, pageSet, true);
    }

    /**
     * Adds items in a fixed order (page view, text view, translate, comments, save, listen, share,
     * copy, font size, vote, settings), then shows them. The items list is also captured by the
     * collections callback, which may later insert a delete item into it.
     */
    private void showArticlePopup(final Article article, final PageSet pageSet, boolean listenClick, boolean showSettings, boolean allowTextSharing, int x, int y, int pageNumber, boolean unfoldCollections, boolean fontSizeSettings, boolean allowTranslate) {
        // Nothing is built, fetched or shown when no live activity hosts the popup.
        Activity activity = NavigationController.getActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final androidx.appcompat.view.ContextThemeWrapper context = mContext;
        final Resources res = context.getResources();

        List<CommonListItem> items = new ArrayList<>();

        if (article != null) {
            // Online: article collections and all collections are fetched together;
            // parseCollectionsFromJson fills mCollectionsList and mCollections, then
            // updateSaveToCollectionItem refreshes the list on the main thread.
            if (NetworkConnectionManager.isNetworkAvailable()) {
                Completable collectionsLoading = Completable.fromSingle(Single.zip(mCollectionsService
                                .getArticleCollections(mService, article.getBaseLongArticleId()),
                        mCollectionsService.getCollections(mService),
                        (articleCollectionsList, collectionsList) -> parseCollectionsFromJson(
                                (JsonElement) articleCollectionsList, (JsonElement) collectionsList)))
                        .observeOn(AndroidSchedulers.mainThread());
                CallbackCompletableObserver collectionsObserver = new CallbackCompletableObserver((Action) () -> updateSaveToCollectionItem(article, items, res));
                collectionsLoading.subscribe(collectionsObserver);
                mSubscription.add(collectionsObserver);
            } else if (CollectionsDataService.isCacheExists()) {
                Single collections = mCollectionsService.getCollections(mService);
                ConsumerSingleObserver collectionsObserver = new ConsumerSingleObserver<>(collectionsList -> onCollectionsResolved((JsonElement) collectionsList), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                collections.subscribe(collectionsObserver);
                mSubscription.add(collectionsObserver);
            }
        }

        if (mActionsConfig.pageViewing && article != null) {
            CommonListItem pageViewItem = new CommonListItem(0, R.drawable.ic_pageview, res.getString(R.string.page_view), null,
                    (view, item, position) -> onPageViewClick(article, view, item, position));
            // Enabled when online, or offline when the article's issue is found in the local
            // library catalog.
            pageViewItem.setEnabled(NetworkConnectionManager.isNetworkAvailable()
                    || (article.getIssue() != null
                    && ServiceLocator.getInstance().getMyLibraryCatalog().findItem(article.getIssue().getId()) != null));
            items.add(pageViewItem);
        }

        if (mActionsConfig.textViewing && article != null) {
            items.add(new CommonListItem(0, R.drawable.ic_textview, res.getString(R.string.text_view), null,
                    (view, item, position) -> onTextViewClick(article, view, item, position)));
        }

        Log.v("SmartPopupWindow", "Translate config: " + mActionsConfig.translate + ", allow translate:" + allowTranslate);
        // Both the config flag and the caller's allowTranslate must be set; the article may be
        // null here and is still passed to the listener on click.
        if (mActionsConfig.translate && allowTranslate) {
            CommonListItem translationItem = new CommonListItem(0, R.drawable.ic_translate_black_24dp, context.getString(R.string.translate), null,
                    (view, item, position) -> onTranslateClick(article, view, item, position));
            translationItem.setRequiresNetwork(true);
            translationItem.setEnabled(NetworkConnectionManager.isNetworkAvailable());
            items.add(translationItem);
        }

        if (mActionsConfig.commenting && article != null) {
            CommonListItem commentsItem = new CommonListItem(0, R.drawable.ic_comment, res.getString(R.string.comments), null,
                    (view, item, position) -> onCommentsClick(article, view, item, position));
            commentsItem.setRequiresNetwork(true);
            // Needs both commenting enabled on the article and a network connection.
            commentsItem.setEnabled(article.isCommentingEnabled() && NetworkConnectionManager.isNetworkAvailable());
            items.add(commentsItem);
        }

        if (mActionsConfig.bookmarks && article != null) {
            // The item's action carries the article, page set and current page, and dismisses
            // before reopening through the bookmark dialog path with sign-in allowed.
            mSaveToCollectionItem = new PageSetListItem(0, R.drawable.ic_bookmark, res.getString(R.string.save_to_collection), "",
                    new ListItemAction(article, pageSet, new HashSet<Integer>() {{
                        add(pageNumber);
                    }}) {
                        @Override
                        public void execute() {
                            dismiss();
                            showBookmarksDialog(getArticle(), getSelectedPages(), getPageSet());
                        }
                    });
            // Initial saved state comes from the article itself; updateSaveToCollectionItem
            // corrects it once the server answer arrives.
            mSaveToCollectionItem.setIsSaved(article.hasCollections());
            mSaveToCollectionItem.setRequiresNetwork(true);
            mSaveToCollectionItem.setEnabled(NetworkConnectionManager.isNetworkAvailable());
            items.add(mSaveToCollectionItem);
        }

        if (mActionsConfig.listening && listenClick) {
            CommonListItem listenItem = new CommonListItem(0, R.drawable.ic_volume_up_black_24dp, res.getString(R.string.btn_listen), null,
                    (view, item, position) -> onListenClick(article, view, item, position));
            // With the local TTS engine the item needs no network and stays enabled offline.
            listenItem.setRequiresNetwork(!ServiceLocator.getInstance().getUserSettings().isLocalTTsEngine());
            listenItem.setEnabled(NetworkConnectionManager.isNetworkAvailable() || ServiceLocator.getInstance().getUserSettings().isLocalTTsEngine());
            items.add(listenItem);
        }

        // Without an article, sharing is offered only when bookmark page sets are enabled.
        if (mActionsConfig.generalSharing && allowTextSharing && (article != null || mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled())) {
            // Icon comes from the theme attribute, with the stock share drawable as fallback.
            int shareIconRes = ContextUtilsKt.resolveAttributeResourceId(mContext, R.attr.icToolbarShare, R.drawable.ic_share_black_24dp);
            CommonListItem shareItem = new CommonListItem(0, shareIconRes, res.getString(R.string.btn_share), new ListItemAction(article, pageSet, new HashSet<Integer>() {{
                add(pageNumber);
            }}) {
                @Override
                public void execute() {
                    dismiss();
                    share(this);
                }
            });
            shareItem.setRequiresNetwork(true);
            shareItem.setEnabled(NetworkConnectionManager.isNetworkAvailable());
            items.add(shareItem);
        }

        if (mActionsConfig.copying && article != null) {
            items.add(new CommonListItem(0, R.drawable.ic_copy, res.getString(R.string.menu_copy), null,
                    (view, item, position) -> onCopyClick(article, view, item, position)));
        }

        if (mActionsConfig.manageFontSize && fontSizeSettings) {
            items.add(new CommonListItem(0, R.drawable.am_font, res.getString(R.string.btn_font_size), null,
                    (view, item, position) -> onFontSettingsClick(view, item, position)));
        }

        if (article != null && mActionsConfig.voting) {
            items.add(new VoteListItem(article));
        }

        // Settings icon is resolved from the theme; showListPopup recognises a settings-only list
        // by the fallback drawable id.
        if (showSettings) {
            int icSettingsRes = ContextUtilsKt.resolveAttributeResourceId(mContext, R.attr.icToolbarSettings, R.drawable.ic_settings_black_24dp);
            items.add(new CommonListItem(0, icSettingsRes, res.getString(R.string.main_settings), null,
                    (view, item, position) -> onShowSettingsClick(view, item, position)));
        }

        // The popup is shown before the votes request starts.
        showListPopup(items, x, y, pageNumber, pageSet, article, unfoldCollections);
        if (article != null && NetworkConnectionManager.isNetworkAvailable()) {
            Single votes = SocialService.getVotes(mService, article.getBaseLongArticleId());
            ConsumerSingleObserver votesObserver = new ConsumerSingleObserver<>(result -> ignoreVotes((int[]) result), t -> logThrowable((Throwable) t));
            votes.subscribe(votesObserver);
            mSubscription.add(votesObserver);
        }
    }

    /**
     * Inner class so its bind callback can reach the window's mSubscription.
     */
    public class VoteListItem extends CommonListItem {
        public VoteListItem(Article article) {
            mType = 0;
            setCustomLayoutId(R.layout.article_vote_control);
            setCustomBackground(R.color.colorSecondary);
            // The bind callback runs each time the row view is bound, creating a new presenter for
            // that view.
            setOnBind(view -> bindVotePresenter(article, view));
        }

        // TranslationResultHandler's form of the bind lambda above.
        static void bindVotePresenter(VoteListItem item, Article article, View view) {
            item.bindVotePresenter(article, view);
        }

        private void bindVotePresenter(Article article, View view) {
            // The presenter registers its work on the window's mSubscription, so dismissing the
            // popup clears it.
            new ArticleVotePresenter(article, view, mSubscription,
                    true,
                    true);
        }
    }

    /**
     * Three outcomes: the bookmark dialog, a quick bookmark when the dialog feature is off, or a
     * queued reload plus optional sign-in when the service cannot bookmark. startActivity is
     * unboxed, so it must not be null.
     */
    public void showBookmarksDialog(final Article article, final Set<Integer> pageNumbers, final PageSet pageSet, Boolean startActivity) {
        // Bookmarking is allowed for a page set owned by a registered user, or when the helper or
        // smart-action check accepts mService.
        if ((pageSet != null && pageSet.getService() != null && pageSet.getService().isRegisteredUser())
                || CollectionHelperKt.canBookmark(mService)
                || ArticleUtils.isSmartActionEnabled(mService)) {

            if (mAppConfiguration.getFeatures().isBookmarksDialogEnabled()) {
                Set<String> preExistingCollectionsIds;
                // Existing ids come from the page set's collections first, then mCollections, and
                // are null when neither is known.
                boolean userHasArticleRegisteredCollections = pageSet != null && pageSet.getCollections() != null;
                if (userHasArticleRegisteredCollections) {
                    preExistingCollectionsIds = extractCollectionIds(pageSet.getCollections());
                } else if (mCollections != null) {
                    preExistingCollectionsIds = extractCollectionIds(mCollections);
                } else {
                    preExistingCollectionsIds = null;
                }

                if (mContext != null) {
                    BookmarkCollectionsDialog bookmarkCollectionsDialog;
                    // With an article the dialog gets the article's own collections; otherwise it
                    // gets the issue, the selected pages, the page set and the ids above.
                    if (article != null) {
                        bookmarkCollectionsDialog = new BookmarkCollectionsDialog(mContext, mService, mCollectionsList, article.getCollections(), article);
                    } else {
                        bookmarkCollectionsDialog = new BookmarkCollectionsDialog(mContext, mService, mCollectionsList, preExistingCollectionsIds, mIssue, pageNumbers, pageSet);
                    }
                    bookmarkCollectionsDialog.show();
                }
            } else {
                // Without the dialog feature only articles can be bookmarked; the completion
                // callback posts ArticleBookmarkEvent and failures are only logged.
                if (article != null) {
                    Completable bookmarking = CollectionHelperKt.quickBookmarkArticle(mService, article, () -> postArticleBookmarkEvent(article));
                    CallbackCompletableObserver bookmarkingObserver = new CallbackCompletableObserver(t -> logThrowable((Throwable) t), () -> doNothing());
                    bookmarking.subscribe(bookmarkingObserver);
                    mSubscription.add(bookmarkingObserver);
                }

            }
        } else {
            // Once a service is added, collections are reloaded and this method is re-entered with
            // startActivity false, so a still-unauthorized service queues again without reopening
            // sign-in.
            fusedEvents.addEvent(ServiceAdded.class, () -> loadCollections(article, pageNumbers, pageSet));
            if (startActivity) {
                ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext, REQUEST_CODE_AUTHORISE);
            }
        }
    }

    /**
     * Duplicate ids collapse in the set; an empty collection gives an empty set.
     */
    private Set<String> extractCollectionIds(Collection<BookmarkedCollection> bookmarkedCollections) {
        HashSet<String> result = new HashSet<>(bookmarkedCollections.size());
        for (BookmarkedCollection col : bookmarkedCollections) {
            result.add(col.getCollectionId());
        }
        return result;
    }

    /**
     * Article bookmarks need the article's own collections as well as the full list; page-set
     * bookmarks need only the full list.
     */
    private void loadCollections(Article article, Set<Integer> pageNumbers, PageSet pageSet) {
        if (article != null) {
            getCollectionsForArticle(article, pageNumbers, pageSet);
        } else {
            getCollections(pageNumbers, pageSet);
        }
    }

    /**
     * After loading, onCollectionsResolved reopens the bookmark dialog without an article.
     */
    private void getCollections(final Set<Integer> pageNumbers, final PageSet pageSet) {
        Single collections = mCollectionsService
                .getCollections(mService)
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver collectionsObserver = new ConsumerSingleObserver<>(collectionsList -> onCollectionsResolved((JsonElement) collectionsList, pageNumbers, pageSet), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        collections.subscribe(collectionsObserver);
        mSubscription.add(collectionsObserver);
    }

    private void getCollectionsForArticle(final Article article, final Set<Integer> pageNumbers, final PageSet pageSet) {
        // The zip function fills mCollections; the completion callback then attaches them to the
        // article and reopens the dialog.
        Completable collectionsLoading = Completable.fromSingle(Single
                .zip(mCollectionsService.getArticleCollections(mService, article.getBaseLongArticleId()),
                        mCollectionsService.getCollections(mService),
                        (articleCollectionsList, collectionsList) -> onCollectionsResolved(
                                (JsonElement) articleCollectionsList, (JsonElement) collectionsList)))
                .observeOn(AndroidSchedulers.mainThread());
        CallbackCompletableObserver collectionsObserver = new CallbackCompletableObserver((Action) () -> onArticleCollectionsResolved(article, pageNumbers, pageSet));
        collectionsLoading.subscribe(collectionsObserver);
        mSubscription.add(collectionsObserver);
    }

    /**
     * Uses the shorter screen side, capped at getDimensionSize(700): on a 1080 by 2340 screen
     * where that cap returns 1400, the width is 1080.
     */
    private int getPopupWidth() {
        Point screenSize = GlobalConfiguration.getAppUsableScreenSize(mContext);
        int width = Math.min(screenSize.x, screenSize.y);
        return Math.min(GlobalConfiguration.getDimensionSize(700), width);
    }

    /**
     * Chooses between the page-set view and a plain list, sizes the window, then places it at the
     * anchor or around the given point.
     */
    private void showListPopup(List<CommonListItem> commonListItems, int x, int y, final int pageNumber, PageSet pageSet, final Article article, boolean unfoldCollections) {
        Activity activity = NavigationController.getActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // An empty list is still shown when the page-set view is available, because that view has
        // its own content.
        if (commonListItems.isEmpty() && !(mActionsConfig.bookmarks && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled())) {
            return;
        }

        // A list holding only the settings item skips the popup and opens settings directly; this
        // matches only when the theme resolved to the fallback settings drawable.
        if (commonListItems.size() == 1 && commonListItems.get(0).getIcon() == R.drawable.ic_settings_black_24dp) {
            mListener.onShowSettings();
            return;
        }

        // Without an article and with bookmark page sets on, the items go into
        // CreatePageSetContextView, whose callbacks dismiss and route to the bookmark dialog.
        if (article == null && mActionsConfig.bookmarks && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled()) {
            setContentView(new CreatePageSetContextView(mContext, commonListItems, mIssue, pageNumber, pageSet, new CreatePageSetContextView.Listener() {
                @Override
                public void createPageSet(PageSet pageSet, Set<Integer> selectedPages) {
                    dismiss();
                    showBookmarksDialog(null, selectedPages, pageSet);
                }

                @Override
                public void editPageSet(PageSet pageSet) {
                    dismiss();
                    showBookmarksDialog(null, pageSet.getPages(), pageSet);
                }

                @Override
                public void onCollectionsLoaded(JsonElement collectionsList) {
                    // Collections the view loads itself are kept for the bookmark dialog opened
                    // next.
                    mCollectionsList = collectionsList;
                }
            }, mService, unfoldCollections && mAppConfiguration.getFeatures().isBookmarksDialogEnabled()));
        } else {
            ListView lvInfo = new ListView(mContext);
            lvInfo.setContentDescription(mContext.getString(R.string.text_view_feed_tools_more_list_view_content_description));
            lvInfo.setAdapter(new CommonListItemBaseAdapter(mContext, commonListItems));
            setContentView(lvInfo);
        }

        // The list popup has a fixed width; only the comments views use getPopupWidth.
        int popupWidth = GlobalConfiguration.getDimensionSize(320);
        setWidth(popupWidth);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        if (userSettings.isEinkMode()) {
            setBackgroundDrawable(mContext.getDrawable(ContextUtilsKt.resolveAttributeResourceId(mContext,
                    R.attr.pageViewDialogBg, com.evsanor.dravino.android.R.attr.colorOverlays)));
        }
        // With an anchor, the popup's top-left corner sits at the anchor's screen position and x,
        // y are ignored.
        if (mAnchor != null) {
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            showAtLocation(mAnchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        } else {
            // Otherwise it is centred on x: with x 600 and a width of 640 the left edge is at 280,
            // and y is the top edge.
            showAtLocation((View) NavigationController.getActivity(mContext).findViewById(android.R.id.content), Gravity.NO_GRAVITY, x - popupWidth / 2, y);
        }
    }

    @Override
    @SuppressWarnings({"RedundantCast", "CastToConcreteClass"})
    public void destroy() {
        // Clearing the listener first means callbacks reaching it afterwards find null.
        mListener = null;
        mSubscription.clear();
        mServiceAddedSubscription.dispose();
    }

    @Override
    public SmartPopupActionsConfig getActionConfig() {
        return this.mActionsConfig;
    }

    /**
     * Runs on the main thread after mCollections is filled; startActivity false keeps a failed
     * check from reopening sign-in.
     */
    private void onArticleCollectionsResolved(Article article, Set pageNumbers, PageSet pageSet) {
        article.parseCollections(mCollections);
        showBookmarksDialog(article, pageNumbers, pageSet, false);
    }

    private void onPopupDismissed() {
        final boolean popupClosed = mListener != null;
        if (!mIntermediateState & popupClosed) {
            mListener.onDismiss();
        }

        // Cancels pending loads, votes and deletions; work subscribed after this call, such as a
        // quick bookmark started from the save item, is unaffected.
        if (mSubscription != null) {
            mSubscription.clear();
        }
    }

    private void onServiceAdded(ServiceAdded event) {
        // A matching source service name keeps the added service; otherwise mService is replaced
        // by the call below. Either way the queued actions then run with the new mService.
        if (event.getServiceFrom() != null && event.getServiceFrom().name.equals(mService.name)) {
            mService = event.getService();
        } else {
            mService = com.google.android.libraries.places.internal.a_2.f();
        }
        fusedEvents.runEvents(ServiceAdded.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dropping the queued ServiceAdded action means a cancelled sign-in never triggers a late
        // bookmark dialog.
        if (requestCode == REQUEST_CODE_AUTHORISE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                fusedEvents.removeEvent(ServiceAdded.class);
            }
        } else if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT) {
            // A picked comment image reaches uploadImage only while a comments thread is the
            // current content.
            if (data != null && data.getData() != null && getContentView() instanceof CommentsThreadView) {
                ((CommentsThreadView) getContentView()).uploadImage(data.getData());
            }
        }
    }

    @Override
    public void setAnchor(View anchor) {
        mAnchor = anchor;
    }

    @Override
    public void setArticlePopupListener(SmartPopupListener listener) {
        mListener = listener;
    }

    @Override
    public void showCommentReply(Article article, Comment comment) {
        // The thread view uses its own light theme; tablets get getPopupWidth and content height,
        // phones get a full-screen window.
        CommentsThreadView threadView = new CommentsThreadView(new androidx.appcompat.view.ContextThemeWrapper(mContext, R.style.Theme_Dravino_Light_DarkActionBar), null);
        setContentView(threadView);
        threadView.setListener(new CommentsThreadView.Listener() {
            @Override
            public void dismiss() {
                SmartPopupWindow.this.dismiss();
            }

            @Override
            public void requestAuthorization() {
                ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
            }

            @Override
            public void updateCommentsCount(Article article) {
                mListener.onUpdateArticleCommentsCount(article.getBaseLongArticleId(), article.getCommentsCount());
            }
        });

        if (GlobalConfiguration.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        showAtLocation((View) NavigationController.getActivity(mContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        // Loading begins only after the window is shown.
        threadView.showCommentReply(mService, article, comment);
    }

    @Override
    public void showComments(Article article, String comment) {
        // Same layout rules as showCommentReply; it also reports the comments view to analytics.
        CommentsThreadView threadView = new CommentsThreadView(new androidx.appcompat.view.ContextThemeWrapper(mContext, R.style.Theme_Dravino_Light_DarkActionBar), null);
        setContentView(threadView);
        threadView.setListener(new CommentsThreadView.Listener() {
            @Override
            public void dismiss() {
                SmartPopupWindow.this.dismiss();
            }

            @Override
            public void requestAuthorization() {
                ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
            }

            @Override
            public void updateCommentsCount(Article article) {
                mListener.onUpdateArticleCommentsCount(article.getBaseLongArticleId(), article.getCommentsCount());
            }
        });

        if (GlobalConfiguration.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        showAtLocation((View) NavigationController.getActivity(mContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        threadView.showArticle(mService, article, comment);

        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(NavigationController.getActivity(mContext), article);
    }

    @Override
    public void showInvalidSubscriptionDialog(String subscriptionInteractionUrl) {
        // Always throws, so invalid-subscription handling must not be routed to this class.
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    /**
     * dismiss() runs onPopupDismissed, so the listener hears onDismiss before the authorization
     * check.
     */
    // SmartPopupItemClickListener's forms of the popup items' click handlers below.
    static void onPageViewClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onPageViewClick(article, view, item, position);
    }

    static void onTextViewClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onTextViewClick(article, view, item, position);
    }

    static void onTranslateClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onTranslateClick(article, view, item, position);
    }

    static void onCommentsClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onCommentsClick(article, view, item, position);
    }

    static void onListenClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onListenClick(article, view, item, position);
    }

    static void onCopyClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onCopyClick(article, view, item, position);
    }

    static void onRemoveFromCollectionsClick(SmartPopupWindow window, Article article, View view, CommonListItem item, int position) {
        window.onRemoveFromCollectionsClick(article, view, item, position);
    }

    /**
     * The popup closes first. Sign-in opens instead of listening only when the article has no
     * library item, the feed access mode is not Free and mService is a device account; a null
     * article counts as having no library item.
     */
    private void onListenClick(Article article, View view, CommonListItem i, int position) {
        dismiss();
        // articles without a local library item need a signed-in account
        boolean openAuthorization = !(article != null && article.getIssue() != null &&
                article.getIssue().getMyLibraryItem() != null);

        AppConfiguration configuration = ServiceLocator.getInstance().getAppConfiguration();
        if (openAuthorization &&
                configuration.getReadingSettings().getChannelFeedArticleAccessMode() != AppConfiguration.ChannelFeedAccessMode.Free &&
                mService.isDeviceAccount()) {
            ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
            return;
        }
        mListener.onListenClicked();
    }

    /**
     * Font settings open as a separate dialog after this popup closes.
     */
    private void onFontSettingsClick(View view, CommonListItem i, int position) {
        dismiss();
        new FontSettingsDialog(mContext).show();
    }

    private void onShowSettingsClick(View view, CommonListItem i, int position) {
        dismiss();
        mListener.onShowSettings();
    }

    private void onCommentsClick(Article article, View view, CommonListItem i, int position) {
        dismiss();
        mListener.showCommentView(article);
    }

    private void onTranslateClick(Article article, View view, CommonListItem i, int position) {
        dismiss();
        mListener.showTranslationDialog(article, mAnchor);
    }

    private void onPageViewClick(Article article, View view, CommonListItem paramObject, int position) {
        dismiss();
        mListener.onPageViewClicked(article);
    }

    private void onTextViewClick(Article article, View view, CommonListItem paramObject, int position) {
        dismiss();
        mListener.onTextViewClicked(article);
    }

    /**
     * showCopy dismisses again and then opens the copy dialog.
     */
    private void onCopyClick(final Article article, View view, CommonListItem i, int position) {
        dismiss();
        showCopy(article);
    }

    /**
     * An indeterminate progress dialog stays up until the server removes the article from all its
     * collections; completion then closes both it and the popup on the main thread.
     */
    private void onRemoveFromCollectionsClick(final Article article, View view, CommonListItem paramObject, int position) {
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.dlg_processing), true);
        progressDialog.show();
        ServiceLocator.getInstance().getAnalyticsTracker().bookmarkChanged(article, "added");
        Completable deleting = CollectionsService
                .deleteArticleCollections(mService, article.getBaseLongArticleId())
                .observeOn(AndroidSchedulers.mainThread());
        Action onDeleted = () -> {
            dismiss();
            progressDialog.dismiss();
        };
        CallbackCompletableObserver deletingObserver = new CallbackCompletableObserver(onDeleted);
        deleting.subscribe(deletingObserver);
        mSubscription.add(deletingObserver);
    }

    /**
     * Expects an object with a "collections" array. Returns the article JSON only to satisfy the
     * zip, whose value Completable.fromSingle discards.
     */
    private JsonElement parseCollectionsFromJson(JsonElement articleCollectionsJson, JsonElement collectionsJson) {
        this.mCollectionsList = collectionsJson;
        JsonArray articleCollections = articleCollectionsJson.getAsJsonObject().get("collections").getAsJsonArray();
        parseCollections(articleCollections, collectionsJson);

        return articleCollectionsJson;
    }

    /**
     * Runs on the main thread after parseCollectionsFromJson. In Bookmarks mode a saved article
     * gets a delete item before the last item, so [page view, save, settings] becomes [page view,
     * save, delete, settings]. The adapter is then notified.
     */
    private void updateSaveToCollectionItem(Article article, List<CommonListItem> items, Resources res) {
        article.parseCollections(mCollections);

        if (mSaveToCollectionItem != null) {
            mSaveToCollectionItem.setIsSaved(article.hasCollections());

            if (article.hasCollections()) {
                String names = BookmarkedCollection.toString(mCollections);

                // Title shows the creation date returned by findCreateDate, formatted with
                // dateFormat.
                mSaveToCollectionItem.setTitle(mContext.getString(R.string.page_set_saved, dateFormat.format(BookmarkedCollection.findCreateDate(mCollections))));
                if (mAppConfiguration.getFeatures().isBookmarksDialogEnabled()) {
                    // The subtitle lists collection names only when the bookmarks dialog is
                    // enabled, and is empty when there are no names.
                    mSaveToCollectionItem.setSubTitle(TextUtils.isEmpty(names) ? "" : mContext.getString(R.string.collections) + ": " + names);
                }

                if (mMode == FlowMode.Bookmarks) {
                    items.add(items.size() - 1, new CommonListItem(0, R.drawable.ic_bookmark_delete, res.getString(R.string.btn_delete), null,
                            (view, item, position) -> onRemoveFromCollectionsClick(article, view, item, position)));
                }
            }

            ((BaseAdapter) ((ListView) getContentView()).getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Returns null where the Kotlin callback expects Unit; only the posted event matters.
     */
    private static Unit postArticleBookmarkEvent(Article article) {
        RxBus.getDefault().postEvent(new ArticleBookmarkEvent(article));
        return null;
    }

    /**
     * Offline path: the article is treated as belonging to no collection, so mCollections ends up
     * empty.
     */
    private void onCollectionsResolved(JsonElement collectionsJson) {
        this.mCollectionsList = collectionsJson;
        JsonArray emptyArticleCollections = new JsonArray();
        parseCollections(emptyArticleCollections, mCollectionsList);
    }

    private static void doNothing() {
    }

    private static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    private static void ignoreVotes(int[] votes) {
    }

    /**
     * Stores the list and reopens the dialog without an article, with sign-in off.
     */
    private void onCollectionsResolved(JsonElement collectionsJson, Set pageNumbers, PageSet pageSet) {
        this.mCollectionsList = collectionsJson;
        showBookmarksDialog(null, pageNumbers, pageSet, false);
    }

    /**
     * Same parsing as parseCollectionsFromJson, used by the deferred reload path.
     */
    private JsonElement onCollectionsResolved(JsonElement articleCollectionsJson, JsonElement collectionsJson) {
        this.mCollectionsList = collectionsJson;
        JsonArray articleCollections = articleCollectionsJson.getAsJsonObject().get("collections").getAsJsonArray();
        parseCollections(articleCollections, collectionsJson);

        return articleCollectionsJson;
    }

    /**
     * Builds an id-to-name map from all collections, where a later duplicate id overwrites an
     * earlier one, then rebuilds mCollections from the article's entries. For example, all = [{id
     * a, name News}] and article = [a, b] gives names News and null.
     */
    private void parseCollections(JsonArray articleCollectionsJson, JsonElement collectionsJson) {
        JsonArray collectionsArray = collectionsJson.getAsJsonArray();

        final HashMap<String, String> namesMap = new HashMap<>();

        for (int i = 0; i < collectionsArray.size(); i++) {
            JsonObject collectionObject = collectionsArray.get(i).getAsJsonObject();
            namesMap.put(collectionObject.get("id").getAsString(), collectionObject.get("name").getAsString());
        }

        if (mCollections == null) {
            mCollections = new ArrayList<>();
        } else {
            mCollections.clear();
        }

        for (int i = 0; i < articleCollectionsJson.size(); i++) {
            BookmarkedCollection collection = new BookmarkedCollection(articleCollectionsJson.get(i).getAsJsonObject());
            collection.setCollectionName(namesMap.get(collection.getCollectionId()));
            mCollections.add(collection);
        }
    }

    /**
     * A registered page-set owner shares the page set; a service that passes the smart-action
     * check shares article, issue and pages. Otherwise a retry is queued for ServiceAdded and
     * sign-in opens.
     */
    private void share(ListItemAction listItemAction) {
        PageSet pageSet = listItemAction.getPageSet();
        Article article = listItemAction.getArticle();
        Set<Integer> stringSet = listItemAction.getSelectedPages();

        if ((pageSet != null && pageSet.getService() != null && pageSet.getService().isRegisteredUser())) {
            ServiceLocator.getInstance().getSharingRepository().share(NavigationController.getActivity(mContext), pageSet);
        } else if (ArticleUtils.isSmartActionEnabled(mService)) {
            // Without an article, the window's issue is shared with the selected pages.
            Issue issue = article != null ? article.getIssue() : mIssue;
            ServiceLocator.getInstance().getSharingRepository().share(NavigationController.getActivity(mContext), mService, article, issue, stringSet);
        } else {
            // The retry re-enters share, so a service that still fails the checks queues another
            // retry and opens sign-in again.
            fusedEvents.addEvent(ServiceAdded.class, () -> {
                share(listItemAction);
            });
            ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
        }
    }

    private void showCopy(Article article) {
        dismiss();
        if (mContext != null) {
            new CopyArticleDialog(mContext, article).show();
        }
    }

}
