// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a click handler of the vendor detail views; it does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

public final class gm {
    private gm() {
    }

    public static void f(zl_2.a_2 target, vl.e_2 item, View view) {
    }
}
