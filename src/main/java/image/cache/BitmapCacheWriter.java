/*
 * Writes bitmaps into a BitmapLruCache keyed by URL, warning and skipping on an empty key or null
 * bitmap, and refusing any bitmap whose allocation exceeds the cache's whole max size; logs show
 * only a shortened URL.
 */
package image.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.proto.IconContent;

import image.loader.BitmapUtils;
import image.loader.BlicassoImageLoader;

public final class BitmapCacheWriter {
    public static final String TAG;

    public BitmapLruCache cache;

    static {
        Class<BlicassoImageLoader> cls = BlicassoImageLoader.class;
        // Tag appears as BlicassoImageLoader$BitmapCacheWriter.
        TAG = cls.getSimpleName() + "$" + BitmapCacheWriter.class.getSimpleName();
    }

    public final void saveBitmapInCache(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url)) {
            IconContent.warn(TAG, "saveBitmapInCache() | Cache cannot save null key.");
        } else if (bitmap == null) {
            IconContent.warn(TAG, "saveBitmapInCache() | Cache cannot save null Bitmap.");
        } else if (bitmap.getAllocationByteCount() > this.cache.maxSize()) {
            this.cache.remove(url);
            String shortened = BitmapUtils.shortenUrl(url);
            IconContent.verbose(TAG, "saveBitmapInCache() | Bitmap mem size larger than cache, not saving." + " (Shortened: " + shortened + ")");
        } else {
            this.cache.put(url, bitmap);
            String shortened = BitmapUtils.shortenUrl(url);
            IconContent.verbose(TAG, "saveBitmapInCache() | Saved bitmap in cache" + " (Shortened: " + shortened + ")");
        }
    }
}
