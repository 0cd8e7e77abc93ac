// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a consent view holder whose click handler does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

public class bc_2 {
    public static void c(bc_2 holder, vb_2 item, View view) {
    }
}
