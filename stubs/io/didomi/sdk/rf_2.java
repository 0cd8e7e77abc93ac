// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a click handler of the purpose views; it does nothing here (no consent UI is shown).
package io.didomi.sdk;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class rf_2 {
    private rf_2() {
    }

    public static void b(Function1<?, ?> callback, kg_2.c_2 item, View view) {
    }
}
