// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a consent UI item model; only its type is named.
package io.didomi.sdk;

public class p3_2 {
}
