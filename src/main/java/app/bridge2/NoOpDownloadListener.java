package app.bridge2;

import android.webkit.DownloadListener;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class NoOpDownloadListener implements DownloadListener {
    /**
     * The listener holds no state, so one shared instance can be reused.
     */
    public static final NoOpDownloadListener INSTANCE = new NoOpDownloadListener();

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Downloads are ignored; only the overlay's static field is read
        int value = zzm.zzp;
    }
}
