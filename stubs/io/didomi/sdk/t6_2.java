// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a consent UI model; only its type is named.
package io.didomi.sdk;

public class t6_2 {
}
