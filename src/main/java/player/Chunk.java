/*
 * Immutable record holding a MediaFormat, a renderer index and a position, all fixed in the
 * constructor.
 */
package player;

import media.MediaFormat;

public final class Chunk {
    public final MediaFormat format;
    public final int rendererIndex;
    public final long positionUs;

    public Chunk(MediaFormat format, int rendererIndex, long positionUs) {
        this.format = format;
        this.rendererIndex = rendererIndex;
        this.positionUs = positionUs;
    }
}
