// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a helper of the consent item views; with no consent UI shown it does nothing.
package io.didomi.sdk;

import android.view.View;

public final class ti_2 {
    private ti_2() {
    }

    public static void t(View view, p3_2 item) {
    }
}
