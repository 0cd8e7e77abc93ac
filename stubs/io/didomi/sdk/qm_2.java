// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a web view helper of the consent notice; with no consent UI shown it loads nothing.
package io.didomi.sdk;

import android.webkit.WebView;

public final class qm_2 {
    private qm_2() {
    }

    public static void b(WebView view, String content) {
    }
}
