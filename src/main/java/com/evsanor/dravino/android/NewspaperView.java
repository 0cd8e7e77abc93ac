/*
 * Shows a downloaded newspaper issue or document as rendered pages, with a text "smart flow"
 * fragment router layered on top of the page view. onCreate resolves the library item from the
 * intent extras or saved state, finds the views and builds the navigation panels, then initView
 * creates the PDF controller and starts an asynchronous layout load whose result arrives in
 * onLayoutLoaded. onLayoutLoaded picks single- or double-page mode, builds the page sliders and
 * starts the smart flow. Page changes from the render-view listener, the sliders, the TOC, links
 * and activity results all end up in mPageNumber and the item's current page. From there they
 * refresh the toolbars, comment bubbles, analytics, reading-map frames and the side-panel scroll.
 * Rx work is held in three CompositeDisposables with different lifetimes, and toolbar auto-hide is
 * driven by Runnables posted on the handler from HandlerHolder.
 */
package com.evsanor.dravino.android;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent;
import com.evsanor.dravino.android.core.events.MyLibraryItemRedownload;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.CrossArticleLink;
import com.evsanor.dravino.android.core.layout.CrossPageLink;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.VideoContent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.WinPRMyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.net.PublicationFavoriteService;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.utils.ActivityKt;
import com.evsanor.dravino.android.di.NewspaperViewComponent;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment;
import com.evsanor.dravino.android.fragment.BaseFragment;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.newspaperview.BasePageDisplay;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationInDrawerPanel;
import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.dravino.android.newspaperview.PageViewToolbar;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.model.RadioItem;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.NavigationMenu;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.NewspaperViewNavigationMenu;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.tooltips.ToolTipView;
import com.evsanor.dravino.android.tooltips.ToolTipsDialog;
import com.evsanor.dravino.android.util.ContextExtKt;
import com.evsanor.dravino.android.utils.misc.KeyCodes;
import com.evsanor.dravino.android.view.CalendarView;
import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.ViewUtils;
import com.evsanor.dravino.android.view.WebContentType;
import com.evsanor.dravino.android.view.WebViewerLayout;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;

import ep.odyssey.PdfDocument;

