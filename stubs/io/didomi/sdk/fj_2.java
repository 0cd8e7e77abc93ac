// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a view holder of the consent lists; with no consent UI shown its binding step does nothing.
package io.didomi.sdk;

import androidx.recyclerview.widget.RecyclerView;

public class fj_2 {
    public static void t(RecyclerView recyclerView, fj_2 holder) {
    }

    /** A step the SDK runs with a list position (posted by dispatch.SwitchRunnable 7-9): with no consent UI shown it does nothing. */
    public static class g {
        public static void b(fj_2 holder, int position) {
        }
    }
}
