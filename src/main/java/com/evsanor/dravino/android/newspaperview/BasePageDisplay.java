package com.evsanor.dravino.android.newspaperview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import app.download.pdf.PdfDocumentController;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * One page inside a render view: the page, its low-resolution preview and the overlays drawn on
 * top of it (highlighted links and media, comments bubbles, the page dots menu). Subclasses draw
 * the page itself from images or from the PDF. Overlay rects are in page units; drawing passes the
 * page's offset on the canvas (dx, dy) and the current scale.
 */
public abstract class BasePageDisplay {
    /** Frames of the highlights fade-in, one every HIGHLIGHTS_FRAME_MS. */
    private static final int HIGHLIGHTS_ANIMATION_FRAMES = 20;
    private static final long HIGHLIGHTS_FRAME_MS = 40;
    private static final float DOTS_RADIUS = 4f;
    private static final float DOTS_SPACING = 12f;
    private static final float DOTS_MARGIN = 16f;

    public volatile Page mPage;
    public volatile Bitmap mPreview;
    public volatile float mPreviewScale = 1f;
    public PageIndex mPageIndex;
    public volatile List<HighlightItem> mHighlightItems;
    public volatile ConcurrentLinkedQueue<CommentsBubbleView> mCommentsBubbles;

    private PageDisplayActiveRegion mSelectedActiveRegion;
    private volatile float mHighlightsAnimationStage = 1f;
    private WeakReference<? extends View> mAnimatedView;
    private final RectF mDotsMenuRect = new RectF();
    private final Paint mDotsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected BasePageDisplay() {
        mDotsPaint.setColor(Color.GRAY);
        mDotsPaint.setStyle(Paint.Style.FILL);
    }

    public abstract BaseActivity getActivity();

    public abstract void draw(Canvas canvas, float scale, float dx, float dy, boolean showTiles);

    public abstract boolean hasAnythingToDraw();

    public abstract void preloadBitmap(BaseRenderView.TileState tileState);

    /**
     * A new page drops the overlays and the selection of the previous one; they are rebuilt by
     * addHighlights and addCommentBubbles.
     */
    public void setPage(Page page) {
        if (mPage != page) {
            mHighlightItems = null;
            mCommentsBubbles = null;
            mSelectedActiveRegion = null;
            mPageIndex = null;
            mDotsMenuRect.setEmpty();
        }
        mPage = page;
    }

    public void recycle() {
        Bitmap preview = mPreview;
        mPreview = null;
        if (preview != null && !preview.isRecycled()) {
            preview.recycle();
        }
        mPreviewScale = 1f;
        mHighlightItems = null;
        mCommentsBubbles = null;
        mSelectedActiveRegion = null;
        mPageIndex = null;
        mPage = null;
    }

    /**
     * The page's low-resolution image from the pages file, or null when there is none.
     */
    protected Bitmap getPreviewBitmap(int pageNumber) {
        Page page = mPage;
        if (page == null || page.getLayout() == null) {
            return null;
        }
        MyLibraryItem item = page.getLayout().getMyLibraryItem();
        if (item == null) {
            return null;
        }
        try {
            Bitmap[] bitmaps = PageBitmapLoader.loadPurgeableBitmap(item.getPagesFile(), pageNumber);
            return bitmaps != null && bitmaps.length > 0 ? bitmaps[0] : null;
        } catch (Throwable t) {
            Timber.e(t);
            return null;
        }
    }

    /**
     * Highlights the page's links, media areas and articles, each opening its link, media item or
     * article.
     */
    public void addHighlights() {
        Page page = mPage;
        if (page == null) {
            return;
        }
        List<HighlightItem> items = new ArrayList<>();
        List<Link> links = page.getLinks();
        if (links != null) {
            for (Link link : links) {
                addHighlight(items, new HighlightItem(HighlightItem.TYPE_LINK, link), link.getRects());
            }
        }
        List<MediaContent> mediaContent = page.getMediaContent();
        if (mediaContent != null) {
            for (MediaContent media : mediaContent) {
                if (media.getRect() != null) {
                    HighlightItem item = new HighlightItem(HighlightItem.TYPE_MEDIA, media);
                    item.addRect(new RectF(media.getRect().getRect()));
                    items.add(item);
                }
            }
        }
        // The articles' areas last, so a link or media area inside an article keeps its own tap.
        List<Article> articles = page.getArticles();
        if (articles != null) {
            for (Article article : articles) {
                addHighlight(items, new HighlightItem(HighlightItem.TYPE_ARTICLE, article), article.getRects());
            }
        }
        mHighlightItems = items;
    }

