// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the vendor detail view whose button handler does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;
import androidx.appcompat.widget.AppCompatButton;

public class rl {
    public static void w(rl owner, AppCompatButton button, View view) {
    }
}
