// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): its posted run on an nq_2 (TaskDispatchRunnable kind 6) does nothing here, as no ads are served.
package com.ogury.ed.internal;

public class ix_2 {
    public static void b(nq_2 controller) {
    }
}
