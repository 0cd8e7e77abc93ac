// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the consent notice's event relay; with no consent UI shown it drops the events it is handed.
package io.didomi.sdk;

import io.didomi.sdk.events.Event;

public class d7_2 {
    public static void b(d7_2 target, Event event) {
    }
}
