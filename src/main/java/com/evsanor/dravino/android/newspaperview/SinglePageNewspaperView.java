/*
 * Shows one newspaper page at a time using three SinglePageDisplay boxes: the page on screen, plus
 * the next and previous pages drawn beside it for horizontal paging. setCurrentPage loads a page
 * into the main box, restores the per-item fit-width choice, sets scale and centring offset, and
 * then fills both siblings. During scrolling, updateX rotates the boxes once the offset passes a
 * threshold. The outgoing sibling is recycled, the current box becomes a sibling, the incoming
 * sibling becomes current, and a fresh sibling is filled. The touch handlers turn raw screen
 * coordinates into page coordinates using the shared offsets mX and mY, the current scale and the
 * top padding.
 */
package com.evsanor.dravino.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

import java.lang.ref.WeakReference;
import logging.ErrorLogger;

public class SinglePageNewspaperView extends BaseRenderView
{
    /**
     * The three references are swapped by updateX, so a given box object moves between the
     * current, next and previous roles over time.
     */
    private SinglePageDisplay mDisplayBox;
    private SinglePageDisplay mSiblingBoxNext;
    private SinglePageDisplay mSiblingBoxPrev;

    public SinglePageNewspaperView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initGestures();
    }

    /**
     * Runs after a box rotation. Unlike setCurrentPage, it keeps mX and does not reload pages; it
     * only restores fit width, resets the scale to the new box's default, re-adds highlights and
     * redraws.
     */
    private void pageChangedInvalidate()
    {
        mIsFitWidth = restoreFitWidth();
        mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);
        addHightlights();
        postInvalidate();
        if (getListener() != null)
            getListener().onPageChanged(mCurrentPage);
    }

    public void addHightlights()
    {
        mDisplayBox.addHighlights();
        mDisplayBox.addCommentBubbles();
    }

    @Override
    public PageDisplayView getDisplayBox() {
        return mDisplayBox;
    }

    /**
     * Always returns a one-element array, and the element stays null when no display box exists.
     * Position and visible extent are given as fractions of the page's on-screen size, zoom as a
     * percentage of scale over DPI, and the last scale term relative to the box's default scale.
     */
    @Override
    public NewspaperFrame.Page[] getRenderViewReadingMapData() {
        NewspaperFrame.Page[] pages = new NewspaperFrame.Page[1];
        if (mDisplayBox != null) {
            pages[0] = new NewspaperFrame.Page(
                    -mX / mDisplayBox.getPageViewWidth(),
                    -mY / mDisplayBox.getPageViewHeight(),
                    (float) getViewWidth() / mDisplayBox.getPageViewWidth(),
                    (float) getViewHeight() / mDisplayBox.getPageViewHeight(),
                    100 * mCurrentScale / GlobalConfiguration.DPI,
                    mCurrentScale / mDisplayBox.getDefaultScale(mIsFitWidth),
                    1f,
                    mCurrentPage.getNumber());
        }
        return pages;
    }

    @Override
    public PageDisplayView getSiblingBoxNext() {
        return mSiblingBoxNext;
    }

    @Override
    public PageDisplayView getSiblingBoxPrev() {
        return mSiblingBoxPrev;
    }

    @Override
    public void handleLongPress(MotionEvent event)
    {
        // A long press is ignored unless there is a page, touch is enabled, the view is shown,
        // article long taps are allowed and a listener is set.
        if (mCurrentPage == null
                || !isTouchEventEnabled()
                || !isShown()
                || !canHandleArticleLongTap()
                || getListener() == null)
        {
            return;
        }

        // Prefers the page actually loaded in the display box and falls back to the view's current
        // page.
        Page page = mDisplayBox.mCurrentPage.mPage;
        if (page == null)
            page = mCurrentPage;

        // Removes the scroll offset and padding, then divides by scale to get unscaled page
        // coordinates; for example, rawX 500 with mX 100 at scale 2 gives x = 200.
        float x = (event.getRawX() - mX) / mCurrentScale;
        float y = (event.getRawY() - getPaddingTop() - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale)) / mCurrentScale;

        handleLongTap(event, page, x, y);
    }

    @Override
    public void initGestures()
    {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event)
            {

                // The activity is needed to read the window's system UI flags below, so without
                // one the tap is not handled.
                Activity a = NavigationController.getActivity(getContext());
                if (a == null)
                    return false;
                if (mCurrentPage == null)
                    return false;

                BasePageDisplay page = mDisplayBox.mCurrentPage;
                if (page.mPage != null)
                {
                    if (page.mPage.getRect() == null)
                        return false;

                    // Only the horizontal offset is removed here; unlike the long-press path, the
                    // value is not divided by scale.
                    float x = (event.getRawX() - mX);

                    Rect r = new Rect();
                    // On SDK 35 and above, or with the layout-fullscreen flag set, r stays empty
                    // so its top is 0; otherwise the top of the visible display frame is
                    // subtracted from the raw y.
                    boolean fullScreen = (Build.VERSION.SDK_INT >= 35)
                            || ((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
                    if (!fullScreen)
                    {
                        a.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    }

                    float y = (event.getRawY() - r.top) - getPaddingTop();

                    // transform to page coordinates
                    float scaledDy = y - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale);
                    if (handleSingleTap(page, x, scaledDy, true, true))
                        return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event)
            {
                onScrollPositionChanged();
                float py = getExtraPaddingTop(mCurrentPage, mCurrentScale);
                // Double taps in the top padding band above the page are ignored.
                if (event.getRawY() <= getPaddingTop() + py)
                {
                    return false;
                }
                // When no zoom is allowed, a tip is shown and the event is reported as not
                // handled.
                if (!canZoom())
                {
                    showNoZoomsTip();
                    return false;
                }
                return handleDoubleTap(mDisplayBox, mIsFitWidth, null, event.getRawX(), event.getRawY() - py, null);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });
        // Wraps the scale detector so that an IllegalArgumentException thrown while handling a
        // touch event is logged and the event reported as unhandled, instead of the exception
        // propagating.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener())
        {
            @Override
            public boolean onTouchEvent(MotionEvent event)
            {
                try
                {
                    return super.onTouchEvent(event);
                } catch (IllegalArgumentException e)
                {
                    ErrorLogger.log(e);
                }
                return false;
            }
        };
        setOnTouchListener(new TouchEventListener());
    }

    @Override
    public void initPageDisplay()
    {
        mDisplayBox = new SinglePageDisplay();
        mSiblingBoxNext = new SinglePageDisplay();
        mSiblingBoxPrev = new SinglePageDisplay();
    }

    @Override
    public void initSiblingNext(boolean fastScrolling)
    {
        // A sibling must never be the same object as the display box, or the recycle and setPages
        // calls below would change the page on screen.
        if (mSiblingBoxNext == mDisplayBox)
        {
            mSiblingBoxNext = new SinglePageDisplay();
        }
        // With no page or at the last page, the slot is replaced with an empty box, whose zero
        // width keeps onDraw from drawing it. With banners enabled and a last page that is not
        // itself a banner, the slot is filled with getPageNPlus1 instead.
        if (mCurrentPage == null || mCurrentPage.isLastPage())
        {
            mSiblingBoxNext.recycle();
            mSiblingBoxNext = new SinglePageDisplay();
            if (showBanner())
            {
                if (mCurrentPage != null
                        && mCurrentPage.isLastPage()
                        && !mCurrentPage.isBannerPage())
                {
                    mSiblingBoxNext.setPages(getPageNPlus1(), fastScrolling);
                }
            }
        } else
        {
            if (showBanner() && (mCurrentPage.isLastPage()))
            {
                mSiblingBoxNext.setPages(getPageNPlus1(), fastScrolling);
            } else
            {
                mSiblingBoxNext.setPages(mCurrentPage.getNextPage(), fastScrolling);
            }
        }
    }

    @Override
    public void initSiblingPrev(boolean fastScrolling)
    {
        if (mSiblingBoxPrev == mDisplayBox)
        {
            mSiblingBoxPrev = new SinglePageDisplay();
        }
        // Mirrors initSiblingNext for the first page, using getPage0 as the banner neighbour.
        if (mCurrentPage == null || mCurrentPage.isFirstPage())
        {
            mSiblingBoxPrev.recycle();
            mSiblingBoxPrev = new SinglePageDisplay();
            if (showBanner())
            {
                if (mCurrentPage != null
                        && mCurrentPage.isFirstPage()
                        && !mCurrentPage.isBannerPage())
                {
                    mSiblingBoxPrev.setPages(getPage0(), fastScrolling);
                }
            }
        } else
        {
            if (showBanner() && (mCurrentPage.isFirstPage()))
            {
                mSiblingBoxPrev.setPages(getPage0(), fastScrolling);
            } else
            {
                mSiblingBoxPrev.setPages(mCurrentPage.getPrevPage(), fastScrolling);
            }
        }
    }

    @Override
    public boolean isSinglePageMode()
    {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Progress is hidden first; the boxes' own draw calls may show it again for the page they
        // are rendering.
        getNewspaperRenderView().hideProgress();
        if (mDisplayBox != null
                && mDisplayBox.mCurrentPage.mPage != null)
        {
            // With no current article, the article highlight is switched off.
            if (mCurrentArticle == null)
            {
                mHighlightCurrentArticle = false;
            }

            // The shown box is drawn at the scrolled offsets and the current scale, shifted down
            // by the top padding plus the page-dependent extra padding.
            float py = getExtraPaddingTop(mDisplayBox.mCurrentPage.mPage, mCurrentScale);
            mDisplayBox.onDraw(canvas, 0 + mX, getPaddingTop() + py + mY, mCurrentScale, true);

            if (!isScaling() && mHighlightCurrentArticle)
            {
                float x = mX;
                float y = getPaddingTop() + mY + mCurrentPage.getRect().y * mCurrentScale;
                float scale = mCurrentScale;

                // When the article lies on the box's page, scale and y are taken from that page's
                // rect; for example, a current-page rect height of 800 and a box page rect height
                // of 400 at scale 1.5 give scale 3.
                if (mDisplayBox.mCurrentPage != null
                    && mDisplayBox.mCurrentPage.mPage != null
                    && mCurrentArticle != null
                    && mCurrentArticle.getPage().getNumber() == mDisplayBox.mCurrentPage.mPage.getNumber())
                {

                    scale = (mCurrentPage.getRect().height * mCurrentScale) / mDisplayBox.mCurrentPage.mPage.getRect().height;
                    y = getPaddingTop() + mY + mDisplayBox.mCurrentPage.mPage.getRect().y * mCurrentScale ;
                }
                drawHighlightCurrentArticle(canvas, x, y + py, scale);
            }

            // Siblings are drawn only when they hold a page, which is when their width is above
            // zero. They use their own default scale and ignore mY, so vertical scrolling of the
            // shown page does not move them.
            if (mSiblingBoxNext.getPageViewWidth() > 0)
            {
                float x = getSiblingNextX();
                mSiblingBoxNext.onDraw(canvas, x, getPaddingTop() + getExtraPaddingTop(mSiblingBoxNext.mCurrentPage.mPage, mSiblingBoxNext.getDefaultScale(mIsFitWidth)), mSiblingBoxNext.getDefaultScale(mIsFitWidth), false);
            }
            if (mSiblingBoxPrev.getPageViewWidth() > 0)
            {
                float x = getSiblingPrevX();
                mSiblingBoxPrev.onDraw(canvas, x, getPaddingTop() + getExtraPaddingTop(mSiblingBoxPrev.mCurrentPage.mPage, mSiblingBoxPrev.getDefaultScale(mIsFitWidth)), mSiblingBoxPrev.getDefaultScale(mIsFitWidth), false);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public void recycle()
    {
        if (mDisplayBox != null) mDisplayBox.recycle();
        super.recycle();
    }

    @Override
    public boolean restoreFitWidth()
    {
        if (mCurrentPage == null) return false;
        // The fit-width flag is stored per content id and defaults to true; with no page, fit
        // width is off.
        return ServiceLocator.getInstance().getUserSettings().getCustom().getBoolean("Newspaperview_fitwidth_single_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), true);
    }

    @Override
    public void saveFitWidth(boolean fitWidth)
    {
        // Must be called with a current page, because the key is built from its library item.
        ServiceLocator.getInstance().getUserSettings().getCustom().edit().putBoolean("Newspaperview_fitwidth_single_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), fitWidth).apply();
    }

    @Override
    public void setCurrentPage(Page page, boolean fastScrolling) {
        // Null pages are ignored. setPages must run before getDefaultScale, because it
        // recalculates the box's scale limits for the new page.
        if (page != null)
        {
            mCurrentArticle = null;
            mCurrentPage = page;

            mDisplayBox.setPages(page, fastScrolling);

            mNewPageSelected = true;
            mIsFitWidth = restoreFitWidth();
            mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);

            // Centres the page horizontally at its default scale and scrolls to the top.
            mX = mDisplayBox.getCenterDx();
            mY = 0;

            // Siblings are not filled while zoomed in.
            if (!isInZoomMode())
            {
                initSiblingNext(fastScrolling);
                initSiblingPrev(fastScrolling);
            }

            addHightlights();

            postInvalidate();
            if (getListener() != null)
                getListener().onPageChanged(page);
        }
    }

    @Override
    public boolean updateX()
    {
        // Returns true only when the boxes were rotated to another page. The edge clamping further
        // down returns false even when it moves mX.
        if (!isScaling())
        {
            Page page = mDisplayBox.mCurrentPage.mPage;

            // Switches to the previous page when dragging right and mX passes the centring offset
            // plus half the previous page's default width; for example, a centre offset of 40 and
            // a previous width of 600 give a threshold of 340.
            if (mX > 0 && mScrollX > 0 && mSiblingBoxPrev.getPageViewWidth() > 0 && mX >= (mDisplayBox.getCenterDx() + mSiblingBoxPrev.getPageViewWidth(mSiblingBoxPrev.getDefaultScale(mIsFitWidth)) / 2))
            {
                mCurrentPage = mSiblingBoxPrev.mCurrentPage.mPage;

                // Rotation step: the old next box is recycled, the current box becomes next, the
                // previous box becomes current, and a new previous box is filled.
                mSiblingBoxNext.recycle();
                mSiblingBoxNext = mDisplayBox;
                mDisplayBox = mSiblingBoxPrev;
                initSiblingPrev();
                // Shifting left by the new page's width plus the delimiter keeps the content in
                // the same screen position after the swap.
                mX += -mDisplayBox.getPageViewWidth(mDisplayBox.getDefaultScale(mIsFitWidth)) - DELIMETER_WIDTH;
                mY = 0;

                pageChangedInvalidate();
                return true;
            }

            // Switches to the next page when dragging left past a threshold. Zoomed, the threshold
            // is the page width minus twice the next box's centre offset; otherwise it is half the
            // page width minus that offset. For example, a width of 1000 and an offset of 50
            // require mX below -450 when not zoomed.
            if (mX < 0 && mScrollX < 0 && mSiblingBoxNext.getPageViewWidth() > 0 &&
                    Math.abs(mX) > (isInZoomMode() ?
                            (mDisplayBox.getPageViewWidth() - 2 * mSiblingBoxNext.getCenterDx(mSiblingBoxNext.getDefaultScale(mIsFitWidth))) :
                            (mDisplayBox.getPageViewWidth() / 2 - mSiblingBoxNext.getCenterDx())))
            {
                mCurrentPage = mSiblingBoxNext.mCurrentPage.mPage;

                mSiblingBoxPrev.recycle();
                mSiblingBoxPrev = mDisplayBox;
                mDisplayBox = mSiblingBoxNext;
                initSiblingNext();
                // Shifts right by the width of the page just left plus the delimiter, measured at
                // the current scale.
                mX += mSiblingBoxPrev.getPageViewWidth() + DELIMETER_WIDTH;
                mY = 0;

                pageChangedInvalidate();
                return true;
            }

            // Without banners, scrolling past the outer edge of the first or last page draws an
            // edge effect and snaps mX back.
            if (page != null && !showBanner() && (page.isFirstPage() || page.isLastPage()))
            {
                float width = page.getRect().getRectF(mCurrentScale).width();
                // The last page's right edge has come inside the view. Zoomed, it is pinned flush
                // to the right; otherwise it is re-centred.
                if (mX + width + mDisplayBox.getCenterDx() < getViewWidth() && page.isLastPage())
                {
                    drawRightEdge();
                    if (mDisplayBox.isInZoomMode(mCurrentScale))
                    {
                        mX = getViewWidth() - width;
                    }
                    else
                    {
                        mX = mDisplayBox.getCenterDx();
                    }
                } else
                    if (mX > mDisplayBox.getCenterDx() && page.isFirstPage())
                    {
                        drawLeftEdge();
                        if (mDisplayBox.isInZoomMode(mCurrentScale))
                        {
                            mX = 0;
                        }
                        else
                            if (mScrollX > 0)
                            {
                                mX = mDisplayBox.getCenterDx();
                            }
                    }
            }
        }
        return false;
    }
    /**
     * Wraps one BasePageDisplay and its scale limits. It reads the enclosing view's size, current
     * scale and fit-width flag, so its sizes change whenever those do.
     */
    public class SinglePageDisplay implements PageDisplayView
    {
        private final BasePageDisplay mCurrentPage;
        private float mMinScale, mFitWidthScale;

        private SinglePageDisplay()
        {
            mCurrentPage = createPageDisplay();
        }

        @Override
        public int getCenterDx(float scale) {
            // When not zoomed, gives the left margin that centres the page; for example, a 1080
            // view with a 900 page gives 90. Zoomed in, it gives 0.
            return isInZoomMode(scale) ? 0 : (getViewWidth() - getPageViewWidth(scale)) / 2;
        }

        @Override
        public int getPageViewHeight() {
            return getPageViewHeight(mCurrentScale);
        }

        @Override
        public int getPageViewWidth() {
            return getPageViewWidth(mCurrentScale);
        }

        @Override
        public int getPageViewHeight(float scale) {
            Page page = mCurrentPage.mPage;
            // A box without a page has size 0, which callers use to tell whether it holds a page.
            return (page == null) ? 0 : (int)page.getRect().getRectF(scale).height();
        }

        @Override
        public int getPageViewWidth(float scale) {
            Page page = mCurrentPage.mPage;
            return (page == null) ? 0 : (int)page.getRect().getRectF(scale).width();
        }

        @Override
        public int getCenterDx() {
            return getCenterDx(mCurrentScale);
        }

        private void setPages(Page page, boolean fastScrolling)
        {
            // Reloads only when the page changes, or always when fast scrolling. Scales are
            // recalculated before the viewport and preload, so the TileState carries the new
            // default scale; a null page still resets the scales but preloads nothing.
            if (fastScrolling
                    || mCurrentPage.mPage != page)
            {
                mCurrentPage.setPage(page);
                recalculateScale();
                Rect rect = createRenderViewPort(new Rect(0, 0, getViewWidth(), getViewHeight()));
                if (mCurrentPage.mPage != null)
                {
                    mCurrentPage.preloadBitmap(new TileState(mCurrentPage.mPage.getNumber(), rect, getDefaultScale(mIsFitWidth)));
                }
            }
        }

        @Override
        public void addCommentBubbles() {
            mCurrentPage.addCommentBubbles();
        }

        @Override
        public void addHighlights()
        {
            mCurrentPage.addHighlights();
            startHighlightsAnimation();
        }

        @Override
        public boolean checkGestureInsideView(float dx) {
            return true;
        }

        @Override
        public float getDefaultScale(boolean mIsFitWidth)
        {
            return mIsFitWidth ? mFitWidthScale : mMinScale;
        }

        @Override
        public float getFitWidthScale() {
            return mFitWidthScale;
        }

        @Override
        public float getMinScale() {
            return mMinScale;
        }

        @Override
        public BasePageDisplay[] getPageDisplay() {
            return mCurrentPage != null ? new BasePageDisplay[] { mCurrentPage } : null;
        }

        @Override
        public boolean isFirstPage() {
            // Requires a loaded page.
            return mCurrentPage.mPage.isFirstPage();
        }

        @Override
        public boolean isFitWidth() {
            return mIsFitWidth;
        }

        @Override
        public boolean isInZoomMode(float scale) {
            // A zero scale or an unset fit-width scale never counts as zoomed. Otherwise only a
            // scale strictly above fit width counts, so a scale of 1.2 at a fit width of 1.2 is
            // not zoom mode.
            return !(scale == 0 || mFitWidthScale == 0) && scale > mFitWidthScale;
        }

        @Override
        public boolean isLastPage() {
            return mCurrentPage.mPage.isLastPage();
        }

        @Override
        public void onDraw(Canvas canvas, float x, float y, float scale, boolean currentPage)
        {
            Page page = mCurrentPage.mPage;
            // Banner pages are skipped entirely, including progress and page dots.
            if (page != null && !page.isBannerPage())
            {
                mCurrentPage.draw(canvas, scale, x, y, currentPage);

                if (mDocumentController != null)
                {
                    if (mCurrentPage.needDrawProgressBar(mDocumentController))
                    {
                        // The progress indicator is centred on the page horizontally, using the
                        // width at the view's current scale rather than the scale argument.
                        getNewspaperRenderView().showProgress(
                                mCurrentPage.mPage.getNumber(),
                                getPageViewWidth() / 2f + x,
                                mCurrentPage.hasAnythingToDraw(),
                                mCurrentPage.isPageDownloaded(mDocumentController));
                    }
                }
                int pagesOnScreen = mCurrentPage.getPageWith(scale);
                mCurrentPage.drawPageDots(canvas, x, y, pagesOnScreen, pagesOnScreen, true);

            }
        }

        @Override
        public void recalculateScale()
        {
            // mMinScale is the fit-height scale, and mFitWidthScale is the view width over the
            // page width at scale 1. If fit height would be larger than fit width, or the view is
            // landscape, the minimum becomes fit width. For example, a 1080x1920 view and a
            // 1000x1500 page give 1.28 and 1.08, so the minimum becomes 1.08.
            mMinScale = 0;

            float height = getViewHeight();
            float width = getViewWidth();

            Page page = mCurrentPage.mPage;
            if (page != null)
            {
                mMinScale = height / (float) page.getRect().height;
            }

            mFitWidthScale = width / getPageViewWidth(1);

            if (mMinScale > mFitWidthScale || height < width)
            {
                mMinScale = mFitWidthScale;
            }
        }

        @Override
        public void recycle()
        {
            mCurrentPage.recycle();
        }

        @Override
        public void startHighlightsAnimation() {
            // The disposable is added to the view's container so it can be cleared with the view.
            // Only a weak reference to the view is passed on.
            mHighlightsAnimationStartDisposable.add(mCurrentPage.startHighlightsAnimationOnDraw(new WeakReference<>(SinglePageNewspaperView.this)));
        }
    }
}
