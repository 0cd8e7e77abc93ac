package image.callback;

import android.graphics.Bitmap;

/**
 * Told, on the main thread, how one Blicasso image request ended.
 */
public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(String message);
}
