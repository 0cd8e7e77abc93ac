// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a vendor list adapter; only its item callback type is named.
package io.didomi.sdk;

public class cg_2 {
    public interface f_2 {
    }
}
