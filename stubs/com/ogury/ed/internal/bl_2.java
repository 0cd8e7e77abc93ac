// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): a task whose posted run (TaskDispatchRunnable kind 5) does nothing here, as no ads are served.
package com.ogury.ed.internal;

public class bl_2 {
    public static void b(bl_2 task) {
    }
}