    /** Adds the item with the areas of its rects; an item without any is left out. */
    private static void addHighlight(List<HighlightItem> items, HighlightItem item, List<LayoutRect> rects) {
        if (rects != null) {
            for (LayoutRect rect : rects) {
                if (rect != null) {
                    item.addRect(new RectF(rect.getRect()));
                }
            }
        }
        if (item.getRect() != null) {
            items.add(item);
        }
    }

    /**
     * A bubble for each article of the page that has comments and a title to anchor it.
     */
    public void addCommentBubbles() {
        Page page = mPage;
        if (page == null || page.getArticles() == null) {
            return;
        }
        ConcurrentLinkedQueue<CommentsBubbleView> bubbles = new ConcurrentLinkedQueue<>();
        for (Article article : page.getArticles()) {
            if (article.getCommentsCount() > 0) {
                CommentsBubbleView bubble = new CommentsBubbleView(article);
                if (bubble.getRect() != null) {
                    bubbles.add(bubble);
                }
            }
        }
        mCommentsBubbles = bubbles;
    }

    /**
     * An item is drawn and tappable only while the activity is alive and the item has an area.
     */
    public static boolean canDrawItem(BaseActivity activity, PageDisplayActiveRegion item) {
        return activity != null && !activity.isFinishing() && item != null && item.getRect() != null;
    }

    protected void drawHighlights(Canvas canvas, float dx, float dy, float scale) {
        List<HighlightItem> items = mHighlightItems;
        if (items == null) {
            return;
        }
        BaseActivity activity = getActivity();
        for (HighlightItem item : items) {
            if (canDrawItem(activity, item)) {
                item.draw(canvas, dx, dy, scale, scale, item == mSelectedActiveRegion, mHighlightsAnimationStage);
            }
        }
    }

    protected void drawCommentBubbles(Canvas canvas, float dx, float dy, float scale, float minScale) {
        ConcurrentLinkedQueue<CommentsBubbleView> bubbles = mCommentsBubbles;
        if (bubbles == null) {
            return;
        }
        BaseActivity activity = getActivity();
        for (CommentsBubbleView bubble : bubbles) {
            if (canDrawItem(activity, bubble)) {
                bubble.draw(canvas, dx, dy, scale, minScale > 0 ? minScale : scale, bubble == mSelectedActiveRegion, 1f);
            }
        }
    }

