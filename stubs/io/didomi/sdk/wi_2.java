// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a purposes list adapter; only its item callback type is named.
package io.didomi.sdk;

public class wi_2 {
    /** The adapter's item callback. */
    public interface a_2 {
    }
}
