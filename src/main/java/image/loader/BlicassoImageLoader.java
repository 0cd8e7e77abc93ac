/*
 * Entry point for loading an image URL into an ImageView. The constructor wires up a placeholder
 * bitmap and an LRU memory cache sized by AppHelpers. It also builds a downloader with its own
 * thread pool, network handler and a downsampler that uses the screen size. loadImage records in
 * viewKeys the URL each view was last asked to show, and optionally shows the placeholder. It then
 * serves the image from the cache when it can, and otherwise starts a download with an x_2
 * callback.
 */
package image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.firebase.messaging.x_2;
import com.taboola.android.Taboola;
import com.taboola.android.utils.TBLSdkDetailsHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.adapter.ItemRenderer;
import app.dispatch8.ResponseHandler;
import app.executor.NamedThreadFactory;
import app.executor.PoolConfig;
import app.executor.ThreadPool;
import app.proto.IconContent;
import app.util.AppHelpers;
import image.cache.BitmapCacheWriter;
import image.cache.BitmapLruCache;
import image.callback.ImageCallback;

public final class BlicassoImageLoader {
    public static BlicassoImageLoader instance;
    public final BitmapViewSetter bitmapHolder;
    public final BitmapCacheWriter memoryCache;
    public final BlicassoDownloader downloader;
    public final ItemRenderer viewKeys;

    public BlicassoImageLoader() {
        this.bitmapHolder = new BitmapViewSetter();
        // loadImage shows no placeholder when this target is null, for example when resources are
        // unavailable.
        final ResponseHandler placeholder = new ResponseHandler(27, false);
        final Resources res = Taboola.getTBLImpl().getApplicationContext().getResources();
        if (res != null) {
            placeholder.target = BitmapFactory.decodeResource(res, android.R.drawable.ic_menu_report_image);
        }
        this.bitmapHolder.placeholder = placeholder;

        final BitmapCacheWriter cacheWriter = new BitmapCacheWriter();
        cacheWriter.cache = new BitmapLruCache(cacheWriter, AppHelpers.getMemoryCacheSize());
        IconContent.logDebug(BitmapCacheWriter.TAG, "Blicacho() | Cache built with size: " + cacheWriter.cache.maxSize());
        this.memoryCache = cacheWriter;

        final BlicassoDownloader blicassoDownloader = new BlicassoDownloader();
        // Idle threads are kept for 30 seconds, and up to 256 tasks can wait in the queue.
        final ThreadPool executor = new ThreadPool(PoolConfig.CORE_POOL_SIZE, PoolConfig.MAXIMUM_POOL_SIZE, 30L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(256), new NamedThreadFactory(0));
        // Core threads may also exit after the 30-second keep-alive, so an idle loader can end up
        // holding no threads.
        executor.allowCoreThreadTimeOut(true);
        blicassoDownloader.executor = executor;
        blicassoDownloader.blicassoHandler = Taboola.getTBLImpl().getNetworkManager().getBlicassoHandler();
        final BitmapDownsampler sampler = new BitmapDownsampler();
        final Context applicationContext = Taboola.getTBLImpl().getApplicationContext().getApplicationContext();
        // The screen size is the fallback decode target whose measured width or height is zero.
        sampler.screenHeight = TBLSdkDetailsHelper.getDisplayHeight(applicationContext);
        sampler.screenWidth = TBLSdkDetailsHelper.getDisplayWidth(applicationContext);
        blicassoDownloader.sampler = sampler;
        this.downloader = blicassoDownloader;

        this.viewKeys = new ItemRenderer(1);
    }

    public final void loadImage(String imageUrl, ImageView imageView, boolean addPlaceholder, ImageCallback imageCallback) {
        if (imageView != null) {
            ((ConcurrentHashMap) viewKeys.entries).put(imageView.hashCode(), imageUrl);
        }
        if (addPlaceholder) {
            Bitmap placeHolderBitmap = (Bitmap) bitmapHolder.placeholder.target;
            if (placeHolderBitmap != null && imageView != null) {
                imageView.setImageBitmap(placeHolderBitmap);
            }
        }
        Bitmap bitmapFromCache;
        // An empty URL skips the cache lookup and reaches downloadImage, which dispatches the
        // failure.
        if (TextUtils.isEmpty(imageUrl)) {
            IconContent.logError(BitmapCacheWriter.TAG, "saveBitmapInCache() | Cache cannot load null key.");
            bitmapFromCache = null;
        } else {
            bitmapFromCache = (Bitmap) memoryCache.cache.get(imageUrl);
            if (bitmapFromCache != null) {
                IconContent.logDebug(BitmapCacheWriter.TAG, "loadBitmapFromCache() | Returning bitmap from cache (Shortened: " + BitmapUtils.shortenUrl(imageUrl) + ")");
            } else {
                IconContent.logDebug(BitmapCacheWriter.TAG, "loadBitmapFromCache() | No Bitmap in cache (Shortened: " + BitmapUtils.shortenUrl(imageUrl) + ")");
            }
        }
        boolean isCached = bitmapFromCache != null;

        // On a cache hit, the method returns without downloading. If the view is now bound to
        // another URL, nothing is set and imageCallback is not called.
        if (isCached) {
            if(viewKeys.isViewBoundTo(imageView, imageUrl)) {
                BitmapViewSetter.setBitmap(bitmapFromCache, imageView, imageCallback);
                if(imageView != null) {
                    ((ConcurrentHashMap) viewKeys.entries).remove(imageView.hashCode());
                }
            }
            return;
        }
        // On a cache miss, the download reports to an x_2 built from this loader, the view, the
        // URL and the caller's callback, not to imageCallback directly.
        final x_2 handler = new x_2(this, imageView, imageUrl, imageCallback);
        downloader.downloadImage(imageUrl, imageView, handler);
    }
}