    /**
     * Restarts the fade-in of the highlights; the view, held weakly, is redrawn on each frame.
     */
    public Disposable startHighlightsAnimationOnDraw(WeakReference<? extends View> viewRef) {
        attachWeak(this, viewRef);
        mHighlightsAnimationStage = 0f;
        return Observable.interval(HIGHLIGHTS_FRAME_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .takeWhile(tick -> testHighlightsTick(this, viewRef, tick))
                .subscribe(tick -> acceptHighlightsTick(this, viewRef, tick));
    }

    public static void attachWeak(BasePageDisplay display, WeakReference<?> viewRef) {
        @SuppressWarnings("unchecked")
        WeakReference<? extends View> ref = (WeakReference<? extends View>) viewRef;
        display.mAnimatedView = ref;
    }

    /** The animation runs while the view is alive and frames remain. */
    public static boolean testHighlightsTick(BasePageDisplay display, WeakReference<?> viewRef, Long tick) {
        if (viewRef.get() == null || tick >= HIGHLIGHTS_ANIMATION_FRAMES) {
            display.mHighlightsAnimationStage = 1f;
            return false;
        }
        return true;
    }

    public static void acceptHighlightsTick(BasePageDisplay display, WeakReference<?> viewRef, Long tick) {
        display.mHighlightsAnimationStage = Math.min(1f, (tick + 1) / (float) HIGHLIGHTS_ANIMATION_FRAMES);
        Object view = viewRef.get();
        if (view instanceof View) {
            ((View) view).invalidate();
        }
    }

    public PageDisplayActiveRegion getSelectedActiveRegion() {
        return mSelectedActiveRegion;
    }

    public void setSelectedActiveRegion(PageDisplayActiveRegion region) {
        mSelectedActiveRegion = region;
    }

    /**
     * Moves the key selection through the visible regions (highlights, then bubbles): down/right
     * to the next, up/left to the previous. Returns false when there is no region to move to, so
     * the caller may scroll or turn the page instead.
     */
    public boolean selectNextActiveRegion(BaseRenderView view, KeyEvent event, PointF pageLocation, float scale) {
        List<PageDisplayActiveRegion> regions = new ArrayList<>();
        RectF visible = new RectF(pageLocation.x * scale, pageLocation.y * scale,
                pageLocation.x * scale + view.getWidth(), pageLocation.y * scale + view.getHeight());
        BaseActivity activity = getActivity();
        List<HighlightItem> items = mHighlightItems;
        if (items != null) {
            for (HighlightItem item : items) {
                if (canDrawItem(activity, item) && item.intersects(visible, scale)) {
                    regions.add(item);
                }
            }
        }
        ConcurrentLinkedQueue<CommentsBubbleView> bubbles = mCommentsBubbles;
        if (bubbles != null) {
            for (CommentsBubbleView bubble : bubbles) {
                if (canDrawItem(activity, bubble) && bubble.intersects(visible, scale)) {
                    regions.add(bubble);
                }
            }
        }
        if (regions.isEmpty()) {
            return false;
        }
        int keyCode = event != null ? event.getKeyCode() : KeyEvent.KEYCODE_DPAD_DOWN;
        boolean forward = keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        boolean backward = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        if (!forward && !backward) {
            return false;
        }
        int index = regions.indexOf(mSelectedActiveRegion);
        int next = index < 0 ? (forward ? 0 : regions.size() - 1) : index + (forward ? 1 : -1);
        if (next < 0 || next >= regions.size()) {
            return false;
        }
        mSelectedActiveRegion = regions.get(next);
        return true;
    }

    /**
     * The page's article areas in page units.
     */
    public List<RectF> getArticleRectList() {
        List<RectF> result = new ArrayList<>();
        Page page = mPage;
        if (page == null || page.getArticles() == null) {
            return result;
        }
        for (Article article : page.getArticles()) {
            List<LayoutRect> rects = article.getRects();
            if (rects == null) {
                continue;
            }
            for (LayoutRect rect : rects) {
                if (rect != null) {
                    result.add(new RectF(rect.getRect()));
                }
            }
        }
        return result;
    }

    /** The page's width in view pixels at the scale. */
    public int getPageWith(float scale) {
        Page page = mPage;
        return page == null || page.getRect() == null ? 0 : (int) page.getRect().getRectF(scale).width();
    }

    /**
     * Draws the dots menu at the top right of the page (pageWidth pixels from dx) and remembers
     * its area for taps; with show false the menu has no area.
     */
    public void drawPageDots(Canvas canvas, float dx, float dy, int pageWidth, int visibleWidth, boolean show) {
        if (!show || mPage == null || pageWidth <= 0) {
            mDotsMenuRect.setEmpty();
            return;
        }
        float right = dx + Math.min(pageWidth, visibleWidth);
        float cx = right - DOTS_MARGIN;
        float top = dy + DOTS_MARGIN;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(cx, top + i * DOTS_SPACING, DOTS_RADIUS, mDotsPaint);
        }
        mDotsMenuRect.set(cx - DOTS_MARGIN, dy, right, top + 2 * DOTS_SPACING + DOTS_MARGIN);
    }

    public RectF getDotsMenuRect() {
        return mDotsMenuRect;
    }

    public boolean isPageDownloaded(PdfDocumentController controller) {
        Page page = mPage;
        return page != null && controller.isPageAvailable(page.getNumber());
    }

    /** The download progress is shown while the page's part of the PDF is still missing. */
    public boolean needDrawProgressBar(PdfDocumentController controller) {
        return mPage != null && !isPageDownloaded(controller);
    }
}
