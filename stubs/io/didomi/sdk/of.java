// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the preferences list's item models; only their type is named.
package io.didomi.sdk;

public class of {
    public static class f_2 {
    }
}
