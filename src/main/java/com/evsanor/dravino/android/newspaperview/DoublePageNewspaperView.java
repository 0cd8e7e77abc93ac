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

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Double-page (spread) reader for wide screens. The first page stands alone, beside the
 * navigation panel; the other pages pair up, the left page of a spread being the one whose
 * isLeftPage() holds. A spread box is shown with a neighbour spread on each side; while scrolling
 * horizontally the neighbours rotate into place and are drawn at their default scale, as in the
 * single-page reader. mCurrentPage is the lower-numbered page of the spread.
 */
public class DoublePageNewspaperView extends BaseRenderView {
    /** Width kept free beside the lone first page for the navigation panel. */
    public static final int FIRST_PAGE_PANEL_WIDTH = NewspaperView.getPanelWidth();

    private DoublePageDisplay mDisplayBox;
    private DoublePageDisplay mSiblingBoxNext;
    private DoublePageDisplay mSiblingBoxPrev;

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    /**
     * The page shown beside p in its spread, or null when p stands alone (the first page, or a
     * page whose partner does not exist).
     */
    private static Page partnerOf(Page p) {
        if (p == null || p.isFirstPage()) {
            return null;
        }
        boolean rightToLeft = p.getLayout() != null && p.getLayout().isRightToLeft();
        Page partner = p.isLeftPage() != rightToLeft ? p.getNextPage() : p.getPrevPage();
        return partner == null || partner.isFirstPage() ? null : partner;
    }

    /** The lower-numbered page of p's spread. */
    private static Page spreadStart(Page p) {
        Page partner = partnerOf(p);
        return partner != null && partner.getNumber() < p.getNumber() ? partner : p;
    }

    /** The higher-numbered page of p's spread. */
    private static Page spreadEnd(Page p) {
        Page partner = partnerOf(p);
        return partner != null && partner.getNumber() > p.getNumber() ? partner : p;
    }

