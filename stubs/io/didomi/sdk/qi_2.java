// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a preferences view whose click handler does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

public class qi_2 {
    public static void x(qi_2 owner, t6_2 item, View view) {
    }
}
