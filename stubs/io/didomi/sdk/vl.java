// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the vendor detail's item models; only their type is named.
package io.didomi.sdk;

public class vl {
    public static class e_2 {
    }
}
