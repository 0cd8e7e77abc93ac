package image.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands the outcome of an image request to its callback on the main thread.
 */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    /**
     * A null callback is told nothing. [success] picks onSuccess(bitmap) over onFailure(message);
     * the call is posted, so it runs after the caller returns even on the main thread.
     */
    public static void dispatch(final Bitmap bitmap, final String message, final ImageCallback callback, final boolean success) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure(message);
            }
        });
    }
}
