// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a helper of the vendor list views; with no consent UI shown its click and text handlers do nothing.
package io.didomi.sdk;

import android.view.View;

public final class eg_2 {
    private eg_2() {
    }

    public static void c(cg_2.f_2 target, vf_2.a_2 item, View view) {
    }

    public static void d(t6_2 target, String text) {
    }
}
