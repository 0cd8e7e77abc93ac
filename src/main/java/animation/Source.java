/*
 * Wraps one MediaAdapter in a final field set at construction.
 */
package animation;

import app.bridge.MediaAdapter;

final public class Source {
    public final MediaAdapter source;

    public Source(MediaAdapter mediaAdapter) {
        this.source = mediaAdapter;
    }
}
