// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a purpose view holder whose click handler does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

public class mg_2 {
    public static void h(mg_2 holder, kg_2.b_2 item, View view) {
    }
}
