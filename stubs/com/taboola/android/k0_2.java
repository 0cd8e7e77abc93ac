// Stand-in for an internal class of the Taboola SDK (com.taboola.android.k0_2, not served): only its static int field c, which JsResultCallback reads.
package com.taboola.android;

public final class k0_2 {
    public static int c;

    private k0_2() {
    }
}