import app.download.pdf.DownloadRange;
import app.download.pdf.PdfDocumentController;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import kotlin.Unit;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.internal.functions.Functions;
import java.util.concurrent.TimeUnit;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class NewspaperView extends BaseActivity implements NavigationActivity {

    /**
     * Listener that loadSmartflow installs on the flow router; it connects text-flow events to the
     * page view. A page change refreshes the toolbar position and the panel scroll, and a
     * visibility change refreshes the title and the actions. Back from the flow returns focus to
     * the render view.
     */
    public class FlowRouterFragmentListener extends FlowRouterListener {
        FlowRouterFragmentListener() {
        }

        @Override
        public void onPageChanged() {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so these view updates run on the main thread whichever thread reports the
            // change.
            runOnUiThread(() -> {
                updateCurrentPageView();
                onScrollRenderView();
            });
        }

        @Override
        public void onVisibilityChanged() {
            updateTitle();
            updateActions();
        }

        @Override
        public void showCommentsView(Article article) {
            showArticleComments(article);
        }

        @Override
        public void onBackPressed() {
            // The flow handles back first (with true). Focus then goes back to the render view
            // with FOCUS_DOWN so key events reach the pages again. onScrollRenderView re-syncs the
            // drawer lock and the side-panel offset for the page view that is visible again.
            mSmartFlowView.onBackPressed(true);
            mNewspaperView.requestFocus(View.FOCUS_DOWN);
            onScrollRenderView();
        }

        @Override
        public void onListen() {
            openRadio();
        }

        // The update onPageChanged posts to the UI thread, in the static form ListenerRunnable calls.
        static void runPageChangedUpdate(FlowRouterFragmentListener listener) {
            listener.updatePageViews();
        }

        private void updatePageViews() {
            updateCurrentPageView();
            onScrollRenderView();
        }
    }

    /**
     * Listener set on the active render view by initNewspaperView through createListener; a new
     * instance is made on each init. It turns taps, long taps, scrolls, link clicks and page
     * changes into activity actions.
     */
    public class NewspaperViewBaseRenderViewListener implements BaseRenderView.Listener {
        private NewspaperViewBaseRenderViewListener() {
        }

        @Override
        public void beforePageChanged() {
            // Runs before the visible page changes so video or audio started on the old page is
            // cancelled (or, during a configuration change, reconfigured) by refreshMediaContent.
            refreshMediaContent();
        }

        @Override
        public void onLinkClicked(Object item) {
            linkClicked(item);
        }

        @Override
        public void onCommentClicked(Article article) {
            // Both pending hide timers are cancelled before the bars are shown for the comments
            // screen, so a timer posted earlier cannot hide them again while comments are open.
            HandlerHolder.getHandler().removeCallbacks(mHideToolbarOnLayoutLoad);
            HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
            showSystemToolbar(true);
            showArticleComments(article);
        }

        @Override
        public void onArticleLongTap(Article article, final PointF pos, final int pageNumber) {
            // A long tap outside any article arrives with a null article. The popup is then shown
            // only when the reading settings allow the long-tap menu for empty areas.
            if (article == null && !getAppConfiguration().getReadingSettings().getShowLongTapMenuForEmptyArticle())
                return;

            showArticlePopupMenu(article, pos, pageNumber);
        }

        @Override
        public void onPageClicked() {
            // A single tap toggles the chrome: it hides the bars when the action bar is showing.
            // Otherwise it shows them, and when highlights are not kept visible in full screen it
            // first animates the article highlights on the display box.
            if (getSupportActionBar().isShowing()) {
                hideToolbar();
            } else {
                if (!mUserSettings.getShowHighlightFullScreen() && mNewspaperView != null) {
                    mNewspaperView.getDisplayBox().startHighlightsAnimation();
                }
                showToolbar();
            }
        }

        @Override
        public void onScroll() {
            onScrollRenderView();
        }

        @Override
        public void onPageChanged(Page page) {
            if (page == null)
                return;

            // Taken before mPageNumber is overwritten, so it is true only when the page number
            // really changes. Re-reports of the same page then skip the side-panel close, the
            // toolbar action refresh and the replica page analytics.
            boolean emitReadingMapEvent = mPageNumber != page.getNumber();
            mPageChangedCount++;
            mPageNumber = page.getNumber();
            // The page is marked current before initNewFrame opens a new reading-map frame and
            // before the toolbar position is refreshed.
            page.setAsCurrent();

            initNewFrame();

            updateCurrentPageView();
            getCustomAnalytics().pagePreview(page.getNumber(), mItem.getIssue());
            // A double-page view shows a spread, so a second preview is recorded for page + 1,
            // except on the first and last page, which the display box shows alone. Example: a
            // spread reported as page 4 records previews for 4 and 5.
            if (mNewspaperView instanceof DoublePageNewspaperView) {
                if (!mNewspaperView.getDisplayBox().isFirstPage() && !mNewspaperView.getDisplayBox().isLastPage())
                    getCustomAnalytics().pagePreview(page.getNumber() + 1, mItem.getIssue());
            }

            updateCommentsCount();
            if (mController != null) {
                // Toolbar rule after a page change. When the PDF controller's findDocument returns
                // null for this page, the toolbar is shown and auto-hide is cancelled. On a real
                // page change on a phone it hides at once. In every other case auto-hide is
                // scheduled for 3000 ms.
                if (mController.findDocument(mPageNumber, false) == null) {
                    showToolbar();
                    HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
                } else if (emitReadingMapEvent && !GlobalConfiguration.isTablet()) {
                    hideToolbar();
                } else {
                    HandlerHolder.getHandler().postDelayed(mAutoHideRunnable, 3000);
                }
            }
            if (emitReadingMapEvent) {
                if (mSideNavigationPanel != null) {
                    mSideNavigationPanel.show(false);
                }
                updatePageViewToolbarActions();
                mAnalyticsTracker.trackReplicaPage(mItem);
                // The pending impression of the previous page is dropped first, so only a page
                // that stays visible for the configured threshold is counted. Flipping quickly
                // through five pages yields one impression, for the last of them.
                pageViewImpressionHolder.removeCallbacksAndMessages(null);
                pageViewImpressionHolder.postDelayed(
                        () -> mAnalyticsTracker.BE_Replica_Page_Impression(mItem),
                        getAppConfiguration().getReadingSettings().getPageviewImpressionThreshold()
                );
            }
            // The soft keyboard is closed on every page change, using the window-content token as
            // the window reference.
            mInputService.hideSoftInputFromWindow(mWindowContent.getWindowToken(),
                    0);
        }

        // The delayed page impression onPageChanged posts, in the static form ListenerRunnable calls.
        static void runPageImpression(NewspaperViewBaseRenderViewListener listener) {
            listener.trackPageImpression();
        }

        private void trackPageImpression() {
            mAnalyticsTracker.BE_Replica_Page_Impression(mItem);
        }
    }

    /**
     * Saved-state key for the issue id. onCreate reads it only when the launching intent carries
     * no extras.
     */
    private static final String STATE_CURRENT_ISSUE_KEY = "current_issue_id";
    private static final int ARTICLE_VIEW_REQUEST_CODE = 1;
    private static final int RADIO_REQUEST_CODE = 3;
    /**
     * Delay in milliseconds used to retry banner placement while the layout or the page width is
     * not ready yet. It is also the delay for the re-opened action window and the drawer close
     * after a configuration change.
     */
    public static final int UPDATE_BANNER_DELAY = 250;
    /**
     * Result sent back when no item can be opened. The same code coming back from
     * ARTICLE_VIEW_REQUEST_CODE is passed on, and this screen finishes too.
     */
    public static final int RESULT_NO_MY_LIBRARY_ITEM_SELECTED = RESULT_FIRST_USER;

    /**
     * Result from the radio screen asking to jump to the article whose id is in the "article_id"
     * extra.
     */
    public static final int RESULT_GOTO_ARTICLE = RESULT_FIRST_USER + 2;
    boolean mWasZoomed;
    private FlowRouterFragment mSmartFlowView;
    private SmartPopup mSmartPopupWindow;
    private OrientationEventListener orientationEventListener;
    boolean mExternalStorageDialogFlag;
    Dialog mExternalStorageDialog;

    private final String TAG = getClass().getSimpleName();
    private boolean isNewArticleView = false;

    /**
     * Static so the value survives recreate(). toggleNewArticleView and onActivityResult store an
     * article id here before recreating, onCreate moves it into mOpenOnStartArticleId and clears
     * it, and onLayoutLoaded opens that article once.
     */
    private static String OPEN_ON_START_ARTICLE_ID;
    private String mOpenOnStartArticleId;
    /**
     * Display rotation last seen by the orientation listener; a different value while the smart
     * flow is open triggers doOnConfigurationChanged.
     */
    private int lastOrientation;
    /**
     * Handler for the delayed page-impression posts. Its whole queue is cleared on each real page
     * change and in onStop, so no impression fires for a page that is no longer shown.
     */
    private final Handler pageViewImpressionHolder = new Handler();
    /**
     * Each favourite toggle pushes the new state here. The LATEST flowable is debounced in
     * setUpFavorite, so a burst of taps within 500 ms sends one request carrying only the final
     * state.
     */
    private final PublishSubject<Boolean> favoriteInputSubject = PublishSubject.create();
    private final Flowable favoriteInput = favoriteInputSubject.toFlowable(BackpressureStrategy.LATEST);

    /**
     * Comment-count loads started by updateCommentsCount are tracked here. They are cleared with
     * the others in cleanUp.
     */
    private final CompositeDisposable mCommentsSubscription = new CompositeDisposable();
    /**
     * Activity-lifetime work: layout, newspaper, radio, tracking and favourite streams, cleared in
     * cleanUp from onDestroy.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Event subscriptions made in onResume. They are cleared in onPause and again at the top of
     * onResume, so a resume never doubles them.
     */
    private final CompositeDisposable mActiveViewSubscriptions = new CompositeDisposable();

    /**
     * Recomputes what the toolbars and panels show for the current state. Documents only hide the
     * bottom toolbar. Newspapers refresh the favourite icon, both panels' action sets, the drawer
     * lock and the bottom bar. Then, for both, the toolbar actions and top-bar visibility are
     * refreshed and the panel is closed when panels are not allowed.
     */
    private void updateActions() {
        boolean isNotSmartFlow = mSmartFlowView == null || !mSmartFlowView.isNotEmpty();
        if (isInDocumentMode()) {
            mPageViewToolbar.setBottomVisibility(false, true);

        } else {
            syncFavouritesIcon();
            boolean isSmartView = isPublicationSupportingSmartView();
            updateActions(mDrawerPanel, isNotSmartFlow, isSmartView);
            updateActions(mSideNavigationPanel, isNotSmartFlow, isSmartView);

            updateDrawerLock();
            mPageViewToolbar.setBottomVisibility(isNotSmartFlow);
        }
        updatePageViewToolbarActions();
        mPageViewToolbar.setTopVisibility(isShowPageViewToolbar());
        // Panels are closed whenever isPanelEnabled rules them out, for example on a tablet while
        // the flow, a video or the gallery is shown.
        if (!isPanelEnabled()) {
            showNavigationPanel(false);
        }

        // The page toolbar is forced visible outside the flow, except on tablets in full-screen
        // (single-tap toggle) mode, where it stays as it is.
        if (isNotSmartFlow && (!mUserSettings.isSingleTapToggleZoom() || !GlobalConfiguration.isTablet())) {
            mPageViewToolbar.show(true);
        }
        // The side panel is opened at offset 0 only on page 1, after configNewspaperView has run,
        // outside single-page mode and while panels are allowed.
        if (isPanelEnabled() && mNewspaperViewConfigured && !isSinglePageView() && mSideNavigationPanel != null && mPageNumber == 1) {
            mSideNavigationPanel.show(true, 0);
        }
        // The download progress bar's bottom margin changes with the slider: 34 (through
        // getDimensionSize) on a tablet while the slider shows, otherwise -6.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mProgressBarDownload.getLayoutParams();
        layoutParams.bottomMargin = GlobalConfiguration.getDimensionSize(GlobalConfiguration.isTablet() && mPageSliderView.isShowing() ? 34 : -6);
    }

    /**
     * Rebuilds one panel's action set from nothing. Page and text switching appear only for smart
     * layouts, and radio only when the item supports it. Favourites needs the newspaper record,
     * the feature and no offline services, and the font buttons show only while the flow is open;
     * More is always on. A null panel (no side panel) is ignored.
     */
    private void updateActions(NewspaperViewNavigationPanel drawer, boolean isNotSmartFlow, boolean isSmartView) {
        if (drawer == null)
            return;
        drawer.hideAllActions();

        drawer.setActionVisibility(PageViewEvent.Actions.PageView, isSmartView);
        drawer.setActionVisibility(PageViewEvent.Actions.TextView, isSmartView);
        drawer.setActionVisibility(PageViewEvent.Actions.Radio, mItem.isRadioSupported());

        final AppConfiguration config = getAppConfiguration();
        drawer.setActionVisibility(PageViewEvent.Actions.Favorites,
                (mNewspaper != null)
                        && (config.getFeatures().isFavouriteEnabled())
                        && (getServiceManager().getOfflineServices().isEmpty()));
        drawer.setIsFavorite(mNewspaper != null && mNewspaper.isFavorite());

        if (!isNotSmartFlow) {
            drawer.setActionVisibility(PageViewEvent.Actions.FontIncrease, true);
            drawer.setActionVisibility(PageViewEvent.Actions.FontDecrease, true);
        }
        drawer.setActionVisibility(PageViewEvent.Actions.More, true);

        drawer.switchToPageViewMode(isNotSmartFlow);
    }

    /**
     * Current page number, 1-based, starting at 1. In double-page mode callers round it down to
     * the even left page of the spread before storing it, as the link and result handlers do.
     */
    int mPageNumber = 1;
    /**
     * Set in onLayoutLoaded from the size of pages 2 and 3. It makes configNewspaperView choose
     * double-page mode in landscape when no per-newspaper setting forces single page.
     */
    boolean mIsDoublePageRecommended;

    private int mPageChangedCount = -1;

    private View mSliderContainer;
    PageSliderView mPageSliderView;
    private PageSliderCompact mPageSliderCompact;
    private ViewGroup mWindow;
    private ViewGroup mWindowContent;
    private Toolbar mToolbar;
    private ViewSwitcher mNewspaperViewSwitch;
    /**
     * Active render view, reassigned by initNewspaperView whenever the switcher flips. A reference
     * kept across a mode switch points at the other, recycled view.
     */
    BaseRenderView mNewspaperView;
    private boolean mNewspaperViewConfigured;
    private MyLibraryController myLibraryController;
    /**
     * PDF controller created in initView only when PDF is supported; it stays null otherwise and
     * after cleanUp. Several checks treat null as "no per-page document to wait for".
     */
    private PdfDocumentController mController;
    MyLibraryItem mItem;
    private View mProgress;
    private ProgressBar mProgressBarDownload;
    /**
     * Download callbacks registered with the MyLibraryController created in onResume.
     */
    private final NewspaperItemViewDownloadInterface mNewspaperItemViewDownloadInterface = new NewspaperViewDownloadInterface(this);

    @Inject
    MyLibraryCatalog mMyLibraryCatalog;
    private boolean mIsRightToLeftNewspaper;
    private Newspaper mNewspaper;
    private String mNewspaperTitle;
    NewspaperViewNavigationPanel mDrawerPanel;
    NewspaperViewNavigationPanel mSideNavigationPanel;
    private DrawerLayout mDrawerLayout;
    private ViewGroup mDrawerMenuContainer;
    private ListPopupWindowEx mActionWindow;
    /**
     * Feeds the calendar in both panels with the latest issues; cleared in cleanUp.
     */
    private LatestIssuesRepository latestIssuesRepository = new LatestIssuesRepository();
    private InputMethodManager mInputService;
    /**
     * Media started from page links, created on the first video or audio. refreshMediaContent
     * keeps current-page items across a configuration change and cancels all of them on a page
     * change.
     */
    private Set<MediaContent> mActiveMediaItems;

    @Inject
    TranslationController mTranslationController;

    private PageViewToolbar mPageViewToolbar;
    private boolean mInitViewDone;
    /**
     * When the external storage state changes while the storage dialog is showing, the flag is
     * reset and the dialog is dismissed. The listener is registered in onResume and removed in
     * onPause.
     */
    private final DataStorageHelper.OnExternalStorageStateChangedListener mOnExternalStorageStateChangedListener = () -> {
        if (mExternalStorageDialog != null && mExternalStorageDialog.isShowing()) {
            mExternalStorageDialogFlag = false;
            mExternalStorageDialog.dismiss();
        }
    };

    @Inject
    HotzoneController mHotzoneController;
    /**
     * Posted for 3000 ms after the toolbar is shown on tablets or after some page changes. It
     * re-checks finishing, toolbar visibility and canHideToolbar when it fires, because the state
     * may have changed during the delay.
     */
    private final Runnable mAutoHideRunnable = () -> {
        if (!isFinishing() && getSupportActionBar().isShowing() && canHideToolbar()) {
            hideToolbar();
        }
    };
    /**
     * Posted 2000 ms after a layout load. It hides the bars only while mAutoCloseToolbar is still
     * true and canHideToolbar holds, and only when there is no controller or the page has a PDF
     * document. The flag is cleared by a touch near the top, by opening the slider or by opening
     * an article.
     */
    private Runnable mHideToolbarOnLayoutLoad = new Runnable() {
        @Override
        public void run() {
            if(!NewspaperView.this.isFinishing() && mAutoCloseToolbar
                    && (mController == null || mController.findDocument(mPageNumber, false) != null)
                    && canHideToolbar()) {
                hideToolbar();
            }
        }
    };
    private boolean mAutoCloseToolbar = true;
    private final Runnable mUpdateBannerRunnable = this::updateBannerPosition;
    private View mSmartPopupAnchor;
    /**
     * Only the first successful layout load runs configNewspaperView; later reloads, such as
     * doLoadLayout(true) after a download state change, keep the current page mode.
     */
    private boolean mLoadLayoutFirstTime = true;
    /**
     * Banner content last loaded; updateBannerPosition reloads the web content only when this
     * changes or the banner was hidden.
     */
    private WebContentType mBannerWebContentType;
    /**
     * Calendar listener shared by the drawer panel and the side panel. loadMore asks the side
     * panel to fetch more issues from latestIssuesRepository.
     */
    private CalendarView.Listener mCalendarListener = new CalendarView.Listener() {
        @Override
        public boolean loadMore() {
            return mSideNavigationPanel.loadMoreItems(latestIssuesRepository);
        }

        @Override
        public void onDateSelected(Date date) {
            // Dates are compared by calendar year and day of year, so picking the day of the
            // current issue at any time of day does not reopen it. Example: day 61 at 10:00
            // against an issue dated day 61 counts as the same issue.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

            Calendar currentIssueDate = Calendar.getInstance();
            currentIssueDate.setTime(mItem.getIssueDate());
            if (mNewspaper != null
                    && (selectedDate.get(Calendar.YEAR) != currentIssueDate.get(Calendar.YEAR)
                        || selectedDate.get(Calendar.DAY_OF_YEAR) != currentIssueDate.get(Calendar.DAY_OF_YEAR))) {
                NewspaperInfo nInfo = new NewspaperInfo();
                nInfo.cid = mNewspaper.getCid();
                nInfo.date = date;
                nInfo.serviceName = mItem.getServiceName();
                // A different day opens that issue of the same newspaper (same cid and service
                // name) through OpenNewspaperHelper, waiting until it is ready and using the long
                // payment flow.
                OpenNewspaperHelper.openNewspaper(
                        NewspaperView.this,
                        new OrderHelperBuilder.Options(nInfo)
                                .setWaitForReady(true)
                                .setLongPaymentFlow(true)
                );
            } else if (!GlobalConfiguration.isTablet()) {
                // Picking the current issue's day only closes the drawer on phones; tablets keep
                // the side panel as it is.
                showNavigationPanel(false);
            }
        }
    };
    /**
     * Largest article rectangle on the visible pages, picked by prepareTips as the anchor for the
     * highlight tip.
     */
    private RectF mArticleTipsRect;
    private ImageView mFavourites;
    /**
     * Last render-view x used by onScrollRenderView to work out the side-panel scroll step; null
     * until the first scroll.
     */
    private Float mNavigationPanelX;
    private boolean mSmartFlowInitDone;
    /**
     * True only while doOnConfigurationChanged runs configNewspaperView. During that time
     * refreshMediaContent reconfigures current-page media instead of cancelling it, and keeps the
     * set.
     */
    private boolean mMediaItemsConfigurationChanged;

    ToolTipsDialog mToolTipsDialog;

    @Inject
    AnalyticTrackerService mCustomAnalytics;

    @Inject
    AppConfiguration mAppConfiguration;

    @Inject
    AnalyticsService mAnalyticsTracker;

    @Inject
    CrashReportService mCrashReportService;

    @Inject
    ServiceManager mServiceManager;

    @Inject
    ReadingMapService mReadingMapService;

    private ReadingMapHelper mReadingMapHelper;

    @Inject
    UserSettings mUserSettings;

    @Inject
    NewspaperDbAdapter mNewspaperProvider;

    @Inject
    ServiceReachability mServiceReachibility;

    @Inject
    NavigationController mNavigationController;

    @Inject
    RadioRepository mRadioRepository;

    /**
     * Side-panel width in pixels, or 0 when the reading settings turn the panel off. onCreate
     * gives the panel stub this width.
     */
    public static int getPanelWidth() {
        return isNavigationPanelEnabled()
                ? com.google.android.libraries.places.internal.a_2.c().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_panel_width)
                : 0;
    }

    /**
     * Page for the item's current page number; the pages list is 0-based, so page 4 is index 3.
     * Returns null when there is no item, no layout or no page list.
     */
    final Page getLeftPage() {
        if (mItem == null)
            return null;
        IssueLayout layout = mItem.getLayout();
        if (layout == null || layout.getPages() == null)
            return null;
        return (Page)layout.getPages().get(mItem.getCurrentPageNumber() - 1);
    }

    private boolean isInDocumentMode() {
        return mItem instanceof MyLibraryDocumentItem;
    }

    /**
     * The drawer is locked closed whenever panels are not allowed. It is also locked on a tablet
     * showing page 1 as an unzoomed double spread. When locked, requestDisallowInterceptTouchEvent
     * keeps the drawer from taking touches meant for the pages.
     */
    private void updateDrawerLock() {
        boolean enable = isPanelEnabled();
        BaseRenderView renderView = getCurrentRenderView();
        if (mPageNumber == 1 && GlobalConfiguration.isTablet() && renderView != null && !renderView.isSinglePageMode() && !renderView.isInZoomMode()) {
            enable = false;
        }
        mDrawerLayout.requestDisallowInterceptTouchEvent(!enable);
        mDrawerLayout.setDrawerLockMode(!enable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The popup is built here if needed, because the toolbar reads its action config. Sharing and
     * bookmarks need both the popup flag and the page-sets feature, and the bookmark state comes
     * from isPageBookmarked for mPageNumber.
     */
    private void updatePageViewToolbarActions() {

        if (mSmartPopupWindow == null) {
            initSmartPopupWindow();
        }

        boolean isSmartPublication = isPublicationSupportingSmartView();
        boolean showGeneralSharing = mSmartPopupWindow.getActionConfig().generalSharing
                && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled();
        boolean showBookmarks = mSmartPopupWindow.getActionConfig().bookmarks
                && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled();
        mPageViewToolbar.updateActions(isSmartPublication, mItem != null && mItem.isRadioSupported(), showGeneralSharing,
                showBookmarks, isPageBookmarked(mPageNumber));
    }

    /**
     * Places the web banner over the render view. The pending retry is removed first so at most
     * one is queued. The method then retries every UPDATE_BANNER_DELAY ms until the layout is
     * loaded and the page width is non-zero.
     */
    private void updateBannerPosition() {
        HandlerHolder.getHandler().removeCallbacks(mUpdateBannerRunnable);
        BaseRenderView renderView = getCurrentRenderView();
        if (mItem.getLayout() == null) {
            HandlerHolder.getHandler().postDelayed(mUpdateBannerRunnable, UPDATE_BANNER_DELAY);
            return;
        }
        int pagesCount = mItem.getLayout().getPages().size();

        BaseRenderView.RenderViewState rvs = renderView.getRenderViewState();
        WebViewerLayout wm = (WebViewerLayout)((NewspaperRenderView)renderView.getParent()).findViewById(R.id.webview);

        if (wm == null)
            return;
        wm.setPivotX(0);
        wm.setPivotY(0);
        int newWidth;
        WebContentType newContent = WebContentType.NONE;

        // Double page, example with 20 pages. Page 1 puts PAGE_0 at the view's left, scaled to the
        // current zoom. Page 19 or 20 puts PAGE_N1 one page width to the right. Page 2 follows the
        // previous sibling view and page 18 the next sibling while swiping. Page 10 hides the
        // banner.
        if (renderView instanceof DoublePageNewspaperView) {
            int pageWidth = renderView.getDisplayBox().getPageViewWidth();
            if (pageWidth == 0) {
                HandlerHolder.getHandler().postDelayed(mUpdateBannerRunnable, UPDATE_BANNER_DELAY);
                return;
            }
            // Width is taken at scale 1.0 because the zoom is applied through setScaleX/Y around
            // the pivot at 0,0 set above.
            newWidth = renderView.getDisplayBox().getPageViewWidth(1.0f);
            if (mPageNumber <= 1) {
                wm.setScaleX(rvs.mCurrentScale);
                wm.setScaleY(rvs.mCurrentScale);
                wm.setTranslationX(renderView.getX());
                wm.setTranslationY(renderView.getPaddingTop() + rvs.mY);
                newContent = WebContentType.PAGE_0;
            } else if (mPageNumber >= pagesCount - 1) {
                wm.setScaleX(rvs.mCurrentScale);
                wm.setScaleY(rvs.mCurrentScale);
                wm.setTranslationX(renderView.getX() + pageWidth);
                wm.setTranslationY(renderView.getPaddingTop() + rvs.mY);
                newContent = WebContentType.PAGE_N1;
            } else if (mPageNumber == 2) {
                float x = renderView.getSiblingPrevX();
                wm.setTranslationX(x);
                newContent = WebContentType.PAGE_0;
            } else if (mPageNumber == pagesCount - 2) {
                float x = renderView.getSiblingNextX();
                wm.setTranslationX(renderView.getSiblingNextWidth() / 2.0f + x);
                newContent = WebContentType.PAGE_N1;
            } else {
                wm.setVisibility(View.GONE);
                return;
            }
        } else if (renderView instanceof SinglePageNewspaperView) {
            if (renderView.getDisplayBox().getPageViewWidth() == 0) {
                HandlerHolder.getHandler().postDelayed(mUpdateBannerRunnable, UPDATE_BANNER_DELAY);
                return;
            }
            newWidth = renderView.getDisplayBox().getPageViewWidth(1.0f);
            Page currentPage = renderView.getCurrentPage();
            // In single-page mode the banner is placed at the view's left only on a page flagged
            // as a banner page.
            if (currentPage.isBannerPage()) {
                wm.setScaleX(rvs.mCurrentScale);
                wm.setScaleY(rvs.mCurrentScale);
                wm.setTranslationX(renderView.getX());
                wm.setTranslationY(renderView.getPaddingTop() + rvs.mY);
                newContent = WebContentType.PAGE_0;
            } else if (mPageNumber > 1 || mPageNumber < pagesCount - 1) {
                wm.setVisibility(View.GONE);
                return;
            }

        } else
            newWidth = 0;
        // The web content is reloaded only when the banner was hidden or the content type changed.
        // Repeated scroll calls therefore just move the banner.
        if (wm.getVisibility() == View.GONE || mBannerWebContentType != newContent) {
            wm.setVisibility(View.VISIBLE);
            mBannerWebContentType = newContent;
            wm.getLayoutParams().width = newWidth;
            wm.loadPageContent(newContent);
        }
    }

    /**
     * Smart (text) viewing needs a loaded layout that contains smart info; the verbose log records
     * which of the three cases applied.
     */
    private boolean isPublicationSupportingSmartView() {
        String log = mItem != null ? (mItem.getLayout() != null ? mItem.getLayout().toString() : "layout is null") : "mItem is null";
        Log.v(TAG, "isPublicationSupportingSmartView : " + log);

        return mItem != null
                && mItem.getLayout() != null
                && mItem.getLayout().containsSmartInfo();
    }

    /**
     * Portrait always uses single page, with the double-page button hidden. In landscape, a
     * per-newspaper single-page setting wins, then a recommendation, a forced double setting or a
     * tablet selects double. Example: a landscape phone with no settings and no recommendation
     * stays single.
     */
    private void configNewspaperView() {
        if (isFinishing()) {
            return;
        }

        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToSinglePageMode();
            mPageViewToolbar.setDoublePageVisibility(false);
        } else {
            mPageViewToolbar.setDoublePageVisibility(true);
            if (mItem != null && mUserSettings.isNewspaperViewSinglePageMode(mItem.getCid())) {
                switchToSinglePageMode();
            } else if (mIsDoublePageRecommended
                || (mItem != null && mUserSettings.isForceNewspaperViewDoublePageMode(mItem.getCid()))
                || GlobalConfiguration.isTablet()) {
                switchToDoublePageMode();
            } else {
                switchToSinglePageMode();
            }
        }
        mNewspaperViewConfigured = true;
    }

    /**
     * Sets system UI flags only in full-screen (single-tap toggle zoom) mode; otherwise the bars
     * are left as they are. Showing keeps the layout full screen with the bars visible, while
     * hiding adds immersive-sticky, fullscreen and hide-navigation. The light status bar flag is
     * added only outside dark mode.
     */
    private void showSystemToolbar(boolean show) {
        System.out.println(">>> showSystemToolbar:  " + show);
        if (isSupportsImmensiveFullScreenMode()) {
            if (show)
                getWindow().getDecorView().setSystemUiVisibility(!ContextExtKt.isDarkMode(this) ?
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) :
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION));
            else
                getWindow().getDecorView().setSystemUiVisibility(!ContextExtKt.isDarkMode(this) ?
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        }
    }

    /**
     * The reading-map entity type follows the item type: document items get a document entity,
     * everything else a newspaper entity.
     */
    private ReadingMapEntity initReadingMapEntity() {
        if (isInDocumentMode()) {
            return ReadingMapEntity.createDocumentEntity();
        } else {
            return ReadingMapEntity.createNewspaperEntity();
        }
    }

    /**
     * Tips dialog for the page view. canShowTips refuses while tips are disabled, the flow is
     * open, the slider shows or the drawer is shown.
     */
    private void createTips() {
        mToolTipsDialog = new ToolTipsDialog(this, LayoutInflater.from(this).inflate(R.layout.tooltip_newspaper, null)) {

            @Override
            public boolean canShowTips() {
                if (!mAppConfiguration.getReadingSettings().getTipsEnabled()) {
                    return false;
                }
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    return false;
                }
                if (mPageSliderView.isShowing()) {
                    return false;
                }
                if (getIsDrawerShown()) {
                    return false;
                }
                return super.canShowTips();
            }

            @Override
            public void configureTips(View view, List<String> tips) {
                // The highlight tip view is visible only when its key is among the tips to show.
                getView().findViewById(R.id.tipsHighlight).setVisibility(tips.contains("newspaper_view_highlight_invisibility") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void prepareTips(List<String> tips) {

                // The largest article rectangle on the visible page displays is picked by area.
                // The tip is dropped when there is none or the layout has no smart info. Otherwise
                // the tip is placed inside the window and dropped again if locate leaves it
                // invisible.
                mArticleTipsRect = null;
                mUserSettings.loadTips(tips, new String[]{"newspaper_view_highlight_invisibility"});

                if (tips.contains("newspaper_view_highlight_invisibility")
                        && mItem.getLayout() != null
                        && mItem.getLayout().containsSmartInfo()) {
                    BaseRenderView renderView = getCurrentRenderView();
                    if (renderView != null) {
                        renderView.invalidate();
                        for (BasePageDisplay pageDisplay : renderView.getDisplayBox().getPageDisplay()) {
                            if (pageDisplay == null)
                                continue;
                            for (RectF articleRect : pageDisplay.getArticleRectList()) {
                                if (mArticleTipsRect == null
                                        || mArticleTipsRect.width() * mArticleTipsRect.height() < articleRect.width() * articleRect.height()) {
                                    mArticleTipsRect = articleRect;
                                }
                            }
                        }
                    }
                }

                if (mArticleTipsRect == null
                        || mItem == null
                        || mItem.getLayout() == null
                        || !mItem.getLayout().containsSmartInfo()) {
                    tips.remove("newspaper_view_highlight_invisibility");
                }

                if (tips.contains("newspaper_view_highlight_invisibility")) {
                    ToolTipView tip = (ToolTipView)getView().findViewById(R.id.tipsHighlight);
                    tip.getTextView().setMaxWidth(GlobalConfiguration.getDimensionSize(300));
                    tip.getTextView().setText(NewspaperView.this.getString(R.string.tips_newspaperview_highlight) + "\n" + NewspaperView.this.getString(R.string.tips_newspaperview_long_tap));
                    // The tip's container starts at the action bar height minus 5 dp. In full
                    // screen it also loses 25 dp at the bottom.
                    int v = (int)(NewspaperView.this.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) - 5 * GlobalConfiguration.DPI);
                    Rect containerRect = new Rect(0, v, mWindow.getWidth(), mWindow.getHeight());

                    if (isSupportsImmensiveFullScreenMode()) {
                        containerRect.bottom = (int)(containerRect.bottom - 25 * GlobalConfiguration.DPI);
                    }
                    ArrayList<Rect> queue = new ArrayList<>();

                    if (mArticleTipsRect != null) {
                        tip.locate(queue, new Rect((int)mArticleTipsRect.left, (int)mArticleTipsRect.top, (int)mArticleTipsRect.right, (int)mArticleTipsRect.bottom),
                                containerRect);
                    }
                    if (tip.getVisibility() != View.VISIBLE)
                        tips.remove("newspaper_view_highlight_invisibility");
                }
            }
        };
    }

    /**
     * Loads the item's layout and returns on the main thread. createThumbs travels through to
     * onLayoutLoaded as refreshThumbnails. The observer is kept in subscriptions so cleanUp
     * disposes it and no load result lands after destroy.
     */
    private void doLoadLayout(final boolean createThumbs) {
        Single layoutSingle = mItem.loadLayout(createThumbs).observeOn(AndroidSchedulers.mainThread());
        Consumer onLoaded = layout -> onLayoutLoaded(createThumbs, (IssueLayout)layout);
        Consumer onError = e -> onLayoutLoadFailed((Throwable)e);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onLoaded, onError);
        layoutSingle.subscribe(observer);
        subscriptions.add(observer);
    }

    /**
     * Failures are reported to crash reporting and logged under the "LoadLayout" tag. There is no
     * retry, and the progress view stays visible.
     */
    private void onLayoutLoadFailed(Throwable e) {
        getCrashReportService().sendHandledException(e);
        Timber.Forest.tag("LoadLayout");
        Timber.Forest.e(e);
    }

    /**
     * Loads the Newspaper record for the item's cid. On success it refreshes the actions and sets
     * the favourite button up. The button is enabled and tinted only when there are no offline
     * services, and that value is captured when the record arrives.
     */
    private void loadNewspapers() {
        Single newspaperSingle = getNewspaperProvider().getNewspaperObs(mItem.getCid()).observeOn(AndroidSchedulers.mainThread());
        Consumer onNewspaperLoaded = value -> {
            Optional<Newspaper> optional = (Optional<Newspaper>)value;
            mNewspaper = optional.getValue();
            updateActions();
            if(mFavourites != null) {
                syncFavouritesIcon();

                boolean enabled = getServiceManager().getOfflineServices().isEmpty();
                mFavourites.setEnabled(enabled);
                mFavourites.setColorFilter(getColor(enabled ? R.color.colorOnSecondary : R.color.colorControlNormal));
                mFavourites.setOnClickListener((view) -> {
                    if(enabled) {
                        changeFavorite();
                        syncFavouritesIcon();
                    }
                });
            }
        };
        Consumer onError = e -> logNewspaperError(this, (Throwable)e);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onNewspaperLoaded, onError);
        newspaperSingle.subscribe(observer);
        subscriptions.add(observer);
    }

    /**
     * Starts the flow router once: the listener, the init params, the PDF controller and the
     * issue. With force, as after a reload with thumbnails, it runs again. With no router the done
     * flag stays false, so a later call retries.
     */
    private void loadSmartflow(boolean force) {
        if (!mSmartFlowInitDone || force) {
            if (mSmartFlowView != null) {
                mSmartFlowView.setListener(new FlowRouterFragmentListener());
                mSmartFlowView.init(FlowMode.SmartFlow, new SmartFlowViewInitParams(mItem));
                mSmartFlowView.setPdfController(mController);
                mSmartFlowView.initIssue(mItem);
                mSmartFlowInitDone = true;
            }
        }
    }

    /**
     * Shows the missing-files toast, sets RESULT_NO_MY_LIBRARY_ITEM_SELECTED and finishes; callers
     * return right after.
     */
    private void finishNoItemSelected() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files),
                Toast.LENGTH_SHORT).show();
        setResult(RESULT_NO_MY_LIBRARY_ITEM_SELECTED);
        finish();
    }

    /**
     * Creates the PDF controller only the first time and only when PDF is supported. If its
     * document is not available, a dialog offers redownload (finish and post a redownload event)
     * or continued reading. It then reads the reading direction, sets up the view and loads the
     * layout without thumbnails.
     */
    private void initView() {

        if ((mController == null) && PdfDocument.isPDFSupported()) {
            mController = new PdfDocumentController(mItem, true);
            if(!mController.isDocumentAvailable()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(R.string.redownload_issue);
                alertDialog.setPositiveButton(R.string.redownload, (dialog, which) -> redownloadAndFinish(this, dialog, which)).setNegativeButton(R.string.continue_reading, (dialog, which) -> dialog.cancel()).show();
            }
        }

        mIsRightToLeftNewspaper = mItem.isRightToLeft();
        if (isShowingSmartFlowInCardView()) {
            // On tablets (isShowingSmartFlowInCardView) the flow always shows article details in a
            // popup.
            mSmartFlowView.setForcePopupArticleDetailsView(true);
        }
        initNewspaperView();
        doLoadLayout(false);
    }

    private boolean isShowingSmartFlowInCardView() {
        return GlobalConfiguration.isTablet();
    }

    /**
     * Loads the page sets when a layout exists. The completion callback is posted to the main
     * handler so the toolbar bookmark state is refreshed on the UI thread.
     */
    private void loadPageSets() {
        if (mItem.getLayout() != null) {
            subscriptions.add(mItem.getLayout().loadPageSets(
                    () -> HandlerHolder.getHandler().post(() -> updatePageViewToolbarActions())));
        }
    }

    /**
     * The web banner is active only when the app build reports isKyoskoymas; onResume and
     * onScrollRenderView both check this.
     */
    private boolean hasBanner() {
        return mAppConfiguration.getAppBuild().isKyoskoymas();
    }

    /**
     * Fetches the issue's radio data for its cid, date and service. doOnSuccess marks the matching
     * articles before any subscriber sees the item. onLayoutLoaded turns errors into completion.
     */
    private Single loadRadioInfo() {
        Single newspaperRadio = mRadioRepository.getNewspaperRadio(
                mItem.getCid(),
                mItem.getIssueDate(),
                getServiceManager().getByNameOrDefault(mItem.getServiceName()));
        Consumer onRadioLoaded = radioItem -> markRadioArticles((RadioItem)radioItem);
        return newspaperRadio.doOnSuccess(onRadioLoaded);
    }

    /**
     * Gathers every id form of every radio article (region id, key, long id, id) into one set. For
     * each flat article it then builds the linked-article group. Each linked article whose region
     * id is in the set is marked found, and the whole group is radio-enabled. Example: A continues
     * as B; if B's region id is listed, B is found and both are enabled.
     */
    private void markRadioArticles(RadioItem radioItem) {
        IssueLayout layout = mItem.getLayout();
        HashSet<Object> radioIds = new HashSet<>();
        for (int section = 0; section < radioItem.getSectionsCount() + 1; section++) {
            for (int index = 0; index < radioItem.getArticlesCount(section) + 1; index++) {
                RadioArticle radioArticle = radioItem.getArticle(section, index);
                if (radioArticle != null) {
                    radioIds.add(radioArticle.getRegionId());
                    radioIds.add(radioArticle.getKey());
                    radioIds.add(radioArticle.getLongId());
                    radioIds.add(radioArticle.getId());
                }
            }
        }
        for (Article article : layout.getFlatArticles()) {
            List<Article> linkedArticles = article.buildLinkedArticlesList(true);
            for (Article linkedArticle : linkedArticles) {
                if (radioIds.contains(linkedArticle.getRegionId())) {
                    linkedArticle.setRadioFound(true);
                    for (Article radioArticle : linkedArticles) {
                        radioArticle.setRadioEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Jump from the slider or the TOC. If the target page is already in a visible page display,
     * only the scroll state is refreshed. Otherwise the listener is detached while the page is
     * set, so the render view does not run the full onPageChanged path. The needed steps run here
     * instead.
     */
    private void onCurrentPageChanged(int pageNumber) {
        hideToolbar();
        BaseRenderView renderView = getCurrentRenderView();
        if (renderView != null) {
            for (BasePageDisplay pageDisplay : renderView.getDisplayBox().getPageDisplay()) {
                if (pageDisplay != null) {
                    Page page = pageDisplay.mPage;
                    if (page != null && page.getNumber() == pageNumber) {
                        onScrollRenderView();
                        return;
                    }
                }
            }
        }
        BaseRenderView.Listener listener = mNewspaperView.getListener();
        mNewspaperView.setListener(null);
        try {
            // Callers store the target in the item before calling, so the page is read from the
            // item, not from the argument.
            mPageNumber = mItem.getCurrentPageNumber();
            if (mItem.getLayout() == null)
                return;
            mNewspaperView.setCurrentPage(mItem.getLayout().getPage(mPageNumber));
            if (mSmartFlowView != null) {
                mSmartFlowView.updatePage();
            }
            updateCurrentPageView();
            initNewFrame();

            updateCommentsCount();
        } finally {
            // Restored in finally so the listener comes back even on the early return for a
            // missing layout.
            mNewspaperView.setListener(listener);
        }
        onScrollRenderView();
    }

    /**
     * The flag is flipped locally first so the UI updates at once. The request is sent later
     * through the debounced subject.
     */
    private void changeFavorite() {
        if(mNewspaper != null) {
            mNewspaper.setIsFavorite(!mNewspaper.isFavorite());
            favoriteInputSubject.onNext(mNewspaper.isFavorite());
            updateActions();
        }
    }

    /**
     * Debounces favourite toggles by 500 ms and sends each on the io scheduler. Each request logs
     * its own error and completes, so one failure does not end the stream. Page-set update events
     * from RxBus also reload the page sets here.
     */
    private void setUpFavorite() {
        Flowable debouncedInput = favoriteInput.debounce(500L, TimeUnit.MILLISECONDS);
        Completable favoriteCompletable = debouncedInput.flatMapCompletable(input -> updateFavorite((Boolean)input)
                .doOnError(e -> logFavoriteError(this, e)).onErrorComplete()).observeOn(AndroidSchedulers.mainThread());
        Action onComplete = () -> {
        };
        Consumer onError = e -> logFavoriteError(this, (Throwable)e);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        favoriteCompletable.subscribe(observer);
        subscriptions.add(observer);

        subscriptions.add(RxBus.getDefault().observerFor(PageSetsUpdated.class).observeOn(AndroidSchedulers.mainThread()).subscribe(updated -> loadPageSets()));
    }

    /**
     * Sends the favourite state for mNewspaper to the item's service on the io scheduler.
     */
    private Completable updateFavorite(Boolean isFavorite) {
        return new PublicationFavoriteService()
                .setFavorite(getServiceManager().getByName(mItem.getServiceName()), mNewspaper, isFavorite.booleanValue())
                .subscribeOn(Schedulers.io());
    }

    /**
     * In full-screen mode everything, including the page toolbar, is hidden and focus returns to
     * the pages. Otherwise hideUTBars=true changes only the slider part of the page toolbar.
     */
    private void hideToolbar() {
        if (mUserSettings.isSingleTapToggleZoom()) {
            toggleActionBar(false, false);
            if (mNewspaperView != null) {
                mNewspaperView.requestFocus(View.FOCUS_DOWN);
            }
        } else {
            toggleActionBar(false, true);
        }
    }

    private void showToolbar() {
        if (mUserSettings.isSingleTapToggleZoom())
            toggleActionBar(true, false);
        else
            toggleActionBar(true, true);
    }

    final boolean isSinglePageView() {
        return mNewspaperView != null && mNewspaperView.isSinglePageMode();
    }

    /**
     * With the configuration-changed flag set, media on the current page is reconfigured and every
     * item stays in the set. Otherwise every item is cancelled and the set cleared. Example: a
     * page flip during video cancels the video and empties the set.
     */
    private void refreshMediaContent() {
        if (mActiveMediaItems != null && mActiveMediaItems.size() > 0) {
            for (MediaContent activeMediaItem : mActiveMediaItems) {
                if (mMediaItemsConfigurationChanged && activeMediaItem.getPageNumber() == mPageNumber) {
                    activeMediaItem.onConfigurationChanged();
                } else {
                    activeMediaItem.cancel(mWindowContent);
                }
            }
            if (!mMediaItemsConfigurationChanged) {
                mActiveMediaItems.clear();
            }
        }
    }

    private AppConfiguration getAppConfiguration() {
        return mAppConfiguration;
    }

    private AnalyticsTracker getAnalyticsTracker() {
        return mAnalyticsTracker;
    }

    private CrashReportService getCrashReportService() {
        return mCrashReportService;
    }

    private ServiceManager getServiceManager() {
        return mServiceManager;
    }

    private ServiceReachability getServiceReachability() {
        return mServiceReachibility;
    }

    private AnalyticTrackerService getCustomAnalytics() {
        return mCustomAnalytics;
    }

    private NavigationController getPageController() {
        return mNavigationController;
    }

    private MyLibraryCatalog getMyLibraryCatalog() {
        return mMyLibraryCatalog;
    }

    private NewspaperDbAdapter getNewspaperProvider() {
        return mNewspaperProvider;
    }

    /**
     * Returns the current child of the switcher's visible NewspaperRenderView. Between showNext
     * and initNewspaperView this can differ from mNewspaperView.
     */
    private BaseRenderView getCurrentRenderView() {
        if (mNewspaperViewSwitch != null) {
            NewspaperRenderView rv = (NewspaperRenderView)mNewspaperViewSwitch.getCurrentView();
            return rv != null ? rv.getCurrent() : null;
        } else
            return mNewspaperView;
    }

    private NewspaperRenderView getRenderView() {
        return (NewspaperRenderView)mNewspaperViewSwitch.getCurrentView();
    }

    /**
     * The top fragment of the flow router, which receives forwarded activity and permission
     * results.
     */
    private Fragment getTopController() {
        return mSmartFlowView.getTopFragment();
    }

    /**
     * Every touch cancels pending auto-hide. A touch within the top 64 dp also stops the on-layout
     * auto close. The side panel sees each event before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
        if (event.getY() <= 64 * GlobalConfiguration.DPI) {
            mAutoCloseToolbar = false;
        }
        if (mSideNavigationPanel != null) {
            mSideNavigationPanel.onUserTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * When the flow is open, a video plays on the current page or the gallery is open, panels are
     * allowed only on phones. Otherwise they are allowed whenever the slider is hidden. Example: a
     * tablet with the flow open gives false.
     */
    private boolean isPanelEnabled() {
        return (mSmartFlowView != null && mSmartFlowView.isNotEmpty())
                || isVideoPlaying() || isImageGalleryVisible()
                ? !GlobalConfiguration.isTablet()
                : !mPageSliderView.isShowing();
    }

    /**
     * The image gallery counts as visible while an ArticleImageGalleryFragment is in the dialog
     * router's backstack.
     */
    private boolean isImageGalleryVisible() {
        for (Fragment f : getDialogRouter().getBackstack()) {
            if (f instanceof ArticleImageGalleryFragment) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when an active media item belongs to the current page and is video content.
     */
    private boolean isVideoPlaying() {
        if (mActiveMediaItems != null && mActiveMediaItems.size() > 0) {
            for (MediaContent mediaContent : mActiveMediaItems) {
                if (mediaContent.getPageNumber() == mPageNumber && mediaContent.isVideoContent()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Immersive full screen is tied to the single-tap toggle zoom setting.
     */
    private boolean isSupportsImmensiveFullScreenMode() {
        return mUserSettings.isSingleTapToggleZoom();
    }

    private boolean isShowPageViewToolbar() {
        return (mSmartFlowView == null || !mSmartFlowView.isNotEmpty()) && isPanelEnabled();
    }

    /**
     * The toolbar is kept while tips are showing, the flow is open or the slider is open.
     */
    private boolean canHideToolbar() {
        return (mToolTipsDialog == null || !mToolTipsDialog.isShowing())
                && (mSmartFlowView == null || !mSmartFlowView.isNotEmpty())
                && (mPageSliderView == null || !mPageSliderView.isShowing());
    }

    /**
     * Dispatches a tapped item. Phone links open the dialer, Email links a mailto compose, Url
     * links the external browser and Page links jump to a page. Cross links jump and may zoom,
     * articles open in the flow and media plays. Any throwable is logged and reported with the
     * item and the link.
     */
    private void linkClicked(Object item) {
        try {
            if (item instanceof Link) {
                Link link = (Link)item;
                if (link.getType().equalsIgnoreCase("Phone")) {
                    try {
                        // startActivity is wrapped because no installed app may handle the intent;
                        // the failure is only logged.
                        startActivity(new Intent(android.content.Intent.ACTION_DIAL,
                                Uri.fromParts("tel", link.getTarget(), null)));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else if (link.getType().equalsIgnoreCase("Email")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", link.getTargetNoScheme(), null)));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else if (link.getType().equalsIgnoreCase("Url")) {
                    String url = link.getTarget();
                    getPageController().launchExternalBrowser(this, url);
                } else if (link.getType().equalsIgnoreCase("Page")) {
                    try {
                        // In double-page mode the target is rounded down to the even left page: 7
                        // becomes 6, 6 stays 6, and page 1 is never rounded. The view moves only
                        // when that differs from mPageNumber.
                        int pageNo = Integer.parseInt(link.getTargetNoScheme());
                        if (pageNo > 1 && !isSinglePageView()) {
                            pageNo -= pageNo % 2;
                        }
                        if (pageNo != mPageNumber) {
                            mPageNumber = pageNo;
                            mItem.setCurrentPageNumber(pageNo);
                            mNewspaperView.setCurrentPage(getLeftPage());
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            } else if (item instanceof CrossArticleLink) {
                try {

                    // Cross-article links round the article's page the same way. They zoom to the
                    // article only when the page changes, so a link on the spread already shown
                    // does nothing.
                    Article article = ((CrossArticleLink)item).getArticle();
                    int pageNo = article.getPage().getNumber();
                    if (pageNo > 1 && !isSinglePageView()) {
                        pageNo -= pageNo % 2;
                    }
                    if (pageNo != mPageNumber) {
                        mPageNumber = pageNo;
                        mItem.setCurrentPageNumber(pageNo);
                        mNewspaperView.setCurrentPage(getLeftPage());
                        mNewspaperView.zoomArticle(article);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }

            } else if (item instanceof CrossPageLink) {
                CrossPageLink link = (CrossPageLink)item;
                try {
                    // Cross-page links use the same rounding and only move when the page differs.
                    int pageNo = link.getPageNumber();
                    if (pageNo > 1 && !isSinglePageView()) {
                        pageNo -= pageNo % 2;
                    }
                    if (pageNo != mPageNumber) {
                        mPageNumber = pageNo;
                        mItem.setCurrentPageNumber(pageNo);
                        mNewspaperView.setCurrentPage(getLeftPage());
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else if (item instanceof Article) {
                showArticle((Article)item);
            } else if (item instanceof MediaContent) {
                showMediaContent((MediaContent)item);
            }
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(new Throwable(e.getMessage() + " newspaper=" + mItem + "  Link=" + item));
        }
    }

    @Override
    public boolean isSupportsLockScreen() {
        return true;
    }

    /**
     * Pauses reading-map time while comments are open. Comments open only when the popup exists,
     * after the popup listener is set so its callbacks refer to this article.
     */
    public void showArticleComments(Article article) {
        if (!isFinishing()) {
            mReadingMapHelper.startReadingMapPausingTime();
            if (mSmartPopupWindow != null) {
                setArticlePopupListener(article, mItem.getCurrentPageNumber());
                getPageController().openComments(this, article, null, true, null);
            }
        }
    }

    /**
     * Highlights the article, pauses reading-map time and places a 1x1 anchor view at the tap
     * point inside the window for the popup. onDismiss removes the anchor.
     */
    public void showArticlePopupMenu(Article article, final PointF pos, int pageNumber) {
        if (!isFinishing() && mSmartPopupWindow != null) {
            setArticlePopupListener(article, pageNumber);
            mNewspaperView.setHighlightCurrentArticle(true, article);

            mReadingMapHelper.startReadingMapPausingTime();

            boolean translationEnabled = (Boolean)mTranslationController.isTranslationEnabled().getValue();
            if (mSmartPopupWindow.getActionConfig().translate != translationEnabled) {
                // The &= can only clear the translate action, never set it, so translation stays
                // off in the popup when the controller disables it.
                mSmartPopupWindow.getActionConfig().translate &= translationEnabled;
                mSmartPopupWindow.updateActionsConfig();
            }

            mSmartPopupAnchor = new View(this);
            mSmartPopupAnchor.setX(pos.x);
            mSmartPopupAnchor.setY(pos.y);
            mSmartPopupAnchor.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
            mWindow.addView(mSmartPopupAnchor);
            mSmartPopupWindow.setAnchor(mSmartPopupAnchor);
            mSmartPopupWindow.showArticlePopup(article, null, (int)pos.x, (int)pos.y, pageNumber);
        }

    }

    /**
     * Binds the article and the page number to the popup's callbacks, so text, comments,
     * translation, bookmark and listen actions act on what was long-tapped.
     */
    private void setArticlePopupListener(final Article article, final int pageNumber) {
        if (!isFinishing() && mSmartPopupWindow != null) {
            mSmartPopupWindow.setArticlePopupListener(new SmartPopupListener() {
                @Override
                public void onTextViewClicked(Article article) {
                    showArticle(article);
                }

                @Override
                public void showCommentView(Article article) {
                    showArticleComments(article);
                }

                @Override
                public void showTranslationDialog(final Article article, View v) {
                    showTranslateMenu(article);
                }

                @Override
                public void onArticleBookmarked(String longId, String bookmarkId) {
                    updateArticleBookmark(longId, bookmarkId, true);
                }

                @Override
                public void updatePageSets() {
                    loadPageSets();
                }

                // On dismiss, reading-map time resumes, the highlight is cleared, the bars are
                // hidden again in full-screen mode and the tap anchor is removed.
                @Override
                public void onDismiss() {
                    mReadingMapHelper.stopReadingMapPausingTime();
                    mNewspaperView.setHighlightCurrentArticle(false, article);

                    if (mUserSettings.isSingleTapToggleZoom())
                        toggleActionBar(false, false);

                    if (mSmartPopupAnchor != null) {
                        mWindow.removeView(mSmartPopupAnchor);
                        mSmartPopupAnchor = null;
                    }
                }

                @Override
                public void onListenClicked() {
                    Bundle extras = getPageController()
                            .getRadioArguments(mItem.getTitle(), mItem.getCid(), mItem.getIssueDateString(), mItem.getServiceName(), true);

                    if (article != null) {
                        // With an article, radio starts at its base region id. A long tap that hit
                        // no article starts at the page instead.
                        extras.putString("issue_article_id", article.getRadioBaseRegionId());
                    } else {
                        extras.putInt("issue_page", pageNumber);
                    }

                    showSystemToolbar(true);
                    getPageController().openRadio(getDialogRouter(), extras, RADIO_REQUEST_CODE);
                }

                @Override
                public void onUpdateArticleCommentsCount(String id, int count) {
                    updateArticleCommentsCount(id, count, false);
                }
            });
        }
    }

    /**
     * Sets the bookmark id on every article the layout returns for this long id. With the flag on,
     * the flow's dynamic article info is refreshed for each one.
     */
    private void updateArticleBookmark(String longArticleId, String bookmarkId, boolean updateDynamicArticleInfo) {
        if (mItem.getLayout() != null) {
            for (Article a : mItem.getLayout().getAllArticlesById(longArticleId)) {
                a.setBookmarkId(bookmarkId);
                if (updateDynamicArticleInfo && mSmartFlowView != null) {
                    mSmartFlowView.updateDynamicArtInfo();
                }
            }
        }
    }

    /**
     * Sets the count on every article returned for this id. The flow info is refreshed only when
     * updateDynamicArticleInfo is false, and the comment bubbles are then redrawn on the current
     * render view.
     */
    public void updateArticleCommentsCount(String longArticleId, int count, boolean updateDynamicArticleInfo) {
        if (mItem.getLayout() != null) {

            for (Article a : mItem.getLayout().getAllArticlesById(longArticleId)) {
                a.setCommentsCount(count);
                if (mSmartFlowView != null && !updateDynamicArticleInfo) {
                    mSmartFlowView.updateDynamicArtInfo();
                }
            }
            BaseRenderView renderView = getCurrentRenderView();
            if(renderView != null) {
                renderView.getDisplayBox().addCommentBubbles();
                renderView.postInvalidate();
            }
        }
    }

    /**
     * Main step after the layout arrives. With more than two pages, pages 2 and 3 are scaled to
     * the view's short side and their widths summed. Double page is recommended when the sum
     * passes 70% of the long side. Example: a 1200x800 view and two 1000x1400 pages give
     * 800/1400*2000=1142 > 840, so recommended.
     */
    private void onLayoutLoaded(boolean refreshThumbnails, IssueLayout layout1) {
        Log.v(TAG, "On layout loaded : " + layout1.toString());

        if (isFinishing()) {
            return;
        }
        if (mItem.getPagesCount() > 2) {
            int curW = mNewspaperView.getHeight() > mNewspaperView.getWidth() ? mNewspaperView.getHeight() : mNewspaperView.getWidth();
            int minSide = mNewspaperView.getHeight() < mNewspaperView.getWidth() ? mNewspaperView.getHeight() : mNewspaperView.getWidth();
            int dblW = (int)(minSide * 1.0f / mItem.getLayout().getPage(2).mRect.height
                    * (mItem.getLayout().getPage(2).mRect.width + mItem.getLayout().getPage(3).mRect.width));
            mIsDoublePageRecommended = dblW > curW * 0.7;
        }
        if (mItem == null || mItem.getPagesCount() <= 0) {
            finishNoItemSelected();
        } else {
            loadPageSets();
            // The first-load flag is captured and cleared before configNewspaperView, so only the
            // first load configures the page mode.
            boolean loadLayoutFirstTime = mLoadLayoutFirstTime;
            mLoadLayoutFirstTime = false;
            mProgress.setVisibility(View.GONE);
            Bundle extras = getIntent().getExtras();
            // Intent extras steer the start. page_number wins; article_id sets the page only when
            // no page number was given, and its zoom runs 100 ms later through zoomToArticle.
            if (extras != null) {
                boolean hasPageNumber = extras.containsKey("page_number");
                if (hasPageNumber) {
                    mPageNumber = extras.getInt("page_number");
                }
                if (extras.containsKey("article_id")) {
                    Article article = mItem.getLayout().getArticle(extras.getString("article_id"));
                    if (article != null) {
                        if (!hasPageNumber) {
                            mPageNumber = article.getPage().getNumber();
                        }
                        zoomToArticle(article, false);
                    }
                }
            }

            if (loadLayoutFirstTime) {
                configNewspaperView();
            }

            // Smart layouts load comment counts when online and not in offline mode, and radio
            // info unless local TTS is used. They put the layout on the catalog's item and enable
            // text viewing in the popup. Other layouts disable text viewing; both start the flow.
            if (mItem.getLayout() != null && mItem.getLayout().containsSmartInfo()) {
                if (NetworkConnectionManager.isNetworkAvailable() && !getServiceReachability().isOfflineAvailable()) {
                    Single commentsSingle = Single.fromCallable(() -> mItem.loadCommentsCount()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    Consumer onCommentsLoaded = loaded -> addCommentBubblesIfNeeded(this, (Boolean) loaded);
                    Consumer<Throwable> onCommentsError = e -> Timber.e(e);
                    ConsumerSingleObserver commentsObserver = new ConsumerSingleObserver<>(onCommentsLoaded, onCommentsError);
                    commentsSingle.subscribe(commentsObserver);
                    subscriptions.add(commentsObserver);
                }
                if (mItem.isRadioSupported() && !mUserSettings.isLocalTTsEngine()) {
                    Single radioInfo = loadRadioInfo();
                    Completable radioInfoCompletable = radioInfo.ignoreElement();
                    Completable radioCompletable = radioInfoCompletable.onErrorComplete();
                    Action onRadioLoaded = () -> {
                    };
                    Consumer onRadioError = e -> Timber.e((Throwable)e);
                    CallbackCompletableObserver radioObserver = new CallbackCompletableObserver(onRadioError, onRadioLoaded);
                    radioCompletable.subscribe(radioObserver);
                    subscriptions.add(radioObserver);
                }
                MyLibraryItem item = getMyLibraryCatalog().findItem(mItem.getIssueId());
                if (item != null) {
                    item.setLayout(mItem.getLayout());
                }

                loadSmartflow(refreshThumbnails);
                mSmartPopupWindow.getActionConfig().textViewing = true;
                mSmartPopupWindow.updateActionsConfig();
            } else {
                mSmartPopupWindow.getActionConfig().textViewing = false;
                mSmartPopupWindow.updateActionsConfig();
                loadSmartflow(refreshThumbnails);
            }

            // Both sliders are built from the item and the compact one is shown. A pending
            // open-on-start article is shown once, then one listener is shared by both sliders.
            if (mPageSliderView != null) {
                if (mPageSliderCompact != null) {
                    mPageSliderCompact.build(mItem);
                    mPageSliderCompact.show(true);
                }
                mPageSliderView.build(mItem);
                PageSliderView.Listener pageSliderListener = new PageSliderView.Listener() {
                    @Override
                    public void onPageChanged(int currentPageNumber) {
                        onCurrentPageChanged(currentPageNumber);
                    }

                    @Override
                    public void onChangeVisibility(boolean open) {
                        // Opening the slider cancels the on-layout auto close; closing it shows
                        // the toolbar again.
                        if (open) {
                            mAutoCloseToolbar = false;
                        } else {
                            showToolbar();
                        }
                        updateActions();
                    }
                };

                if (!TextUtils.isEmpty(mOpenOnStartArticleId)) {
                    Article a = mItem.getLayout().getArticle(mOpenOnStartArticleId);
                    mOpenOnStartArticleId = null;
                    if (a != null) {
                        showArticle(a);
                    }
                }

                mPageSliderView.listener = pageSliderListener;
                if (mPageSliderCompact != null) {
                    mPageSliderCompact.listener = pageSliderListener;
                }
            }

            if (!isFinishing()) {
                // Tips are tried at once and again after 4000 ms. The plain auto-hide timer is
                // replaced by the on-layout hide at 2000 ms. A reload with thumbnails also redraws
                // the pages.
                mToolTipsDialog.showDelayed(0);
                HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
                HandlerHolder.getHandler().postDelayed(mHideToolbarOnLayoutLoad, 2000);
                mToolTipsDialog.showDelayed(4000);
                if (refreshThumbnails) {
                    mNewspaperView.postInvalidate();
                }
                updateActions();
            }
        }
    }

    /**
     * Builds the popup for this item with text viewing on and page viewing off; onLayoutLoaded
     * later turns text viewing off for layouts without smart info.
     */
    private void initSmartPopupWindow() {
        mSmartPopupWindow = new SmartPopupBuilder(this)
                .setMylibraryItem(mItem)
                .build();
        mSmartPopupWindow.getActionConfig().textViewing = true;
        mSmartPopupWindow.getActionConfig().pageViewing = false;
    }

    /**
     * Both switcher children get the PDF controller only on the first call. The active view is
     * then taken from the switcher, flipped to the other child when a double view would show in
     * portrait, and configured.
     */
    private void initNewspaperView() {
        if (!mInitViewDone) {
            ((NewspaperRenderView)mNewspaperViewSwitch.getChildAt(0)).setPdfDocumentController(mController);
            ((NewspaperRenderView)mNewspaperViewSwitch.getChildAt(1)).setPdfDocumentController(mController);
        }
        mNewspaperView = getCurrentRenderView();
        mInitViewDone = true;
        final Configuration config = getResources().getConfiguration();
        if (mNewspaperViewSwitch != null && mNewspaperView instanceof DoublePageNewspaperView && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mNewspaperViewSwitch.showNext();
            mNewspaperView = getCurrentRenderView();
        }

        mNewspaperView.setPdf(mController != null);
        mNewspaperView.initPageDisplay();

        mNewspaperView.setBackgroundColor(mItem.getBackgroundColor());
        mNewspaperView.setRightToLeftOrientation(mIsRightToLeftNewspaper);
        mNewspaperView.setController(mController);
        // Each reading-map event from the view starts a new frame.
        mNewspaperView.setReadingMapListener(() -> initNewFrame());
        mNewspaperView.setListener(createListener());

        // In full-screen mode no top or bottom padding is kept for the bars.
        if (!mUserSettings.isSingleTapToggleZoom()) {
            mNewspaperView.setPaddingTop(ViewUtils.getPaddingTop(), ViewUtils.getPaddingBottom());
        }
        mNewspaperView.setVisibility(View.VISIBLE);
    }

    /**
     * Injection must run first because the settings and the catalog are used right after. Views
     * are looked up before initView, which needs the switcher and the toolbar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewspaperViewComponent.Companion.getComponent().inject(this);
        isNewArticleView = mUserSettings.isNewArticleView();
        // The static open-on-start id is moved into the instance and cleared, so only this
        // activity opens it.
        mOpenOnStartArticleId = OPEN_ON_START_ARTICLE_ID;
        OPEN_ON_START_ARTICLE_ID = null;
        MyLibraryItem item = null;
        Bundle extras = getIntent().getExtras();

        // Item sources in order. Saved state is used only when there are no extras, then an
        // "issue_id" extra. Last, an "issue_folder" extra with a mid and a password builds a WinPR
        // item.
        if (extras == null && savedInstanceState != null && savedInstanceState.getString(STATE_CURRENT_ISSUE_KEY) != null) {
            item = getMyLibraryCatalog().findItem(savedInstanceState.getString(STATE_CURRENT_ISSUE_KEY));
        } else if(extras != null && extras.containsKey("issue_id")) {
            item = getMyLibraryCatalog().findItem(extras.getString("issue_id"));
        } else if (extras != null && extras.containsKey("issue_folder")) {
            item = new WinPRMyLibraryItem(extras.getString("issue_folder"), extras.getLong("issue_mid"));
            item.ActivationPassword = extras.getString("issue_password");
        }

        if (item == null) {
            finishNoItemSelected();
            return;
        } else {
            mItem = item;
            // Registers this screen as a layout owner on the catalog item. cleanUp removes it and
            // drops the layout once no owners remain.
            addMyLibraryItemLayoutOwner();
        }

        // FLAG_SECURE blocks screenshots only when both the user setting and the item ask for it;
        // otherwise it is cleared.
        if (mUserSettings.isScreenShotLocked() && mItem.disableScreenshot())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        String openMessage = com.google.android.libraries.places.internal.a_2.q(Timber.Forest, "NewspaperView", "Issue=")
                .append(mItem.getIssueId()).append(" Title=").append(mItem.getTitle()).toString();
        Timber.Forest.d(openMessage);
        applyTheme();

        setContentView(R.layout.newspaper_view);

        // The flow router is the fragment in dialog_fragment_container, and it also serves as the
        // dialog and main router. When a gallery fragment detaches, the scroll and drawer state
        // are re-synced.
        mSmartFlowView = (FlowRouterFragment)((FragmentContainerView)findViewById(R.id.dialog_fragment_container)).getFragment();
        mSmartFlowView.addChangeListener(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                if (f instanceof ArticleImageGalleryFragment) {
                    onScrollRenderView();
                }
            }
        });

        // An optional key-codes file from the extras is loaded before any content is shown.
        if (extras != null && extras.containsKey("key_codes_file_path")) {
            final String keyCodesFile = extras.getString("key_codes_file_path");
            KeyCodes.loadKeys(new File(keyCodesFile));
        }

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mToolbar = findViewById(R.id.toolbar);

        // The opened flag is written on the io scheduler. The IS_OPENED event is posted right
        // away, without waiting for that write.
        Single openedSingle = Single.fromCallable(() -> {
            mItem.setIsOpened(true);
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer onOpened = unit -> {
        };
        Consumer onOpenError = e -> Timber.e((Throwable)e);
        ConsumerSingleObserver openedObserver = new ConsumerSingleObserver<>(onOpened, onOpenError);
        openedSingle.subscribe(openedObserver);
        subscriptions.add(openedObserver);

        RxBus.getDefault().postEvent(new MyLibraryItemChangedEvent(mItem, MyLibraryItemChangedEvent.ItemChangeType.IS_OPENED));

        mNewspaperTitle = mItem.getTitle();
        // A "my_library_text" extra replaces the item title and turns on the title display.
        if (extras != null && extras.containsKey("my_library_text")) {
            mNewspaperTitle = extras.getString("my_library_text");
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        mPageNumber = mItem.getCurrentPageNumber();
        initSmartPopupWindow();
        trackIssueOpen();

        mPageViewToolbar = (PageViewToolbar)findViewById(R.id.pageViewToolbar);
        mWindow = (ViewGroup)findViewById(R.id.newspaperview_window);
        mWindowContent = (ViewGroup)findViewById(R.id.newspaperview_window_content);
        mNewspaperViewSwitch = (ViewSwitcher)findViewById(R.id.newspaper_view_switcher);
        mProgressBarDownload = (ProgressBar)findViewById(R.id.progressBarDownload);
        mProgress = findViewById(R.id.progress_bar);
        mPageSliderView = (PageSliderView)findViewById(R.id.pageSlider);
        mPageSliderCompact = (PageSliderCompact)findViewById(R.id.pageSliderCompact);
        mFavourites = (ImageView) findViewById(R.id.favourite);
        mSliderContainer = findViewById(R.id.rlSliderContainer);
        View bottom = findViewById(R.id.pageViewToolbar);

        // The insets listener is set on the page toolbar. The bottom view gets 10 dp padding on
        // top and 10 dp plus the bottom inset below, and the status-bar spacer gets the top inset
        // as its height.
        OnApplyWindowInsetsListener insetsListener = new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                Insets n = windowInsets.getInsets(519);
                View switcherStatusBarSpacer = view.findViewById(R.id.statusBarSpacer);
                View switcherBottom = view.findViewById(R.id.bottom);

                switcherBottom.setPadding(0, GlobalConfiguration.getDimensionSize(10), 0, GlobalConfiguration.getDimensionSize(10) + n.bottom);
                switcherStatusBarSpacer.getLayoutParams().height = n.top;
                switcherStatusBarSpacer.requestLayout();
                return windowInsets;
            }
        };
        ViewCompat.setOnApplyWindowInsetsListener(bottom, insetsListener);
        mPageViewToolbar.setItem(mItem);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        mInputService = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        // The drawer panel is always created. The side panel exists only for newspapers on tablets
        // with the panel enabled, aligned right for right-to-left items, and those tablets also
        // get a navigation menu. Tablets without the panel, and documents, get a back button
        // instead.
        mDrawerPanel = new NewspaperViewNavigationInDrawerPanel(mWindowContent.getContext(), null);
        mDrawerPanel.setItem(mItem);
        if (!isInDocumentMode()) {
            ViewStub viewPanelStub = (ViewStub)findViewById(R.id.viewStubNavigationPanel);
            viewPanelStub.getLayoutParams().width = getPanelWidth();
            if (GlobalConfiguration.isTablet()) {
                if (isNavigationPanelEnabled()) {
                    mSideNavigationPanel = (NewspaperViewNavigationPanel)viewPanelStub.inflate();
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)mSideNavigationPanel.getLayoutParams();
                    layoutParams.gravity = GlobalConfiguration.isTablet() && mItem.isRightToLeft() ?
                            Gravity.RIGHT : Gravity.NO_GRAVITY;

                    setNavigationMenu(new NewspaperViewNavigationMenu(mDrawerPanel, mItem.isRightToLeft()));
                } else {
                    mPageViewToolbar.changeHomeToBackButton();
                }
            }

            // Tips, the newspaper record, the favourite pipeline and the calendar wiring are set
            // up only for newspapers, not documents.
            createTips();
            loadNewspapers();
            setUpFavorite();
            if (mSideNavigationPanel != null) {
                mSideNavigationPanel.setItem(mItem);
            }

            mDrawerPanel.getCalendarView()
                    .setListener(mCalendarListener);

            if (mSideNavigationPanel != null) {
                mSideNavigationPanel.getCalendarView().setListener(mCalendarListener);
            }
            mDrawerPanel.subscribeOnDateChanges(latestIssuesRepository);

            if (mSideNavigationPanel != null) {
                mSideNavigationPanel.subscribeOnDateChanges(latestIssuesRepository);
            }

            // The favourite button shows only when the feature is on and no offline services are
            // registered.
            if(mFavourites != null) {
                if (getAppConfiguration().getFeatures().isFavouriteEnabled()
                        && getServiceManager().getOfflineServices().isEmpty()) {
                    mFavourites.setVisibility(View.VISIBLE);
                } else {
                    mFavourites.setVisibility(View.GONE);
                }
            }

            mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        } else {
            mPageViewToolbar.changeHomeToBackButton();
        }
        // The bars are shown before initView, and the layout load starts inside initView.
        toggleActionBar(true, false);
        initView();

        getCurrentRenderView().requestFocus(View.FOCUS_DOWN);

        setTitle(mNewspaperTitle);

        updateActions();

        mPageViewToolbar.setDoublePageVisibility(getResources()
                .getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

        getSupportActionBar().show();

        // The notification for this issue uses the hash code of its issue id as its id, so it is
        // cancelled here.
        NotificationManager nManager = (NotificationManager)getApplicationContext().getSystemService(NOTIFICATION_SERVICE); //taking notification with issueId as id
        nManager.cancel(mItem.getIssueId().hashCode());

        subscriptions.add(mHotzoneController.registerObserver(statusPair -> onHotzoneStatusChanged((Pair)statusPair)));
    }

    /**
     * In a smart edition with hotspots on, an inactive status shows a non-cancelable dialog; OK
     * dismisses it and finishes the screen.
     */
    private void onHotzoneStatusChanged(Pair statusPair) {
        if (showHotspotAccessExpiredDialog((StatusItem)statusPair.first)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.account_status));
            String message = getString(R.string.hotspot_expired_message);
            AlertDialog.Builder params = builder;
            params.setMessage(message);
            params.setCancelable(false);
            builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.show();
        }
    }

    /**
     * Open analytics run on the io scheduler: the replica event with the optional campaign_id
     * extra and the issue open. increaseIssueOpens runs on every open. The ten-opens event is sent
     * once, at the tenth open, and then flagged so later opens skip it.
     */
    private void trackIssueOpen() {
        Single trackingSingle = Single.fromCallable(() -> {
            Bundle extras = getIntent().getExtras();
            String campaignId = extras != null ? extras.getString("campaign_id", null) : null;
            getAnalyticsTracker().PR_Replica(this, mItem, campaignId);
            getCustomAnalytics().issueOpen(mItem.getIssue());
            if (mUserSettings.increaseIssueOpens() >= 10 && !mUserSettings.is10IssueOpensLogged()) {
                getAnalyticsTracker().PR_Threshold_10issuesopen();
                mUserSettings.set10IssueOpensLogged();
            }
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io());
        Consumer onTracked = unit -> {
        };
        Consumer onTrackError = e -> Timber.e((Throwable)e);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onTracked, onTrackError);
        trackingSingle.subscribe(observer);
        subscriptions.add(observer);
    }

    /**
     * The result goes to the flow's top fragment, the router and the popup first; this screen then
     * handles its own request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment topFragment = getTopController();
        if (topFragment != null) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mSmartFlowView != null) {
            mSmartFlowView.onActivityResult(requestCode, resultCode, data);
        }
        if(mSmartPopupWindow != null) {
            mSmartPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
        switch(requestCode) {
            case ARTICLE_VIEW_REQUEST_CODE:
                if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        // Returning from the article view, the page is rounded down to the left
                        // page in double-page mode, and the screen finishes when no page can be
                        // resolved.
                        int pageNo = data.getIntExtra("page_number", mPageNumber);
                        if (pageNo > 1 && !isSinglePageView()) {
                            pageNo -= pageNo % 2;
                        }
                        if (pageNo != mPageNumber) {
                            mPageNumber = pageNo;
                            mItem.setCurrentPageNumber(pageNo);
                        }
                    }
                    Page leftPage = getLeftPage();
                    if (leftPage == null) {
                        finish();
                        return;
                    }
                    mNewspaperView.setCurrentPage(leftPage);

                    // If the article-view setting changed meanwhile, the screen is recreated and
                    // the returned article reopened through the static id. Otherwise the view
                    // zooms to it.
                    if (isNewArticleView != mUserSettings.isNewArticleView()) {
                        if (data != null) {
                            OPEN_ON_START_ARTICLE_ID = data.getStringExtra("com.evsanor.dravino.android.ArticleId");
                        }
                        recreate();
                    } else {
                        if (data != null && data.hasExtra("com.evsanor.dravino.android.ArticleId")) {
                            zoomToArticle(mItem.getLayout().getArticle(data.getStringExtra("com.evsanor.dravino.android.ArticleId")), true);
                        }
                    }
                } else if (resultCode == RESULT_NO_MY_LIBRARY_ITEM_SELECTED) {
                    setResult(resultCode);
                    finish();
                    return;
                }
                break;
            case RADIO_REQUEST_CODE:
                // A radio jump opens the article in the flow when the flow is showing; otherwise
                // it sets the article's page and zooms to it.
                if (resultCode == RESULT_GOTO_ARTICLE && mItem.getLayout() != null) {
                    Article articleId = mItem.getLayout().getArticle(data.getStringExtra("article_id"));
                    if (articleId != null) {
                        if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                            showArticle(articleId);
                        } else {
                            mNewspaperView.setCurrentPage(articleId.getPage());
                            mNewspaperView.zoomArticle(articleId);
                        }
                    }
                }
                break;
            // Request code 511 finishes this screen when it returns RESULT_OK.
            case 511:
                if (RESULT_OK == resultCode) {
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The static open helper is cleared, the global-layout listener removed if one was set, the
     * work cleaned up and the render view recycled before destruction.
     */
    @Override
    public void onDestroy() {
        OpenNewspaperHelper.clear();
        if (globalLayoutListener != null)
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        cleanUp();
        recycleView(mNewspaperView);
        mNewspaperView = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onDestroy();
    }

    /**
     * Reacts only to events for this exact item object. State 8 reloads the layout with
     * thumbnails, and 16 and 128 go to onDownloadStateChanged on the UI thread. States 4 and 2048
     * refresh the sliders' thumbnails, and every other state is ignored.
     */
    public void onDownloadComplete(DownloadEvent event) {
        if (!isFinishing() && event.item == mItem && mNewspaperView != null) {
            int state = event.state;
            if (state != 4) {
                if (state == 8) {
                    doLoadLayout(true);
                    return;
                }
                if (state == 16 || state == 128) {
                    runOnUiThread(() -> onDownloadStateChanged(event));
                    return;
                }
                if (state != 2048) {
                    return;
                }
            }
            runOnUiThread(() -> {
                if (!isFinishing() && mNewspaperView != null && mPageSliderView != null) {
                    mPageSliderView.downloadedThumbnails();
                    if (mPageSliderCompact != null) {
                        mPageSliderCompact.downloadedThumbnails();
                    }
                }
            });
        }
    }

    /**
     * For a range tag, only ranges touching the current page widen by one page each side are
     * considered. A range at 100% and completed forces a page reload; otherwise only progress is
     * redrawn. Example: range 5–8 with current page 4 counts, since 4 >= 5 - 1.
     */
    private void onDownloadStateChanged(DownloadEvent event) {
        if (!isFinishing() && mNewspaperView != null && mItem.getLayout() != null) {
            Object tag = event.tag;
            if (tag instanceof DownloadRange) {
                DownloadRange range = (DownloadRange)tag;
                if (mItem.getCurrentPageNumber() >= range.startPage - 1 && mItem.getCurrentPageNumber() <= range.endPage + 1) {
                    if (range.progress >= 100 && event.completed) {
                        forceUpdateCurrentPage();
                        return;
                    }
                    NewspaperRenderView renderView = getRenderView();
                    if (renderView != null) {
                        renderView.invalidateProgress();
                    }
                }
            } else {
                // Without a range, state 128 forces a reload and rebuilds thumbnails. Otherwise
                // pages current-1 to current+1, clipped to 1..pagesCount, are checked and any
                // stale page forces a reload.
                boolean completed = event.state == 128;
                boolean update = completed;
                if (!completed && mController != null) {
                    // refresh when any of the visible pages changed
                    for (int page = Math.max(1, mItem.getCurrentPageNumber() - 1);
                            page <= Math.min(mItem.getCurrentPageNumber() + 1, mItem.getPagesCount()); page++) {
                        if (!mController.isPageUpToDate(page)) {
                            update = true;
                            break;
                        }
                    }
                }
                if (update) {
                    forceUpdateCurrentPage();
                }
                if (event.state == 128) {
                    generateThumbnails();
                }
            }
        }
    }

    /**
     * Reloads the current page while keeping the zoom state if the view was zoomed, then schedules
     * the tips again.
     */
    private void forceUpdateCurrentPage() {
        BaseRenderView.RenderViewState renderViewState = mNewspaperView.isInZoomMode()
                ? mNewspaperView.getRenderViewState() : null;
        mNewspaperView.setCurrentPage(mItem.getLayout().getPage(mItem.getCurrentPageNumber()), true);
        if (renderViewState != null) {
            mNewspaperView.restoreRenderViewState(renderViewState);
        }
        if (mToolTipsDialog != null) {
            mToolTipsDialog.showDelayed(4000);
        }
    }

    /**
     * Rebuilds the slider thumbnails once a layout exists.
     */
    private void generateThumbnails() {
        if (mItem.getLayout() != null && mPageSliderView != null) {
            mPageSliderView.build(mItem);
        }
    }

    private void updateTitle() {
        setTitle(mNewspaperTitle);
    }

    /**
     * Shows the item's download progress; the bar hides at 100 or more.
     */
    final void updateDownloadProgressBar() {
        if(mItem == null) {
            return;
        }
        int progress = mItem.getProgress();
        mProgressBarDownload.setProgress(progress);
        mProgressBarDownload.setVisibility(progress >= 100
                ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads comment counts when online (or when offline actions are supported) with comments on
     * for the app and the item. Only the pages in the visible page displays are asked for, and the
     * bubbles are redrawn when the load completes.
     */
    private void updateCommentsCount() {
        boolean offline = !NetworkConnectionManager.isNetworkAvailable() || getServiceReachability().isOfflineAvailable();
        if ((!offline || getAppConfiguration().getReadingSettings().isOfflineActionsSupported())
                && getAppConfiguration().getFeatures().isCommentsEnabled() && !mItem.isCommentsDisabled()) {
            ArrayList<Page> pages = new ArrayList<>();
            for (BasePageDisplay pageDisplay : mNewspaperView.getDisplayBox().getPageDisplay()) {
                Page page = pageDisplay.mPage;
                if (page != null) {
                    pages.add(page);
                }
            }
            ArrayList sources = new ArrayList<>();
            sources.add(mItem.loadCommentsCountObservable(offline, pages));
            Completable commentsCompletable = Completable.merge(sources).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Action onCommentsLoaded = () -> {
                if (mNewspaperView != null) {
                    mNewspaperView.getDisplayBox().addCommentBubbles();
                    mNewspaperView.postInvalidate();
                }
            };
            Consumer onCommentsError = e -> Timber.e((Throwable)e);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(onCommentsError, onCommentsLoaded);
            commentsCompletable.subscribe(observer);
            mCommentsSubscription.add(observer);
        }
    }

    /**
     * Cancels media from the previous page and moves the toolbar's position marker, counting a
     * spread in double-page mode.
     */
    private void updateCurrentPageView() {
        refreshMediaContent();
        mPageViewToolbar.updateToolbarCurrentPosition(!isSinglePageView());
    }

    private void addMyLibraryItemLayoutOwner() {
        MyLibraryItem item = getMyLibraryCatalog().findItem(mItem.getIssueId());
        if (item != null) {
            item.addLayoutOwner();
        }
    }

    private void removeMyLibraryItemLayoutOwner() {
        MyLibraryItem item = getMyLibraryCatalog().findItem(mItem.getIssueId());
        if (item != null) {
            item.removeLayoutOwner();
        }
    }

    /**
     * Disposes tracked work, removes pending hide and banner posts and cleans the tips. It drops
     * this layout owner and clears the layout on both item objects once none remain. Then it
     * releases the controller and destroys the popup.
     */
    private void cleanUp() {
        latestIssuesRepository.clear();
        mCommentsSubscription.clear();
        subscriptions.clear();
        HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
        HandlerHolder.getHandler().removeCallbacks(mUpdateBannerRunnable);
        if (mToolTipsDialog != null) {
            mToolTipsDialog.clean();
        }
        if (mItem != null) {
            removeMyLibraryItemLayoutOwner();
            if (mItem.getLayoutOwnersCount() <= 0) {
                mItem.setLayout(null);
            }
            MyLibraryItem item = getMyLibraryCatalog().findItem(mItem.getIssueId());
            if (item != null && item.getLayoutOwnersCount() <= 0) {
                item.setLayout(null);
            }
        }
        if (mController != null) {
            mController.release();
            mController = null;
        }
        if(mSmartPopupWindow != null) {
            mSmartPopupWindow.destroy();
            mSmartPopupWindow = null;
        }
    }

    /**
     * Recycles the view and detaches its touch and page listeners; null is ignored.
     */
    private void recycleView(BaseRenderView view) {
        if (view == null) {
            return;
        }
        view.recycle();
        view.setOnTouchListener(null);
        view.setListener(null);
    }

    /**
     * Configuration changes are forwarded only to BaseFragment instances in the router's
     * backstack.
     */
    private void sendConfigurationChanged(RouterFragment rt, Configuration newConfig) {
        for (Fragment f : rt.getBackstack()) {
            if (f instanceof BaseFragment) {
                f.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * A top article fragment is popped and reopened with the same article and translation, so it
     * is rebuilt for the new configuration.
     */
    private void recreateArticleFragmentIfNeeded() {
        Fragment topFragment = getTopController();
        if (topFragment instanceof ArticleFragment && mSmartFlowView != null) {
            getDialogRouter().popBackStack();
            ArticleFragment fragment = (ArticleFragment)topFragment;
            Article a = fragment.getCurrentArticle();
            if (a != null) {
                mSmartFlowView.openArticleInSeparateFragmentIfNeeded(null, a, fragment.getPostTranslation(), null, false);
            }
        }
    }

    /**
     * Removed from the decor view's observer in onDestroy when set.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Work done once layout has settled after a configuration change. An open action window is
     * reopened after UPDATE_BANNER_DELAY, and current-page media is kept around
     * configNewspaperView. Tips come back after 1000 ms and a shown drawer closes after the delay.
     */
    private void doOnConfigurationChanged() {
        if (mActionWindow != null && mActionWindow.isShowing()) {
            mActionWindow.dismiss();
            mActionWindow = null;
            HandlerHolder.getHandler().postDelayed(() -> showActionDialog(null, true, true, true), UPDATE_BANNER_DELAY);
        }
        mMediaItemsConfigurationChanged = true;
        configNewspaperView();
        mMediaItemsConfigurationChanged = false;
        if (mToolTipsDialog != null) {
            mToolTipsDialog.showDelayed(1000);
        }
        if (mDrawerLayout.isShown()) {
            HandlerHolder.getHandler().postDelayed(() -> mDrawerLayout.closeDrawers(), UPDATE_BANNER_DELAY);
        }
        onScrollRenderView();
    }

    /**
     * A one-shot global-layout listener runs doOnConfigurationChanged after the next layout pass,
     * when the view has its new size; it removes itself first.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendConfigurationChanged(mSmartFlowView, newConfig);
        recreateArticleFragmentIfNeeded();
        final ViewTreeObserver observer = mNewspaperView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mNewspaperView != null) {
                    mNewspaperView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    doOnConfigurationChanged();
                }
            }
        });
    }

    /**
     * A new reading-map helper is made on each start, and orientation listening starts with it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mReadingMapHelper = new ReadingMapHelper(initReadingMapEntity(), mReadingMapService);
        startListeningOnOrientationChanged();
    }

    /**
     * The reading-map helper is finished and pending page impressions are dropped when the screen
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mReadingMapHelper != null)
            mReadingMapHelper.finish();
        stopListeningOnOrientationChanged();

        pageViewImpressionHolder.removeCallbacksAndMessages(null);
    }

    /**
     * Clears event subscriptions first so resumes never stack them. An inconsistent, idle item
     * gets a redownload dialog. Event streams are then subscribed, download callbacks registered
     * and a paused download resumed. A playing video hides the bars.
     */
    @Override
    public void onResume() {
        super.onResume();
        mActiveViewSubscriptions.clear();
        if (mItem == null) {
            finishNoItemSelected();
            return;
        }

        if (!mItem.checkFilesConsistency() && !mItem.isDownloading()) {
            showLargeFileDownloadDialog(() -> {
                mItem.stopDownloading();
                mItem.correctState();
                mItem.setCurrentBaseDir();
                mItem.download(true);
            }, mItem);
        }
        DataStorageHelper.addOnExternalStorageStateChangedListener(
                mOnExternalStorageStateChangedListener);
        mReadingMapHelper.stopReadingMapPausingTime();
        mActiveViewSubscriptions.add(RxBus.getDefault().observerFor(PageViewEvent.class)
                                                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onPageViewEvent((PageViewEvent)event)));
        mActiveViewSubscriptions.add(DownloadEvent.createDownloadEventObs().subscribe(event -> onDownloadComplete((DownloadEvent)event)));
        updateDownloadProgressBar();
        if (mItem != null) {
            myLibraryController = new MyLibraryController(this);
            myLibraryController.addDownloadState(mNewspaperItemViewDownloadInterface.getMyLibraryGroupItem(), mNewspaperItemViewDownloadInterface);
            if (!mItem.isReady() && mItem.isPaused()) {
                mItem.resumeDownloading();
                DownloadTask.resetToast();
            }
        }
        if (mPageSliderView != null) {
            mPageSliderView.onResume();
        }
        if (mPageSliderCompact != null) {
            mPageSliderCompact.onResume();
        }
        if (isVideoPlaying()) {
            hideToolbar();
        }
        if (hasBanner()) {
            updateBannerPosition();
        }
    }

    /**
     * Stores the issue id so onCreate can find the item again when there are no extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CURRENT_ISSUE_KEY, mItem.getIssueId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment topFragment = getTopController();
        if (topFragment != null) {
            topFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dispatches toolbar and panel actions. Actions and scroll state are refreshed after every
     * action, also after a failure, which is logged and reported with the action and the issue.
     */
    private void onPageViewEvent(PageViewEvent event) {
        PageViewEvent.Actions action = event.getActions();
        try {
            if (PageViewEvent.Actions.Title.equals(action)) {
                showToolbar();
                if (!mSmartFlowView.isNotEmpty()) {
                    mDrawerLayout.openDrawer(mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT);
                }
            } else if (PageViewEvent.Actions.PageSlider.equals(action)) {
                showToc(event.getView());
            } else if (PageViewEvent.Actions.SetCurrentPage.equals(action)) {
                Article article = mSmartFlowView.getArticle();
                if (article != null) {
                    mNewspaperView.setCurrentPage(article.getPage());
                }
            } else if (PageViewEvent.Actions.PageMode.equals(action)) {
                // The page-mode button toggles: from single page it goes to double, otherwise to
                // single.
                if (isSinglePageView()) {
                    onDoublePageViewBtnClicked();
                } else {
                    onSinglePageViewBtnClicked();
                }
            } else if (PageViewEvent.Actions.PageView.equals(action)) {
                switchPageView();
                if (!GlobalConfiguration.isTablet()) {
                    showNavigationPanel(false);
                }
            } else if (PageViewEvent.Actions.TextView.equals(action)) {
                showArticle(null);
                if (!GlobalConfiguration.isTablet()) {
                    showNavigationPanel(false);
                }
            } else if (PageViewEvent.Actions.Radio.equals(action)) {
                openRadio();
            } else if (PageViewEvent.Actions.Favorites.equals(action)) {
                changeFavorite();
            } else if (PageViewEvent.Actions.FontIncrease.equals(action)) {
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    mSmartFlowView.increaseFont();
                }
            } else if (PageViewEvent.Actions.FontDecrease.equals(action)) {
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    mSmartFlowView.decreaseFont();
                }
            } else if (PageViewEvent.Actions.More.equals(action)) {
                showMoreActionDialog(event.getView());
            } else if (PageViewEvent.Actions.Share.equals(action)) {
                showShareActionDialog(event.getView());
            } else if (PageViewEvent.Actions.Bookmarks.equals(action)) {
                showBookmarksActionDialog(event.getView());
            }
        } catch (Throwable e) {
            try {
                Timber.e(e);
                getCrashReportService().sendHandledException(new Throwable("NewspaperView.onPageViewEvent failed with action "
                        + event.getActions().toString() + " " + e.getMessage() + " newspaper=" + mItem.getTitle() + " "
                        + mItem.getIssueDate()));
            } finally {
                updateActions();
                onScrollRenderView();
            }
            return;
        }
        updateActions();
        onScrollRenderView();
    }

    /**
     * Stores single page off for this newspaper, forces double on for phones, then switches. The
     * single-page handler mirrors this.
     */
    private void onDoublePageViewBtnClicked() {
        if (isSinglePageView()) {
            if (mItem != null) {
                mUserSettings.setNewspaperViewSinglePageMode(mItem.getCid(), false);
                if (!GlobalConfiguration.isTablet()) {
                    mUserSettings.setForceNewspaperViewDoublePageMode(mItem.getCid(), true);
                }
            }
            switchToDoublePageMode();
        }
    }

    private void onSinglePageViewBtnClicked() {
        if (!isSinglePageView()) {
            if (mItem != null) {
                mUserSettings.setNewspaperViewSinglePageMode(mItem.getCid(), true);
                if (!GlobalConfiguration.isTablet()) {
                    mUserSettings.setForceNewspaperViewDoublePageMode(mItem.getCid(), false);
                }
            }
            switchToSinglePageMode();
        }
    }

    /**
     * Switches to double page, keeping the zoom state if zoomed. The single view is recycled and
     * the switcher flipped, then the page is rounded down to the spread's left page and the state
     * restored.
     */
    private void switchToDoublePageMode() {
        if (!isFinishing() && mNewspaperViewSwitch != null) {
            mPageViewToolbar.setDoublePage(true);
            BaseRenderView renderView = getCurrentRenderView();
            BaseRenderView.RenderViewState state = null;
            if (renderView != null) {
                if (renderView.isInZoomMode()) {
                    state = renderView.getRenderViewState();
                }
                if (renderView.isSinglePageMode()) {
                    if (mNewspaperView != null) {
                        mNewspaperView.recycle();
                    }
                    mNewspaperViewSwitch.showNext();
                }
            }
            initNewspaperView();
            mPageNumber = getLeftPageNumber();
            if (mItem.getLayout() != null) {
                mNewspaperView.setCurrentPage(mItem.getLayout().getPage(Math.max(mPageNumber, 1)));
                if (state != null) {
                    mNewspaperView.restoreRenderViewState(state);
                }
            }
        }
    }

    /**
     * Switches to single page, keeping the zoom state. When there is none, a state for page
     * max(mPageNumber, 1) is built, and mPageNumber follows the state's page.
     */
    private void switchToSinglePageMode() {
        if (!isFinishing()) {
            mPageViewToolbar.setDoublePage(false);
            BaseRenderView.RenderViewState state = null;
            if (mNewspaperViewSwitch != null) {
                BaseRenderView renderView = getCurrentRenderView();
                if (renderView != null && renderView.isInZoomMode()) {
                    state = renderView.getRenderViewState();
                }
                if (!(renderView instanceof SinglePageNewspaperView)) {
                    if (mNewspaperView != null) {
                        mNewspaperView.recycle();
                    }
                    mNewspaperViewSwitch.showNext();
                }
            } else if (mNewspaperView != null && mNewspaperView.isInZoomMode()) {
                state = mNewspaperView.getRenderViewState();
            }
            initNewspaperView();
            if (mItem.getLayout() != null) {
                if (state == null || state.mPage == null) {
                    state = new BaseRenderView.RenderViewState();
                    state.mPage = mItem.getLayout().getPage(Math.max(mPageNumber, 1));
                }
                if (state.mPage != null) {
                    mPageNumber = state.mPage.getNumber();
                }
                mNewspaperView.setCurrentPage(state.mPage);
                mNewspaperView.restoreRenderViewState(state);
            }
        }
    }

    /**
     * Left page of the spread: 7 gives 6, 6 gives 6, and 1 and 0 are returned unchanged.
     */
    public int getLeftPageNumber() {
        return mPageNumber > 1 ? ((int)(mPageNumber / 2)) * 2
                : mPageNumber;
    }

    /**
     * Refreshes the drawer lock, and in banner builds only the banner. Otherwise the side panel is
     * scrolled with the render view. Auto-scroll is off only for an unzoomed double-page page 1.
     */
    private void onScrollRenderView() {
        updateDrawerLock();
        if (hasBanner()) {
            updateBannerPosition();
            return;
        }
        if (mSideNavigationPanel != null && isPanelEnabled()) {
            BaseRenderView rv = getCurrentRenderView();
            if (rv != null) {
                boolean autoScrollEnabled
                        = rv.isInZoomMode()
                        || rv.isSinglePageMode()
                        || mPageNumber != 1;
                mSideNavigationPanel.setAutoScrollEnabled(autoScrollEnabled);

                float newspaperX = rv.getX();
                // On pages 1 and 2 of an unzoomed double spread the panel is set to an absolute
                // share of its width, taken from the view's edge.
                if ((mPageNumber == 1 || mPageNumber == 2)
                        && !rv.isSinglePageMode() && !rv.isInZoomMode()) {
                    DoublePageNewspaperView drv = (DoublePageNewspaperView)rv;
                    if (mPageNumber == 2) {
                        if (mIsRightToLeftNewspaper)
                            newspaperX = drv.getSiblingNextX() + drv.getSiblingNextWidth();
                        else
                            newspaperX = drv.getSiblingPrevX();
                    } else if (mPageNumber == 1 && mIsRightToLeftNewspaper)
                        newspaperX = drv.getDisplayBoxXRight();
                    if (mIsRightToLeftNewspaper) {
                        mSideNavigationPanel.doScrollPercent((rv.getWidth() - newspaperX) / mDrawerPanel.getMaxWidth());
                    } else {
                        newspaperX -= BaseRenderView.DELIMETER_WIDTH;
                        mSideNavigationPanel.doScrollPercent(newspaperX / mSideNavigationPanel.getMaxWidth());
                    }

                    mNavigationPanelX = newspaperX;
                } else {
                    if (mNavigationPanelX == null) {
                        mNavigationPanelX = newspaperX + BaseRenderView.DELIMETER_WIDTH;
                    }
                    int positionK = mIsRightToLeftNewspaper ? -1 : 1;
                    // Otherwise the step is the x change since the last call, flipped for
                    // right-to-left. Example left-to-right: last 100, now 60 gives -40; now 140
                    // gives 40, which auto-scroll turns into -40.
                    float scroll = (newspaperX - mNavigationPanelX) * positionK;
                    if (autoScrollEnabled) {
                        scroll = -Math.abs(scroll);
                    }

                    mSideNavigationPanel.doScrollX(scroll);
                    mNavigationPanelX = newspaperX;
                }

            }
        }

    }

    /**
     * Mirrors onResume: event subscriptions cleared, download controller dropped, storage listener
     * removed and reading-map time paused.
     */
    @Override
    public void onPause() {
        mActiveViewSubscriptions.clear();
        if (myLibraryController != null) {
            myLibraryController.onDestroy();
            myLibraryController = null;
        }

        DataStorageHelper.removeOnExternalStorageStateChangedListener(mOnExternalStorageStateChangedListener);
        mReadingMapHelper.startReadingMapPausingTime();
        if (mPageSliderView != null) {
            mPageSliderView.onPause();
        }
        if (mPageSliderCompact != null) {
            mPageSliderCompact.onPause();
        }
        super.onPause();
    }

    /**
     * Static, so getPanelWidth can call it through the service locator without the injected
     * fields.
     */
    private static boolean isNavigationPanelEnabled() {
        return ServiceLocator.getInstance()
                .getAppConfiguration()
                .getReadingSettings()
                .isNavigationPanelEnabled();
    }

    /**
     * A page counts as bookmarked when a page set covering exactly that one page has at least one
     * collection.
     */
    private boolean isPageBookmarked(int pageNumber) {
        Set<Integer> pageNumbers = new HashSet<>();
        pageNumbers.add(pageNumber);

        IssueLayout lt = mItem.getLayout();
        if (lt == null) {
            return false;
        }
        List<PageSet> pageSets = lt.getPageSets();
        if (pageSets == null) {
            return false;
        }
        for (PageSet pageSet : pageSets) {
            if (pageSet.isTheSamePages(pageNumbers)) {
                if (pageSet.getCollections() != null && pageSet.getCollections().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Settings list anchored to the given view or the panel's More view. The font size item is
     * added only while the flow is open. Failures are logged and reported.
     */
    private void showSettingsActionDialog(View view) {
        try {
            if (view == null) {
                view = mDrawerPanel.getMoreView();
            }
            if (mActionWindow != null) {
                mActionWindow.dismiss();
            }
            mActionWindow = ListPopupWindowEx.createThemed(this);
            ArrayList<CommonListItem> items = new ArrayList<>();
            if (mSmartFlowView != null && mSmartFlowView.isNotEmpty())
                items.add(new CommonListItem(0, R.drawable.am_font, getString(R.string.btn_font_size), null, (itemView, listItem, position) -> {
                    dismissActionWindow(mActionWindow);
                    new FontSettingsDialog(this).show();
                }));

            addSettingsPopup(mActionWindow, items);

            mActionWindow.setAdapter(new CommonListItemBaseAdapter(this, items));
            mActionWindow.setAnchorView(view);
            mActionWindow.show();
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }
    }

    /**
     * Opens the article in the text view, then the translation menu, with the system bars shown.
     */
    private void showTranslateMenu(final Article a) {
        dismissActionWindow(mActionWindow);
        mSmartFlowView.openArticleInSeparateFragmentIfNeeded(null, a, null, FlowMode.TextView, false);
        mSmartFlowView.showTranslateMenu(a);
        showSystemToolbar(true);
    }

    /**
     * With the flow open only the smart text toggle is offered. Otherwise smart zoom (if
     * configured), full screen and highlights (if configured) are offered. The superclass may add
     * more, and the header row is added only when the list is not empty.
     */
    @Override
    public void addSettingsPopup(final ListPopupWindowEx actionWindow, List<CommonListItem> items) {
        ArrayList<CommonListItem> settingItems = new ArrayList<>();


        if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
            CommonListItem smartItem = new CommonListItem(0, R.drawable.am_smartflow, getString(R.string.btn_text_smart), null,
                    false, (itemView, listItem, position) -> toggleNewArticleView(actionWindow));
            smartItem.setCounter(getString(mUserSettings.isNewArticleView() ? R.string.on : R.string.off));
            settingItems.add(smartItem);
        } else {
            if (mAppConfiguration.getSettingsOptions().isSmartZoomEnabled()) {
                CommonListItem smartZoomItem = new CommonListItem(0, R.drawable.am_smartzoom, getString(R.string.smart_zoom), null,
                        false, (itemView, listItem, position) -> toggleSmartZoom(actionWindow));
                smartZoomItem.setCounter(getString(mUserSettings.isSmartZoomEnabled() ? R.string.on : R.string.off));
                settingItems.add(smartZoomItem);
            }
            CommonListItem fullScreenItem = new CommonListItem(0, R.drawable.am_fullscreen, getString(R.string.full_sreen_setting), null,
                    false, (itemView, listItem, position) -> toggleFullScreen(actionWindow));
            fullScreenItem.setCounter(getString(mUserSettings.isSingleTapToggleZoom() ? R.string.on : R.string.off));
            settingItems.add(fullScreenItem);

            if (mAppConfiguration.getSettingsOptions().isFullscreenHighlightsEnabled()) {
                CommonListItem highlightItem = new CommonListItem(0, R.drawable.am_highlight, getString(R.string.show_highlights_full_screen), null,
                        false, (itemView, listItem, position) -> toggleHighlightFullScreen(actionWindow));
                highlightItem.setCounter(getString(mUserSettings.getShowHighlightFullScreen() ? R.string.on : R.string.off));
                settingItems.add(highlightItem);
            }
        }
        super.addSettingsPopup(actionWindow, settingItems);

        if (!settingItems.isEmpty()) {
            items.add(new CommonListItem(1, 0, getString(R.string.main_settings), null, null));
            items.addAll(settingItems);
        }
    }

    /**
     * Flips the article-view setting and recreates. It remembers the flow's article when it is on
     * the current page, else the page's first article, so the same article opens after recreation.
     */
    private void toggleNewArticleView(ListPopupWindowEx actionWindow) {
        dismissActionWindow(actionWindow);
        mUserSettings.setNewArticleView(!mUserSettings.isNewArticleView());
        Article article = mSmartFlowView.getArticle();
        if (article == null || article.getPage() == null
                || article.getPage().getNumber() != mItem.getCurrentPageNumber()) {
            article = null;
        }
        if (article == null) {
            List<Article> articles = mItem.getLayout().getPage(mItem.getCurrentPageNumber()).getArticles();
            if (articles != null && !articles.isEmpty()) {
                article = articles.get(0);
            }
        }
        if (article != null) {
            OPEN_ON_START_ARTICLE_ID = article.getLongArticleId();
        }
        recreate();
    }

    /**
     * Only flips smart zoom and redraws.
     */
    private void toggleSmartZoom(ListPopupWindowEx actionWindow) {
        dismissActionWindow(actionWindow);
        mUserSettings.setSmartZoomEnabled(!mUserSettings.isSmartZoomEnabled());
        View renderView = getCurrentRenderView();
        if (renderView != null) {
            renderView.invalidate();
        }
    }

    /**
     * Flips full screen, copies the current page to the catalog item and recreates.
     */
    private void toggleFullScreen(ListPopupWindowEx actionWindow) {
        dismissActionWindow(actionWindow);
        mUserSettings.setSingleTapToggleZoom(!mUserSettings.isSingleTapToggleZoom());
        MyLibraryItem catalogItem = getMyLibraryCatalog().findItem(mItem.getIssueId());
        if (catalogItem != null) {
            catalogItem.setCurrentPageNumber(mItem.getCurrentPageNumber());
        }
        recreate();
    }

    private void toggleHighlightFullScreen(ListPopupWindowEx actionWindow) {
        dismissActionWindow(actionWindow);
        mUserSettings.setShowHighlightFullScreen(!mUserSettings.getShowHighlightFullScreen());
        View renderView = getCurrentRenderView();
        if (renderView != null) {
            renderView.invalidate();
        }
    }

    // addSettingsPopup's item lambdas, in the static form PopupItemClickListener calls.
    static void toggleNewArticleView(NewspaperView view, ListPopupWindowEx actionWindow, View itemView, CommonListItem listItem, int position) {
        view.toggleNewArticleView(actionWindow);
    }

    static void toggleSmartZoom(NewspaperView view, ListPopupWindowEx actionWindow, View itemView, CommonListItem listItem, int position) {
        view.toggleSmartZoom(actionWindow);
    }

    static void toggleSingleTapZoom(NewspaperView view, ListPopupWindowEx actionWindow, View itemView, CommonListItem listItem, int position) {
        view.toggleFullScreen(actionWindow);
    }

    static void toggleHighlightFullScreen(NewspaperView view, ListPopupWindowEx actionWindow, View itemView, CommonListItem listItem, int position) {
        view.toggleHighlightFullScreen(actionWindow);
    }

    // The redownload button (initView) and the expired-hotspot OK button (onHotzoneStatusChanged),
    // in the static form DialogClickListener calls.
    static void redownloadAndFinish(NewspaperView view, android.content.DialogInterface dialog, int which) {
        view.redownloadAndFinish(dialog);
    }

    /**
     * Cancels the dialog, finishes and posts a redownload event for the item.
     */
    private void redownloadAndFinish(android.content.DialogInterface dialog) {
        dialog.cancel();
        finish();
        RxBus.getDefault().postEvent(new MyLibraryItemRedownload(mItem));
    }

    static void finishOnDismiss(NewspaperView view, android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
        view.finish();
    }

    // The view's Rx consumers, listeners and mapper (comments count, hotzone status, newspaper /
    // favourite / layout errors, radio info, page sets, page-view and download events, favourite
    // request, font item, reading-map scroll, TOC page), in the static forms NewspaperViewCallbacks calls.
    static void addCommentBubblesIfNeeded(NewspaperView view, Boolean loaded) {
        view.addCommentBubblesOnLoaded(loaded);
    }

    /**
     * Bubbles are redrawn only when the load reported true and the view still exists.
     */
    private void addCommentBubblesOnLoaded(Object loaded) {
        if ((Boolean)loaded && mItem != null) {
            if (mNewspaperView != null) {
                mNewspaperView.getDisplayBox().addCommentBubbles();
                mNewspaperView.postInvalidate();
            }
        }
    }

    static void showHotspotExpiredDialog(NewspaperView view, Pair statusPair) {
        view.onHotzoneStatusChanged(statusPair);
    }

    static void logNewspaperError(NewspaperView view, Throwable e) {
        Timber.Forest.tag(view.TAG);
        Timber.Forest.e(e);
    }

    static void applyRadioInfo(NewspaperView view, RadioItem radioItem) {
        view.markRadioArticles(radioItem);
    }

    static void logFavoriteError(NewspaperView view, Throwable e) {
        logNewspaperError(view, e);
    }

    static void onPageSetsUpdated(NewspaperView view, PageSetsUpdated updated) {
        view.loadPageSets();
    }

    static void dispatchPageViewEvent(NewspaperView view, PageViewEvent event) {
        view.onPageViewEvent(event);
    }

    static void onDownloadEvent(NewspaperView view, DownloadEvent event) {
        view.onDownloadComplete(event);
    }

    static void reportLayoutError(NewspaperView view, Throwable e) {
        view.onLayoutLoadFailed(e);
    }

    static Completable setFavoriteRequest(NewspaperView view, Boolean isFavorite) {
        return view.updateFavorite(isFavorite);
    }

    static void showFontSettings(NewspaperView view, View itemView, CommonListItem listItem, int position) {
        view.dismissActionWindow(view.mActionWindow);
        new FontSettingsDialog(view).show();
    }

    static void startNewFrame(NewspaperView view) {
        view.initNewFrame();
    }

    /**
     * Same as the TOC callback: the page is stored in the item, then jumped to.
     */
    static void jumpToTocPage(NewspaperView view, Page page) {
        view.mItem.setCurrentPageNumber(page.mNumber);
        view.onCurrentPageChanged(page.mNumber);
    }

    /**
     * Hides the side panel 500 ms later.
     */
    private void hideNavigationBarWithDelay() {
        if (mSideNavigationPanel != null) {
            mSideNavigationPanel.postDelayed(() -> mSideNavigationPanel.show(false), 500);
        }
    }

    /**
     * Video, YouTube and audio hide the bars and play in the window content for the current page,
     * and are tracked as active media. A gallery opens only with links, and web content opens in
     * the external viewer with an extended link.
     */
    private void showMediaContent(MediaContent content) {
        switch (content.getType()) {
            case video:
            case youtube:
            case audio: {
                hideNavigationBarWithDelay();
                hideToolbar();
                if (mActiveMediaItems == null) {
                    mActiveMediaItems = new HashSet<>();
                }
                VideoContent videoContent = (VideoContent)content;
                videoContent.setPageNumber(mPageNumber);
                videoContent.setAnalyticsData(new RichMediaVideoData(mItem.getIssue().getDateString(),
                        mItem.getIssue().getSlug(), String.valueOf(mPageNumber)));
                videoContent.playVideo(this, mWindowContent);
                mActiveMediaItems.add(content);
                return;
            }
            case imageGallery: {
                ArrayList<String> galleyLinks = content.getGalleyLinks();
                if (galleyLinks != null && !galleyLinks.isEmpty()) {
                    hideNavigationBarWithDelay();
                    openImageGallery(galleyLinks);
                }
                break;
            }
            case webView:
                getPageController().launchExternalWebViewer(this,
                        ServiceLocator.getInstance().getWebLinkExtender()
                                .extendRichMediaLink(content.getWebViewUrl(), mItem.getCid(), mItem.getIssueDate()));
                return;
            default:
                break;
        }
    }

    /**
     * The gallery is added to the dialog router in full screen; its detach re-syncs the scroll
     * state through the callback set in onCreate.
     */
    private void openImageGallery(ArrayList<String> galleries) {
        ArticleImageGalleryFragment imageGallery = ArticleImageGalleryFragment.Companion.newInstance(galleries, mItem.getIssue().getDateString(), mItem.getIssue().getSlug(), String.valueOf(mPageNumber));
        getDialogRouter().add(imageGallery, null, activity -> {
            ActivityKt.fullscreen(activity);
            return null;
        });
    }

    /**
     * The TOC popup uses the e-ink or the day/night theme. A chosen page is stored in the item and
     * then jumped to.
     */
    private void showToc(View view) {
        int theme = mUserSettings.isEinkMode()
                ? R.style.Theme_Dravino_Eink
                : R.style.Theme_Dravino_Base_DayNight;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(view.getContext(), theme);
        TocPopup popup = new TocPopup(themedContext, page -> {
            mItem.setCurrentPageNumber(page.mNumber);
            onCurrentPageChanged(page.mNumber);
        });
        if (GlobalConfiguration.isTablet()) {
            popup.setAnimationStyle(R.style.DropdownPopupAnimation);
        }
        popup.showAsDropDown(view);
        popup.bind(new TocVM(mItem));
    }

    /**
     * The text feed gets a clone of the item.
     */
    private void openTextViewFeed() {
        mSmartFlowView.openTextViewFeedFragment((MyLibraryItem)mItem.clone());
    }

    /**
     * Radio starts at the current page's first article when the page is past 1 and has articles.
     * Otherwise, in double-page mode, it starts at the next page's first article. Example: page 1
     * in double view starts at page 2's first article.
     */
    private void openRadio() {
        Bundle extras = getPageController().getRadioArguments(
                mItem.getTitle(), mItem.getCid(), mItem.getIssueDateString(), mItem.getServiceName(), true);
        if (mItem.getLayout() != null) {
            List<Article> articles = mItem.getLayout().getPage(mItem.getCurrentPageNumber()).getArticles();
            if (articles != null && articles.size() > 0 && mItem.getCurrentPageNumber() > 1) {
                extras.putString("issue_article_id", articles.get(0).getRadioBaseRegionId());
            } else if (mItem.getCurrentPageNumber() < mItem.getPagesCount() && !isSinglePageView()) {
                List<Article> a = mItem.getLayout().getPage(mItem.getCurrentPageNumber() + 1).getArticles();
                if (a != null && a.size() > 0) {
                    extras.putString("issue_article_id", a.get(0).getRadioBaseRegionId());
                }
            }
        }
        getPageController().openRadio(getDialogRouter(), extras, RADIO_REQUEST_CODE);
    }

    /**
     * Cancels both hide timers and shows the page popup at the anchor's screen position, raised by
     * half its height, with listening turned off. The flags choose the share, font and bookmark
     * sections; failures are reported.
     */
    private void showActionDialog(View anchor, boolean showShareSettings, boolean showFontSettings, boolean showBookmarks) {
        try {
            HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
            HandlerHolder.getHandler().removeCallbacks(mHideToolbarOnLayoutLoad);
            View anchorView = anchor != null ? anchor : mDrawerPanel.getMoreView();

            int[] pos = new int[2];
            anchorView.getLocationOnScreen(pos);

            mSmartPopupWindow.setArticlePopupListener(new SmartPopupListener() {
                @Override
                public void onListenClicked() {
                    openRadio();
                }

                @Override
                public void onShowSettings() {
                    showSettingsActionDialog(anchor);
                }
            });
            mSmartPopupWindow.setAnchor(null);
            mSmartPopupWindow.getActionConfig().listening = false;
            mSmartPopupWindow.showPageViewPopup(pos[0], pos[1] - anchorView.getHeight() / 2, mPageNumber, showShareSettings, showFontSettings, showBookmarks);
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }
    }

    private void showMoreActionDialog(View anchor) {
        showActionDialog(anchor, true, true, true);
    }

    private void showShareActionDialog(View anchor) {
        showActionDialog(anchor, false, true, false);
    }

    private void showBookmarksActionDialog(View anchor) {
        showActionDialog(anchor, false, false, true);
    }

    /**
     * Dismisses the window if given, and on phones also closes the drawer.
     */
    private void dismissActionWindow(ListPopupWindow actionWindow) {
        if (actionWindow != null) {
            actionWindow.dismiss();
        }
        if (!GlobalConfiguration.isTablet()) {
            showNavigationPanel(false);
        }
    }

    private void syncFavouritesIcon() {
        if(mFavourites != null && mNewspaper != null) {
            mFavourites.setImageResource(mNewspaper.isFavorite()
                    ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        }
    }

    /**
     * Closing the open flow returns to the page view.
     */
    private void switchPageView() {
        if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
            mSmartFlowView.close(false, true);
        }
    }

    /**
     * Tablets show or hide the side panel. Phones open the drawer on the reading-direction side or
     * close all drawers.
     */
    private void showNavigationPanel(boolean show) {
        if (GlobalConfiguration.isTablet()) {
            if (mSideNavigationPanel != null) {
                mSideNavigationPanel.show(show);
            }
        } else {
            if (!show) {
                mDrawerLayout.closeDrawers();
            } else {
                if (!mDrawerLayout.isDrawerOpen(mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT);
                }
            }
        }
    }

    /**
     * True only in a smart edition with hotspots on and an inactive status.
     */
    private boolean showHotspotAccessExpiredDialog(StatusItem status) {
        return mAppConfiguration.getAppMode().isSmartEdition()
                && mAppConfiguration.getFeatures().isHotspotsEnable()
                && !status.isActive();
    }

    /**
     * Back order: the flow's backstack, then an open drawer, then the slider. Next any media item
     * that consumes back (it is removed from the set), and last the default back. Actions and
     * scroll state refresh afterwards unless the screen is finishing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mSmartFlowView.getBackstackSize() == 1) {
                if (mSmartFlowView.handleBack()) {
                    updateActions();
                }
                return;
            } else if (mSmartFlowView.getBackstackSize() > 1 && mSmartFlowView.handleBack()) {
                return;
            }


            if (!mDrawerLayout.isDrawerOpen(mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT)) {
                if (mPageSliderView != null && mPageSliderView.isShowing()) {
                    if (mUserSettings.isSingleTapToggleZoom()) {
                        hideToolbar();
                    }
                    mPageSliderView.show(false);
                } else if (mSmartFlowView == null || !mSmartFlowView.isNotEmpty()) {
                    if ((mActiveMediaItems != null) && mActiveMediaItems.size() > 0) {
                        boolean canBackPress = true;
                        Iterator<MediaContent> mediaContentIterator = mActiveMediaItems.iterator();
                        while (mediaContentIterator.hasNext()) {
                            if (mediaContentIterator.next().onBackPressed(mWindowContent)) {
                                mediaContentIterator.remove();
                                canBackPress = false;
                            }
                        }
                        if (canBackPress) {
                            handleBackPressed();
                        }
                    } else {
                        handleBackPressed();
                    }
                }

            } else {
                mDrawerLayout.closeDrawers();
            }
        } finally {
            if (!isFinishing()) {
                updateActions();
                onScrollRenderView();
            }
        }
    }

    /**
     * An IllegalStateException from the default back handling is only logged.
     */
    private void handleBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean forcePortraitMode() {
        return false;
    }

    @Override
    public RouterFragment getDialogRouter() {
        return mSmartFlowView;
    }

    @Override
    public RouterFragment getMainRouter() {
        return mSmartFlowView;
    }

    /**
     * System bars follow show only when the router exists and is empty; otherwise they stay shown.
     * On tablets auto-hide is rescheduled when showing. While the slider is open the page toolbar
     * is hidden, and hideUTBars chooses whether only its slider part changes.
     */
    public void toggleActionBar(boolean show, boolean hideUTBars) {
        if ((mSmartFlowView != null) && (!mSmartFlowView.isNotEmpty())) {
            showSystemToolbar(show);
        } else {
            showSystemToolbar(true);
        }

        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);

        if (!mUserSettings.getShowHighlightFullScreen() && mNewspaperView != null) {
            mNewspaperView.postInvalidate();
        }

        HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
        if (GlobalConfiguration.isTablet() && show) {
            HandlerHolder.getHandler().postDelayed(mAutoHideRunnable, 3000);
        }
        if (mPageSliderView != null && mPageSliderView.isShowing()) {
            show = false;
        }
        if (mPageViewToolbar != null) {
            if (hideUTBars) {
                mPageViewToolbar.changePageSliderVisibilityOnly(show);
            } else {
                mPageViewToolbar.show(show);
            }
        }
        if (mPageSliderCompact != null) {
            mPageSliderCompact.syncState();
        }
    }

    @Override
    public void onNavigationActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no article, tablets open the feed at the nearest page with articles and phones open the
     * feed directly. With an article, it opens in the text view with the bars shown. Errors are
     * reported with the place and the article title.
     */
    public void showArticle(Article articleBase) {
        if (mItem == null || mItem.getLayout() == null)
            return;
        mWasZoomed = mNewspaperView.isInZoomMode();
        try {
            if (mSmartFlowView != null && articleBase == null) {
                if (GlobalConfiguration.isTablet()) {
                    int pagesCount = mItem.getLayout().getPages().size();
                    if (!tryShowFirstArticle(mPageNumber)) {
                        if (pagesCount <= 0) {
                            return;
                        }
                        // The search goes outward from the current page, trying left before right
                        // at each step. Example with page 5 of 8: 4, 6, 3, 7, 2, 8, 1, stopping at
                        // the first page with articles.
                        int left = mPageNumber - 1;
                        int right = mPageNumber + 1;
                        // search outward from the current page for a page with articles
                        while ((left > 0 || right <= pagesCount)
                                && (left <= 0 || !tryShowFirstArticle(left))
                                && (right > pagesCount || !tryShowFirstArticle(right))) {
                            left--;
                            right++;
                        }
                    }
                } else {
                    openTextViewFeed();
                    mSmartFlowView.updatePage();
                }
            } else {
                toggleActionBar(true, false);
                mSmartFlowView.openArticleInSeparateFragmentIfNeeded(mSmartFlowView.getRouterFragment(), articleBase, null, FlowMode.TextView, false);
            }
            mAutoCloseToolbar = false;
            if (articleBase == null) {
                getAnalyticsTracker().PR_Issue_Flow(this, mItem);
            }
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(e);
            StackTraceElement stackTrace = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
            String place = stackTrace != null ? stackTrace.getFileName() + ":" + stackTrace.getLineNumber() : "null";
            String article = articleBase != null && articleBase.getTitle() != null
                    ? articleBase.getTitle().getText() : "null";
            getCrashReportService().sendHandledException(new RuntimeException(e.toString() + " at " + place +
                    " newspaper " + mItem + " Article=" + article));
        }
    }

    /**
     * Opens the feed and returns true only when the page exists and has articles.
     */
    private boolean tryShowFirstArticle(int pageNumber) {
        if (mItem.getLayout().getPage(pageNumber) != null &&
                mItem.getLayout().getPage(pageNumber).getArticles() != null &&
                mItem.getLayout().getPage(pageNumber).mArticles.size() > 0) {
            openTextViewFeed();
            return true;
        }
        return false;
    }

    /**
     * Polls the display rotation. Only while the flow is open does a new rotation run
     * doOnConfigurationChanged.
     */
    private void startListeningOnOrientationChanged() {
        WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        lastOrientation = windowManager.getDefaultDisplay().getOrientation();
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL){

            @Override
            public void onOrientationChanged(int i) {
                final int newOrientation = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
                if(mSmartFlowView != null && mSmartFlowView.isNotEmpty()
                        && newOrientation != lastOrientation) {
                    lastOrientation = newOrientation;
                    doOnConfigurationChanged();
                }
            }
        };
        orientationEventListener.enable();
    }

    private void stopListeningOnOrientationChanged() {
        if(orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    /**
     * Runs 100 ms later. It hides the bars when the slider is visible and zooms when the view can
     * zoom or force is set.
     */
    final void zoomToArticle(Article a, boolean force) {
        HandlerHolder.getHandler().postDelayed(() -> {
            if (mNewspaperView != null) {
                if (mPageSliderView.getVisibility() == View.VISIBLE) {
                    hideToolbar();
                }
                if (mNewspaperView.canZoom() || force) {
                    mNewspaperView.zoomArticle(a);
                }
            }
        }, 100);
    }

    public NewspaperViewBaseRenderViewListener createListener() {
        return new NewspaperViewBaseRenderViewListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (mPageViewToolbar != null) {
            mPageViewToolbar.setTitle(title.toString());
        }

        if (mDrawerPanel != null) {
            mDrawerPanel.setTitle(title.toString());
        }

        if (mSideNavigationPanel != null) {
            mSideNavigationPanel.setTitle(title.toString());
        }
    }

    /**
     * Adds a container for the menu to the drawer layout, on the side given by the menu's
     * direction. The drawer stays locked closed unless the menu is supported. The drawer listener
     * sets mOpenInvoked once the offset passes 0.3 while growing, and clears it on close.
     */
    public void setNavigationMenu(NavigationMenu menu1) {
        mDrawerMenuContainer = new FrameLayout(mDrawerLayout.getContext());
        mDrawerMenuContainer.setBackgroundResource(R.color.colorSecondary);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.LEFT;

        mDrawerLayout.addView(mDrawerMenuContainer, layoutParams);
        mDrawerLayout.setDrawerLockMode(menu1.supported() ?
                DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)mDrawerMenuContainer.getLayoutParams();
        lp.gravity = menu1.isRightToLeft() ? Gravity.RIGHT : Gravity.LEFT;

        View v = menu1.createView();
        mDrawerMenuContainer.addView(v);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            private float mSlideOffset = -1;
            private boolean mOpenInvoked;

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (!mOpenInvoked && slideOffset > 0.3 && slideOffset > mSlideOffset) {
                    mOpenInvoked = true;
                }
                mSlideOffset = slideOffset;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mOpenInvoked = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Adds the view's reading-map data to the current frame; any failure is only logged.
     */
    private void addFrames() {
        if (mNewspaperView != null)
            try {
                ((NewspaperFrame) mReadingMapHelper.getCurrentFrame())
                        .addPage(mNewspaperView.getRenderViewReadingMapData());
            } catch (Exception e) {
                Timber.e(e);
            }
    }

    /**
     * Starts a frame keyed by the document id for documents or the issue id otherwise. It then
     * adds the current pages and starts playing time.
     */
    private void initNewFrame() {
        NewspaperFrame frame = mItem instanceof MyLibraryDocumentItem
                ? new NewspaperFrame(((MyLibraryDocumentItem)mItem).getDocumentId(), isInDocumentMode())
                : new NewspaperFrame(mItem.getIssueId(), isInDocumentMode());
        mReadingMapHelper.setNewFrame(frame);
        addFrames();
        mReadingMapHelper.startReadingMapPlayingTime();
    }
}