    private void pageChangedInvalidate() {
        mIsFitWidth = restoreFitWidth();
        mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);
        addHightlights();
        postInvalidate();
        if (getListener() != null)
            getListener().onPageChanged(mCurrentPage);
    }

    public void addHightlights() {
        mDisplayBox.addHighlights();
        mDisplayBox.addCommentBubbles();
    }

    @Override
    public PageDisplayView getDisplayBox() {
        return mDisplayBox;
    }

    @Override
    public PageDisplayView getSiblingBoxNext() {
        return mSiblingBoxNext;
    }

    @Override
    public PageDisplayView getSiblingBoxPrev() {
        return mSiblingBoxPrev;
    }

    /**
     * One entry per page of the spread (the second stays null for a lone page). Offsets and
     * visible sizes are fractions of that page's view; the screen share is the page's part of
     * the spread width.
     */
    @Override
    public NewspaperFrame.Page[] getRenderViewReadingMapData() {
        NewspaperFrame.Page[] pages = new NewspaperFrame.Page[2];
        if (mDisplayBox == null) {
            return pages;
        }
        float spreadWidth = mDisplayBox.getPageViewWidth();
        float offsetX = 0;
        for (int i = 0; i < 2; i++) {
            BasePageDisplay display = mDisplayBox.mPages[i];
            Page page = display.mPage;
            if (page == null || spreadWidth <= 0) {
                continue;
            }
            float width = page.getRect().getRectF(mCurrentScale).width();
            float height = page.getRect().getRectF(mCurrentScale).height();
            pages[i] = new NewspaperFrame.Page(
                    (-mX - offsetX) / width,
                    -mY / height,
                    (float) getViewWidth() / width,
                    (float) getViewHeight() / height,
                    100 * mCurrentScale / GlobalConfiguration.DPI,
                    mCurrentScale / mDisplayBox.getDefaultScale(mIsFitWidth),
                    width / spreadWidth,
                    page.getNumber());
            offsetX += width;
        }
        return pages;
    }

    /**
     * The page under the touch is found from the spread's left page width; coordinates are made
     * relative to that page.
     */
    @Override
    public void handleLongPress(MotionEvent event) {
        if (mCurrentPage == null
                || !isTouchEventEnabled()
                || !isShown()
                || !canHandleArticleLongTap()
                || getListener() == null) {
            return;
        }

        float x = (event.getRawX() - mX) / mCurrentScale;
        float y = (event.getRawY() - getPaddingTop() - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale)) / mCurrentScale;

        Page page = mDisplayBox.mPages[0].mPage;
        Page right = mDisplayBox.mPages[1].mPage;
        if (page != null && right != null && x > page.getRect().width) {
            x -= page.getRect().width;
            page = right;
        }
        if (page == null)
            page = mCurrentPage;

        handleLongTap(event, page, x, y);
    }

    @Override
    public void initGestures() {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                Activity a = NavigationController.getActivity(getContext());
                if (a == null || mCurrentPage == null)
                    return false;

                float x = (event.getRawX() - mX);
                Rect r = new Rect();
                boolean fullScreen = (Build.VERSION.SDK_INT >= 35)
                        || ((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
                if (!fullScreen) {
                    a.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                }
                float y = (event.getRawY() - r.top) - getPaddingTop();
                float scaledDy = y - mY - getExtraPaddingTop(mCurrentPage, mCurrentScale);

                // x stays in scaled view pixels, relative to the page it falls on.
                BasePageDisplay left = mDisplayBox.mPages[0];
                BasePageDisplay right = mDisplayBox.mPages[1];
                BasePageDisplay target = left;
                if (left.mPage != null && right.mPage != null) {
                    float leftWidth = left.mPage.getRect().getRectF(mCurrentScale).width();
                    if (x > leftWidth) {
                        x -= leftWidth;
                        target = right;
                    }
                }
                if (target.mPage == null || target.mPage.getRect() == null)
                    return false;
                return handleSingleTap(target, x, scaledDy, true, true);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                onScrollPositionChanged();
                float py = getExtraPaddingTop(mCurrentPage, mCurrentScale);
                if (event.getRawY() <= getPaddingTop() + py) {
                    return false;
                }
                if (!canZoom()) {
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
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                try {
                    return super.onTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    Timber.e(e);
                }
                return false;
            }
        };
        setOnTouchListener(new TouchEventListener());
    }

    @Override
    public void initPageDisplay() {
        mDisplayBox = new DoublePageDisplay();
        mSiblingBoxNext = new DoublePageDisplay();
        mSiblingBoxPrev = new DoublePageDisplay();
    }

    /**
     * The next box holds the spread after the current one; it stays empty (zero width) after the
     * last spread, unless banners are shown, when it holds the extra banner page.
     */
    @Override
    public void initSiblingNext(boolean fastScrolling) {
        if (mSiblingBoxNext == mDisplayBox) {
            mSiblingBoxNext = new DoublePageDisplay();
        }
        Page end = mCurrentPage != null ? spreadEnd(mCurrentPage) : null;
        if (end == null || end.isLastPage()) {
            mSiblingBoxNext.recycle();
            mSiblingBoxNext = new DoublePageDisplay();
            if (showBanner() && end != null && !end.isBannerPage()) {
                mSiblingBoxNext.setPages(getPageNPlus1(), fastScrolling);
            }
        } else {
            mSiblingBoxNext.setPages(end.getNextPage(), fastScrolling);
        }
    }

    @Override
    public void initSiblingPrev(boolean fastScrolling) {
        if (mSiblingBoxPrev == mDisplayBox) {
            mSiblingBoxPrev = new DoublePageDisplay();
        }
        Page start = mCurrentPage != null ? spreadStart(mCurrentPage) : null;
        if (start == null || start.isFirstPage()) {
            mSiblingBoxPrev.recycle();
            mSiblingBoxPrev = new DoublePageDisplay();
            if (showBanner() && start != null && !start.isBannerPage()) {
                mSiblingBoxPrev.setPages(getPage0(), fastScrolling);
            }
        } else {
            mSiblingBoxPrev.setPages(start.getPrevPage(), fastScrolling);
        }
    }

    @Override
    public boolean isSinglePageMode() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        getNewspaperRenderView().hideProgress();
        if (mDisplayBox != null && mDisplayBox.hasPage()) {
            if (mCurrentArticle == null) {
                mHighlightCurrentArticle = false;
            }

            float py = getExtraPaddingTop(mDisplayBox.firstPage(), mCurrentScale);
            mDisplayBox.onDraw(canvas, mX, getPaddingTop() + py + mY, mCurrentScale, true);

            if (!isScaling() && mHighlightCurrentArticle && mCurrentArticle != null) {
                Page articlePage = mCurrentArticle.getPage();
                float x = mX;
                BasePageDisplay left = mDisplayBox.mPages[0];
                if (articlePage != null && left.mPage != null && articlePage.getNumber() != left.mPage.getNumber()) {
                    // An article on the right page is drawn after the left page's width.
                    x += left.mPage.getRect().getRectF(mCurrentScale).width();
                }
                float y = getPaddingTop() + mY + (articlePage != null ? articlePage.getRect().y : mCurrentPage.getRect().y) * mCurrentScale;
                drawHighlightCurrentArticle(canvas, x, y + py, mCurrentScale);
            }

            if (mSiblingBoxNext.getPageViewWidth() > 0) {
                float scale = mSiblingBoxNext.getDefaultScale(mIsFitWidth);
                mSiblingBoxNext.onDraw(canvas, getSiblingNextX(), getPaddingTop() + getExtraPaddingTop(mSiblingBoxNext.firstPage(), scale), scale, false);
            }
            if (mSiblingBoxPrev.getPageViewWidth() > 0) {
                float scale = mSiblingBoxPrev.getDefaultScale(mIsFitWidth);
                mSiblingBoxPrev.onDraw(canvas, getSiblingPrevX(), getPaddingTop() + getExtraPaddingTop(mSiblingBoxPrev.firstPage(), scale), scale, false);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public void recycle() {
        if (mDisplayBox != null) mDisplayBox.recycle();
        super.recycle();
    }

    /**
     * Fit width is stored per issue cid, apart from the single-page setting; a spread starts
     * fitted to the screen (off).
     */
    @Override
    public boolean restoreFitWidth() {
        if (mCurrentPage == null) return false;
        return ServiceLocator.getInstance().getUserSettings().getCustom().getBoolean("Newspaperview_fitwidth_double_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), false);
    }

    @Override
    public void saveFitWidth(boolean fitWidth) {
        ServiceLocator.getInstance().getUserSettings().getCustom().edit().putBoolean("Newspaperview_fitwidth_double_" + mCurrentPage.getLayout().getMyLibraryItem().getCid(), fitWidth).apply();
    }

    /**
     * Shows the spread holding page; mCurrentPage becomes its lower-numbered page. The lone first
     * page rests beside the navigation panel, every other spread is centred.
     */
    @Override
    public void setCurrentPage(Page page, boolean fastScrolling) {
        if (page != null) {
            mCurrentArticle = null;
            mCurrentPage = spreadStart(page);

            mDisplayBox.setPages(page, fastScrolling);

            mNewPageSelected = true;
            mIsFitWidth = restoreFitWidth();
            mCurrentScale = mDisplayBox.getDefaultScale(mIsFitWidth);

            mX = restingX(mDisplayBox);
            mY = 0;

            if (!isInZoomMode()) {
                initSiblingNext(fastScrolling);
                initSiblingPrev(fastScrolling);
            }

            addHightlights();

            postInvalidate();
            if (getListener() != null)
                getListener().onPageChanged(mCurrentPage);
        }
    }

    /**
     * Where a box rests unzoomed: beside the panel for the lone first page (left of it for
     * right-to-left issues), centred otherwise.
     */
    private float restingX(DoublePageDisplay box) {
        if (box.isFirstPage() && FIRST_PAGE_PANEL_WIDTH > 0) {
            Page first = box.firstPage();
            boolean rightToLeft = first != null && first.getLayout() != null && first.getLayout().isRightToLeft();
            return rightToLeft
                    ? getViewWidth() - FIRST_PAGE_PANEL_WIDTH - box.getPageViewWidth(box.getDefaultScale(mIsFitWidth))
                    : FIRST_PAGE_PANEL_WIDTH;
        }
        return box.getCenterDx();
    }

    /**
     * Switches spreads once the view has scrolled past half of a neighbour (nearly a whole spread
     * when zoomed), rotating the boxes as the single-page reader does. The first and last spreads
     * are clamped at the view edge with an edge effect when no banner follows. Returns true only
     * when the displayed spread changed.
     */
    @Override
    public boolean updateX() {
        if (!isScaling()) {
            if (mX > 0 && mScrollX > 0 && mSiblingBoxPrev.getPageViewWidth() > 0
                    && mX >= (mDisplayBox.getCenterDx() + mSiblingBoxPrev.getPageViewWidth(mSiblingBoxPrev.getDefaultScale(mIsFitWidth)) / 2)) {
                mCurrentPage = spreadStart(mSiblingBoxPrev.firstPage());

                mSiblingBoxNext.recycle();
                mSiblingBoxNext = mDisplayBox;
                mDisplayBox = mSiblingBoxPrev;
                initSiblingPrev();
                mX += -mDisplayBox.getPageViewWidth(mDisplayBox.getDefaultScale(mIsFitWidth)) - DELIMETER_WIDTH;
                mY = 0;

                pageChangedInvalidate();
                return true;
            }

            if (mX < 0 && mScrollX < 0 && mSiblingBoxNext.getPageViewWidth() > 0 &&
                    Math.abs(mX) > (isInZoomMode() ?
                            (mDisplayBox.getPageViewWidth() - 2 * mSiblingBoxNext.getCenterDx(mSiblingBoxNext.getDefaultScale(mIsFitWidth))) :
                            (mDisplayBox.getPageViewWidth() / 2 - mSiblingBoxNext.getCenterDx()))) {
                mCurrentPage = spreadStart(mSiblingBoxNext.firstPage());

                mSiblingBoxPrev.recycle();
                mSiblingBoxPrev = mDisplayBox;
                mDisplayBox = mSiblingBoxNext;
                initSiblingNext();
                mX += mSiblingBoxPrev.getPageViewWidth() + DELIMETER_WIDTH;
                mY = 0;

                pageChangedInvalidate();
                return true;
            }

            if (mDisplayBox.hasPage() && !showBanner() && (mDisplayBox.isFirstPage() || mDisplayBox.isLastPage())) {
                float width = mDisplayBox.getPageViewWidth();
                float restingX = restingX(mDisplayBox);
                if (mX + width < getViewWidth() - Math.max(0, restingX) && mDisplayBox.isLastPage()) {
                    drawRightEdge();
                    mX = mDisplayBox.isInZoomMode(mCurrentScale) ? getViewWidth() - width : restingX;
                } else if (mX > restingX && mDisplayBox.isFirstPage()) {
                    drawLeftEdge();
                    if (mDisplayBox.isInZoomMode(mCurrentScale)) {
                        mX = 0;
                    } else if (mScrollX > 0) {
                        mX = restingX;
                    }
                }
            }
        }
        return false;
    }

    /**
     * One spread: the left page in mPages[0] and the right page in mPages[1], top-aligned side by
     * side. A lone page sits in mPages[0] and mPages[1] stays empty. Width and height are zero
     * while no page is set.
     */
    public class DoublePageDisplay implements PageDisplayView {
        final BasePageDisplay[] mPages;
        private float mMinScale, mFitWidthScale;

        private DoublePageDisplay() {
            mPages = new BasePageDisplay[] { createPageDisplay(), createPageDisplay() };
        }

        boolean hasPage() {
            return mPages[0].mPage != null || mPages[1].mPage != null;
        }

        /** The lower-numbered page of the spread, or null. */
        Page firstPage() {
            Page left = mPages[0].mPage;
            Page right = mPages[1].mPage;
            if (left == null) return right;
            if (right == null) return left;
            return left.getNumber() < right.getNumber() ? left : right;
        }

        private void setPages(Page page, boolean fastScrolling) {
            Page partner = partnerOf(page);
            Page left = page;
            Page right = null;
            if (page != null && partner != null) {
                left = page.isLeftPage() ? page : partner;
                right = page.isLeftPage() ? partner : page;
            }
            if (fastScrolling || mPages[0].mPage != left || mPages[1].mPage != right) {
                mPages[0].setPage(left);
                mPages[1].setPage(right);
                recalculateScale();
                Rect rect = createRenderViewPort(new Rect(0, 0, getViewWidth(), getViewHeight()));
                for (BasePageDisplay display : mPages) {
                    if (display.mPage != null) {
                        display.preloadBitmap(new TileState(display.mPage.getNumber(), rect, getDefaultScale(mIsFitWidth)));
                    }
                }
            }
        }

        @Override
        public int getCenterDx(float scale) {
            return isInZoomMode(scale) ? 0 : (getViewWidth() - getPageViewWidth(scale)) / 2;
        }

        @Override
        public int getCenterDx() {
            return getCenterDx(mCurrentScale);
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
            int height = 0;
            for (BasePageDisplay display : mPages) {
                if (display.mPage != null) {
                    height = Math.max(height, (int) display.mPage.getRect().getRectF(scale).height());
                }
            }
            return height;
        }

        @Override
        public int getPageViewWidth(float scale) {
            int width = 0;
            for (BasePageDisplay display : mPages) {
                if (display.mPage != null) {
                    width += (int) display.mPage.getRect().getRectF(scale).width();
                }
            }
            return width;
        }

        @Override
        public void addCommentBubbles() {
            for (BasePageDisplay display : mPages) {
                display.addCommentBubbles();
            }
        }

        @Override
        public void addHighlights() {
            for (BasePageDisplay display : mPages) {
                display.addHighlights();
            }
            startHighlightsAnimation();
        }

        @Override
        public boolean checkGestureInsideView(float dx) {
            return true;
        }

        @Override
        public float getDefaultScale(boolean fitWidth) {
            return fitWidth ? mFitWidthScale : mMinScale;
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
            return mPages;
        }

        /** The spread holds the first page. */
        @Override
        public boolean isFirstPage() {
            Page first = firstPage();
            return first != null && (mPages[0].mPage != null && mPages[0].mPage.isFirstPage()
                    || mPages[1].mPage != null && mPages[1].mPage.isFirstPage());
        }

        /** The spread holds the last page. */
        @Override
        public boolean isLastPage() {
            return mPages[0].mPage != null && mPages[0].mPage.isLastPage()
                    || mPages[1].mPage != null && mPages[1].mPage.isLastPage();
        }

        @Override
        public boolean isFitWidth() {
            return mIsFitWidth;
        }

        @Override
        public boolean isInZoomMode(float scale) {
            return !(scale == 0 || mFitWidthScale == 0) && scale > mFitWidthScale;
        }

        /**
         * Draws the left page at x and the right page after it; banner pages are not drawn here.
         * Each page gets its progress bar while its part of the PDF is missing, and its dots menu.
         */
        @Override
        public void onDraw(Canvas canvas, float x, float y, float scale, boolean currentPage) {
            float pageX = x;
            for (BasePageDisplay display : mPages) {
                Page page = display.mPage;
                if (page == null) {
                    continue;
                }
                int width = display.getPageWith(scale);
                if (!page.isBannerPage()) {
                    display.draw(canvas, scale, pageX, y, currentPage);
                    if (mDocumentController != null && display.needDrawProgressBar(mDocumentController)) {
                        getNewspaperRenderView().showProgress(
                                page.getNumber(),
                                pageX + width / 2f,
                                display.hasAnythingToDraw(),
                                display.isPageDownloaded(mDocumentController));
                    }
                    display.drawPageDots(canvas, pageX, y, width, width, true);
                }
                pageX += width;
            }
        }

        /**
         * The minimum scale fits the taller page's height, capped at fit width, which fits the
         * whole spread's width.
         */
        @Override
        public void recalculateScale() {
            mMinScale = 0;
            float height = getViewHeight();
            float width = getViewWidth();

            int spreadHeight = getPageViewHeight(1);
            if (spreadHeight > 0) {
                mMinScale = height / (float) spreadHeight;
            }
            int spreadWidth = getPageViewWidth(1);
            mFitWidthScale = spreadWidth > 0 ? width / spreadWidth : 0;

            if (mMinScale > mFitWidthScale || mMinScale == 0) {
                mMinScale = mFitWidthScale;
            }
        }

        @Override
        public void recycle() {
            for (BasePageDisplay display : mPages) {
                display.recycle();
            }
        }

        @Override
        public void startHighlightsAnimation() {
            for (BasePageDisplay display : mPages) {
                mHighlightsAnimationStartDisposable.add(display.startHighlightsAnimationOnDraw(new WeakReference<>(DoublePageNewspaperView.this)));
            }
        }
    }
}
