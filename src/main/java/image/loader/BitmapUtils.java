/*
 * Static helpers for the image loader. They measure a view with a zero fallback, trim URLs for log
 * output, and report oversized bitmaps to the Kusto handler for only a random sample of calls.
 */
package image.loader;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;

import app.kusto.KustoEvent;

public abstract class BitmapUtils {
    public static final int DEFAULT_SIZE = 0;

    public static Pair<Integer, Integer> measureView(ImageView imageView) {
        return imageView == null ? new Pair<>(DEFAULT_SIZE, DEFAULT_SIZE) : new Pair<>(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

    /**
     * Returns at most the first 64 characters: a 100-character URL is cut to 64, and a
     * 30-character one is returned whole. A null or empty URL gives an empty string.
     */
    public static String shortenUrl(String imageUrl) {
        int maxLength = 64;
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        if (imageUrl.length() < maxLength) {
            maxLength = imageUrl.length();
        }
        return imageUrl.substring(0, maxLength);
    }

    public static void reportTooLargeBitmap(int bitmapSize, String url) {
        // Only a sample of the occurrences is reported
        double random = Math.random() * 10.0d;
        if (!(random > 1.0d)) {
            Throwable exception = new Throwable("TBLNative got an image that is too large (" + bitmapSize + "b) to load from url (" + url + ").");
            KustoEvent event = new KustoEvent(exception);
            TBLKustoHandler kustoHandler = Taboola.getTBLImpl().getNetworkManager().getKustoHandler();
            // With no Kusto handler available, the event is built but not sent.
            if (kustoHandler != null) {
                kustoHandler.sendEventToKusto(event, new TooLargeBitmapReporter());
            }
        }
    }
}
