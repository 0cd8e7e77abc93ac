// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk.notice.ctv, not served): the TV consent notice's posted focus runs (TaskDispatchRunnable kinds 23/24), which move focus to the given view.
package io.didomi.sdk.notice.ctv;

import android.view.View;

public class a_2 {
    public static void u(View container) {
        container.requestFocus();
    }

    public static void B(View button) {
        button.requestFocus();
    }
}
