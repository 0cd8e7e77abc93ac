/*
 * Base view for showing newspaper pages: it keeps the page offset (mX, mY) and scale
 * (mCurrentScale), and turns touch gestures, key presses and flings into scroll and zoom
 * animations. Every movement goes through scroll(), which clamps the offset via updateX/updateY,
 * reports the scroll and invalidates; when the finger lifts, adjustPosition snaps the page back
 * into place or moves to the next or previous page. Pages are drawn by the inner PageDisplayPDF
 * and PageDisplayImage classes. PDF zoom tiles travel from updateTiles through a debounced Rx
 * pipeline into renderTileState, which cuts 256 px tiles that draw overlays when the page is
 * redrawn. Slow renders are written to a disk cache through cacheFile, which keeps a bounded list
 * of pending writes.
 */
package com.evsanor.dravino.android.newspaperview;


import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.graphics.PageCellsManager;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.BannerPage;
import com.evsanor.dravino.android.core.layout.CrossArticleLink;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.expunges.ExpungeRenderer;
import app.download.pdf.PdfDocumentController;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.KeyCodes;
import com.evsanor.dravino.android.view.ComponentCallbacks2Ex;
import com.evsanor.dravino.android.view.ViewUtils;

import ep.odyssey.PdfDocument;


import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Scheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import io.reactivex.BackpressureStrategy;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.FlowableEmitter;
import io.reactivex.internal.functions.Functions;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Flowable;

/**
 * The abstract methods (display box, sibling boxes, updateX, page mode, gestures) are filled in by
 * concrete views; everything here works through getDisplayBox() and the shared mX/mY/mCurrentScale
 * state.
 */
public abstract class BaseRenderView extends View {
    /**
     * Used in two ways: long taps are refused until 600 ms have passed since the last scaling
     * start or scroll, and zoom animations block touch input for this long when they start.
     */
    private static final long ARTICLE_LONG_TAP_TIMEOUT = 600L;
    public static final int SCROLL_ANIMATION_DURATION = 500;
    protected static final int ZOOM_ANIMATION_DURATION = 500;
    protected static final int EDGE_ANIMATION_DURATION = 1000;
    protected static final int FLING_ANIMATION_DURATION = 1500;
    public static final int FAST_SCROLL_VELOCITY_THRESHOLD = 8000;
    protected static final int VERTICAL_MAX_MARGIN = 10;
    /**
     * onScrollPositionChanged forwards a scroll to the reading-map listener at most once per this
     * many milliseconds, while the plain Listener gets every scroll.
     */
    protected static final int READINGMAP_SCROLL_REPORT_DURATION = 2000;
    /**
     * Gap between neighbouring page boxes. It is added to page widths in showNext/showPrev, in the
     * FastScrollAnimation page step and in the sibling x positions.
     */
    public static final int DELIMETER_WIDTH = GlobalConfiguration.getDimensionSize(12);
    /**
     * PageDisplayImage.draw switches from the single preview to zoom background plus cells once
     * the scale reaches this fraction of the page's zoom scale. For example, a zoom scale of 2.0
     * switches at 1.0.
     */
    private static final float ZOOM_TRANSITION_THRESHOLD = 0.5f;
    /**
     * Edge of one render tile in pixels. Viewports are rounded out to multiples of it, and
     * rendered slices are cut into squares of this size.
     */
    private static final int TILE_SIZE = 256;
    private static final int ZOOM_BG_PARTS = 3; // number of bitmaps on x and y axis
    /**
     * A viewport slice that took longer than this to render is saved to disk. Faster renders are
     * not cached.
     */
    private static final long FILE_CACHE_THRESHOLD = 1000; //in millis
    /**
     * TouchEventTrigger treats a deadline more than this far from the current time as expired, so
     * disable(t) with t above 5000 ms has no effect.
     */
    private static final long MAX_TIME_DISABLE_TOUCH = 5000; //ms
    /**
     * Relative tolerance (10%) used when onScaleEnd decides whether a pinch ended close enough to
     * the fit-width scale to snap to it.
     */
    protected static final float ZOOM_FIT_WIDTH_THRESHOLD = 0.1f;

    protected static final int SCROLL_NEXT_PART_OF_SCREEN = 4;
    /**
     * adjustPosition changes page only after an overscroll larger than the smaller of this and a
     * quarter of the view width.
     */
    protected static final int SCROLL_NEXT_MIN_SHIFT = GlobalConfiguration.getDimensionSize(200);
    /**
     * Upper limit for the scale in pinch zoom and in the "in" step of handleDoubleTap.
     */
    protected static final float MAX_AVAILABLE_ZOOM = GlobalConfiguration.getDimensionSize(10);

    /**
     * Callbacks for page-level UI events. The view calls them from taps, long taps, key
     * navigation, scrolling and page changes.
     */
    public interface Listener {
        void onCommentClicked(Article article);
        void onLinkClicked(Object item);
        void onArticleLongTap(Article article, PointF point, int pageNumber);
        void onPageChanged(Page page);
        void onPageClicked();
        void beforePageChanged();
        void onScroll();

    }

    /**
     * Receives scroll notifications throttled by READINGMAP_SCROLL_REPORT_DURATION, unlike
     * Listener.onScroll, which fires on every change.
     */
    public interface ReadingMapListener {
        public void onScroll();

    }

    /**
     * Shared by every instance: the PDF render bridges subscribe on this one thread, so their
     * Flowable.create sources all start on the same background thread.
     */
    private static Scheduler scheduler;

    static {
        ExecutorService service = Executors.newSingleThreadExecutor();
        scheduler = Schedulers.from(service);
    }

    private Listener mListener;
    private ReadingMapListener mReadingMapListener;
    protected Page mCurrentPage;
    /**
     * mX and mY go negative as the page moves left or up. updateX/updateY clamp them after every
     * scroll.
     */
    protected float mX, mY; // page offset in view coordinates
    /**
     * Deltas of the most recent scroll() call. The edge-glow methods read them to tell horizontal
     * from vertical motion, and adjustPosition reads the sign of mScrollX to pick previous or next
     * page.
     */
    protected float mScrollX, mScrollY;
    /**
     * View pixels per page-layout unit: page rect sizes are multiplied by it everywhere.
     */
    protected float mCurrentScale;
    protected boolean mIsFitWidth;
    /**
     * When true and mCurrentArticle is set, drawHighlightCurrentArticle paints the article's rects
     * with the highlight paint.
     */
    protected boolean mHighlightCurrentArticle;
    protected Article mCurrentArticle;
    protected final Paint mPaint = new Paint();
    protected final Paint mPaintFilter = new Paint(Paint.FILTER_BITMAP_FLAG);
    protected final Paint mPaintWaterMark = new Paint();
    protected final Paint mPaintWaterMarkBitmap = new Paint();
    private final Paint mPaintHighlightArticle = new Paint();
    private final Paint mBackgroundPaint = new Paint();
    private final Paint whitespace = new Paint();
    /**
     * False while a View animation runs (set in startAnimation/onAnimationStart, reset on end or
     * clear), so PDF tiles are not requested for intermediate frames.
     */
    private boolean mCanUpdateTiles = true;
    private int mBackgroundColor = Color.WHITE;
    private int mWhitespaceColor = Color.LTGRAY;
    
    /**
     * Set by the concrete view. TouchEventListener skips either detector while it is null.
     */
    protected GestureDetector mGestureDetector;
    protected ScaleGestureDetector mScaleGestureDetector;
    protected boolean mScaling;
    /**
     * Time of the last setIsScaling(true). canHandleArticleLongTap measures its 600 ms window from
     * it.
     */
    protected long lastScalingTime;
    
    /**
     * Time of the last onScrollPositionChanged. It also blocks long taps for 600 ms after any
     * movement.
     */
    protected long mLastTimeScrollPositionChanged;
    private long mLastTimeReadingMapReported;
    
    protected boolean mIsPdf;
    /**
     * Resolved lazily by getPdfCacheDir. It stays null, and is retried on the next call, if the
     * lookup throws.
     */
    private File mPDFCacheDir;
    /**
     * The previous key event. It is used to detect up/down double presses within 250 ms and to
     * suppress opening a link after a long press.
     */
    private KeyEvent mPrevEvent;
    /**
     * Search text whose matches drawWordHiglight outlines. Texts shorter than 3 characters after
     * trimming are ignored.
     */
    private String mSearchText;
    private Paint mWhitespacePaint = new Paint();
    protected PdfDocumentController mDocumentController;
    protected boolean mNewPageSelected;
    protected boolean mIsRightToLeftOrientation;
    
    private String TAG = getClass().getSimpleName();

    /**
     * Pending disk writes, at most six after each add. All access synchronizes on the list itself
     * because cacheFile runs on render threads while clearing happens on the UI thread.
     */
    private final List<CacheSubscription> mCacheSubscriptionList = new ArrayList<>();
    /**
     * On memory pressure, pending highlight-animation starts are dropped and pending cache writes
     * are disposed.
     */
    private final ComponentCallbacks2Ex mComponentCallbacks = new ComponentCallbacks2Ex() {
        @Override
        public void onTrimMemory(int level) {
           BaseRenderView.this.clearHighlightsAnimationStarts();
           BaseRenderView.this.clearCacheList();
        }
    };
    protected CompositeDisposable mHighlightsAnimationStartDisposable;

    protected final Drawable mBoundLine;
    protected final Drawable mOverscrollGlow;
    private Watermarks watermarks;

    /**
     * Edge-glow flags, set and cleared by the listeners of the parent's EdgeAnimation. onDraw
     * reads them together with the decaying mEdgeAnimationX/Y.
     */
    protected boolean mDrawLeftBound;
    protected boolean mDrawRightBound;
    protected boolean mDrawBottomBound;
    protected boolean mDrawTopBound;
    protected float mEdgeAnimationX;
    protected float mEdgeAnimationY;

    public abstract NewspaperFrame.Page[] getRenderViewReadingMapData();

    /**
     * The first-page side panel takes space only in double-page mode, on the newspaper's first
     * page (the last page for right-to-left), and only when not zoomed.
     */
    private boolean isPanelVisible(PageDisplayView pageDisplayView) {
        return !isSinglePageMode() && isFirstPageInNewspaper(pageDisplayView) && !isInZoomMode();
    }

    private boolean isFirstPageInNewspaper(PageDisplayView pageDisplayView) {
        return mIsRightToLeftOrientation ? pageDisplayView.isLastPage() : pageDisplayView.isFirstPage();
    }

    /**
     * Left-to-right places the page right of a panel of fixed width; right-to-left puts the panel
     * on the right, so the page starts at view width minus panel minus page width. Example: 1000 -
     * 200 - 600 = 200.
     */
    private float calculatePanelOffset(PageDisplayView pageDisplayView) {
        return mIsRightToLeftOrientation 
                ? calculatePanelRightOffset(pageDisplayView)
                : DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH;
    }

    private float calculatePanelRightOffset(PageDisplayView pageDisplayView) {
        return getViewWidth() - DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH - pageDisplayView.getPageViewWidth(pageDisplayView.getDefaultScale(mIsFitWidth));
    }

    /**
     * Distance of mX from the resting x for this box: the panel offset when the panel shows,
     * otherwise the centering dx. Example: mX 50 and centerDx 20 give 30, meaning the page sits 30
     * px right of rest.
     */
    private float calculateScrollXAdjustment(PageDisplayView pageDisplayView) {
        float scrollX = isPanelVisible(pageDisplayView) ? calculatePanelOffset(pageDisplayView) : pageDisplayView.getCenterDx();
        return mX - scrollX;
    }


    /**
     * Expects MarginLayoutParams; the top margin is removed so the glow starts at the visible top.
     * The glow fills the given rect and the bound line is a 10 px strip along its top.
     */
    private void drawEdge(Canvas canvas, int left, int top, int right, int bottom) {
        top -= ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
        mOverscrollGlow.setBounds(left, top, right, bottom);
        mBoundLine.setBounds(left, top, right, top + VERTICAL_MAX_MARGIN);
        mOverscrollGlow.draw(canvas);
        mBoundLine.draw(canvas);
    }

    /**
     * The glow animation runs on the parent rather than on this view, so it does not replace this
     * view's own fling or scroll animation. Clearing the parent first restarts the glow instead of
     * stacking a second one.
     */
    private void drawEdge(Animation.AnimationListener listener) {
        View parent = (View) getParent();
        parent.clearAnimation();
        Animation edgeAnimation = new EdgeAnimation(mScrollX, mScrollY);
        edgeAnimation.setDuration(EDGE_ANIMATION_DURATION);
        edgeAnimation.setInterpolator(new DecelerateInterpolator());
        edgeAnimation.setAnimationListener(listener);
        parent.startAnimation(edgeAnimation);
    }

    /**
     * Focusable in touch mode so D-pad and key navigation reach onKeyDown. The paints are prepared
     * once here because draw code reuses them every frame.
     */
    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mHighlightsAnimationStartDisposable = new CompositeDisposable();
        mBoundLine = getResources().getDrawable(R.drawable.overscroll_edge);
        mOverscrollGlow = getResources().getDrawable(R.drawable.overscroll_glow);
        mPaintHighlightArticle.setColor(com.google.android.libraries.places.internal.a_2.c().getColor(R.color.highlight_article));
        mBackgroundPaint.setColor(mBackgroundColor);
        mWhitespacePaint.setColor(mWhitespaceColor);
        whitespace.setColor(Color.WHITE);
        mPaintWaterMark.setColor(Color.BLACK);
        mPaintWaterMark.setTextSize(50);
        // Alpha 3 of 255: the watermark overlay is blended onto rendered pages almost invisibly.
        mPaintWaterMarkBitmap.setAlpha(3);
        watermarks = new Watermarks(ServiceLocator.getInstance().getAppConfiguration().getReadingSettings());

