// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the purpose list's item models; only their types are named.
package io.didomi.sdk;

public class kg_2 {
    public static class b_2 {
    }

    public static class c_2 {
    }
}
