/*
 * Starts image downloads. downloadImage rejects empty URLs with a failure callback and otherwise
 * queues a DownloadTask on the executor. downloadAndCacheImage issues the actual request through
 * the blicasso handler, with a RetryingImageResponse that carries the attempt count.
 * BlicassoImageLoader's constructor sets the executor, handler and sampler fields, and they must
 * be in place before either method runs.
 */
package image.loader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;

import app.executor.ThreadPool;
import app.proto.IconContent;
import app.task.DownloadTask;
import image.callback.CallbackDispatcher;
import image.callback.ImageCallback;

public final class BlicassoDownloader {
    /**
     * Number for a first request; RetryingImageResponse retries only while the attempt is below 1.
     */
    public static final int INITIAL_ATTEMPT = 0;

    public ThreadPool executor;
    public TBLBlicassoHandler blicassoHandler;
    public BitmapDownsampler sampler;

    /**
     * Static, and takes the downloader explicitly, so that RetryingImageResponse can call it again
     * with attempt + 1 for the same view, URL and callback.
     */
    public static void downloadAndCacheImage(int attempt, ImageView view, String imageUrl, BlicassoDownloader downloader, ImageCallback callback) {
        final String shortenImageUrl = BitmapUtils.shortenUrl(imageUrl);
        final String log = "downloadAndCacheImage() | Downloading image [Shortened url=" + shortenImageUrl + ", attempt#" + attempt + "]";
        IconContent.logDebug("h", log);
        final RetryingImageResponse handler = new RetryingImageResponse(attempt, view, imageUrl, downloader, callback);
        downloader.blicassoHandler.getImage(imageUrl, handler);
    }

    public final void downloadImage(String imageUrl, ImageView imageView, ImageCallback callback) {
        if (TextUtils.isEmpty(imageUrl)) {
            String message = "downloadImage() | imageUrl is null or empty.";
            IconContent.logDebug("h", message);
            CallbackDispatcher.dispatch(null, message, callback, false);
            return;
        }
        final DownloadTask downloadTask = new DownloadTask(13, imageUrl, this, imageView, callback);
        executor.execute(downloadTask);
    }

}
