package app.bridge2;

import android.webkit.DownloadListener;


public final class NoOpDownloadListener implements DownloadListener {
    /**
     * The listener holds no state, so one shared instance can be reused.
     */
    public static final NoOpDownloadListener INSTANCE = new NoOpDownloadListener();

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Downloads are ignored; only the overlay's static field is read
        int value = overlayValue();
    }

    /** The ads overlay's static int (zzm.zzp), read by reflection: zzm's supertypes aren't public. */
    private static int overlayValue() {
        try {
            return Class.forName("com.google.android.gms.ads.internal.overlay.zzm").getField("zzp").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
