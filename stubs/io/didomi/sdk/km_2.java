// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a helper of the consent item views; with no consent UI shown it does nothing.
package io.didomi.sdk;

import android.view.View;

public final class km_2 {
    private km_2() {
    }

    public static void d(View view, a_2 item) {
    }
}
