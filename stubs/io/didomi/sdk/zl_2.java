// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a vendor detail adapter; only its callback type is named.
package io.didomi.sdk;

public class zl_2 {
    public interface a_2 {
    }
}
