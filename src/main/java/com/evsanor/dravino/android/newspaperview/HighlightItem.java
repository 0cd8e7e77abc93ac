/*
 * Keeps the page-unit rectangles of one highlighted region together with their running union as
 * bounds. It paints them by scaling each rect and shifting it by the page offset, and hit tests
 * scale the same rects without that offset. The fill colour is fixed by the type at construction,
 * and the outline is drawn only for a selected item. Until a rect is added, draw and getRect
 * return null and both intersects checks return false.
 */
package com.evsanor.dravino.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A highlighted area of a page: a link (TYPE_LINK), a media item (TYPE_MEDIA), a found word
 * (TYPE_SEARCH) or an article (TYPE_ARTICLE, drawn as a link). Rects are in page units. Links and media fade in with the highlights animation;
 * a selected item is drawn stronger and outlined.
 */
public class HighlightItem implements PageDisplayActiveRegion {
    public static final int TYPE_LINK = 0;
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_ARTICLE = 3;

    private static final int LINK_COLOR = 0x2E1E88E5;
    private static final int MEDIA_COLOR = 0x2E43A047;
    private static final int SEARCH_COLOR = 0x66FFD600;
    private static final int SELECTED_STROKE_COLOR = 0xCC1E88E5;

    private final int mType;
    private final Object mActiveObject;
    private final List<RectF> mRects = new ArrayList<>();
    private final RectF mBounds = new RectF();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighlightItem(int type) {
        this(type, null);
    }

    public HighlightItem(int type, Object activeObject) {
        mType = type;
        mActiveObject = activeObject;
        mFillPaint.setStyle(Paint.Style.FILL);
        // Any other type, including TYPE_ARTICLE or an unknown value, gets the link fill.
        mFillPaint.setColor(type == TYPE_SEARCH ? SEARCH_COLOR : type == TYPE_MEDIA ? MEDIA_COLOR : LINK_COLOR);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2f);
        mStrokePaint.setColor(SELECTED_STROKE_COLOR);
    }

    public int getType() {
        return mType;
    }

    /**
     * Adds one area in page units; the item's bounds grow to cover it.
     */
    public void addRect(RectF rect) {
        if (rect == null) {
            return;
        }
        // The first rect sets the bounds outright, because a union with the initial zero rect
        // would stretch them to the page origin.
        if (mRects.isEmpty()) {
            mBounds.set(rect);
        } else {
            mBounds.union(rect);
        }
        // The copy keeps the highlight from moving if the caller later changes its rect.
        mRects.add(new RectF(rect));
    }

    /**
     * Fills one rect given in canvas pixels; alpha (0..1) scales the fill's own alpha.
     */
    public void draw(Canvas canvas, RectF canvasRect, float scale, float alpha) {
        int color = mFillPaint.getColor();
        // The unsigned shift yields the top byte as 0..255 without sign extension; for example, a
        // base of 100 with alpha 0.5 rounds to 50.
        int baseAlpha = color >>> 24;
        // Working on a copy leaves the shared fill paint's alpha unchanged for the next call.
        Paint paint = new Paint(mFillPaint);
        paint.setAlpha(Math.round(baseAlpha * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawRect(canvasRect, paint);
    }

    @Override
    public RectF draw(Canvas canvas, float dx, float dy, float scale, float minScale, boolean selected, float animationStage) {
        if (mRects.isEmpty()) {
            return null;
        }
        // A selected item skips the fade: alpha is 1, and doubling it still clamps to 1.
        float alpha = selected ? 1f : animationStage;
        for (RectF rect : mRects) {
            RectF canvasRect = new RectF(rect.left * scale + dx, rect.top * scale + dy,
                    rect.right * scale + dx, rect.bottom * scale + dy);
            draw(canvas, canvasRect, scale, selected ? Math.min(1f, alpha * 2f) : alpha);
            if (selected) {
                canvas.drawRect(canvasRect, mStrokePaint);
            }
        }
        // The bounds go through the same scale-and-offset transform as each drawn rect.
        return new RectF(mBounds.left * scale + dx, mBounds.top * scale + dy,
                mBounds.right * scale + dx, mBounds.bottom * scale + dy);
    }

    @Override
    public boolean intersects(RectF canvasRect, float scale) {
        for (RectF rect : mRects) {
            // No dx/dy is added here, so canvasRect must be in unshifted page-view pixels.
            if (RectF.intersects(new RectF(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale), canvasRect)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean intersects(float x, float y, float scale) {
        for (RectF rect : mRects) {
            // The edges are inclusive, so a point exactly on a border counts as a hit.
            if (x >= rect.left * scale && x <= rect.right * scale && y >= rect.top * scale && y <= rect.bottom * scale) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getActiveObject() {
        return mActiveObject;
    }

    @Override
    public RectF getRect() {
        // The internal bounds instance is returned, so a caller that edits it changes this item's
        // bounds.
        return mRects.isEmpty() ? null : mBounds;
    }
}
