// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the vendor list's item model; only its type is named.
package io.didomi.sdk;

public class vf_2 {
    public static class a_2 {
    }
}
