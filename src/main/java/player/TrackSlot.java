/*
 * Immutable record tying a track group to an index, a renderer index and a track type, all fixed
 * at construction; it holds no logic.
 */
package player;

import source.TrackGroup;

public final class TrackSlot {
    public final int index;
    public final int rendererIndex;
    public final int trackType;
    public final TrackGroup trackGroup;

    public TrackSlot(int index, int rendererIndex, int trackType, TrackGroup trackGroup) {
        this.index = index;
        this.rendererIndex = rendererIndex;
        this.trackType = trackType;
        this.trackGroup = trackGroup;
    }
}
