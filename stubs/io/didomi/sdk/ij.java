// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the purposes list's item models; only their types are named.
package io.didomi.sdk;

public class ij {
    public static class d_2 {
    }

    public static class e_2 {
    }
}
