// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): forwards an SDK event to an ad controller (MultiTaskDispatcher's OguryEventCallback); nothing to forward here, as no ads are served.
package com.ogury.ed.internal;

public class ee {
    public static void b(nq_2 controller, String name, String value, long time) {
    }
}
