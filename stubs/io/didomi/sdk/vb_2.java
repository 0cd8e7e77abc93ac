// Stand-in for an internal class of the Didomi consent SDK (io.didomi.sdk, not served): a consent list item model; only its type is named.
package io.didomi.sdk;

public class vb_2 {
}
