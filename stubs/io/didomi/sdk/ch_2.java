// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a preferences adapter; only its callback type is named.
package io.didomi.sdk;

public class ch_2 {
    public interface a_2 {
    }
}
