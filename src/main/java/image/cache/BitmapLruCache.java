/*
 * LRU cache of bitmaps measured in bytes: each entry weighs its allocation byte count, in the same
 * unit as maxSize.
 */
package image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {

    public final BitmapCacheWriter writer;

    public BitmapLruCache(BitmapCacheWriter bitmapCacheWriter, int maxSize) {
        super(maxSize);
        this.writer = bitmapCacheWriter;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // A null bitmap weighs one more than the maximum size, so it can never fit.
        if (bitmap == null) {
            return this.writer.cache.maxSize() + 1;
        }
        return bitmap.getAllocationByteCount();
    }
}
