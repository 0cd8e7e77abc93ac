package com.evsanor.dravino.android.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LruCache;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

/**
 * Small view helpers shared by the kit's screens.
 */
public final class ViewUtils {

    /** Extra space kept between the reader's pages and the top and bottom of the screen, in dp. */
    private static final int READER_VERTICAL_PADDING_DP = 8;

    /** Told how far a scrolling list moved. */
    public interface ScrollListener {
        void onScroll(int dx, int dy);
    }

    private ViewUtils() {
    }

    /** The reader's extra top padding in pixels, added to the system insets. */
    public static int getPaddingTop() {
        return GlobalConfiguration.getDimensionSize(READER_VERTICAL_PADDING_DP);
    }

    /** The reader's extra bottom padding in pixels, added to the system insets. */
    public static int getPaddingBottom() {
        return GlobalConfiguration.getDimensionSize(READER_VERTICAL_PADDING_DP);
    }

    /** The screen's width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** The padding a drawable asks for (a shadow's width on each side). */
    public static Rect getContentPadding(Drawable drawable) {
        Rect padding = new Rect();
        if (drawable != null) {
            drawable.getPadding(padding);
        }
        return padding;
    }

    /** Empties a memory cache; its entries are released as the cache evicts them. */
    public static void clearCache(LruCache<?, ?> cache) {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    /** The view's frame on the screen. The activity is not needed for the screen position. */
    public static Rect getViewAbsLocation(View view, Activity activity) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Fills out with the view's frame on the screen. An empty parentRect is filled with the frame
     * of the view's window (its root view); a given one is left as it is.
     */
    public static void getViewAbsLocation(View view, Rect out, Rect parentRect) {
        out.set(getViewAbsLocation(view, (Activity) null));
        if (parentRect != null && parentRect.isEmpty()) {
            parentRect.set(getViewAbsLocation(view.getRootView(), (Activity) null));
        }
    }

    /**
     * The child's frame in the parent's coordinates (the scrolling of the views between them
     * counts); the child's own frame when parent is not an ancestor.
     */
    public static Rect childFrameInParent(View child, ViewGroup parent) {
        Rect frame = new Rect(0, 0, child.getWidth(), child.getHeight());
        try {
            parent.offsetDescendantRectToMyCoords(child, frame);
        } catch (IllegalArgumentException notADescendant) {
            frame.offsetTo(child.getLeft(), child.getTop());
        }
        return frame;
    }
}
