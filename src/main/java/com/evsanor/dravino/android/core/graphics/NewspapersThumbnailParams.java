package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import com.bumptech.glide.RequestBuilder;

/**
 * What a thumbnail load asks for: the requested size, how the image is prepared, whether the view
 * is cleared when the load starts (nullImage), whether older cached issues may be shown first
 * (loadOldCachedImage) and an optional memory cache keyed by the url params.
 */
public abstract class NewspapersThumbnailParams implements Cloneable {

    public int width;
    public int height;
    public ImageLoaderManager.Scale scale = ImageLoaderManager.Scale.Fit;
    public boolean nullImage = true;
    public boolean loadOldCachedImage;
    public LruCache<String, Bitmap> cache;

    /** The query part of the thumbnail url; it is also the cache key of the image. */
    public abstract String getUrlParams();

    /** A Glide request for the thumbnail, bound to the view's lifecycle. */
    public abstract RequestBuilder<Bitmap> createRequest(View view);

    /**
     * The bitmap as the view should get it: unchanged for Scale.None or when no size is asked,
     * otherwise scaled in proportion to the width (or the height when only that is given).
     */
    public Bitmap prepareImage(Bitmap bitmap) {
        if (bitmap == null || scale == ImageLoaderManager.Scale.None || (width <= 0 && height <= 0)
                || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int targetWidth;
        int targetHeight;
        if (width > 0) {
            targetWidth = width;
            targetHeight = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        } else {
            targetHeight = height;
            targetWidth = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        }
        if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
