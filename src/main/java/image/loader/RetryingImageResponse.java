/*
 * Network callback for a single attempt at an image request. An error on attempt 0 re-issues the
 * same request through BlicassoDownloader as attempt 1. A later error, or a response without a
 * body, ends in a failure dispatch. A response with bytes is handed to a CacheOnImageReadRunnable
 * on the owner's executor, so further work runs on the pool instead of inside this callback.
 */
package image.loader;

import android.widget.ImageView;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.proto.IconContent;
import app.runnable.CacheOnImageReadRunnable;
import image.callback.CallbackDispatcher;
import image.callback.ImageCallback;

/**
 * Handles the network response of an image download, retrying once on error.
 */
public final class RetryingImageResponse implements HttpManager.NetworkResponse {
    public final ImageCallback callback;
    public final int attempt;
    public final ImageView view;
    public final String url;
    /**
     * Supplies both the target of the retry call and the executor that processes successful
     * responses.
     */
    public final BlicassoDownloader owner;

    public RetryingImageResponse(int attempt, ImageView view, String imageUrl, BlicassoDownloader owner, ImageCallback callback) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
        this.url = imageUrl;
        this.attempt = attempt;
    }

    @Override
    public final void onError(HttpError httpError) {
        // A request starting at INITIAL_ATTEMPT (0) is sent at most twice: the first error
        // retries, and the second error reaches the dispatch below.
        if (attempt < 1) {
            IconContent.logDebug("h", "downloadAndCacheImage() | Error: " + httpError.toString() + " | Retrying..");
            final ImageView imageView = view;
            final BlicassoDownloader blicasso = owner;
            BlicassoDownloader.downloadAndCacheImage(attempt + 1, imageView, url, blicasso, callback);
            return;
        }
        CallbackDispatcher.dispatch(null, httpError.toString(), callback, false);
    }

    @Override
    public final void onResponse(HttpResponse response) {
        // A null response and a response with a null body end in the same failure message.
        if (response == null || response.mMessageAsBytes == null) {
            String message = "Could not decode response as Bitmap. Server response is null.";
            CallbackDispatcher.dispatch(null, message, callback, false);
        } else {
            owner.executor.execute(new CacheOnImageReadRunnable(28, this, response));
        }
    }

}
