/*
 * Places a bitmap into an ImageView on the main thread and reports success or failure through
 * CallbackDispatcher. It also holds the placeholder handler, whose target the image loader fills
 * with a default bitmap.
 */
package image.loader;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import app.dispatch8.ResponseHandler;
import app.proto.IconContent;
import image.callback.CallbackDispatcher;
import image.callback.ImageCallback;

public final class BitmapViewSetter {
    public static final String TAG = BlicassoImageLoader.class.getSimpleName() + "$" + BitmapViewSetter.class.getSimpleName();

    public ResponseHandler placeholder;

    public static void setBitmap(Bitmap bitmap, ImageView imageView, ImageCallback callback) {
        // When called off the main thread, this only logs and returns, and the callback is never
        // invoked.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            IconContent.logError(TAG, "Please use UI Thread to set Bitmap in ImageView.");
            return;
        }
        // A null bitmap counts as size 0, so it passes the limit and is handed to setImageBitmap.
        int bitmapSize = (bitmap == null) ? 0 : bitmap.getAllocationByteCount();
        IconContent.logDebug(TAG, "setBitmapInImageView() | Expected Bitmap size in memory = " + bitmapSize);
        // 100 MB limit
        if (bitmapSize >= 104857600) {
            final String message = "setBitmapInImageView can't set too large bitmap (" + bitmapSize + ").";
            CallbackDispatcher.dispatch(null, message, callback, false);
            return;
        }
        try {
            imageView.setImageBitmap(bitmap);
            CallbackDispatcher.dispatch(bitmap, null, callback, true);
        } catch (Exception e) {
            CallbackDispatcher.dispatch(null, e.getMessage(), callback, false);
        } catch (OutOfMemoryError e) {
            CallbackDispatcher.dispatch(null, e.getMessage(), callback, false);
        }
    }
}