        mPaint.setAntiAlias(false);
    }
    
    public Page getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Static bridges to private instance methods, used from lambdas, method references and dialog
     * callbacks.
     */
    public static void dispatchLinkClick(BaseRenderView view, Object activeObject) {
        view.openActiveObject(activeObject);
    }

    public static void notifyCacheFileSaved() {
        onCacheFileSaved();
    }

    public static void handleNoZoomsTipClick(NDWrapper wrapper, Activity activity, DialogInterface dialog, int which) {
        onNoZoomsTipClick(wrapper, activity, dialog, which);
    }

    public static void writeCacheFile(File file, Bitmap bitmap, CompletableEmitter emitter) {
        saveBitmapToFile(file, bitmap, emitter);
    }

    /**
     * Skips writing when there is no bitmap or the file already has content. Duplicate requests
     * for a path already queued (compared case-insensitively) are dropped. The bitmap is copied so
     * the caller can keep or recycle its own.
     */
    private void cacheFile(final Bitmap bmp, final File file) {
        if (bmp == null || file.length() > 0) { // already exist
            return;
        }
        synchronized (mCacheSubscriptionList) {

            for (CacheSubscription subscription: mCacheSubscriptionList) {
                if (subscription.isSameFile(file)) {
                    return;
                }
            }

            // Caps the queue. When six entries exist, the oldest is disposed and removed, bringing
            // the count to five before the new entry makes six again.
            while(mCacheSubscriptionList.size() > 5) {
                CacheSubscription subscription = mCacheSubscriptionList.remove(0);
                try {
                    subscription.clear();
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }

            Bitmap copy;
            try {
                // RGB_565 halves memory against ARGB_8888 and drops alpha. From here on the write
                // task owns the copy and recycles it.
                copy = bmp.copy(Bitmap.Config.RGB_565, false);
            } catch (Throwable t) {
                Timber.e(t);
                return;
            }

            if (copy == null) {
                return;
            }

            final CacheSubscription subscription = new CacheSubscription();
            subscription.file = file;
            CompletableOnSubscribe writeTask = emitter -> writeCacheFile(file, copy, emitter);
            // The write runs on the io scheduler. The observer is kept as a Disposable so clear()
            // can cancel a write that has not started yet.
            Completable scheduledTask = Completable.create(writeTask).subscribeOn(Schedulers.io());
            Completable completable = scheduledTask.hide();
            // onCacheFileSaved is empty, so completion needs no handling.
            io.reactivex.functions.Action onComplete = BaseRenderView::notifyCacheFileSaved;
            com.google.gson.internal.c_2 onError = new com.google.gson.internal.c_2(4);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            subscription.subscription = observer;
            mCacheSubscriptionList.add(subscription);
        }
    }

    /**
     * The emitter is checked for disposal before opening the file and again before compressing.
     * The finally block recycles the copy on every path, including errors and disposal. Errors are
     * only logged.
     */
    private static void saveBitmapToFile(File file, Bitmap copy, CompletableEmitter emitter) {
        try {
            file.getParentFile().mkdirs();
            CompletableEmitter disposableEmitter = emitter;
            if (disposableEmitter.isDisposed()) {
                return;
            }

            FileOutputStream out = new FileOutputStream(file);
            try {
                if (disposableEmitter.isDisposed()) {
                    return;
                }
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                copy.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                FileUtil.closeStream(out);
            }
        } catch (Throwable t) {
            Timber.e(t);
        } finally {
            try {
                copy.recycle();
            } catch (Throwable t) {
                Timber.e(t);
            }
        }

    }

    private static void onCacheFileSaved() {}

    /**
     * Disposes every pending write and empties the list. Called from onTrimMemory and
     * onDetachedFromWindow.
     */
    private void clearCacheList() {
        synchronized (mCacheSubscriptionList) {
            for (CacheSubscription subscription : mCacheSubscriptionList) {
                subscription.clear();
            }
            mCacheSubscriptionList.clear();
        }
    }

    private void clearHighlightsAnimationStarts() {
        mHighlightsAnimationStartDisposable.clear();
    }

    /**
     * Touch flings pass justHandle true, which lets the settle step after the fling do smart
     * article snapping.
     */
    public boolean handleFling(float velX, float velY) {
        return handleFling(velX, velY, true);
    }

    /**
     * Velocities arrive in px/s and are converted to dp/s. Small flings return false. In zoom mode
     * a horizontal fling at a page edge snaps back; outside zoom it changes page. Otherwise a
     * FlingAnimation moves the page, and adjustPosition settles it when the animation ends.
     */
    public boolean handleFling(float velocityX, float velocityY, boolean justHandle) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        float dpVelocityX = velocityX / density;
        float dpVelocityY = velocityY / density;

        // In zoom, an axis three times faster than the other wins outright. Example: 900 and 200
        // dp/s give ratio 4.5, so the vertical part is dropped.
        if (dpVelocityY != 0 && dpVelocityX != 0 && isInZoomMode()) {
            float ratio = Math.abs(dpVelocityX / dpVelocityY);

            // single direction fling
            float multiplier = 3;
            if (ratio >= multiplier) {
                dpVelocityY = 0;
            } else if (Math.abs(dpVelocityY / dpVelocityX) >= multiplier) {
                dpVelocityX = 0;
            }
        }

        // Flings slower than 200 dp/s on both axes are not handled, and the caller keeps the
        // gesture.
        int lowLimit = 200;
        if (Math.max(Math.abs(dpVelocityX), Math.abs(dpVelocityY)) < lowLimit) {
            return false;
        }
        
        // Stops any running fling or scroll before a new one starts, so two animations never move
        // mX at once.
        clearAnimation();

        // Speed is clamped to ±2000 dp/s per axis, which also caps the fling distance below.
        int highLimit = 2000;
        if (dpVelocityX > highLimit) {
            dpVelocityX = highLimit;
        } else if (dpVelocityX < -highLimit) {
            dpVelocityX = -highLimit;
        }

        if (dpVelocityY > highLimit) {
            dpVelocityY = highLimit;
        } else if (dpVelocityY < -highLimit) {
            dpVelocityY = -highLimit;
        }
        
        final AdjustPositionParams adjustPositionParams;
        final boolean scrollX = Math.abs(dpVelocityX) >= Math.abs(dpVelocityY);
        
        if (isInZoomMode() && scrollX) {
            //left border
            if ((dpVelocityX > 0) & (mX > 0)) {
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
                return true;
            }
            //right border
            else if ((dpVelocityX < 0) & (mX + getDisplayBox().getPageViewWidth() < getViewWidth())) {
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
                return true;
            }    
        }
        
        if (!isInZoomMode() && scrollX) {
            //left border
            if ((dpVelocityX > 0) && showPrev((int) velocityX)) {
                return true;
            }
            //right border
            else if ((dpVelocityX < 0) && showNext((int) velocityX)) {
                return true;
            }    
        }

        // In double-page mode a box no wider than the view cannot scroll sideways, so it is just
        // snapped with fling set.
        if (!isSinglePageMode()) {
            int pageViewWidth = getWidth();
            if (getDisplayBoxWidth() <= pageViewWidth) {
                adjustPosition(getDisplayBox(), new AdjustPositionParams(true, false));
                return true;
            }
        }
        
        // The fling flag is justHandle (false for D-pad flings), and the dp velocities let
        // adjustPosition reject articles lying behind the fling direction.
        adjustPositionParams = new AdjustPositionParams(justHandle, false);
        adjustPositionParams.scrollX = dpVelocityX;
        adjustPositionParams.scrollY = dpVelocityY;
        
        // FlingAnimation applies velocity × interpolated-time delta, and those deltas add up to 1.
        // The total travel therefore equals the clamped dp velocity in pixels, e.g. at most 2000
        // px, less any clamping at the edges.
        FlingAnimation animation = new FlingAnimation(dpVelocityX, dpVelocityY);
        animation.setDuration(FLING_ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                adjustPosition(getDisplayBox(), adjustPositionParams);
            }
        });
        startAnimation(animation);
        
        return true;
    }

    public abstract boolean isSinglePageMode();

    public boolean isRightToLeftOrientation() {
        return mIsRightToLeftOrientation;
    }

    /**
     * PDF issues render pages with PageDisplayPDF; all others use image previews and zoom cells
     * through PageDisplayImage.
     */
    public BasePageDisplay createPageDisplay() {
        if (isPdf()) {
            return new PageDisplayPDF();
        }
        return new PageDisplayImage();
    }

    public abstract void initPageDisplay();
    public abstract void setCurrentPage(Page page, boolean notify);
    /**
     * Without zoom the current page is the answer. When zoomed in a spread, the left page stays
     * visible while the offset from center lies within its scaled width and at least max(100, 0.4
     * × view width) of it remains. Example: page 800, view 1000, offset 300 + 400 < 800 keeps the
     * left page; offset 500 switches to the right.
     */
    public Page getVisiblePage(final PageDisplayView pageDisplayView) {
        if (mCurrentPage == null || !isInZoomMode()) {
            return mCurrentPage;
        }

        final int dx = (int) (mX - pageDisplayView.getCenterDx());
        final BasePageDisplay[] pageDisplays = pageDisplayView.getPageDisplay();

        BasePageDisplay current = pageDisplays[0];
        BasePageDisplay next = pageDisplays.length > 1 ? pageDisplays[1] : null;
        
        if (isSinglePageMode()) {
            return current.mPage;
        }
        
        boolean isWithinPage = current.mPage != null && Math.abs(dx) <= current.mPage.getRect().width * mCurrentScale;
        boolean isOutOfPage = true;

        if (current.mPage != null && isWithinPage) {
            isOutOfPage = Math.abs(dx) + Math.max(100, getWidth() * 0.4f) >= current.mPage.getRect().width * mCurrentScale; 
        }
        
        if (current.mPage != null && isOutOfPage == false && (isWithinPage || Math.abs(Math.abs(mX) - current.mPage.getRect().width * mCurrentScale) < 75 * mCurrentScale)) {
            return current.mPage;
        }
        
        return next.mPage;
    }

    public boolean showNext() {
        return showNext(0);
    }

    public boolean showPrev() {
        return showPrev(0);
    }

    /**
     * Refuses at the last page, or the last spread in double mode, unless banners are enabled.
     * Banners add virtual pages beyond the ends. Listeners hear beforePageChanged before the
     * running-animation check.
     */
    public boolean showNext(int velocity) {
        if (mCurrentPage == null || !showBanner() && (isSinglePageMode() ? mCurrentPage.isLastPage() : mCurrentPage.isLastPages())) {
            return false;
        }

        if (mListener != null) {
            mListener.beforePageChanged();
        }
        
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return false;
        }
        
        initSiblingNext();
        
        float fromX = mX;
        int dx = 0;
        // The zoomed step is the whole page box plus the gap when in fit-width. Unzoomed, the step
        // moves the next box from its position to its own centered rest, past the gap.
        if (isInZoomMode()) {
            dx = getDisplayBox().getPageViewWidth()
                    + (getDisplayBox().isFitWidth() ? DELIMETER_WIDTH : 0);
        } else {
            dx += DELIMETER_WIDTH;
            dx += getViewWidth() - getDisplayBox().getCenterDx() - getDisplayBox().getCenterDx(getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        }
        float toX = fromX + dx;

        // A negative value makes FastScrollAnimation go forward. Velocities above 10000 px/s are
        // passed through instead, so a strong fling can skip several pages.
        setCurrentPageAnimated(Math.abs(velocity) > 10000 ? velocity : -toX);

        return true;
    }
    
    public boolean showPrev(int velocity) {
        // Refuses only at the first page, unless banners add a virtual page before it.
        if (mCurrentPage == null || !showBanner() && mCurrentPage.isFirstPage()) {
            return false;
        }

        if (mListener != null) {
            mListener.beforePageChanged();
        }
        
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return false;
        }
        initSiblingPrev();

        // fromX is -mX, so the sign is positive: FastScrollAnimation treats a positive value as
        // backward.
        float fromX = -mX;
        float dx = 0;
        if (isInZoomMode()) {
            dx = getDisplayBox().isFitWidth() ? DELIMETER_WIDTH : 0;
            dx += getViewWidth();
        } else {
            dx = getDisplayBox().getPageViewWidth();
            dx += getDisplayBox().getCenterDx();
            dx += DELIMETER_WIDTH;
            dx += getDisplayBox().getCenterDx(getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        }
        float toX = fromX + dx;

        // The raw velocity is used when, divided by scale and by 2, it exceeds the distance.
        // Example: 6000 px/s at scale 2 gives 1500, above a toX of 1200, so the velocity drives a
        // multi-page skip.
        setCurrentPageAnimated(Math.abs(velocity) / mCurrentScale / 2 > toX ? velocity : toX);
        
        return true;
    }

    public final void setCurrentPage(final Page page) {
        setCurrentPage(page, false);
    }

    public final void initSiblingNext() {
        initSiblingNext(false);
    }

    public final void initSiblingPrev() {
        initSiblingPrev(false);
    }

    public abstract void initSiblingNext(boolean notCreated);
    public abstract void initSiblingPrev(boolean notCreated);
    
    public abstract PageDisplayView getDisplayBox();
    public abstract PageDisplayView getSiblingBoxNext();
    public abstract PageDisplayView getSiblingBoxPrev();
    
    public abstract boolean updateX();
    public abstract boolean restoreFitWidth();
    public abstract void saveFitWidth(boolean value);

    
    /**
     * Without zooms, a tip dialog is shown instead. With an article, handleDoubleTap zooms and
     * aligns to its title; the 0,0 touch point is replaced by the title position.
     */
    public void zoomArticle(Article article) {
        if (!canZoom()) {
            showNoZoomsTip();
            return;
        }
        
        if (article != null) {
            handleDoubleTap(getDisplayBox(), getDisplayBox().isFitWidth(), article, 0, 0, null);
        }
    }
    
    /**
     * Snapshots offset, scale and mode so restoreRenderViewState can rebuild the position after a
     * mode or size change. getCurrentPage may also snap rvs.mX to the right page's start.
     */
    public RenderViewState getRenderViewState() {
        RenderViewState rvs = new RenderViewState();
        rvs.mX = mX;
        rvs.mY = mY;
        rvs.mCurrentScale = mCurrentScale;
        rvs.isInZoomMode = isInZoomMode();
        rvs.isSinglePageMode = isSinglePageMode();
        rvs.displayBoxWidth = getDisplayBoxWidth();
        rvs.displayBox = getDisplayBox();
        rvs.viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        if (rvs.displayBox == null) {
            return null;
        }
        rvs.mPage = getCurrentPage(rvs);
        return rvs;
    }

    /**
     * If the saved page is not in the current box, the view first switches to it. Only zoom mode
     * restores offset and scale. Right-to-left layouts are shifted by the change in view width,
     * and the result is clamped so the box still covers the view.
     */
    public void restoreRenderViewState(RenderViewState rvs) {
        if (rvs == null || rvs.mPage == null) {
            return;
        }

        boolean found = false;
        for (BasePageDisplay basePageDisplay : getDisplayBox().getPageDisplay()) {
            if (basePageDisplay.mPage != null && rvs.mPage.getNumber() == basePageDisplay.mPage.getNumber()) {
                found = true;
                break;
            }
        }

        if (!found) {
            setCurrentPage(rvs.mPage);
        }

        if (rvs.isInZoomMode && rvs.mPage != null && rvs.displayBox != null) {
            ScaleParams scaleParams = new ScaleParams();
            scaleParams.x = rvs.mX;
            scaleParams.y = rvs.mY;
            scaleParams.scale = rvs.mCurrentScale;

            if (rvs.mPage.getLayout().isRightToLeft()) {
                final float viewDelta = rvs.viewWidth - getViewWidth();
                scaleParams.x -= viewDelta;

                if (Math.abs(mX) + getViewWidth() > getDisplayBoxWidth()) {
                    mX = -1 * (getDisplayBoxWidth() - getViewWidth());
                }
            }

            // A right page has a different x origin in single and double mode. Double to single
            // example: mX -900, left page 500 at scale 2 gives -|(-900) + 1000| = -100 inside the
            // right page. Single to double adds one page width, e.g. -100 - 1000 gives -1100.
            if (rvs.mPage.isRightPage() && isSinglePageMode() != rvs.isSinglePageMode) {
                if (rvs.isSinglePageMode) {
                    scaleParams.x = -1 * Math.abs(rvs.mX - rvs.displayBoxWidth);
                } else {
                    BasePageDisplay pageDisplay = rvs.displayBox.getPageDisplay()[0];
                    if (pageDisplay == null || pageDisplay.mPage == null) {
                        scaleParams.x = -1 * Math.abs(rvs.mX + rvs.displayBoxWidth / 2);
                    } else {
                        scaleParams.x = -1 * Math.abs(rvs.mX + pageDisplay.mPage.getRect().width * rvs.mCurrentScale);
                    }
                }
            }
            mX = scaleParams.x;
            mY = scaleParams.y;
            mCurrentScale = scaleParams.scale;
            
            // Keeps the view's right and bottom edges from running past the box after the restored
            // values are applied.
            if (Math.abs(mX) + getViewWidth() > getDisplayBoxWidth()) {
                mX = -1 * (getDisplayBoxWidth() - getViewWidth());
            }
            if (Math.abs(mY) + getViewHeight() > getDisplayBoxHeight()) {
                mY = -1 * (getDisplayBoxHeight() - getViewHeight());
            }
        
            invalidate();
        }
    }

    /**
     * Picks the page a saved state belongs to. In zoom, the right page is chosen once the offset
     * is within a quarter view width of the left page's end. Inside the last sixth, rvs.mX also
     * snaps to the right page's start. Example: left 1000 scaled, view 1200: 750 picks right, 850
     * snaps to -1000.
     */
    private Page getCurrentPage(RenderViewState rvs) {
        BasePageDisplay[] pdisplays = rvs.displayBox.getPageDisplay();
        BasePageDisplay cpd = pdisplays[0];
        BasePageDisplay cpd2 = pdisplays.length > 1 ? pdisplays[1] : null;
        
        if (isSinglePageMode()) {
            return cpd.mPage;
        }

        // Spreads with only one filled half (first or last page) return the filled half.
        if (cpd.mPage == null && cpd2 != null) {
            return cpd2.mPage;
        }

        if (cpd2 != null && cpd2.mPage == null) {
            return cpd.mPage;
        }

        boolean rightToLeft = cpd.mPage.getLayout().isRightToLeft();

        if (isInZoomMode()) {
            if (Math.abs(mX) >= cpd.mPage.getRect().width * mCurrentScale) {
                return cpd2.mPage;
            } else if (Math.abs(mX) >= cpd.mPage.getRect().width * mCurrentScale - getMeasuredWidth() / 4f) {
                if (Math.abs(mX) >= cpd.mPage.getRect().width * mCurrentScale - getMeasuredWidth() / 6f) {
                    rvs.mX = (cpd.mPage.getRect().width * -1) * mCurrentScale;
                }
                return cpd2.mPage;
            } else {
                return cpd.mPage;
            }
        } else if (rightToLeft) {
            return cpd2.mPage;
        } else {
            return cpd.mPage;    
        }
    }


    /**
     * Moves the page by velocity × the change in interpolated time each frame, clamped so the page
     * stays inside the view. With vertical clamping against the current page height.
     */
    public class FlingAnimation extends Animation {
        private final float vx;
        private final float vy;
        private float lastInterpolatedTime;
        
        public FlingAnimation(float pvx, float pvy) {
            vx = pvx;
            vy = pvy;
            lastInterpolatedTime = 0;
        }
        
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (mCurrentPage == null) {
                return;
            }
            
            float time = interpolatedTime - lastInterpolatedTime;
            lastInterpolatedTime = interpolatedTime;

            int vw = getWidth();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            
            float w = getDisplayBoxWidth();
            float h = mCurrentPage.getRect().height * mCurrentScale;
            
            float dx = time * vx;
            // A box no wider than the view gets no horizontal motion; otherwise the step is cut at
            // the left edge (mX 0) and right edge (mX vw - w).
            if (w <= vw) {
                dx = 0;
            } else if (mX + dx > 0) {
                dx = -mX;
            } else if (mX + dx < vw - w) {
                dx = vw - w - mX;
            }
            
            float dy = time * vy;
            if (mY + dy > 0) {
                dy = -mY;
            } else if (mY + dy < vh - h) {
                dy = vh - h - mY;
            }
            
            // Frames whose deltas truncate to zero on both axes are skipped. Their sub-pixel
            // motion is not carried over, because lastInterpolatedTime has already advanced.
            if ((int) dx != 0 || (int) dy != 0) {
                scroll(dx, dy);
            }
        }
    }

    public static class RenderViewState {
        public float mX, mY;
        public float mCurrentScale;
        public Page mPage;
        public boolean isInZoomMode;
        public boolean isSinglePageMode;
        public float displayBoxWidth;
        public float viewWidth;
        public PageDisplayView displayBox;
    }

    public static class ScaleParams {
        public float x, y, scale;
    }

    /**
     * Interpolates offset and scale linearly between the values captured at construction and the
     * targets, so it must be created right before it starts. The final frame sets the targets
     * exactly, avoiding rounding drift.
     */
    public class ZoomAnimation extends Animation {
        private final float mNewMx;
        private final float mNewMy;
        private final float mNewScale;
        private final float mOldMx;
        private final float mOldMy;
        private final float mOldScale;

        private float extraTopPaddingDiff;
        private boolean mApplyPaddingTop;
        
        public ZoomAnimation(float newMx, float newMy, float newScale) {
            mNewMx = newMx;
            mNewMy = newMy;
            mNewScale = newScale;
            mOldMx = mX;
            mOldMy = mY;
            mOldScale = mCurrentScale;
            // extraTopPaddingDiff is the change in vertical centering padding between start and
            // target scale. Padding correction applies only when the target page is at least as
            // tall as the view.
            extraTopPaddingDiff = getExtraPaddingTop(mCurrentPage, newScale) - getExtraPaddingTop(mCurrentPage, mCurrentScale);
            mApplyPaddingTop = getDisplayBox().getPageViewHeight(newScale) >= getViewHeight();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (interpolatedTime == 1) {
                mX = mNewMx;
                mY = mNewMy;
                mCurrentScale = mNewScale;
            } else {
                float newScale;

                mX = (mNewMx - mOldMx) * interpolatedTime + mOldMx;
                mY = (mNewMy - mOldMy) * interpolatedTime + mOldMy;
                newScale = (mNewScale - mOldScale) * interpolatedTime + mOldScale;
                mCurrentScale = newScale;

                if (mApplyPaddingTop) {
                    float newExtraTopPadding = getExtraPaddingTop(mCurrentPage, newScale);
                    // While zooming out, mY is corrected by the padding change so far minus the
                    // current centering padding, keeping the page from jumping when it starts to
                    // fit vertically.
                    if (mNewScale < mCurrentScale) {
                        mY = mY + extraTopPaddingDiff * interpolatedTime - newExtraTopPadding;
                    }
                }
            }

            // Reported every frame so long taps stay blocked during zoom and listeners follow the
            // movement.
            onScrollPositionChanged();
            invalidate();
        }
    }
    
    /**
     * Starts the glow offset at ±100 by the sign of the last scroll (zero counts as negative) and
     * multiplies it by (1 - t) each frame. The decay compounds and reaches 0 at t = 1. Example: a
     * first frame at t = 0.5 leaves 50.
     */
    public class EdgeAnimation extends Animation {
        private static final int MAX_OFFSET = 100;
        
        public EdgeAnimation(float vx, float vy) {
            mEdgeAnimationX = vx > 0 ? MAX_OFFSET : -MAX_OFFSET;
            mEdgeAnimationY = vy > 0 ? MAX_OFFSET : -MAX_OFFSET;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float delta = 1.0f - interpolatedTime;
            mEdgeAnimationX *= delta;
            mEdgeAnimationY *= delta;
     
            invalidate();
        }
    } 
    
    /**
     * A negative argument scrolls forward. Below FAST_SCROLL_VELOCITY_THRESHOLD one page moves;
     * above it, mx / (4 × page step) rounded to nearest pages move. Example: -20000 with a 1000 px
     * step gives -5.5, truncated to -5. Counts are capped by the pages left, halved in double
     * mode.
     */
    public class FastScrollAnimation extends Animation {
        private float mLastInterpolatedTime = 0;
        private float mTotalOffset;
        private int mOffset;
        private int mPageWidth;
        private boolean mScrollForward;
        private int mScrollPageCount;
        private int mScrollPageCountAbs;
        private int mPagesChanged;
        
        public FastScrollAnimation(float mx) {
            mOffset += Math.abs(mX);
            mScrollForward = (mx < 0);
            mPageWidth = getDisplayBox().getPageViewWidth() + DELIMETER_WIDTH;
            
            // Arguments under 8000 are plain distances from showNext/showPrev, so they always mean
            // exactly one page.
            if (Math.abs(mx) < FAST_SCROLL_VELOCITY_THRESHOLD) {
                mScrollPageCount = mScrollForward ? -1 : 1;
            } else {
                mScrollPageCount = (int) (mx / (mPageWidth * 4.0f) + (mScrollForward ? -0.5 : 0.5));
            }
            boolean singlePageMode = isSinglePageMode();
            if (mScrollForward) {
                int maxPages = mCurrentPage.getLayout().getPages().size() - mCurrentPage.getNumber();
                if (!singlePageMode) {
                    maxPages /= 2;
                }
                if (Math.abs(mScrollPageCount) > maxPages) {
                    mScrollPageCount = -maxPages;
                }
            } else {
                // Backwards the limit is the current page number, halved for spreads or minus one
                // in single mode, since page numbering starts at 1 there.
                int maxPages = mCurrentPage.getNumber();
                if (!singlePageMode) {
                    maxPages /= 2; 
                } else {
                    maxPages--;
                }
                if (Math.abs(mScrollPageCount) > maxPages) {
                    mScrollPageCount = maxPages;
                }
            }
            mScrollPageCountAbs = Math.abs(mScrollPageCount);
            
            // One-page moves use calculatePageOffset so the sibling lands centered. Longer jumps
            // move count × step, minus mX, plus the centering dx.
            if (mScrollPageCountAbs < 2) {
                mTotalOffset = calculatePageOffset(mScrollForward);
            } else {
                float dx = mScrollPageCount * mPageWidth - mX;
                mTotalOffset = dx + getDisplayBox().getCenterDx();
            }
            
            int duration = SCROLL_ANIMATION_DURATION;
            // duration is an int, so *= 1.5f yields 750 ms for two pages. Three pages keep 500 ms,
            // more than three take 1000 ms.
            if (mScrollPageCountAbs == 2) {
                duration *= 1.5f;
            } else if (mScrollPageCountAbs > 3) {
                duration = 1000;
            }
            
            setDuration(duration);
        }
        
        /**
         * Each frame scrolls its share of mTotalOffset; mOffset counts pixels and mPagesChanged
         * whole page steps passed.
         */
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float time = interpolatedTime - mLastInterpolatedTime;
            mLastInterpolatedTime = interpolatedTime;
            
            float dx = time * mTotalOffset;
            mOffset += Math.abs(dx);
            if (mOffset >= mPageWidth) {
                mOffset = 0;
                mPagesChanged++;
            }
            scroll(dx, 0);
        }
    }

    /**
     * Forward: moves past the current box and gap, then adds the next sibling's centering dx.
     * Backward: moves the current box off the right edge and the previous sibling to its centered
     * rest.
     */
    public float calculatePageOffset(boolean scrollForward) {
        return scrollForward ?
                -getDisplayBox().getPageViewWidth() - mX - DELIMETER_WIDTH + calculateSiblingOffset(true)
                : getViewWidth() - mX + DELIMETER_WIDTH - calculateSiblingOffset(false);
    }

    public int calculateSiblingOffset(boolean scrollForward) {
        return scrollForward
                ? getSiblingBoxNext().getCenterDx(
                        getSiblingBoxNext().getDefaultScale(mIsFitWidth))
                : getSiblingBoxPrev().getCenterDx(
                        getSiblingBoxPrev().getDefaultScale(mIsFitWidth));
    }

    /**
     * Pairs a pending write with its target so duplicate requests can be found. isSameFile
     * compares absolute paths without case. Cleared entries are removed from the list in the same
     * step.
     */
    public static class CacheSubscription {
        public Disposable subscription;
        public File file;

        private CacheSubscription() {}

        public void clear() {
            if (this.subscription != null) {
                this.subscription.dispose();
            }

            this.subscription = null;
            this.file = null;
        }

        public boolean isSameFile(File file) {
            return file.getAbsolutePath().equalsIgnoreCase(this.file.getAbsolutePath());
        }
    }
    
    /**
     * One shared deadline: disable(t) replaces any earlier deadline. Uses wall-clock milliseconds.
     */
    public static class TouchEventTrigger {
        private long time;

        private TouchEventTrigger() {}

        public void disable(long t) {
            time = System.currentTimeMillis() + t;
        }

        public void enable() {
            time = 0;
        }

        public boolean isEnabled() {
            return System.currentTimeMillis() >= time 
                || Math.abs(System.currentTimeMillis() - time) > MAX_TIME_DISABLE_TOUCH;
        }
    }
    
    private final TouchEventTrigger mTouchEvent = new TouchEventTrigger();

    /**
     * Draws a PDF page from a full-page preview, possibly held as 256 px tiles, plus
     * high-resolution viewport tiles when zoomed. mLastSubmittedTileState marks the newest
     * request. renderTileState drops any older one, and mCompletedTileState holds the last
     * finished set that draw overlays.
     */
    public class PageDisplayPDF extends BasePageDisplay {
        private final Flowable renderQueueObservable;
        protected TileState mPreviewTileState;
        protected Object mPreviewTileStateLock = new Object();
        private Disposable mPageLoaderTask;
        private Disposable mSubcription;
        private FlowableEmitter mSubscriber;
        protected volatile TileState mCompletedTileState;
        protected volatile TileState mProcessingTileState;
        protected volatile TileState mLastSubmittedTileState;
        private Bitmap mViewPortBitmap;

        /**
         * LATEST backpressure keeps only the newest pending item. The 50 ms debounce then lets a
         * request through only after 50 ms without a newer one, so rapid updateTiles calls while
         * panning collapse into the last.
         */
        public PageDisplayPDF() {
            super();

            Flowable bridge
                    = Flowable.create(new PageDisplayCallback(this, 2), BackpressureStrategy.LATEST)
                    .subscribeOn(scheduler)
                    .observeOn(Schedulers.computation());

            renderQueueObservable
                    = bridge.onBackpressureBuffer(Flowable.bufferSize())
                    .debounce(50L, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        public static Flowable observeTileState(PageDisplayPDF pageDisplay, TileState tileState) {
            return pageDisplay.createTileStateObservable(tileState);
        }

        public static void processTileState(PageDisplayPDF pageDisplay, TileState tileState) {
            pageDisplay.renderTileState(tileState);
        }

        public static void attachSubscriber(PageDisplayPDF pageDisplay, FlowableEmitter subscriber) {
            pageDisplay.setSubscriber(subscriber);
        }

        public static void loadTileState(PageDisplayPDF pageDisplay, TileState tileState, FlowableEmitter subscriber) {
            pageDisplay.loadOrRenderTile(tileState, subscriber);
        }

        public static void handlePreloadResult(PageDisplayPDF pageDisplay, Boolean result) {
            pageDisplay.onPreloadFinished(result);
        }

        /**
         * Installs a full-page bitmap as the preview. previewScale is layout units per bitmap
         * pixel: width 600 over a 1200 px bitmap gives 0.5, so tileState.mScale becomes 2. Bitmaps
         * larger than a tile are split into tiles and the bitmap itself is recycled. Returns
         * whether the state is still valid.
         */
        private boolean setBitmap(FlowableEmitter subscriber, TileState tileState, Bitmap bitmap) {
            if (isValidTileState(tileState, subscriber)) {
                if (bitmap != null) {
                    mPreviewScale = mPage.getRect().width / (float) bitmap.getWidth();
                    tileState.mScale = 1 / mPreviewScale;
                } else {
                    mPreviewScale = 1;
                }
                try { // recycling tiles
                    if (isValidTileState(tileState, subscriber) && bitmap != null && !bitmap.isRecycled()
                            && (bitmap.getWidth() > TILE_SIZE || bitmap.getHeight() > TILE_SIZE)) {
                        TileState newTileState = new TileState(tileState.mPageNumber, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), tileState.mScale);
                        // The viewport covers the whole bitmap, so every tile of the page is
                        // created.
                        addViewPortTiles(newTileState.mViewport, newTileState.mTiles, bitmap.getWidth(), bitmap.getHeight(), TILE_SIZE);

                        for (Tile tile : newTileState.mTiles) {
                            if (!isValidTileState(tileState, subscriber)) {
                                break;
                            }
                            tile.mBitmap = createTile(tile, bitmap, newTileState.mViewport, bitmap.getWidth(), bitmap.getHeight());
                        }

                        // If any tile failed, the whole tiled set is dropped and the plain bitmap
                        // stays as the preview instead.
                        if (!isValidTileState(tileState, subscriber) || newTileState.isEmpty()) {
                            newTileState.recycle();
                        } else {
                            synchronized (mPreviewTileStateLock) {
                                mPreviewTileState = newTileState;
                                for (Tile tile : mPreviewTileState.mTiles) {
                                    // Each tile is copied to ARGB_8888 under the lock so draw sees
                                    // either the old set or a complete new one.
                                    tile.mBitmap = tile.mBitmap.copy(Bitmap.Config.ARGB_8888, false);
                                }
                            }
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                } catch (Error e) {
                    Timber.e(e);
                }

                // When tiling succeeded, bitmap is null here, so mPreview becomes null and draw
                // uses mPreviewTileState. The old preview is recycled only after the swap.
                if (isValidTileState(tileState, subscriber)) {
                    Bitmap oldPreview = mPreview;
                    mPreview = bitmap;
                    if (oldPreview != null) {
                        try {
                            if (!oldPreview.isRecycled()) {
                                oldPreview.recycle();
                            }
                        } catch (Throwable t) {
                            Timber.e(t);
                        }
                    }
                }
            } else {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            return isValidTileState(tileState, subscriber);
        }

        @Override
        public BaseActivity getActivity() {
            return (BaseActivity) NavigationController.getActivity(BaseRenderView.this.getContext());
        }

        /**
         * Pages fully left or right of the canvas are skipped. Without a preview, a plain rect is
         * drawn: background colour once the document is available, light grey otherwise. Zoomed
         * tiles are drawn over the preview, new tiles are requested, and highlights and other
         * overlays are added only when something was drawn.
         */
        @Override
        public void draw(Canvas canvas, float scale, float dx, float dy, boolean showTiles) {
            if (mPage != null) {
                RectF rect = mPage.getRect().getRectF(scale);
                
                if (rect.width() + dx < 0 || dx > canvas.getWidth()) {
                    return;
                }
                
                boolean anythingDrawn = hasAnythingToDraw();

                try {
                    boolean previewDrawn = false;

                    if (!anythingDrawn) {
                        rect.offset(dx, dy);
                        canvas.drawRect(rect, mDocumentController.requestDocument(mPage.getNumber(), false) != null ? mBackgroundPaint : mWhitespacePaint);
                    } else {
                        synchronized (mPreviewTileStateLock) {
                            if (mPreviewTileState != null && !mPreviewTileState.isEmpty()) {
                                // Tile rects are in preview-bitmap pixels. Example: preview tiles
                                // at scale 2 and view scale 3 are drawn at 1.5×, positioned at
                                // rect × 1.5 plus the page offset.
                                float tileScale = scale / mPreviewTileState.mScale;
                                for (Tile tile : mPreviewTileState.mTiles) {
                                    if (tile.mBitmap != null && !tile.mBitmap.isRecycled()) {
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(tileScale, tileScale);
                                        matrix.postTranslate(tile.getRect().left * tileScale + dx, tile.getRect().top * tileScale + dy);
                                        canvas.drawBitmap(tile.mBitmap, matrix, mPaint);
                                        anythingDrawn = true;
                                    }
                                }
                                previewDrawn = true;
                            }
                        }

                        if (!previewDrawn) {
                            Matrix matrix = new Matrix();
                            float previewScale = mPreviewScale * scale;
                            matrix.postScale(previewScale, previewScale);
                            matrix.postTranslate(dx, dy);

                            if (mPreview != null && !mPreview.isRecycled()) {
                                canvas.drawBitmap(mPreview, matrix, mPaintFilter);
                            }
                        }
                    }

                    // Only tiles of this display's page count; at the render scale tileScale is 1,
                    // and during a zoom they stretch until new tiles arrive.
                    if (BaseRenderView.this.isInZoomMode() && mCompletedTileState != null && mCompletedTileState.mPageNumber == mPage.getNumber()) {
                        float tileScale = scale / mCompletedTileState.mScale;
                        for (Tile tile : mCompletedTileState.mTiles) {
                            if (tile.mBitmap != null && !tile.mBitmap.isRecycled()) {
                                Matrix matrix = new Matrix();
                                matrix.postScale(tileScale, tileScale);
                                matrix.postTranslate(tile.getRect().left * tileScale + dx, tile.getRect().top * tileScale + dy);
                                canvas.drawBitmap(tile.mBitmap, matrix, mPaint);
                                anythingDrawn = true;
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Timber.e(e);
                }

                // No tile requests while pinching, during View animations or outside zoom. -dx and
                // -dy turn the page offset into the page-pixel position of the view's top-left.
                if (!mScaling && showTiles && mCanUpdateTiles && BaseRenderView.this.isInZoomMode()) {
                    updateTiles(mPage.getNumber(), scale, (int) -dx, (int) -dy);
                }

                if (anythingDrawn) {
                    drawHighlights(canvas, dx, dy, scale);
                    drawCommentBubbles(canvas, dx, dy, scale, BaseRenderView.this.getDisplayBox().getMinScale());
                    BaseRenderView.this.drawWordHiglight(this, canvas, mPage, dx, dy, scale);
                    drawExpunges(canvas, dx, dy, scale);
                }
            }
        }

        /**
         * Expunge positions are offset by the page rect's own x and y at the current scale.
         */
        private void drawExpunges(Canvas canvas, float dx, float dy, float scale) {
            if (mPage.getExpunges() != null) {
                for (Expunge expunge : mPage.getExpunges()) {
                    ExpungeRenderer.draw(expunge, canvas,
                            dx + mPage.getRect().x * scale,
                            dy + mPage.getRect().y * scale,
                            scale);
                }
            }
        }

        @Override
        public boolean hasAnythingToDraw() {
            synchronized (mPreviewTileStateLock) {
                return mPreview != null  || mPreviewTileState != null && !mPreviewTileState.isEmpty();
            }
        }

        /**
         * A request goes stale when its emitter was cancelled or when this display now shows
         * another page. A null emitter checks only the page.
         */
        private boolean isValidTileState(TileState state, FlowableEmitter subscriber) {
            if (subscriber != null && subscriber.isCancelled()) {
                return false;
            }
            return mPage != null && state.mPageNumber == mPage.getNumber();
        }

        /**
         * Adds grid tiles that intersect the viewport, searching one extra tile beyond it on each
         * side and staying inside the page. Example: viewport (300,0,800,500), page 2000×3000: x
         * 1..3, y 0..1, so six tiles; x 0 ends at 256 and misses. Rects already in the list are
         * skipped.
         */
        private void addViewPortTiles(final Rect viewport,
                                      final List<Tile> list,
                                      final int pageWidth, final int pageHeight,
                                      final int tileSize) {

            final float f = tileSize;
            final int rows = (int) Math.ceil(pageHeight / f);
            final int cols = (int) Math.ceil(pageWidth / f);

            int left = Math.max((viewport.left / tileSize) - 1, 0);
            int top = Math.max((viewport.top / tileSize) - 1, 0);
            int right = Math.min((viewport.right / tileSize) + 1, cols);
            int bottom = Math.min((viewport.bottom / tileSize) + 1, rows);


            // The existing tiles are snapshotted before adding, so the duplicate check looks only
            // at tiles passed in.
            List<Tile> tiles = new ArrayList<>(list);

            for (int y = top; y < rows && y < bottom; y++) {
                Label:
                for (int x = left; x < cols && x < right; x++) {
                    final Rect rect = new Rect();
                    rect.left = x * tileSize;
                    rect.top = y * tileSize;
                    rect.right = rect.left + tileSize;
                    rect.bottom = rect.top + tileSize;

                    if (!Rect.intersects(viewport, rect)) {
                        continue;
                    }

                    if (!tiles.isEmpty()) {
                        for (Tile tile : tiles) {
                            if (tile.getRect().equals(rect)) {
                                continue Label;
                            }
                        }
                    }
                    list.add(new Tile(rect));
                }
            }
        }

        /**
         * Crops a tile from a bitmap whose (0,0) is the viewport's top-left. Tiles are trimmed at
         * the page edge: a tile at x 512 on a 700 px page is 188 wide, read from x 256 when the
         * viewport starts at 256. Returns null if the tile is not inside the source.
         */
        private Bitmap createTile(Tile tile, Bitmap sourceBitmap, Rect viewport, int pageWidth, int pageHeight) {
            if (viewport == null || tile.getRect() == null || sourceBitmap == null) {
                return null;
            }

            try {
                if (sourceBitmap.isRecycled()) {
                    return null;
                }
                int width = tile.getRect().right < pageWidth ? tile.getRect().width() : pageWidth - tile.getRect().left;
                int height = tile.getRect().bottom < pageHeight ? tile.getRect().height() : pageHeight - tile.getRect().top;

                if (    tile.getRect().left - viewport.left + width <= sourceBitmap.getWidth()
                        && tile.getRect().top - viewport.top + height <= sourceBitmap.getHeight()
                        && tile.getRect().left >= viewport.left
                        && tile.getRect().top >= viewport.top) {
                    return Bitmap.createBitmap(sourceBitmap,
                            tile.getRect().left - viewport.left,
                            tile.getRect().top - viewport.top,
                            width,
                            height);
                }
            } catch (Throwable e) {
                Timber.e(e);
            }

            return null;
        }

        /**
         * mSubscriber is cleared so the next setPage subscribes to the pipeline again. Tile
         * bitmaps are recycled after their disposables, so running work sees a cancelled emitter
         * first.
         */
        @Override
        public void recycle() {
            super.recycle();
            if (mSubcription != null) {
                mSubcription.dispose();
                mSubscriber = null;
            }
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
                mPageLoaderTask = null;
            }
            if (mCompletedTileState != null) {
                mCompletedTileState.recycle();
                mCompletedTileState = null;
            }
            synchronized (mPreviewTileStateLock) {
                if (mPreviewTileState != null) {
                    mPreviewTileState.recycle();
                    mPreviewTileState = null;
                }
            }
        }

        /**
         * Subscribes only while no emitter is attached; the emitter arrives through
         * attachSubscriber.
         */
        @Override
        public void setPage(Page page) {
            super.setPage(page);
            if (mSubscriber == null) {
                subscribe();
            }
        }

        /**
         * Disposes the previous load, so each display runs at most one preview load; the work runs
         * on a new thread and results return on the main thread.
         */
        @Override
        public void preloadBitmap(final TileState tileState) {
            if (mPage == null) {
                return;
            }

            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
            }
            
            mPageLoaderTask = createTileStateObservableDelayed(tileState)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageDisplayCallback(this, 3), new com.google.gson.internal.c_2(4));
        }

        private Flowable createTileStateObservableDelayed(final TileState tileState) {
            return Flowable.just(tileState).flatMap(new PageDisplayCallback(this, 0));
        }

        /**
         * Allocates whole tiles plus one spare tile per axis. Example: width 1080 gives ceil(4.22)
         * + 1 = 6 tiles, 1536 px. An existing bitmap is reused unless recycled or unless both
         * dimensions differ. It is filled white and null is returned on allocation failure.
         */
        private Bitmap createViewPortBitmap(final int width, final int height) {
            if (width > 0 && height > 0) {
                int tileSize = TILE_SIZE;
                int bmpHeight = (int) (Math.ceil(height / (float) tileSize) + 1) * tileSize;
                int bmpWidth = (int) (Math.ceil(width / (float) tileSize) + 1) * tileSize;
                if (mViewPortBitmap == null || mViewPortBitmap.isRecycled()
                        || (mViewPortBitmap.getWidth() != bmpWidth && mViewPortBitmap.getHeight() != bmpHeight)) {

                    try {
                        mViewPortBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                        new Canvas(mViewPortBitmap).drawColor(Color.WHITE);
                    } catch (OutOfMemoryError e) {
                        Timber.e(e);
                        return null;
                    } catch (Exception e) {
                        Timber.e(e);
                        return null;
                    }
                }
                return mViewPortBitmap;
            }
            return null;
        }

        private void subscribe() {
            mSubcription = renderQueueObservable.subscribe(
                    new PageDisplayCallback(this, 1),
                    new com.google.gson.internal.c_2(4));
        }

        /**
         * Synchronized so only one full-page render per display runs at a time. The request is
         * checked against both the given emitter and the pipeline emitter before and after
         * rendering. A successful render is always sent to the cache, regardless of render time.
         */
        private synchronized boolean renderPageBitmap(final FlowableEmitter subscriber, final TileState tileState, Bitmap sourceBitmap, File writeFile) {
            if (subscriber.isCancelled() || !isValidTileState(tileState, mSubscriber)) {
                return false;
            }

            PdfDocument doc = mDocumentController.requestDocument(tileState.mPageNumber, true);
            if (doc == null || doc.isReleased()) {
                return false;
            }

            boolean drawn = false;
            // The copy is taken before the white fill and render, so the overlay built on it
            // carries only the watermark text plus the earlier pixels, blended at alpha 3.
            Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            Canvas resultCanvas = new Canvas(resultBitmap);
            Canvas sourceCanvas = new Canvas(sourceBitmap);
            sourceCanvas.drawColor(Color.WHITE);

            try {
                drawn = doc.renderPageToBitmapWithBackground(sourceBitmap,
                        tileState.mPageNumber,
                        tileState.mScale,
                        tileState.mScale,
                        mBackgroundColor
                );

                if (subscriber.isCancelled() || !isValidTileState(tileState, mSubscriber)) {
                    return false;
                }
                if (drawn) {
                    if (ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isAddWatermark()) {
                        Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mCurrentPage.getLayout().getMyLibraryItem().getServiceName());
                        String line = watermarks.getAsString(service);
                        // Two columns by three rows of text with random jitter. Example: 1000×1400
                        // bitmap, text size 50: the second column starts near x 450–550, and the
                        // rows sit at y 50, 700 and 1400 plus jitter.
                        for (int i = 0; i < 2; i++) {
                            for (int j = 0; j < 3; j++) {
                                int offsetWidth = sourceBitmap.getWidth() * i / 2; // width between lines
                                Random random = new Random();
                                float x = random.nextInt(50 + (i == 0 ? 0 : 50)) - (i == 0 ? 0 : 50) + offsetWidth;

                                float testSize = (j == 0 ? mPaintWaterMark.getTextSize() : 0);
                                float y = sourceBitmap.getHeight() * j / 2 + testSize;
                                Random random1 = new Random();
                                int ty = random1.nextInt(50 + (i == 0 ? 0 : 50)) - (i == 0 ? 0 : 50);
                                resultCanvas.drawText(line, x, y + ty, mPaintWaterMark);
                            }
                        }
                        sourceCanvas.drawBitmap(resultBitmap, 0, 0, mPaintWaterMarkBitmap);
                    }
                    try {
                        BaseRenderView.this.cacheFile(sourceBitmap, writeFile);
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
            } catch(Throwable t){
                Timber.e(t);
            }

            return drawn;
        }

        /**
         * Uses the disk cache first, keyed by page, scale × 100 and the viewport rect's string
         * form, e.g. scale 2.0 gives "tile-200-" followed by the rect. Otherwise it renders the
         * slice and watermarks it on a 512 px grid. Only renders slower than FILE_CACHE_THRESHOLD
         * are cached; render exceptions return false.
         */
        private synchronized boolean renderViewPortBitmap(final TileState tileState, Bitmap sourceBitmap) {
            PdfDocument doc = mDocumentController.requestDocument(tileState.mPageNumber, true);

            if (doc == null || doc.isReleased()) {
                return false;
            }

            Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            Canvas resultCanvas = new Canvas(resultBitmap);
            Canvas sourceCanvas = new Canvas(sourceBitmap);
            sourceCanvas.drawColor(Color.WHITE);

            boolean drawn = false;
            long start = 0;
            boolean saveCache = false;
            final Rect viewPort = tileState.mViewport;

            final File cacheDir = BaseRenderView.this.getPdfCacheDir();
            final File pageCacheDir = new File(cacheDir, String.valueOf(tileState.mPageNumber));
            final File cacheFile = new File(pageCacheDir, String.format(Locale.US, "tile-%.0f-%s", tileState.mScale * 100, tileState.mViewport));
            if (cacheFile.exists() && cacheFile.length() > 0) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap oldBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    if (oldBitmap != null) {
                        sourceCanvas.drawBitmap(oldBitmap, 0, 0, null);
                        drawn = true;
                    }
                } catch (Throwable t) {
                    Timber.e(t);
                }
            }

            if (!drawn) {
                try {
                    start = System.currentTimeMillis();
                    drawn = doc.renderPageSliceToBitmapWithBackground(sourceBitmap,
                            tileState.mPageNumber,
                            viewPort.left, viewPort.top,
                            viewPort.width(), viewPort.height(),
                            tileState.mScale,
                            tileState.mScale,
                            mBackgroundColor
                    );
                    saveCache = System.currentTimeMillis() - start > FILE_CACHE_THRESHOLD;
                    if (drawn) {
                        if (ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isAddWatermark()) {
                            Service service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(mCurrentPage.getLayout().getMyLibraryItem().getServiceName());
                            String line = watermarks.getAsString(service);
                            // One text per started 512 px block: a 1536×2048 bitmap gets 4 × 5
                            // texts. The first row and column are offset by 0–49 px, the others by
                            // -50 to 49 px.
                            for (int i = 0; i < sourceBitmap.getWidth() / 512 + 1; i++) {
                                for (int j = 0; j < sourceBitmap.getHeight() / 512 + 1; j++) {
                                    Random random = new Random();
                                    float x = random.nextInt(50 + (i == 0 ? 0 : 50)) - (i == 0 ? 0 : 50) + i * 512; //width between lines

                                    float testSize = mPaintWaterMark.getTextSize();
                                    float y = j * 512 + testSize;
                                    Random random1 = new Random();
                                    int ty = random1.nextInt(50 + (j == 0 ? 0 : 50)) - (j == 0 ? 0 : 50);
                                    resultCanvas.drawText(line, x, y + ty, mPaintWaterMark);
                                }
                            }
                            sourceCanvas.drawBitmap(resultBitmap, 0, 0, mPaintWaterMarkBitmap);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                    return false;
                }
            }
            
            if (drawn && saveCache) {
                try {
                    BaseRenderView.this.cacheFile(sourceBitmap, cacheFile);
                }catch (Throwable t) {
                    Timber.e(t);
                }
            }
            
            return drawn;
        }

        /**
         * Called while drawing. Builds the tile request for the visible part of the page at this
         * scale, rounded out to tiles. Example: view at (300,500) of a 3000×4000 page on a
         * 1080×1920 view asks for (256,256,1536,2560). Requests equal to the completed, processing
         * or last submitted state are ignored.
         */
        public void updateTiles(int pageNumber, float scale, int x, int y) {

            PdfDocument doc = mDocumentController.requestDocument(pageNumber, true);

            if (doc == null || mScaling) {
                return;
            }
            
            final int pageWidth = (int) (doc.getWidth(pageNumber) * scale);
            final int pageHeight = (int) (doc.getHeight(pageNumber) * scale);

            final Rect viewportRect = new Rect(x, y, Math.min(BaseRenderView.this.getWidth() + x, pageWidth), Math.min(BaseRenderView.this.getHeight() + y, pageHeight));
            final Rect renderViewPort = BaseRenderView.this.createRenderViewPort(viewportRect);
            final TileState tileState = new TileState(pageNumber, renderViewPort, scale);
            
            if (tileState.equals(mCompletedTileState)
                    || tileState.equals(mProcessingTileState)
                    || tileState.equals(mLastSubmittedTileState)) {
                return;
            }
            
            // Tiles come from the unrounded visible rect. A request with no tiles, e.g. one
            // entirely outside the page, is not sent.
            addViewPortTiles(viewportRect, tileState.mTiles, pageWidth, pageHeight, TILE_SIZE);
            
            if (tileState.mTiles.size() == 0 ) {
                return;
            }

            // A newer request interrupts the render in progress so the pipeline can move on.
            if (mProcessingTileState != null) {
                doc = mDocumentController.requestDocument(tileState.mPageNumber, false);
                doc.stopRenderBitmap();
            }

            if (mSubscriber != null && !mSubscriber.isCancelled()) {
                try {
                    // Set before onNext because renderTileState processes only the last submitted
                    // state; older items still in the pipeline are dropped there.
                    mLastSubmittedTileState = tileState;
                    mSubscriber.onNext(tileState);
                } catch (IllegalStateException e) {
                    Timber.e(e);
                }
            }
        }

        private Flowable createTileStateObservable(final TileState tileState) {
            io.reactivex.FlowableOnSubscribe source = emitter -> loadTileState(this, tileState, emitter);
            return Flowable.create(source, BackpressureStrategy.LATEST);
        }
        
        private void onPreloadFinished(final Boolean result) {
            if (result) {
                BaseRenderView.this.postInvalidate();
            }
        }

        /**
         * Full-page preview loading. Tries the "page-<scale×100>" cache file first. Otherwise it
         * shows a quick preview from getPreviewBitmap, then renders the page at full scale, caches
         * it and installs it. Each installed bitmap emits the validity result from setBitmap, and
         * the stream completes unless cancelled.
         */
        private void loadOrRenderTile(final TileState tileState, FlowableEmitter subscriber) {
            if (mPage.getNumber() == tileState.mPageNumber) {
        
                final File cacheDir = BaseRenderView.this.getPdfCacheDir();
                final File pageCacheDir = new File(cacheDir, String.valueOf(tileState.mPageNumber));
                final File cacheFile = new File(pageCacheDir, String.format(Locale.US, "page-%.0f", tileState.mScale * 100));
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;

                        Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                        if (bitmap != null) {
                            if (!isValidTileState(tileState, subscriber)) {
                                bitmap.recycle();
                                return;
                            }
                            subscriber.onNext(setBitmap(subscriber, tileState, bitmap));
                            subscriber.onComplete();
                            return;
                        }
                    } catch (Throwable t) {
                        Timber.e(t);
                    }
                }
                
                if (isValidTileState(tileState, subscriber)) {
                    final Bitmap optimizedBitmap = getPreviewBitmap(tileState.mPageNumber);
                    if (!isValidTileState(tileState, subscriber)) {
                        if (optimizedBitmap != null) {
                            optimizedBitmap.recycle();
                        }
                    } else {
                        if (optimizedBitmap != null) {
                            // A fresh TileState is passed because setBitmap overwrites mScale with
                            // the preview's scale, and the original scale is still needed for the
                            // full render below.
                            subscriber.onNext(setBitmap(subscriber, new TileState(tileState.mPageNumber, tileState.mViewport, tileState.mScale), optimizedBitmap));
                            optimizedBitmap.recycle();
                        }

                        if (isValidTileState(tileState, subscriber)) {
                            final PdfDocument doc = mDocumentController.requestDocument(tileState.mPageNumber, true);
                            if (doc != null) {
                                final TileState newTileState = new TileState(tileState.mPageNumber, tileState.mViewport, tileState.mScale);
                                // The page size in pixels is the document size × scale. Example:
                                // width 600 at scale 2 needs a 1200 px wide ARGB_8888 bitmap.
                                final int width = (int) (doc.getWidth(newTileState.mPageNumber) * newTileState.mScale);
                                final int height = (int) (doc.getHeight(newTileState.mPageNumber) * newTileState.mScale);

                                Bitmap sourceBitmap = null;
                                try {
                                    if (width > 0 && height > 0) {
                                        sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                    }

                                    if (!subscriber.isCancelled() && sourceBitmap != null) {
                                        if (renderPageBitmap(subscriber, newTileState, sourceBitmap, cacheFile)) {
                                            if (isValidTileState(newTileState, subscriber)) {
                                                subscriber.onNext(setBitmap(subscriber, newTileState, sourceBitmap));
                                            } else {
                                                sourceBitmap.recycle();
                                            }
                                        }
                                    } else if (sourceBitmap != null) {
                                        sourceBitmap.recycle();
                                    }
                                } catch (Throwable t) {
                                    Timber.e(t);
                                }

                                if (!subscriber.isCancelled()) {
                                    subscriber.onComplete();
                                }
                            }
                        }
                    }
                }
            }
        }
        
        private void setSubscriber(FlowableEmitter subscriber) {
            mSubscriber = subscriber;
        }

        /**
         * Runs the debounced tile requests. Stale, finished or duplicate requests and any request
         * other than the last submitted one are dropped. The thread runs at minimum priority so
         * rendering yields to other work. The viewport is rendered, cut into tiles and published
         * as mCompletedTileState only if every tile was cut.
         */
        private void renderTileState(final TileState tileState) {
            if (tileState == null || !isValidTileState(tileState, mSubscriber)) {
                return;
            }

            PdfDocumentController documentController = mDocumentController;
            if (documentController == null || documentController.requestDocument(tileState.mPageNumber, true) == null) {
                return;
            }

            if (tileState.equals(mCompletedTileState) || tileState.equals(mProcessingTileState)) {
                return;
            }

            if (!tileState.equals(mLastSubmittedTileState)) {
                return;
            }

            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

            mProcessingTileState = tileState;
            
            PdfDocument doc = mDocumentController.requestDocument(tileState.mPageNumber, true);
            final int pageWidth = (int) (doc.getWidth(tileState.mPageNumber) * tileState.mScale);
            final int pageHeight = (int) (doc.getHeight(tileState.mPageNumber) * tileState.mScale);

            final Bitmap viewPortBitmap = createViewPortBitmap(BaseRenderView.this.getWidth(), BaseRenderView.this.getHeight());
            if (viewPortBitmap != null) {
                // A newer request arrived while allocating, so this one is abandoned.
                if (!tileState.equals(mLastSubmittedTileState)) {
                    viewPortBitmap.recycle();
                } else if (renderViewPortBitmap(tileState, viewPortBitmap)) {

                    boolean drawn = false;
                    if (tileState.mTiles.size() > 0) {
                        for (Tile tile : tileState.mTiles) {
                            if (tile.getRect() != null && Rect.intersects(tileState.mViewport, tile.getRect())) {
                                tile.mBitmap = createTile(tile, viewPortBitmap, tileState.mViewport, pageWidth, pageHeight);
                                drawn |= tile.mBitmap != null;
                            }
                        }
                    }

                    // The scratch bitmap is recycled after cutting, so the next
                    // createViewPortBitmap call allocates a new one.
                    viewPortBitmap.recycle();

                    if (drawn && mPage != null && isValidTileState(tileState, mSubscriber) && !tileState.isEmpty()) {
                        mCompletedTileState = tileState;
                    }
                }
            }

            // Cleared on every path through the method, so the next request is not blocked as a
            // duplicate of this one.
            mProcessingTileState = null;

            BaseRenderView.this.postInvalidate();
        }
    }

    /**
     * Draws an image-based page: a preview bitmap at low scale; at higher scale, a 3×3 split zoom
     * background plus detailed cells from PageCellsManager. Missing pieces are filled from the
     * preview.
     */
    public class PageDisplayImage extends BasePageDisplay {
        private PageCellsManager mPageCells;
        private Disposable mPageLoaderTask;

        /**
         * Cells load asynchronously and each loaded bitmap triggers a redraw from any thread.
         */
        final PageCellsManager.OnBitmapLoadedListener mBitmapLoadedListener = BaseRenderView.this::postInvalidate;

        public static void applyPreview(PageDisplayImage pageDisplay, TileState pageState, Bitmap bitmap) {
            pageDisplay.setPreviewBitmap(pageState, bitmap);
        }

        public static void splitZoomBackground(PageDisplayImage pageDisplay, CompletableEmitter emitter) {
            pageDisplay.loadZoomBackgroundParts(emitter);
        }

        public static Bitmap loadPreview(PageDisplayImage pageDisplay, TileState pageState) {
            return pageDisplay.getPreviewForState(pageState);
        }

        /**
         * Created once per display and kept until recycle.
         */
        private void initCellManager() {
            if (mPageCells != null) {
                return;
            }

            mPageCells = new PageCellsManager(mPage);
            mPageCells.setOnBitmapLoadedListener(mBitmapLoadedListener);
        }

        /**
         * Throws if the display switched pages during loading, so the Single errors instead of
         * delivering a bitmap for the wrong page.
         */
        private Bitmap getPreviewForState(final TileState pageState) {
            final Bitmap bitmap = getPreviewBitmap(pageState.mPageNumber);
            if (mPage.getNumber() != pageState.mPageNumber) {
                throw new RuntimeException();
            }
            return bitmap;
        }

        /**
         * Accepted only for the page still shown. The old preview is recycled after the new one is
         * in place and a redraw is posted, so draw never sees a recycled current preview.
         */
        private void setPreviewBitmap(final TileState pageState, final Bitmap bitmap) {
            if (pageState != null && mPage != null && pageState.mPageNumber == mPage.getNumber() && bitmap != null) {

                final Bitmap oldPreview = mPreview;
                mPreview = bitmap;

                if (mPreview != null) {
                    mPreviewScale = mPage.getRect().width / (float) mPreview.getWidth();
                } else {
                    mPreviewScale = 1;
                }

                BaseRenderView.this.postInvalidate();

                if (oldPreview != null) {
                    oldPreview.recycle();
                }
            }
        }

        /**
         * Indexed [row][column]. The grid and its sizes are volatile because a computation thread
         * writes them while draw reads them on the UI thread.
         */
        private volatile Bitmap[][] mZoomBgParts;
        /**
         * The page's first zoom scale as a factor (percent / 100), i.e. page units to zoom-file
         * pixels; cells and background parts are drawn scaled by current scale / mZoomScale.
         */
        private float mZoomScale;
        private volatile int mZoomBgPartsWidth;
        private volatile int mZoomBgPartsHeight;

        private Disposable mZoomBgThread;

        /**
         * Completion posts a redraw. mZoomBgThread stays set after the load ends, so the load runs
         * once per display until recycle.
         */
        private void startZoomBgThread() {
            CompletableOnSubscribe loadTask = emitter -> splitZoomBackground(this, emitter);
            Completable completable = Completable.create(loadTask).subscribeOn(Schedulers.computation());
            io.reactivex.functions.Action onComplete = BaseRenderView.this::postInvalidate;
            com.google.gson.internal.c_2 onError = new com.google.gson.internal.c_2(4);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            mZoomBgThread = observer;
        }

        /**
         * Loads "p<number>_bg.jpg" from the zoom file and splits it into a 3×3 grid of equal
         * parts. Integer division drops the remainder: 1000×1300 gives 333×433 parts, leaving one
         * pixel column and one row unused. Returns without completing when the image is missing.
         * The emitter is checked before each part.
         */
        private void loadZoomBackgroundParts(CompletableEmitter emitter) {
            Bitmap bitmap = PageBitmapLoader.loadBitmap(mPage.getLayout().getMyLibraryItem().getZoomsFile(), "p" + mPage.getNumber() + "_bg.jpg");

            if (bitmap == null) {
                return;
            }

            CompletableEmitter disposableEmitter = emitter;
            if (disposableEmitter.isDisposed()) {
                return;
            }

            Bitmap[][] result = new Bitmap[ZOOM_BG_PARTS][ZOOM_BG_PARTS];
            int parthHeight = bitmap.getHeight() / ZOOM_BG_PARTS;
            int parthWidth = bitmap.getWidth() / ZOOM_BG_PARTS;

            Rect rect = new Rect(0, 0, parthWidth, parthHeight);

            for (int i = 0; i < ZOOM_BG_PARTS; i++) {
                for (int j = 0; j < ZOOM_BG_PARTS; j++) {
                    if (disposableEmitter.isDisposed()) {
                        return;
                    }
                    try {
                        result[i][j] = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                        rect.left += parthWidth;
                        rect.right += parthWidth;
                    }   catch (OutOfMemoryError e) {
                        Timber.e(e);
                    }  catch (Exception e) {
                        Timber.e(e);
                    }                    
                }

                rect.left = 0;
                rect.right = parthWidth;
                rect.top += parthHeight;
                rect.bottom += parthHeight;
            }

            bitmap.recycle();

            // Published only after every part is attempted; a part that failed stays null and is
            // drawn from the preview.
            mZoomBgParts = result;
            mZoomBgPartsHeight = parthHeight;
            mZoomBgPartsWidth = parthWidth;

            disposableEmitter.onComplete();
        }

        @Override
        public BaseActivity getActivity() {
            return (BaseActivity) NavigationController.getActivity(BaseRenderView.this.getContext());
        }

        /**
         * Starts the background load on first use. Until the grid exists the preview is drawn.
         * Each part is drawn at current / zoom scale while the matrix steps across columns, then
         * back and down a row. A missing part draws the matching full-width strip of the preview,
         * clipped at the page bottom.
         */
        private void drawBackground(Canvas canvas, float mCurrentScale, float page_mX, float page_mY, Paint paint) {
            float scaleDiff = mCurrentScale / mZoomScale;

            if (mZoomBgThread == null) {
                startZoomBgThread();
            }

            if (mZoomBgParts == null && mPreview != null) {

                Matrix matrix = new Matrix();
                float previewScale = mPreviewScale * mCurrentScale;
                matrix.postScale(previewScale, previewScale);
                matrix.postTranslate(page_mX, page_mY);

                canvas.drawBitmap(mPreview, matrix, paint);
            }

            if (mZoomBgParts != null) {
                Matrix matrix = new Matrix();

                matrix.postScale(scaleDiff, scaleDiff);
                matrix.postTranslate(page_mX, page_mY);

                for (int i = 0; i < ZOOM_BG_PARTS; i++) {
                    for (int j = 0; j < ZOOM_BG_PARTS; j++) {
                        if (mZoomBgParts[i][j] != null) {
                            canvas.drawBitmap(mZoomBgParts[i][j], matrix, paint);
                        } else if (mPreview != null) {
                            Rect src = new Rect();
                            src.left = 0;
                            src.right = mPreview.getWidth();
                            // Zoom pixels to preview pixels: divide by zoom scale, then by preview
                            // scale. Example: part height 400, zoom scale 2, preview scale 0.5
                            // gives strip i from 400·i to 400·(i+1).
                            src.top = Math.round((float) mZoomBgPartsHeight * i / (mZoomScale * mPreviewScale));
                            src.bottom = Math.round((float) mZoomBgPartsHeight * (i + 1) / (mZoomScale * mPreviewScale));

                            RectF dest = new RectF();

                            dest.left   = page_mX;
                            dest.right  = page_mX + mPage.getRect().width * mCurrentScale;
                            dest.top    = page_mY + mZoomBgPartsHeight * i * scaleDiff;
                            dest.bottom = page_mY + mZoomBgPartsHeight * (i + 1) * scaleDiff;

                            if (dest.bottom > page_mY + mPage.getRect().height * mCurrentScale) {
                                dest.bottom = page_mY + mPage.getRect().height * mCurrentScale;
                            }

                            canvas.drawBitmap(mPreview, src, dest, null);
                        }
                        matrix.postTranslate(mZoomBgPartsWidth * scaleDiff, 0);
                    }
                    matrix.postTranslate(-ZOOM_BG_PARTS * mZoomBgPartsWidth * scaleDiff, mZoomBgPartsHeight * scaleDiff);
                }
            }
        }

        /**
         * Parameters shadow the view's fields: the scale and offset are those passed in.
         * noCanvasScale is true when tiles are not wanted, or during a pinch while an animation
         * runs; then only the preview is drawn. The page rect is painted white first, so gaps
         * between pieces never show through.
         */
        @Override
        public void draw(Canvas canvas, float mCurrentScale, float page_mX, float page_mY, boolean showTiles) {
            if (mPage != null) {
                boolean noCanvasScale = !(showTiles && (!BaseRenderView.this.isScaling()
                        || BaseRenderView.this.getAnimation() == null || BaseRenderView.this.getAnimation().hasEnded()));

                RectF rect = mPage.getRect().getRectF(mCurrentScale);
                rect.offset(page_mX, page_mY); 
                canvas.drawRect(rect, whitespace);

                boolean anythingDrawn = hasAnythingToDraw();

                if (!(mCurrentScale < mZoomScale * ZOOM_TRANSITION_THRESHOLD) && !noCanvasScale) {
                    drawBackground(canvas, mCurrentScale, page_mX, page_mY, mPaint);
                
                    initCellManager();
                    if (mPageCells != null) {
                        float dc = mCurrentScale / mZoomScale;

                        // The visible window in scaled page pixels is the view rect moved by the
                        // negative page offset.
                        List<PageCellsManager.PageCell> pageCells = mPageCells.getVisiblePageCells(
                                new RectF(-1 * page_mX, -1 * page_mY,
                                        BaseRenderView.this.getWidth() - page_mX,
                                        BaseRenderView.this.getHeight() - page_mY), mCurrentScale);

                        for (PageCellsManager.PageCell pageCell : pageCells) {
                            if (pageCell.getBitmap() == null) {
                                if (mPreview != null) {
                                    Rect src = new Rect();
                                    
                                    // Cell rects are in page units: divided by preview scale they
                                    // select preview pixels, and multiplied by the current scale
                                    // they give the target. Targets are clipped to the page's
                                    // right and bottom edges.
                                    src.left = (int)(pageCell.getRect().left / mPreviewScale);
                                    src.right = (int) (pageCell.getRect().right / mPreviewScale); 
                                    src.top = (int)(pageCell.getRect().top / mPreviewScale);
                                    src.bottom = (int) (pageCell.getRect().bottom / mPreviewScale); 

                                    RectF dest = new RectF();

                                    dest.left   = page_mX + pageCell.getRect().left * mCurrentScale;
                                    dest.right = page_mX + pageCell.getRect().right * mCurrentScale;
                                    
                                    if (dest.right > page_mX + mPage.getRect().width * mCurrentScale) {
                                        dest.right = page_mX + mPage.getRect().width * mCurrentScale;
                                    }

                                    dest.top    = page_mY + pageCell.getRect().top * mCurrentScale;
                                    dest.bottom = page_mY + pageCell.getRect().bottom * mCurrentScale;

                                    if (dest.bottom > page_mY + mPage.getRect().height * mCurrentScale) {
                                        dest.bottom = page_mY + mPage.getRect().height * mCurrentScale;
                                    }

                                    canvas.drawBitmap(mPreview, src, dest, mPaintFilter);
                                }
                            } else {
                                Matrix matrix = new Matrix();

                                // Cell bitmaps are in zoom-file pixels, so they are scaled by
                                // current / zoom scale.
                                matrix.postScale(dc, dc);
                                matrix.postTranslate(page_mX + pageCell.getRect().left * mCurrentScale, page_mY + pageCell.getRect().top * mCurrentScale);

                                canvas.drawBitmap(pageCell.getBitmap(), matrix, mPaint);
                                anythingDrawn = true;
                            }
                        }
                    }
                } else {
                    Matrix matrix = new Matrix();

                    matrix.postScale(mPreviewScale * mCurrentScale, mPreviewScale * mCurrentScale);
                    matrix.postTranslate(page_mX, page_mY);

                    if (mPreview != null) {
                        canvas.drawBitmap(mPreview, matrix, mPaint);
                    }
                }

                if (anythingDrawn) {
                    drawHighlights(canvas, page_mX, page_mY, mCurrentScale);

                    // Comment bubbles are left out during a pinch; highlights and search matches
                    // are still drawn.
                    if (!BaseRenderView.this.isScaling()) {
                        drawCommentBubbles(canvas, page_mX, page_mY, mCurrentScale, BaseRenderView.this.getDisplayBox().getMinScale());
                    }

                    BaseRenderView.this.drawWordHiglight(this, canvas, mPage, page_mX, page_mY, mCurrentScale);
                }
            }
        }

        
        @Override
        public void setPage(Page page) {
            super.setPage(page);

            if (mPage != null) {
                // Example: a first zoom scale of 200 gives 2.0.
                mZoomScale = mPage.getZoomScales()[0] / 100.0f;
            }
        }

        @Override
        public boolean hasAnythingToDraw() {
            return mPreview != null || mZoomBgParts != null;
        }

        /**
         * Disposes the previous load, so only one preview load per display runs. The bitmap is
         * loaded on a computation thread and applied on the main thread.
         */
        @Override
        public void preloadBitmap(final TileState pageState) {
            if (mPage == null) {
                return;
            }

            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
            }

            java.util.concurrent.Callable<Bitmap> loadTask = () -> loadPreview(this, pageState);
            Single single = Single.fromCallable(loadTask);
            Scheduler workScheduler = Schedulers.computation();
            Single observable = single.subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread());
            io.reactivex.functions.Consumer<Bitmap> onSuccess = bitmap -> applyPreview(this, pageState, bitmap);
            io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            observable.subscribe(observer);
            mPageLoaderTask = observer;
        }

        /**
         * Disposes loads before recycling bitmaps so no running task writes into a recycled
         * display.
         */
        @Override
        public void recycle() {
            super.recycle();
            if (mPageLoaderTask != null) {
                mPageLoaderTask.dispose();
                mPageLoaderTask = null;
            }
            if (mZoomBgThread != null) {
                mZoomBgThread.dispose();
                mZoomBgThread = null;
            }
            if (mPageCells != null) {
                mPageCells.recycle();
                mPageCells = null;
            }
            if (mZoomBgParts != null) {
                for (Bitmap[] bitmaps : mZoomBgParts) {
                    for (Bitmap bitmap : bitmaps) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                }
                mZoomBgParts = null;
            }
        }
    }

    /**
     * Its rect is in scaled page pixels; mBitmap stays null until a render cuts it.
     */
    public static class Tile {
        private final Rect mRect;
        public Bitmap mBitmap;

        public Tile(Rect rect) {
            mRect = rect;
        }

        public Rect getRect() {
            return mRect;
        }
    }

    /**
     * A request is identified by page, scale and viewport; the tile list is not part of equals.
     * mScale is not final because setBitmap rewrites it.
     */
    public static class TileState {
        public final int mPageNumber;
        public final Rect mViewport;
        public float mScale;
        public final List<Tile> mTiles;

        public TileState(int pageNumber, Rect viewport, float scale) {
            mTiles = new ArrayList<>();
            mPageNumber = pageNumber;
            mViewport = viewport;
            mScale = scale;
        }

        public void recycle() {
            for (Tile tile : mTiles) {
                if (tile.mBitmap != null) {
                    tile.mBitmap.recycle();
                }
            }
            mTiles.clear();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof TileState)) {
                return false;
            }
            final TileState tileState = (TileState) obj;

            return mPageNumber == tileState.mPageNumber
                    && mScale == tileState.mScale
                    && mViewport.equals(tileState.mViewport);
        }
        
        /**
         * Returns true when any tile lacks a usable bitmap, meaning the set is incomplete. An
         * empty tile list returns false.
         */
        public boolean isEmpty() {
            for (Tile tile : mTiles) {
                if (tile.mBitmap == null || tile.mBitmap.isRecycled()) {
                    return true;
                }
            }    
            return false;
        }

        @Override
        public String toString() {
            return String.format("Page %d %s", mPageNumber, mViewport);
        }
    }


    /**
     * Only positive values are accepted, and 0xFF000000 is added for full opacity: 0x00FFEEDD
     * becomes 0xFFFFEEDD. Values with an alpha byte set are negative ints and are ignored, as is
     * 0. The View's own background is not changed.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (color > 0) {
            mBackgroundColor = color + 0xFF000000;
            mBackgroundPaint.setColor(mBackgroundColor);
        }
    }

    public void setPdf(boolean isPdf) {
        mIsPdf = isPdf;
    }

    public boolean isPdf() {
        return mIsPdf;
    }

    public void setController(PdfDocumentController documentController) {
        mDocumentController = documentController;
    }

    private File getPdfCacheDir() {
        if (mPDFCacheDir == null) {
            try {
                mPDFCacheDir = mDocumentController.item.getCacheDir("/pdfcache/");
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        return mPDFCacheDir;
    }

    /**
     * Rounds outward to tile multiples, clamping left and top at 0. Example: (300,500,1380,2420)
     * becomes (256,256,1536,2560). A right edge already on a multiple, like 1536, stays.
     */
    public Rect createRenderViewPort(Rect rect) {
        Rect renderViewPort = new Rect();
        renderViewPort.left = Math.max(0, rect.left / TILE_SIZE * TILE_SIZE);
        renderViewPort.right = rect.right / TILE_SIZE * TILE_SIZE + (rect.right % TILE_SIZE != 0 ? TILE_SIZE : 0);
        renderViewPort.top = Math.max(0, rect.top / TILE_SIZE * TILE_SIZE);
        renderViewPort.bottom = rect.bottom / TILE_SIZE * TILE_SIZE + (rect.bottom % TILE_SIZE == 0 ? 0 : TILE_SIZE);
        return renderViewPort;
    }

    /**
     * While touch is disabled, keys go straight to View and the double-press memory is reset.
     * Otherwise a page display is chosen and other selections are cleared. Long center/enter
     * toggles full screen; single presses first try article navigation, then handleKeyEvent, then
     * View.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (!isTouchEventEnabled()) {
            mPrevEvent = null;
            return super.onKeyDown(keyCode, event);
        }

        KeyDownParams params = new KeyDownParams();

        params.view = this;
        params.event = event;
        params.keyCode = KeyCodes.getKeyCode(event);
        params.keyCodeOriginal = keyCode;

        // A double press is the same up or down key pressed again within 250 ms, both presses with
        // repeat count 0.
        if (mPrevEvent != null && Math.abs(mPrevEvent.getEventTime() - event.getEventTime()) <= 250) {
            int kc = KeyCodes.getKeyCode(event);
            if (kc == KeyEvent.KEYCODE_DPAD_UP || kc == KeyEvent.KEYCODE_DPAD_DOWN) {
                params.doubleTap = event.getKeyCode() == mPrevEvent.getKeyCode()
                        && event.getRepeatCount() == 0
                        && mPrevEvent.getRepeatCount() == event.getRepeatCount();
            }
        }

        mPrevEvent = event;

        BasePageDisplay selectedPageDisplay = null;

        // looking for a page display with selected element on the page
        for (BasePageDisplay pageDisplay : getDisplayBox().getPageDisplay()) {
            if (pageDisplay.getSelectedActiveRegion() != null) {
                selectedPageDisplay = pageDisplay;
                break;
            }
        }

        // With nothing selected, the left display is used unless the right one holds the page
        // getVisiblePage reports.
        if (selectedPageDisplay == null) {
            selectedPageDisplay = getDisplayBox().getPageDisplay()[0];
            BasePageDisplay rightPageDisplay = getDisplayBox().getPageDisplay().length > 1 ? getDisplayBox().getPageDisplay()[1] : null;

            if (rightPageDisplay != null) {
                // selecting right page if it is a current page
                if (rightPageDisplay.mPage != null && rightPageDisplay.mPage == getVisiblePage(getDisplayBox())) {
                    selectedPageDisplay = rightPageDisplay;
                }
            }            
        }

        for (BasePageDisplay pageDisplay : getDisplayBox().getPageDisplay()) {
            if (selectedPageDisplay != pageDisplay && pageDisplay.getSelectedActiveRegion() != null) {
                resetHighlight(pageDisplay);
            }
        }

        params.pageDisplay = selectedPageDisplay;

        if (params.handled) {
            return false;
        }

        if (params.event.isLongPress()) {
            int kc = KeyCodes.getKeyCode(params.event);
            if (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER) {
                fullScreenChangeMode(params);
                return true;
            }
        }

        if (!params.doubleTap && selectNextArticle(params)) {
            return true;
        }
        boolean handled = handleKeyEvent(params);

        if (params.handled) {
            return handled;
        }
        
        return onKeyDownSuper(params.keyCode, params.event);
    }

    public final boolean onKeyDownSuper(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public static class KeyDownParams {
        public KeyEvent event;
        public boolean handled;
        public boolean doubleTap;
        public int keyCode;
        public int keyCodeOriginal;
        public BasePageDisplay pageDisplay;
        public BaseRenderView view;
        public final int diff = 240;
    }

    /**
     * Clears every selection, blocks touch for 1500 ms so the layout change is not disturbed, and
     * sends a page tap. The -1,-1 point is meant to hit no bubble or link.
     */
    public void fullScreenChangeMode(KeyDownParams params) {
        for (BasePageDisplay pageDisplay : getDisplayBox().getPageDisplay()) {
            if (pageDisplay.getSelectedActiveRegion() != null) {
                pageDisplay.setSelectedActiveRegion(null);
                mHighlightCurrentArticle = false;
                mCurrentArticle = null;
                invalidate();
            }
        }
        disableOnTouchEvents(FLING_ANIMATION_DURATION);
        handleSingleTap(params.pageDisplay, -1, -1, true, true);
    }
    
    /**
     * x and y are relative to the page box. Hits are checked in this order: comment bubbles,
     * links, the dots-menu rect (in view coordinates, including centering padding), then a plain
     * page click. Each needs a listener, and items must be drawable and hit at the current scale.
     */
    public boolean handleSingleTap(BasePageDisplay pageDisplay, float x, float y, boolean handlePageTap, boolean handleItems) {
        if (handleItems && pageDisplay.hasAnythingToDraw()) {
            if (mListener != null) {
                ConcurrentLinkedQueue<CommentsBubbleView> commentsBubbles = pageDisplay.mCommentsBubbles;
                if (commentsBubbles != null) {
                    for (CommentsBubbleView bubble : commentsBubbles) {
                        if (!BasePageDisplay.canDrawItem((BaseActivity) NavigationController.getActivity(getContext()), bubble)
                                || !bubble.intersects(x, y, mCurrentScale)) {
                            continue;
                        }
                        mListener.onCommentClicked((Article) bubble.getActiveObject());
                        return true;
                    }
                }
            }
            if (mListener != null) {
                List<HighlightItem> highlightItems = pageDisplay.mHighlightItems;
                if (highlightItems != null) {
                    for (HighlightItem item : highlightItems) {
                        if (!BasePageDisplay.canDrawItem((BaseActivity) NavigationController.getActivity(getContext()), item)
                                || !item.intersects(x, y, mCurrentScale)) {
                            continue;
                        }
                        mListener.onLinkClicked(item.getActiveObject());
                        return true;
                    }
                }
            }
        }

        float viewX = x + mX;
        float viewY = getExtraPaddingTop(mCurrentPage, mCurrentScale) + y + getPaddingTop();
        if (mListener != null && pageDisplay.getDotsMenuRect().contains(viewX, viewY)) {
            mListener.onArticleLongTap(null, new PointF(viewX, viewY), pageDisplay.mPage.getNumber());
            return true;
        }

        if (mListener != null && handlePageTap) {
            mListener.onPageClicked();
            return true;
        }
        return false;
    }

    /**
     * Moves the key selection between active regions. At the top with UP or the bottom with DOWN
     * (10 px tolerance) the highlight is cleared and the key consumed. A failed move jumps to the
     * other page's first item. A new selection scrolls so its top is 10 units below the view top.
     */
    public boolean selectNextArticle(final KeyDownParams params) {

        final PageDisplayActiveRegion oldSelectedArticle = params.pageDisplay.getSelectedActiveRegion();
        boolean nextArticleSelected = params.pageDisplay.selectNextActiveRegion(this, params.event, getPageLocation(params.pageDisplay.mPage), mCurrentScale);

        if (!nextArticleSelected && (mListener != null)) {
            switch (KeyCodes.getKeyCode(params.event)) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mY == 0) { // top of page
                        resetHighlight(params.pageDisplay);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (params.pageDisplay.mPage != null
                            && params.pageDisplay.mPage.getRect().height * mCurrentScale <= Math.abs(mY) + getViewHeight() + 10) {
                        resetHighlight(params.pageDisplay);
                        return true;
                    }
                    break;
            }
        }
        
        if (!nextArticleSelected && oldSelectedArticle != null) {
           switch(KeyCodes.getKeyCode(params.event)) {
               case KeyEvent.KEYCODE_DPAD_UP:
               case KeyEvent.KEYCODE_DPAD_DOWN:
               case KeyEvent.KEYCODE_DPAD_RIGHT:
               case KeyEvent.KEYCODE_DPAD_LEFT:
                   for (BasePageDisplay pageDisplay : getDisplayBox().getPageDisplay()) {
                       if (params.pageDisplay != pageDisplay && pageDisplay.mPage != null) {
                           params.pageDisplay = pageDisplay;
                           // initializing article in the closest page
                           params.pageDisplay.setSelectedActiveRegion(params.pageDisplay.mHighlightItems != null && !params.pageDisplay.mHighlightItems.isEmpty()
                                   ? params.pageDisplay.mHighlightItems.get(0)
                                   : null);
                           nextArticleSelected = params.pageDisplay.getSelectedActiveRegion() != null;
                           break;
                       }
                   }
                   for (BasePageDisplay pageDisplay : getDisplayBox().getPageDisplay()) {
                       if (params.pageDisplay != pageDisplay && pageDisplay.getSelectedActiveRegion() != null) {
                           resetHighlight(pageDisplay);
                       }
                   }
                break;
           }
        }
        
        if (nextArticleSelected) {
            mHighlightCurrentArticle = false;
            mCurrentArticle = null;
            PageDisplayActiveRegion newSelectedArticleRegion = params.pageDisplay.getSelectedActiveRegion();
            if (newSelectedArticleRegion != null && newSelectedArticleRegion.getRect() != null) {

                if (newSelectedArticleRegion.getActiveObject() instanceof Article) {
                    mHighlightCurrentArticle = true;
                    mCurrentArticle = (Article) newSelectedArticleRegion.getActiveObject();
                }

                if ((oldSelectedArticle == null || !newSelectedArticleRegion.getRect().equals(oldSelectedArticle.getRect()))) {

                    LayoutRect rect =  new LayoutRect(newSelectedArticleRegion.getRect());

                    final float adjX = getAdjustmentX(getDisplayBox(), params.pageDisplay.mPage, rect);
                    
                    float mx = adjX;
                    // Example: mY -200, scale 2, rect top 110 gives -(-200 + 200) = 0, so there is
                    // no vertical move.
                    float my = -(mY + mCurrentScale * (Math.max(0, rect.getRect().top - 10)));
                    
                    if (!((int)mx == 0 && (int)my == 0)) {

                        clearAnimation();
                        // Edge glows are switched off every frame, because this scroll may touch
                        // an edge without a user overscroll.
                        Animation adjustScrollAnimation = new ScrollAnimation(mx, my) {
                            @Override
                            public void applyTransformation(float interpolatedTime, Transformation t) {
                                super.applyTransformation(interpolatedTime, t);
                                mDrawBottomBound = false;
                                mDrawTopBound = false;
                                mDrawRightBound = false;
                                mDrawLeftBound = false;
                            }
                        };

                        adjustScrollAnimation.setDuration(SCROLL_ANIMATION_DURATION + 150);
            
                        adjustScrollAnimation.setInterpolator(new DecelerateInterpolator());
                        
                        startAnimation(adjustScrollAnimation);
                    }
                }
            }
            
            if (mListener != null
                    && (KeyCodes.getKeyCode(params.event) == KeyEvent.KEYCODE_ENTER || KeyCodes.getKeyCode(params.event) == KeyEvent.KEYCODE_DPAD_CENTER)
                    && oldSelectedArticle != null) {

                final Object activeObject = oldSelectedArticle.getActiveObject();
                // The 300 ms delay lets the selection scroll start first; openActiveObject then
                // ignores it if the last key was a long press.
                postDelayed(() -> dispatchLinkClick(this, activeObject), 300);
            }
            invalidate();
        }
        return nextArticleSelected;
    }

    private void openActiveObject(Object activeObject) {
        if (mPrevEvent != null && mPrevEvent.isLongPress()) {
            return;
        }
        mListener.onLinkClicked(activeObject);
    }

    public void resetHighlight(BasePageDisplay pageDisplay) {
        if (pageDisplay.getSelectedActiveRegion() != null) {
            pageDisplay.setSelectedActiveRegion(null);
            mHighlightCurrentArticle = false;
            mCurrentArticle = null;
            invalidate();
        }
    }

    /**
     * While an article is selected, double taps and page or zoom keys return false with
     * params.handled unset, so onKeyDown passes them on to View. Otherwise the D-pad scrolls with
     * a fixed 240 dp/s fling; left moves toward the previous content. Zoom and page keys zoom
     * around the view centre: PAGE_UP zooms in and PAGE_DOWN zooms out.
     */
    public boolean handleKeyEvent(KeyDownParams params) {

        if (params.pageDisplay.getSelectedActiveRegion() != null) {
            if (params.doubleTap) {
                return false;
            }
            switch(KeyCodes.getKeyCode(params.event)) {
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_ZOOM_IN:
                case KeyEvent.KEYCODE_ZOOM_OUT:
                    return false;
            }
        }
        // Only handled cases set params.handled; onKeyDown returns their result instead of falling
        // back to View.
        switch(KeyCodes.getKeyCode(params.event)) {

        case KeyEvent.KEYCODE_DPAD_LEFT:
            params.handled = true;
            
            return handleFling(240 * getResources().getDisplayMetrics().density, 0, false);

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            params.handled = true;
            
            return handleFling(-240 * getResources().getDisplayMetrics().density, 0, false);
 
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            params.handled = true;
            return true;

        case KeyEvent.KEYCODE_DPAD_UP:
            params.handled = true;
            
            if (params.doubleTap) {
                return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "in");
            }
            
            return handleFling(0, +240 * getResources().getDisplayMetrics().density, false);

        case KeyEvent.KEYCODE_DPAD_DOWN:
            params.handled = true;
            
            if (params.doubleTap) {
                return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "out");
            }
            
            return handleFling(0, -240 * getResources().getDisplayMetrics().density, false);

        case KeyEvent.KEYCODE_ZOOM_OUT:
            params.handled = true;
            return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "out");
        case KeyEvent.KEYCODE_ZOOM_IN:
            params.handled = true;
            return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "in");
        case KeyEvent.KEYCODE_PAGE_DOWN:
            params.handled = true;
            return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "out");
        case KeyEvent.KEYCODE_PAGE_UP:
            params.handled = true;
            return handleDoubleTap(getDisplayBox(), true, null, getWidth() / 2, getHeight() / 2, "in");

        default:
            return false;
        }
    }

    /**
     * Paints both the article's body rects and its annotation rects, scaled and offset like the
     * page.
     */
    public void drawHighlightCurrentArticle(Canvas canvas, float dx, float dy, float scale) {
        if (!mHighlightCurrentArticle || mCurrentArticle == null) {
            return;
        }
        if (mCurrentArticle.getRects() != null && mCurrentArticle.getRects().size() > 0) {
            for (LayoutRect rect : mCurrentArticle.getRects()) {
                RectF rectF = rect.getRectF(scale);
                rectF.offset(dx, dy);
                canvas.drawRect(rectF, mPaintHighlightArticle);
            }
        }
        if (mCurrentArticle.getAnnotation() != null && mCurrentArticle.getAnnotation().getRects() != null) {
            for (LayoutRect rect : mCurrentArticle.getAnnotation().getRects()) {
                RectF rectF = rect.getRectF(scale);
                rectF.offset(dx, dy);
                canvas.drawRect(rectF, mPaintHighlightArticle);
            }
        }
    }

    /**
     * Matches come from a per-display PageIndex created on first use. Rects in page units are
     * scaled and offset into view space and drawn as highlight items.
     */
    public void drawWordHiglight(BasePageDisplay pageDisplay, Canvas canvas, Page page, float dx, float dy, float currentScale) {
        
        if (isScaling() || page == null || TextUtils.isEmpty(mSearchText)) {
            return;
        }
        final String text = mSearchText.trim();
        if (text.length() < 3) {
            return;
        }

        if (pageDisplay.mPageIndex == null) {
            pageDisplay.mPageIndex = new PageIndex();
        }
        List<RectF> rectList = pageDisplay.mPageIndex.filter(this, page, text);
        if (rectList == null || rectList.isEmpty()) {
            return;
        }
        HighlightItem highlightItem = new HighlightItem(2);

        for (RectF rectF : rectList) {
            RectF newRect = new RectF(
                    (rectF.left * currentScale) + dx,
                    (rectF.top * currentScale) + dy,
                    (rectF.right * currentScale) + dx,
                    (rectF.bottom * currentScale) + dy);
            highlightItem.draw(canvas, newRect, currentScale, 1.0f);
        }
    }

    /**
     * Returns the page-unit position of the view's top-left corner within the given page. For the
     * right page of a spread, the left page's width is removed first. Example: mX -1300, left
     * width 500, scale 2 gives x = |(-1300 + 1000) / 2| = 150.
     */
    public PointF getPageLocation(Page page) {

        final BasePageDisplay[] pageDisplays = getDisplayBox().getPageDisplay();

        if (mX >= 0) {
            float x = 0;
            float y = Math.abs(mY / mCurrentScale);
            return new PointF(x, y);
        }

        final BasePageDisplay nextPage = pageDisplays.length > 1 && pageDisplays[0].mPage != null ? pageDisplays[1] : null;

        float x;
        float y;

        if (page != null && nextPage != null && nextPage.mPage == page) {
            x = Math.abs((mX + mCurrentPage.getRect().width * mCurrentScale) / mCurrentScale);
            y = Math.abs(mY / mCurrentScale);
        } else {
            x = Math.abs(mX / mCurrentScale);
            y = Math.abs(mY / mCurrentScale);
        }

        return new PointF(x, y);
    }
    
    /**
     * Spreads dx and dy over the frames by interpolated-time deltas, so the requested totals are
     * reached exactly unless scroll() clamps them.
     */
    public class ScrollAnimation extends Animation {
        private final float dx;
        private final float dy;
        private float lastInterpolatedTime;
        
        public ScrollAnimation(float pdx, float pdy) {
            dx = pdx;
            dy = pdy;
            lastInterpolatedTime = 0f;
            setDuration(SCROLL_ANIMATION_DURATION);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float diff = interpolatedTime - lastInterpolatedTime;
            lastInterpolatedTime = interpolatedTime;
            scroll(diff * dx, diff * dy);
        }

    }

   /**
    * Deltas are saved for edge-glow direction. updateX returns whether the horizontal move hit a
    * point where GestureListener should stop flinging.
    */
   public boolean scroll(float mx, float my) {
        this.mX += mx;
        this.mY += my;

       this.mScrollX = mx;
       this.mScrollY = my;
        
        boolean scrollNextPageX = updateX();
        updateY();
        
        onScrollPositionChanged();
        
        invalidate();
        return scrollNextPageX;
    }

    /**
     * Visible height excludes centering padding. A page shorter than that, or one pulled below the
     * top, is pinned to the top. A page pushed past its bottom is pinned there, with a glow when
     * the move was vertical.
     */
    public void updateY() {
        float visibleHeight = getViewHeight() - getExtraPaddingTop(mCurrentPage, mCurrentScale);
        int pageViewHeight = getDisplayBox().getPageViewHeight(mCurrentScale);
        if (mY > 0 || pageViewHeight < visibleHeight) {
            drawTopEdge();
            mY = 0;
            return;
        }
        if (mY < visibleHeight - getDisplayBox().getPageViewHeight(mCurrentScale)) {
            drawBottomEdge();
            mY = visibleHeight - getDisplayBox().getPageViewHeight(mCurrentScale);
        }
    }

    /**
     * Glows only for vertical-dominant moves in zoom and never during a pinch, so clamping while
     * scaling shows nothing.
     */
    public void drawTopEdge() {
        if (!mScaling && Math.abs(mScrollY) > Math.abs(mScrollX) && isInZoomMode()) {
            drawEdge(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    mDrawTopBound = true;
                }
                public void onAnimationRepeat(Animation animation) {
                }
                public void onAnimationEnd(Animation animation) {
                    mDrawTopBound = false;
                }
            });
        }
    }

    public void drawBottomEdge() {
        if (!mScaling && Math.abs(mScrollY) > Math.abs(mScrollX) && isInZoomMode()) {
            drawEdge(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    mDrawBottomBound = true;
                }
                public void onAnimationRepeat(Animation animation) {
                }
                public void onAnimationEnd(Animation animation) {
                    mDrawBottomBound = false;
                }
            });
        }
    }

    /**
     * Unlike top and bottom, horizontal glows are not limited to zoom mode.
     */
    public void drawLeftEdge() {
        if (!mScaling && Math.abs(mScrollX) > Math.abs(mScrollY)) {
            drawEdge(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    mDrawLeftBound = true;
                }
                public void onAnimationRepeat(Animation animation) {
                }
                public void onAnimationEnd(Animation animation) {
                    mDrawLeftBound = false;
                }
            });
        }
    }

    public void drawRightEdge() {
        if (!mScaling && Math.abs(mScrollX) > Math.abs(mScrollY)) {
            drawEdge(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    mDrawRightBound = true;
                }
                public void onAnimationRepeat(Animation animation) {
                }
                public void onAnimationEnd(Animation animation) {
                    mDrawRightBound = false;
                }
            });
        }
    }

    /**
     * Side glows are drawn in rotated canvases, half as thick as the decaying offset. A top glow
     * returns early, so a bottom glow never shows in the same frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mDrawLeftBound) {
            canvas.save();
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
            drawEdge(canvas, getPaddingTop(), 0, getHeight() - getPaddingTop() - getPaddingBottom(), (int) mEdgeAnimationX / 2);
            canvas.restore();
        } else if (mDrawRightBound) {
            canvas.save();
            canvas.translate((int) mEdgeAnimationX / 2 + getWidth(), 0);
            canvas.rotate(90);
            drawEdge(canvas, getPaddingTop(), (int) mEdgeAnimationX / 2, getHeight() - getPaddingTop() - getPaddingBottom(), 0);
            canvas.restore();
        }
        if (mDrawTopBound) {
            drawEdge(canvas, 0, getPaddingTop(), getWidth(), getPaddingTop() + (int) mEdgeAnimationY);
            return;
        }
        if (mDrawBottomBound) {
            canvas.save();
            canvas.translate(getWidth(), getHeight() + (int) mEdgeAnimationY);
            canvas.rotate(-180);
            drawEdge(canvas, 0, getPaddingBottom() + (int) mEdgeAnimationY, getWidth(), getPaddingBottom());
            canvas.restore();
        }
    }

    /**
     * Zoom toggle and key zoom. Picks the target scale, centers the tapped point or aligns to an
     * article title, clamps, and animates. Touch stays disabled and isScaling true until the end
     * listener re-enables them and rebuilds gestures.
     */
    public boolean handleDoubleTap(PageDisplayView pageDisplay, boolean fitWidth, Article article, final float touchX, final float touchY, String disposition) {
        if (mCurrentPage == null) {
            return true;
        }
        float scale = 0;

        // Touch point in page units: a tap at x 500 with mX -100 and scale 2 gives 300.
        float page_mX = (touchX - mX) / mCurrentScale;
        float page_mY = (touchY - mY - getPaddingTop()) / mCurrentScale;

        if (isInZoomMode()) {
            getDisplayBox().startHighlightsAnimation(); 

            float defaultScale = pageDisplay.getDefaultScale(fitWidth);
            // A zoom more than 1.7× the default is remembered: current 2.0 over default 1.0 is
            // saved for the next zoom in.
            if (mCurrentScale / defaultScale > 1.7f) {
                saveZoom(mCurrentScale);
            }
        }

        // No disposition toggles: unzoomed goes to getSavedZoom, zoomed returns to default. "in"
        // reaches fit-width first, then doubles up to the cap: 1.0 gives 1.5 with fit-width 1.5,
        // and 3 gives 6. "out" drops to the minimum at or below fit-width, otherwise halves but
        // stops at fit-width.
        if (TextUtils.isEmpty(disposition)) {
            if (!isInZoomMode()) {
                scale = getSavedZoom();
            } else {
                scale = pageDisplay.getDefaultScale(fitWidth);
            }
        } else if ("in".equals(disposition)) {
            if (mCurrentScale < pageDisplay.getDefaultScale(true)) {
                scale = pageDisplay.getDefaultScale(true);
            } else {
                scale = Math.min(MAX_AVAILABLE_ZOOM, mCurrentScale * 2);
            }
        } else if ("out".equals(disposition)) {
            if (mCurrentScale < pageDisplay.getDefaultScale(true) + 0.001f) {
                scale = pageDisplay.getMinScale();
            } else {
                scale = Math.max(pageDisplay.getDefaultScale(true), mCurrentScale / 2);
            }
        }
        
        if (scale == 0) {
            return false;
        }
        
        // Puts the tapped point at the view center: view width 1000, page x 200 at scale 2 gives
        // 500 - 400 = 100.
        float mx = (getViewWidth() / 2) - (page_mX * scale);
        float my = (getViewHeight() / 2) - (page_mY * scale);

        boolean suppressH = false;
        boolean suppressV = false;

        // Aligns to an article title when one was given, or when smart zoom is on and the view is
        // not zoomed yet. A right page in a spread works in its own coordinates, with the left
        // page's width added back afterwards.
        if (article != null || !isInZoomMode() && ServiceLocator.getInstance().getUserSettings().isSmartZoomEnabled()) {

            final BasePageDisplay[] pageDisplays = pageDisplay.getPageDisplay();

            final BasePageDisplay left = pageDisplays[0];
            final BasePageDisplay right = pageDisplays.length > 1 ? pageDisplays[1] : null;

            final Page page;
            if (article != null) {
                page = article.getPage();
            } else if (isSinglePageMode()){
                page = left.mPage;
            } else {
                page = left.mPage != null && page_mX <= left.mPage.getRect().width
                        ? left.mPage : right.mPage;
            }

            if (page != null) {
                final float offsetX;
                if (!isSinglePageMode() && page.isRightPage() && !page.isFirstPage()) {
                    final Page someExistingPage = left.mPage == null ? mCurrentPage : left.mPage;
                    offsetX = someExistingPage.getRect().width;
                } else {
                    offsetX = 0;
                }
                page_mX = page_mX - offsetX;

                PointF point = page.moveToArticleTitle(article, new PointF(page_mX, page_mY));
                // A point moveToArticleTitle left unchanged means no title there, so that axis is
                // suppressed and centered later.
                if (Math.abs(page_mX - point.x) > 0.0000001) {
                    if (!isSinglePageMode() && page.isRightPage()) {
                        point.x += offsetX;
                    }
                    if (page.getLayout().isRightToLeft()) {
                        point.x -= getWidth() / scale;
                    }
                    mx = -point.x * scale;
                } else {
                    suppressH = true;
                }
                if (Math.abs(page_mY - point.y) > 0.0000001) {
                    my = -point.y * scale;
                } else {
                    suppressV = true;
                }
            } else {
                suppressH = true;
                suppressV = true;
            }
        } else {
            suppressH = true;
            suppressV = true;
        }

        final int pageWidth = pageDisplay.getPageViewWidth(scale);
        final int pageHeight = pageDisplay.getPageViewHeight(scale);

        //vertical
        if (getViewHeight() < pageHeight) {
            if (my > 0) { // scrolled page is above top visible edge
                if (suppressV) {
                    my = 0; //scroll = if top visible edge to page top
                }
            } else if (getViewHeight() - my > pageHeight) { // scrolled page is below bottom visible edge
                my = -(pageHeight - getViewHeight());  //scroll == page bottom to bottom visible edge, 
            }
        } else {
            my = 0;
        }

        //horizontal
        if (getViewWidth() < pageWidth && !isInZoomMode()) {
            int viewWidth = getViewWidth();
            int halfPageWidth = pageDisplay.getPageViewWidth(scale) / 2;
            if (mx >= pageDisplay.getCenterDx(mCurrentScale)) {
                mx = pageDisplay.getCenterDx(scale);
            } else if (viewWidth - mx > pageWidth) {
                mx = -(pageWidth - viewWidth);
            } else if (!isSinglePageMode()) {
                if (isRightToLeftOrientation() && mCurrentPage.isLastPage() && mx - calculatePanelOffset(pageDisplay) < 0
                        || mCurrentPage.isFirstPage() && mx - pageDisplay.getCenterDx(mCurrentScale) < 0
                        || mCurrentPage.isFirstPage() && mx - DoublePageNewspaperView.FIRST_PAGE_PANEL_WIDTH < 0) {
                    mx = 0;
                } else if (mCurrentPage.isLastPage() && viewWidth - mx > halfPageWidth) {
                    mx = viewWidth - halfPageWidth;
                }
            }
        } else if (suppressH) {
            if (isSinglePageMode() || !(isRightToLeftOrientation() ? mCurrentPage.isLastPage() : mCurrentPage.isFirstPage())) {
                mx = pageDisplay.getCenterDx(scale);
            } else {
                mx = calculatePanelOffset(pageDisplay);
            }
        }

        setIsScaling(true);
        mTouchEvent.disable(ARTICLE_LONG_TAP_TIMEOUT);
        clearAnimation();
        Animation zoomAnimation = new ZoomAnimation(mx, my, scale);
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                mTouchEvent.enable();
                initGestures();
            }
        });
        startAnimation(zoomAnimation);
        return true;
    }

    public void disableOnTouchEvents(long t) {
        mTouchEvent.disable(t);
    }

    public boolean isTouchEventEnabled() {
        return mTouchEvent.isEnabled();
    }

    public boolean isScaling() {
        return mScaling;
    }

    public void setIsScaling(boolean scaling) {
        mScaling = scaling;
        if (scaling) {
            lastScalingTime = System.currentTimeMillis();
        }
    }

    /**
     * Allowed only when not scaling, over 600 ms after the last scaling start and the last scroll,
     * with no animation running.
     */
    public boolean canHandleArticleLongTap() {
        if (!isScaling() && Math.abs(lastScalingTime - System.currentTimeMillis()) > ARTICLE_LONG_TAP_TIMEOUT) {
            if (Math.abs(mLastTimeScrollPositionChanged - System.currentTimeMillis()) <= ARTICLE_LONG_TAP_TIMEOUT) {
                return false;
            }
            Animation animation = getAnimation();
            return animation == null || animation.hasEnded();
        }
        return false;
    }

    /**
     * Tile requests pause for the whole animation and resume at the end, with a redraw that
     * requests tiles for the final position.
     */
    @Override
    public void onAnimationStart() {
        mCanUpdateTiles = false;
        super.onAnimationStart();
    }

    @Override
    public void onAnimationEnd() {
        mCanUpdateTiles = true;
        super.onAnimationEnd();
        invalidate();
    }
    
    @Override
    public void clearAnimation() {
        mCanUpdateTiles = true;
        super.clearAnimation();
    }

    @Override
    public void startAnimation(Animation animation) {
        mCanUpdateTiles = false;
        super.startAnimation(animation);
    }

    /**
     * The animation's end listener snaps the final position through adjustPosition.
     */
    public void setCurrentPageAnimated(float offset) {
        clearAnimation();
        Animation animation = new FastScrollAnimation(offset);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                adjustPosition(getDisplayBox(), new AdjustPositionParams(false, false));
            }
        });
        startAnimation(animation);
    }

    /**
     * Half the spare height when the scaled page is shorter than the view. Example: view 1800,
     * page 1000 at scale 1.5 gives 150.
     */
    public float getExtraPaddingTop(Page page, float scale) {
        if (page != null) {
            float height = page.getRect().height * scale;
            float viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            return Math.max(0, (viewHeight - height) / 2);
        }
        return 0;
    }

    /**
     * Left and right padding become 0 and bottom becomes paddingTopFit. mY shifts by the change
     * only when scrolled past the top padding. Unzoomed pages reset to the default scale and
     * centered x.
     */
    public void setPaddingTop(int paddingTopInit, int paddingTopFit) {
        int paddingTopDiff = getPaddingTop() - paddingTopInit;  
        setPadding(0, paddingTopInit, 0, paddingTopFit);
        
        if (Math.abs(mY) > Math.abs(getPaddingTop())) {
            mY += paddingTopDiff;
        }
        
        getDisplayBox().recalculateScale();
        
        if (!isInZoomMode()) {
            mCurrentScale = getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth());
            mX = getDisplayBox().getCenterDx();
            updateY();
        }
        
        invalidate();
    }

    /**
     * Padding is replaced by the system insets plus the extra paddings from ViewUtils each time
     * insets are applied.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int paddingTop = ViewUtils.getPaddingTop();
        int paddingBottom = ViewUtils.getPaddingBottom();
        WindowInsets result = super.onApplyWindowInsets(insets);
        setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop() + paddingTop,
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom() + paddingBottom);
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerComponentCallbacks(mComponentCallbacks);
    }

    /**
     * Cancels pending disk writes and highlight starts before leaving the window, and removes the
     * memory callback registered on attach.
     */
    @Override
    public void onDetachedFromWindow() {
        clearCacheList();
        clearHighlightsAnimationStarts();
        getContext().unregisterComponentCallbacks(mComponentCallbacks);
        super.onDetachedFromWindow();
    }

    public void recycle() {
        clearHighlightsAnimationStarts();
        mCurrentArticle = null;
    }

    public void setHighlightCurrentArticle(boolean highlightCurrentArticle, Article currentArticle) {
        mHighlightCurrentArticle = highlightCurrentArticle;
        mCurrentArticle = currentArticle;
        invalidate();
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    public void setListener(Listener l) {
        mListener = l;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setReadingMapListener(ReadingMapListener l) {
        mReadingMapListener = l;

    }

    /**
     * Every call updates the long-tap block time and notifies the Listener. The reading-map
     * listener hears at most one call per 2000 ms.
     */
    public void onScrollPositionChanged() {
        mLastTimeScrollPositionChanged = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastTimeReadingMapReported > READINGMAP_SCROLL_REPORT_DURATION) {
            if (mReadingMapListener != null) {
                mReadingMapListener.onScroll();
            }
            mLastTimeReadingMapReported = System.currentTimeMillis();
        }
        if (mListener != null) {
            mListener.onScroll();
        }
    }

    /**
     * PDF pages can always zoom; image pages need zoom data in their library item.
     */
    public boolean canZoom() {
        boolean canZoom = mCurrentPage != null && mCurrentPage.getLayout() != null && mCurrentPage.getLayout().getMyLibraryItem() != null && mCurrentPage.getLayout().getMyLibraryItem().hasZooms();
        return isPdf() || canZoom;
    }
    
    public abstract void handleLongPress(MotionEvent e);
    
    /**
     * Hit-tests a long press in page units, edges included. For each article, it checks title
     * rects, annotation rects and body rects in turn. Then image rects of all articles, then link
     * rects ("from" only when "to" is absent). With no hit, the listener gets a null article.
     */
    public void handleLongTap(MotionEvent e, Page page, float page_mX, float page_mY) {
        if (mListener == null) {
            return;
        }
        List<Article> articles = page.getArticles();
        if (articles != null && articles.size() > 0) {
            for (Article article : articles) {
                TextBlock title = article.getTitle(false);
                if (title != null && title.getRects() != null) {
                    boolean handled = false;
                    for (LayoutRect rect : title.getRects()) {
                        if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                            && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                            handled = true;
                            mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                            break;
                        }
                    }
                    if (handled) {
                        return;
                    }
                }
                
                if (article.getAnnotation() != null && article.getAnnotation().getRects() != null) {
                    for (LayoutRect rect : article.getAnnotation().getRects()) {
                        if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                            && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                            mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                            return;
                        }
                    }
                }

                for (LayoutRect rect : article.getRects()) {
                    if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                        && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                        mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                        return;
                    }
                }
            }
            for (Article article : articles) {
                if (article.mImages != null) {
                    for (Image image : article.mImages) {
                        if (image.getRect() != null) {
                            LayoutRect rect = image.getRect();
                            if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                                && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                                mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                                return;
                            }
                        }
                    }
                }
            }
            for (Article article : articles) {
                
                final CrossArticleLink articleLinkTo = article.getArticleLinkTo();
                final CrossArticleLink articleLinkFrom = article.getArticleLinkFrom();

                if (articleLinkTo != null) {
                    final LayoutRect rect = articleLinkTo.getRect();
                    if (rect != null) {
                        if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                                && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                            mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                            return; 
                        }
                    }
                } else if (articleLinkFrom != null) {
                    final LayoutRect rect = articleLinkFrom.getRect();
                    if (rect != null) {
                        if (page_mX >= rect.x && page_mX <= rect.x + rect.width
                                && page_mY >= rect.y && page_mY <= rect.y + rect.height) {
                            mListener.onArticleLongTap(article, new PointF(e.getX(), e.getY()), page.getNumber());
                            return; 
                        }
                    }
                }
            }
        }
        
        mListener.onArticleLongTap(null, new PointF(e.getX(), e.getY()), page.getNumber());
    }
    
    /**
     * Stops ancestors from intercepting, so a parent scrolling container does not take over pans
     * and pinches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        
        return super.onTouchEvent(event);
    }

    public void setRightToLeftOrientation(boolean isRtl) {
        mIsRightToLeftOrientation = isRtl;
    }

    /**
     * fling enables smart article snapping in adjustPosition. zoom skips the page-change check.
     * cancelable false blocks touch for the snap duration. scrollX/scrollY carry the fling
     * velocity used to reject articles behind the motion.
     */
    public static class AdjustPositionParams {

        public boolean cancelable;
        public boolean fling;
        public boolean zoom;

        public Float scrollX;
        public Float scrollY;

        public AdjustPositionParams(boolean fling, boolean zoom) {
            this.fling = fling;
            this.zoom = zoom;
            this.cancelable = true;
        }

        public AdjustPositionParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

    /**
     * mIsHandleFling is reset on each touch down and cleared when a scroll reports a boundary
     * through updateX. The fling that follows then only snaps instead of flinging past.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        private boolean mIsHandleFling;

        @Override
        public boolean onDown(MotionEvent e) {
            mIsHandleFling = true;
            final Animation t = getAnimation();
            // Touching the screen stops a running fling; other animations continue.
            if (t != null && t instanceof FlingAnimation) {
                clearAnimation();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            
            if (mIsHandleFling) {
                return handleFling(velocityX, velocityY);
            } else {
                adjustPosition(getDisplayBox(), new AdjustPositionParams(true, true));
                return true;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            handleLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isTouchEventEnabled()) {
                return false;
            }

            clearAnimation();
            
            float ratio;
            
            // Float division cannot throw: distanceY 0 gives Infinity, which zeros the
            // already-zero Y. Both 0 gives NaN, and every test fails, leaving the values
            // unchanged.
            ratio = Math.abs(distanceX / distanceY);

            // single direction scroll
            float multiplier = 3;
            if (ratio >= multiplier) {
                distanceY = 0;
            } else if (Math.abs(distanceY / distanceX) >= multiplier) {
                distanceX = 0;
            }
            
            
            if (BaseRenderView.this.scroll(-distanceX, -distanceY)) {
                mIsHandleFling = false; 
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    } 

    /**
     * Pinch zoom around the focus point. Example: focus 500, mX -100, scale 1 to 1.2 gives new mX
     * 500 - 600 × 1.2 = -220, a delta of -120. The scale stays between the box minimum and
     * MAX_AVAILABLE_ZOOM.
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newScale = mCurrentScale * detector.getScaleFactor();
            
            if (newScale <= getDisplayBox().getMinScale()) {
                newScale = getDisplayBox().getMinScale();
            } else if (newScale >= MAX_AVAILABLE_ZOOM) {
                newScale = MAX_AVAILABLE_ZOOM;
            }
            float mx = detector.getFocusX() - (detector.getFocusX() - mX) * newScale / mCurrentScale - mX;
            float my = detector.getFocusY() - (detector.getFocusY() - mY) * newScale / mCurrentScale - mY;
            mCurrentScale = newScale;
            scroll(mx, my);
            
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            
            // A pinch centered outside the page box horizontally is refused.
            if (!getDisplayBox().checkGestureInsideView(detector.getFocusX())) {
                return false;
            }
            
            setIsScaling(true);
            
            return super.onScaleBegin(detector);
        }
          
        /**
         * Snaps without a page change and stores the scale. Fit-width applies when fit-width and
         * minimum scales differ by at least 10% and the scale is within 10% of fit-width. The
         * trigger keeps one deadline, so the 128 ms call replaces the one set by adjustPosition.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            
            super.onScaleEnd(detector);
            
            setIsScaling(false);

            adjustPosition(getDisplayBox(), new AdjustPositionParams(false, true).setCancelable(false));
            
            disableOnTouchEvents(128);
            
            saveZoom(mCurrentScale);

            boolean fitWidth = false;

            if (mCurrentScale < getDisplayBox().getFitWidthScale() * (1 + ZOOM_FIT_WIDTH_THRESHOLD)) {
                float deltaMinScale = Math.abs(getDisplayBox().getFitWidthScale() - getDisplayBox().getMinScale()) / getDisplayBox().getFitWidthScale();
                fitWidth = !(deltaMinScale < ZOOM_FIT_WIDTH_THRESHOLD)
                        && Math.abs(getDisplayBox().getFitWidthScale() - mCurrentScale) / getDisplayBox().getFitWidthScale() < ZOOM_FIT_WIDTH_THRESHOLD;

                if (fitWidth != mIsFitWidth) {
                    mIsFitWidth = fitWidth;
                    saveFitWidth(fitWidth);
                }

                // Compares absolute scales: fit-width 1.5 and current 1.55 animate to fit-width at
                // x 0 and clear the saved zoom; 1.6 only marks fit-width.
                if (fitWidth && Math.abs(mCurrentScale - getDisplayBox().getFitWidthScale()) < ZOOM_FIT_WIDTH_THRESHOLD) {
                    setIsScaling(true);
                    mTouchEvent.disable(ARTICLE_LONG_TAP_TIMEOUT);
                    clearAnimation();
                    saveZoom(0);
                    Animation zoomAnimation = new ZoomAnimation(0, mY, getDisplayBox().getFitWidthScale());
                    zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
                    zoomAnimation.setInterpolator(new DecelerateInterpolator());
                    zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }
                        public void onAnimationRepeat(Animation animation) {
                        }
                        public void onAnimationEnd(Animation animation) {
                            setIsScaling(false);
                            mTouchEvent.enable();
                            initGestures();
                        }
                    });
                    startAnimation(zoomAnimation);
                }    
            }

            // Exact float equality, so only pinches that ended exactly at the default scale start
            // the highlight animation.
            if (mCurrentScale == getDisplayBox().getDefaultScale(mIsFitWidth)) {
                getDisplayBox().startHighlightsAnimation();
            }
        }
    }
    
    /**
     * The constructor resets the scaling flag. Each event goes first to the scale detector, then
     * the gesture detector. A lift the gesture detector did not consume snaps the page, with zoom
     * mode suppressing page changes.
     */
    public class TouchEventListener implements View.OnTouchListener {
        
        public TouchEventListener() {
            setIsScaling(false);
        }
        
        @Override
        public boolean onTouch(View v, final MotionEvent event) {

            if (!isTouchEventEnabled()) {
                return false;
            }

            if (mScaleGestureDetector != null) {
                mScaleGestureDetector.onTouchEvent(event);
            }
            if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (adjustPosition(getDisplayBox(), new AdjustPositionParams(false, isInZoomMode()))) {
                        return true;
                    }
                    break;
            }
            
            return false;
        }
    }
    
    /**
     * Settles the page after touch, fling or pinch. Outside zoom-protected calls, an overscroll
     * beyond the threshold changes page. Otherwise it may align to the nearest article and
     * animates to the adjusted position. Returns false when no movement of a whole pixel is
     * needed.
     */
    public boolean adjustPosition(final PageDisplayView pageDisplay, AdjustPositionParams adjustPositionParams) {
        boolean fling = adjustPositionParams.fling; 
        boolean zoom = adjustPositionParams.zoom;
        
        int scrollXOffset = (int) calculateScrollXAdjustment(pageDisplay);
        
        if (!zoom) {
            // Example: a 1080 px view gives a quarter of 270, and the smaller of that and
            // SCROLL_NEXT_MIN_SHIFT is used.
            int resetZoomThreshhold = Math.min(SCROLL_NEXT_MIN_SHIFT, getViewWidth() / 4);
            
            if (isPanelVisible(pageDisplay)) {
                scrollXOffset += calculatePanelOffset(pageDisplay);
            }

            if (mScrollX > 0.0 && scrollXOffset > resetZoomThreshhold) {
                if (showPrev()) {
                    return true;
                }
            } else if (mScrollX < 0.0) {
                // Measures the gap right of the page. View 1000, page 800, centerDx 100, offset
                // -300: 1000 - (500 + 200) = 300, which flips when the threshold is below it.
                int scrollFinishLimit = getViewWidth();
                int scrollFinishXOffset = scrollXOffset + pageDisplay.getPageViewWidth();
                if (scrollFinishLimit - (scrollFinishXOffset + pageDisplay.getCenterDx() * 2) > resetZoomThreshhold) {
                    if (showNext()) {
                        return true;
                    }
                }
            }
        }
    
        Page visiblePage = null;
        LayoutRect selectedArticleRect = null;
        
        if (mCurrentPage != null && fling && ServiceLocator.getInstance().getUserSettings().isSmartZoomEnabled() && isInZoomMode()) {
            visiblePage = getVisiblePage(pageDisplay);
            PointF pageLocation = getPageLocation(visiblePage);

            if (visiblePage != null) {
                selectedArticleRect = visiblePage.getNearLayout(this, mCurrentScale, pageLocation.x, pageLocation.y);
                if (selectedArticleRect != null) {
                    // An article behind the fling direction is dropped, so the snap never pulls
                    // against the user's motion.
                    final Float scrollX = adjustPositionParams.scrollX;
                    if (scrollX != null) {
                        if (scrollX < 0 && selectedArticleRect.getRect().left < pageLocation.x
                                || adjustPositionParams.scrollX > 0 && selectedArticleRect.getRect().left > pageLocation.x) {
                            selectedArticleRect = null;
                        }
                    }
                }

            }
        }
        
        float mx = getAdjustmentX(pageDisplay, visiblePage, selectedArticleRect);
        float my = getAdjustmentY();
        
        if ((int)mx == 0 && (int)my == 0) {
            invalidate();
            return false;
        }

        clearAnimation();
        
        ScrollAnimation scrollAnimation = new ScrollAnimation(mx, my);
        int duration = SCROLL_ANIMATION_DURATION;
        
        if (selectedArticleRect != null) {
            duration += 150;
        }
        scrollAnimation.setDuration(duration);
        scrollAnimation.setInterpolator(new DecelerateInterpolator());
        if (!adjustPositionParams.cancelable) {
            disableOnTouchEvents(scrollAnimation.getDuration());
        }
        startAnimation(scrollAnimation);
        
        return true;
    }
    
    /**
     * Returns the horizontal delta to the resting position. A selected article is aligned first,
     * adding the left page's width for a right page and right-aligning in right-to-left layouts.
     * That alignment is used only if the page still covers the view. Otherwise rules for the
     * first-page panel, centering and the right edge apply.
     */
    public float getAdjustmentX(PageDisplayView pageDisplayView, Page visiblePage, LayoutRect selectedArticleRect) {

        if (mCurrentPage == null) {
            return 0;
        }

        final int viewWidth = getViewWidth();
        final float scrollXOffset = calculateScrollXAdjustment(pageDisplayView);

        if (visiblePage != null && selectedArticleRect != null && scrollXOffset != 0
                && Math.abs(scrollXOffset) != Math.abs(pageDisplayView.getPageViewWidth(mCurrentScale) - getWidth())) {

            float additionalOffset = 0;

            float selectedArticleX = selectedArticleRect.x;

            if (visiblePage.getLayout().isRightToLeft()) {
                int offset = 15;
                additionalOffset = getWidth() / mCurrentScale - selectedArticleRect.width - offset;
            }

            float newX;
            if (!visiblePage.isLeftPage() && !isSinglePageMode() && !isFirstPageInNewspaper(pageDisplayView)) {
                newX = additionalOffset * mCurrentScale
                        - ((selectedArticleX + mCurrentPage.getRect().width - 10) * mCurrentScale + scrollXOffset + 10);
            } else {
                newX = additionalOffset * mCurrentScale
                        - ((selectedArticleX - 5) * mCurrentScale + scrollXOffset);
            }

            float newScrollXOffset = newX + scrollXOffset;

            // adding 10 offset for better visual look
            boolean itemFitTwoPages = Math.abs(newScrollXOffset) + getWidth() + 10 * mCurrentScale <= pageDisplayView.getPageViewWidth(mCurrentScale);

            if (newX != 0 && newScrollXOffset <= 0 && itemFitTwoPages) { // ok, we can center

                return newX;
            }
        }
        int visibleWidth = pageDisplayView.getPageViewWidth();

        if (!isSinglePageMode() && isFirstPageInNewspaper(pageDisplayView)) {
            if (mIsRightToLeftOrientation) {
                if (!isInZoomMode()) {
                    if (mX > 0) {
                        return -mX;
                    } else {
                        if (calculatePanelOffset(pageDisplayView) + visibleWidth > viewWidth) {
                            return 0;
                        } else {
                            return -pageDisplayView.getCenterDx();
                        }
                    }
                } else {
                    if (mX > 0) {
                        return -mX;
                    }
                }
            } else {
                if (!isInZoomMode()) {
                    float offset = viewWidth;
                    offset -= visibleWidth;
                    offset -= calculatePanelOffset(pageDisplayView);
                    offset -= scrollXOffset;

                    if (offset > 0) {
                        return offset;
                    }
                } else {
                    float offset = viewWidth - visibleWidth;
                    if (scrollXOffset < offset) {
                        return offset - scrollXOffset;
                    }
                }
            }
        } else if ((scrollXOffset > 0 || !isInZoomMode()) ) {
            return -scrollXOffset;
        } else {
            float offset = viewWidth - visibleWidth;
            if (scrollXOffset < offset) {
                return offset - scrollXOffset;
            }
            return pageDisplayView.getCenterDx();
        }
        return 0;
    }


    /**
     * Example: view height 1800, page 1000 at scale 2 and mY -300: the limit is -200, so it
     * returns 100.
     */
    public float getAdjustmentY() {
        if (mCurrentPage == null) {
            return 0;
        }
        
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        if (mY > 0) {
            return -mY;
        }

        if (mY < viewHeight - mCurrentPage.getRect().height * mCurrentScale) {
            return (viewHeight - mCurrentPage.getRect().height * mCurrentScale) - mY;
        }

        return 0;
    }

    /**
     * The zoom is stored per view class and per issue cid; a scale of 0 or less removes it. Positive
     * scales below the fit-width scale, and calls without a current page, are ignored.
     */
    public void saveZoom(float scale) {
        if (mCurrentPage == null || scale > 0 && scale < getDisplayBox().getFitWidthScale()) {
            return;
        }
        SharedPreferences prefs = ServiceLocator.getInstance().getUserSettings().getCustom();
        // The key joins "Zoom", the concrete class name and the issue cid, so single- and
        // double-page views store separate values; apply() writes in the background.
        String key = "Zoom" + getClass().getName() + mCurrentPage.getLayout().getMyLibraryItem().getCid();
        if (scale <= 0) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putFloat(key, scale).apply();
        }
    }
    
    /**
     * Starts from DPI × the page's first zoom percent / 100 and takes a stored positive value
     * instead. The result is at least 1.1× the current scale: a stored 1.2 at current 1.5 gives
     * 1.65.
     */
    public float getSavedZoom() {
        float scale = GlobalConfiguration.DPI * mCurrentPage.getZoomScales()[0] / 100.0f;
        if (mCurrentPage != null) {
            float mScaleWidth = ServiceLocator.getInstance()
                    .getUserSettings()
                    .getCustom()
                    .getFloat("Zoom" + getClass().getName() + mCurrentPage.getLayout().getMyLibraryItem().getCid(), scale);
            if (mScaleWidth > 0) {
                scale = mScaleWidth;
            }
        }
        if (scale < mCurrentScale * 1.1) {
            scale = mCurrentScale * 1.1f;
        }
        
        return scale;
    }
    
    /**
     * Shows the tip only for a live activity. The wrapper makes the OK handler dismiss the dialog
     * only on its first click.
     */
    public void showNoZoomsTip() {
        final Activity activity = NavigationController.getActivity(getContext());

        if (activity == null || activity.isFinishing()){
            return;
        }

        final NDWrapper<Boolean> confirmed = new NDWrapper<>(Boolean.FALSE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.dlg_title_tip);
        builder.setMessage(R.string.dlg_no_zooms_available_yet);
        builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> handleNoZoomsTipClick(confirmed, activity, dialog, which)).show();
        
    }

    private static void onNoZoomsTipClick(NDWrapper wrapper, Activity activity, DialogInterface dialog, int which) {
        if (!(Boolean) wrapper.value) {
            wrapper.value = Boolean.TRUE;
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }
    
    /**
     * Animates back to the default scale at offset 0,0. Unlike setScale it does not mark scaling
     * or block touch at the start; its end listener still clears both.
     */
    public void restore() {
        Animation zoomAnimation = new ZoomAnimation(0, 0, getDisplayBox().getDefaultScale(getDisplayBox().isFitWidth()));
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                mTouchEvent.enable();
                initGestures();
            }
        });
        startAnimation(zoomAnimation);
    }

    public boolean isInZoomMode() {
        return getDisplayBox().isInZoomMode(mCurrentScale);
    }

    /**
     * Assumes the parent is a NewspaperRenderView; another parent type throws ClassCastException.
     */
    public NewspaperRenderView getNewspaperRenderView() {
        return (NewspaperRenderView) getParent();
    }

    /**
     * Same animation as handleDoubleTap's ending, with the target offset and scale given directly.
     */
    public void setScale(ScaleParams params) {
        setIsScaling(true);
        mTouchEvent.disable(ARTICLE_LONG_TAP_TIMEOUT);
        clearAnimation();
        Animation zoomAnimation = new ZoomAnimation(params.x, params.y, params.scale);
        zoomAnimation.setDuration(ZOOM_ANIMATION_DURATION);
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                setIsScaling(false);
                mTouchEvent.enable();
                initGestures();
            }
        });
        startAnimation(zoomAnimation);
    }

    abstract public void initGestures();

    public float getDisplayBoxHeight() {
        return getDisplayBox().getPageViewHeight();
    }

    public float getDisplayBoxWidth() {
        return getDisplayBox().getPageViewWidth();
    }

    /**
     * Works out the usable width even before layout. It takes the measured size when width is 0 on
     * phones. A size that conflicts with orientation is replaced by the display size, then raw
     * values read by reflection. The longer side is used in landscape and the shorter in portrait,
     * minus horizontal padding; for example, portrait 1080×1920 gives 1080.
     */
    public int getViewWidth() {
        int width = 0;
        if (GlobalConfiguration.isTablet() || getWidth() != 0) {
            width = getWidth();
        } else {
            width = getMeasuredWidth();
        }
        int height = 0;
        if (GlobalConfiguration.isTablet() || getHeight() != 0) {
            height = getHeight();
        } else {    
            height = getMeasuredHeight();
        }
        
        int orientation = getResources().getConfiguration().orientation;
        
        // A phone reporting portrait sizes in landscape uses the longer side; a tablet falls back
        // to the display size.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && width < height) {
            if (GlobalConfiguration.isTablet()) {
                width = 0;
            } else {
                width = height;    
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && width > height) {
            width = 0;
        }
        
        if (width == 0) {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }


        if (width == 0) {

            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            try {
                Method mGetRawH = Display.class.getMethod("getRawWidth");
                Method mGetRawW = Display.class.getMethod("getRawHeight");
                width = (Integer) mGetRawW.invoke(display);
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                Timber.e(e);
            }

        }
        
        // The max/min picks the side by orientation, whichever raw value was read into which
        // variable.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = Math.max(width, height);
        } else {
            width = Math.min(width, height);
        }

        return width - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Mirrors getViewWidth: the shorter side in landscape and the longer in portrait, minus
     * vertical padding.
     */
    public int getViewHeight() {
        int width = 0;
        if (GlobalConfiguration.isTablet() || getWidth() != 0) {
            width = getWidth();
        } else {
            width = getMeasuredWidth();
        }
        int height = 0;
        if (GlobalConfiguration.isTablet() || getHeight() != 0) {
            height = getHeight();
        } else {
            height = getMeasuredHeight();
        }
        
        int orientation = getResources().getConfiguration().orientation;
        
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && width < height) {
            height = 0;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && width > height) {
            height = 0;
        }
        
        if (height == 0) {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }

        if (height == 0) {

            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            try {
                Method mGetRawH = Display.class.getMethod("getRawWidth");
                Method mGetRawW = Display.class.getMethod("getRawHeight");
                width = (Integer) mGetRawW.invoke(display);
                height = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                Timber.e(e);
            }

        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Math.min(width, height);
        } else {
            height = Math.max(width, height);
        }

        return height - getPaddingTop() - getPaddingBottom();
    }
    
    public float getSiblingNextWidth() {
        if (getSiblingBoxNext() == null || getSiblingBoxNext().getPageViewWidth() <= 0) {
            return 0;
        }
        return getSiblingBoxNext().getPageViewWidth(getSiblingBoxNext().getDefaultScale(mIsFitWidth));
    }
    
    /**
     * The next sibling starts after the current box at its current scale plus the gap; 0 when
     * there is no sized sibling.
     */
    public float getSiblingNextX() {
        if (getSiblingBoxNext() == null || getSiblingBoxNext().getPageViewWidth() <= 0) {
            return 0;
        }
        return mX + DELIMETER_WIDTH + getDisplayBox().getPageViewWidth(mCurrentScale);
    }
    
    /**
     * The previous sibling ends one gap before mX, at its default scale.
     */
    public float getSiblingPrevX() {
        if (getSiblingBoxPrev() == null || getSiblingBoxPrev().getPageViewWidth() <= 0) {
            return 0;
        }
        return mX 
            - DELIMETER_WIDTH 
            - getSiblingBoxPrev().getPageViewWidth(getSiblingBoxPrev().getDefaultScale(mIsFitWidth));
    }

    public float getDisplayBoxXRight() {
        return mX + DELIMETER_WIDTH + getDisplayBox().getPageViewWidth(mCurrentScale);
    }
    
    /**
     * Returns the page offset, not the View's layout position, so anything calling getX() on this
     * view gets mX.
     */
    @Override
    public float getX() {
        return mX;
    }

    /**
     * Banner mode lifts the first and last page limits in showNext and showPrev. getPage0 and
     * getPageNPlus1 supply banner pages numbered 0 and page count + 1.
     */
    public boolean showBanner() {
        return ServiceLocator.getInstance().getAppConfiguration().getAppBuild().isKyoskoymas();
    }

    /**
     * Reuses the current page's layout and rect so the banner takes the same size as a page.
     */
    public BannerPage getPage0() {
        if (showBanner()) {
            return new BannerPage(0, mCurrentPage.getLayout(), mCurrentPage.getRect());
        }
        return null;
    }

    public BannerPage getPageNPlus1() {
        if (showBanner()) {
            return new BannerPage(mCurrentPage.getLayout().getPages().size() + 1, mCurrentPage.getLayout(), mCurrentPage.getRect());
        }
        return null;
    }
}
