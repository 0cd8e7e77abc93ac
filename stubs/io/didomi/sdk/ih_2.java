// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a click handler of the preferences views; it does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

public final class ih_2 {
    private ih_2() {
    }

    public static void e(ch_2.a_2 target, of.f_2 item, View view) {
    }
}
