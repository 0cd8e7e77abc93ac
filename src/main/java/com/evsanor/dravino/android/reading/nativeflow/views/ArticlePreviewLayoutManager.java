/*
 * Computes the preview area from a given size or from the screen, and picks the article image that
 * best fits a top slot about two thirds as tall as it is wide. findBestImage depends on the
 * maxWidth and maxHeight values that init sets.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.LayoutRect;

public class ArticlePreviewLayoutManager {
    /**
     * Only 80% of the available height is used for the preview.
     */
    private static final float MAX_HEIGHT_FACTOR = 0.8f;
    public static final float TOPIMAGE_TARGET_FACTOR = 0.67f;

    public int maxHeight;
    public int maxWidth;

    public ArticlePreviewLayoutManager(Context context, int width, int height) {
        init(context, width, height);
    }

    /**
     * Divides the requested size by GlobalConfiguration.DPI when there is no image or rect, or
     * when the image is at least 150 wide and not taller than wide. With a DPI of 2, a request of
     * 300 becomes 150. Otherwise the size is returned unchanged.
     */
    public static int getReducedWidth(Image image, int requestedSize) {
        if (image == null || image.getRect() == null
                || (image.getRect().width >= image.getRect().height && image.getRect().width >= 150)) {
            return (int) (requestedSize / GlobalConfiguration.DPI);
        }
        return requestedSize;
    }

    /**
     * Each image is scaled to the full slot width. It is rejected if its scaled height exceeds the
     * larger of maxWidth and maxHeight, if it needs more than 7x upscaling, or if it is wider than
     * 4:1. With maxWidth 1000 the slot is 1000x670. A 500x400 image then has factor 2 and
     * height/width 0.8, which is 0.13 from 0.67. Returns null when no image passes.
     */
    public Image findBestImage(Article article) {
        LayoutRect resultRect = null;
        float previousFactor = 0;
        float previousProportionFactor = 0f;
        Image result = null;
        Point size = new Point(maxWidth, (int) (maxWidth * TOPIMAGE_TARGET_FACTOR));
        int maxSize = Math.max(maxWidth, maxHeight);

        for (Image image : article.getImagesForFlow()) {
            float factor = size.x * 1f / image.getRect().width;
            float proportionFactor = image.getRect().width * 1f / image.getRect().height;

            if (image.getRect().height * factor <= maxSize && factor <= 7f && proportionFactor < 4f) {

                // A new image replaces the current pick when its height/width ratio is closer to
                // 0.67. It also replaces it when the new image scales shorter than the slot while
                // the current one scales more than about 1.67 times the slot height.
                if (resultRect == null || Math.abs(1f / proportionFactor - TOPIMAGE_TARGET_FACTOR) < Math.abs(1f / previousProportionFactor - TOPIMAGE_TARGET_FACTOR) || (
                        image.getRect().height * factor < size.y
                                && size.y / (resultRect.height * previousFactor) < 0.6f)) {
                    resultRect = image.getRect();
                    previousFactor = factor;
                    previousProportionFactor = proportionFactor;
                    result = image;
                }
            }
        }
        return result;
    }


    /**
     * If either width or height is 0, both come from the display metrics instead.
     */
    public void init(Context context, int width, int height) {
        if (width != 0 && height != 0) {
            this.maxWidth = width;
            this.maxHeight = (int) (height * MAX_HEIGHT_FACTOR);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.maxWidth = displayMetrics.widthPixels;
            this.maxHeight = (int) (displayMetrics.heightPixels * MAX_HEIGHT_FACTOR);
        }
    }


}
