// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a click handler of the notice/preferences views; the stand-in shows none of those views, so its handler does nothing.
package io.didomi.sdk;

import android.view.View;

public final class aj_2 {
    private aj_2() {
    }

    public static void b(wi_2.a_2 target, ij.d_2 item, View view) {
    }
}
