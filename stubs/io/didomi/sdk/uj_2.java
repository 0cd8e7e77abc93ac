// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): the notice's item models; only their type is named.
package io.didomi.sdk;

public class uj_2 {
    public static class a_2 {
    }
}
