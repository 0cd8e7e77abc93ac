// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): a task whose posted run (TaskDispatchRunnable kind 7) does nothing here, as no ads are served.
package com.ogury.ed.internal;

public class jq_2 {
    public static void d(jq_2 task) {
    }
}
