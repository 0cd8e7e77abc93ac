package com.evsanor.dravino.android.newspaperview;

import android.graphics.Canvas;

/**
 * What a render view shows at one position: one page, or two pages side by side. Sizes are in
 * view pixels at the given scale (the current scale when none is given).
 */
public interface PageDisplayView {
    int getCenterDx(float scale);

    int getCenterDx();

    int getPageViewHeight();

    int getPageViewWidth();

    int getPageViewHeight(float scale);

    int getPageViewWidth(float scale);

    void addCommentBubbles();

    void addHighlights();

    boolean checkGestureInsideView(float dx);

    float getDefaultScale(boolean fitWidth);

    float getFitWidthScale();

    float getMinScale();

    BasePageDisplay[] getPageDisplay();

    boolean isFirstPage();

    boolean isLastPage();

    boolean isFitWidth();

    boolean isInZoomMode(float scale);

    void onDraw(Canvas canvas, float x, float y, float scale, boolean currentPage);

    void recalculateScale();

    void recycle();

    void startHighlightsAnimation();
}
