// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a styling helper of the consent views; with no consent UI shown it does nothing.
package io.didomi.sdk;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class nk_2 {
    private nk_2() {
    }

    public static void b(TextView view, GradientDrawable background) {
    }
}
