package app.task;

import android.widget.ImageView;

import image.callback.ImageCallback;
import image.loader.BlicassoDownloader;

/**
 * A job run on a pool, picked by kind. Kind 13 is the image loader's first download attempt of a
 * url for a view.
 */
public final class DownloadTask implements Runnable {
    public final int kind;
    public final String url;
    public final BlicassoDownloader downloader;
    public final ImageView view;
    public final ImageCallback callback;

    public DownloadTask(int kind, String url, BlicassoDownloader downloader, ImageView view, ImageCallback callback) {
        this.kind = kind;
        this.url = url;
        this.downloader = downloader;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind != 13) {
            throw new IllegalStateException("DownloadTask kind " + kind);
        }
        BlicassoDownloader.downloadAndCacheImage(BlicassoDownloader.INITIAL_ATTEMPT, view, url, downloader, callback);
    }
}
