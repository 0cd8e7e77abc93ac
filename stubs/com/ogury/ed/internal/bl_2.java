// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): a task whose posted run (TaskDispatchRunnable kind 5) does nothing here, and an ad view whose click (TargetClickRouter's default case) does nothing, as no ads are served.
package com.ogury.ed.internal;

public class bl_2 {
    public static void b(bl_2 task) {
    }

    /** A click on the ad view; no ad is shown here, so there is nothing to open. */
    public static void c(bl_2 view, android.view.View v) {
    }
}
