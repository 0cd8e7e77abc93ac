/*
 * Works out how many issue thumbnails fit across or down the screen, and how large each one is. It
 * uses the display size, the density, tablet flags and the shadow padding of the issue drawable.
 * The constructor reads the display metrics and calls calculateThumbnailSize, which can be called
 * again with new dimensions; the getters then report the stored results. Thumbnail height is
 * always width times ratio: 1.0 on tablets and 1.36 on phones.
 */
package com.evsanor.dravino.android.localstore;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.view.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalStoreThumbnailSize {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Padding of the issue shadow drawable, added around each thumbnail in the size sums.
     */
    private final Rect rectShadow;
    /**
     * 16 density units on tablets and 14 on phones; the vertical layout subtracts it on both
     * sides.
     */
    private final int mDetailsPaddingHorizontal;
    private boolean mHub;
    private boolean mIsLandscape;
    private int mWidth;
    private int mHeight;
    private int mThumbnailWidth;
    private int mHeightListMode;
    private int mThumbnailWidthListMode;

    private int mCountInColumn;

    public LocalStoreThumbnailSize(Context context, boolean hub) {
        // Tablets default to HORIZONTAL and phones to VERTICAL.
        this(context, hub, getDefaultOrientation());
    }

    public LocalStoreThumbnailSize(Context context, boolean hub, @Orientation int orientation) {
        mHub = hub;
        if (GlobalConfiguration.isTablet())
            mDetailsPaddingHorizontal = (int) (GlobalConfiguration.DPI * 16);
        else
            mDetailsPaddingHorizontal = (int) (GlobalConfiguration.DPI * 14);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        mIsLandscape = metrics.widthPixels >= metrics.heightPixels;
        rectShadow = ViewUtils.getContentPadding(context.getResources().getDrawable(R.drawable.issue_shadow));

        calculateThumbnailSize(metrics.widthPixels, metrics.heightPixels, orientation);
    }

    private int baseThumbWidth() {
        return GlobalConfiguration.getDimensionSize(190);
    }

    private static int getDefaultOrientation() {
        return GlobalConfiguration.isTablet() ? HORIZONTAL : VERTICAL;
    }

    private int getTabletCount(int width, int height, int preliminaryCountInColumn) {
        // Adds one thumbnail per column only in hub mode, in portrait, at density 1.5 or lower, on
        // a small tablet whose long side is under 1.4 times its short side.
        if (mHub
                && !mIsLandscape
                && GlobalConfiguration.DPI <= 1.5f
                && GlobalConfiguration.isTabletSmall()
                && ((float) Math.max(width, height) / Math.min(width, height)) < 1.4f) {
            return preliminaryCountInColumn + 1;
        } else {
            return preliminaryCountInColumn;
        }
    }

    private float ratio() {
        return GlobalConfiguration.isTablet() ? 1.0f :  1.36f;
    }

    public void calculateThumbnailSize(int width, int height, @Orientation int orientation) {
        // Recomputed here so getTabletCount sees the orientation of the size passed in, not only
        // the display's.
        mIsLandscape = width >= height;

        final int goodWidth;
        final float ratio;

        mWidth = width;
        mHeight = height;

        if (orientation == HORIZONTAL) {
            float fullHeight = mHeight - 44.0f * GlobalConfiguration.DPI;
            // Subtracts 44 density units from the height, then fits thumbnails of the base width
            // scaled by ratio, never fewer than two. Example for a tablet (ratio 1.0) 1600 high at
            // density 2 with a base width of 380: fullHeight is 1512, and 1512 / 380 truncates to
            // 3.
            mCountInColumn = Math.max(2, getTabletCount(width, height, (int) (fullHeight / (baseThumbWidth() * ratio()))));

            ratio = 1.0f / ratio();
            // Each row's share of the height, shadows included, minus one thumbnail's shadow, is
            // turned into a width by dividing by ratio. With zero shadow the example gives 1512 /
            // 3 = 504.
            goodWidth = (int) (ratio * ((
                    rectShadow.top +
                            fullHeight +
                            rectShadow.bottom) / mCountInColumn -
                    rectShadow.top -
                    rectShadow.bottom)
            );

            final float bottomDescrHeight = GlobalConfiguration.getDimensionSize(124);
            mHeightListMode = (int) (fullHeight * 1.0f / (Math.max(2, (int) (fullHeight / bottomDescrHeight))));

            mThumbnailWidth = goodWidth;
            mThumbnailWidthListMode = mHeightListMode - GlobalConfiguration.getDimensionSize(14);
        } else {
            float fullWidth = mWidth - (2 * mDetailsPaddingHorizontal) - (rectShadow.left + rectShadow.right);
            // Fits base-width thumbnails into the width left after side padding and shadow, at
            // least two, and splits that width evenly. For a phone 1080 wide at density 3 with
            // zero shadow and a base width of 570: fullWidth is 1080 - 84 = 996, the count is
            // max(2, 1) = 2, the width is 498 and the height is 498 * 1.36 = 677.
            mCountInColumn = Math.max(2, getTabletCount(width, height, (int) (fullWidth / baseThumbWidth())));

            mThumbnailWidth = (int) ((fullWidth / mCountInColumn) * 1.0f);

            mThumbnailWidthListMode = GlobalConfiguration.getDimensionSize(75);
            mHeightListMode = mThumbnailWidthListMode + GlobalConfiguration.getDimensionSize(14);
        }
    }

    public int getDetailsPaddingHorizontal() {
        return mDetailsPaddingHorizontal;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean getIsLandscape() {
        return mIsLandscape;
    }


    public int getThumbnailHeight() {
        return (int) (mThumbnailWidth * ratio());
    }

    public int getThumbnailWidth() {
        return mThumbnailWidth;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public String toString() {
        return "Height=" + getThumbnailHeight() + " Width=" + getThumbnailWidth() + " Hub=" + mHub;
    }

    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}
}
