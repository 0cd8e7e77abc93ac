package app.runnable;

import android.graphics.Bitmap;
import android.util.Pair;

import com.taboola.lightnetwork.protocols.http.HttpResponse;

import image.callback.CallbackDispatcher;
import image.loader.BitmapUtils;
import image.loader.RetryingImageResponse;

/**
 * A job run on the image loader's pool, picked by kind. Kind 28 decodes a downloaded image to the
 * size of its view (the screen's when the view is unmeasured) and hands the bitmap to the
 * request's callback, which caches and shows it; an undecodable body is reported as a failure.
 */
public final class CacheOnImageReadRunnable implements Runnable {
    public final int kind;
    public final RetryingImageResponse request;
    public final HttpResponse response;

    public CacheOnImageReadRunnable(int kind, RetryingImageResponse request, HttpResponse response) {
        this.kind = kind;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (kind != 28) {
            throw new IllegalStateException("CacheOnImageReadRunnable kind " + kind);
        }
        Pair<Integer, Integer> size = BitmapUtils.measureView(request.view);
        Bitmap bitmap = request.owner.sampler.getDownSampledBitmap(response, size.first, size.second);
        if (bitmap == null) {
            CallbackDispatcher.dispatch(null, "Could not decode response as Bitmap (" + BitmapUtils.shortenUrl(request.url) + ").", request.callback, false);
            return;
        }
        // A bitmap too large to show (the view setter refuses 100 MB and more) is reported too.
        int bitmapSize = bitmap.getAllocationByteCount();
        if (bitmapSize >= 104857600) {
            BitmapUtils.reportTooLargeBitmap(bitmapSize, request.url);
        }
        CallbackDispatcher.dispatch(bitmap, null, request.callback, true);
    }
}
