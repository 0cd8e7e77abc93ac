// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): a task whose posted run (TaskDispatchRunnable kind 8) does nothing here, as no ads are served.
package com.ogury.ed.internal;

public class kx_2 {
    public static void h(kx_2 task) {
    }
}
