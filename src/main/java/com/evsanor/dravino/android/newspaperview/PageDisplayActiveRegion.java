package com.evsanor.dravino.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something on a page that can be tapped or selected with the keys (a highlighted link or area, a
 * comments bubble). Rects are in page units; callers pass the current scale.
 */
public interface PageDisplayActiveRegion {

    /** Whether the region, scaled, overlaps the given canvas rectangle. */
    boolean intersects(RectF canvasRect, float scale);

    /** Whether a point in page-view pixels (page units times scale) hits the region. */
    boolean intersects(float x, float y, float scale);

    /**
     * Draws the region at the page offset dx/dy. animationStage runs from 0 to 1 while the
     * highlights fade in. Returns the drawn area, or null when nothing is reported.
     */
    RectF draw(Canvas canvas, float dx, float dy, float scale, float minScale, boolean selected, float animationStage);

    /** The object opened when the region is activated (an Article, a Link, ...). */
    Object getActiveObject();

    RectF getRect();
}
