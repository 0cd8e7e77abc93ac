package extractor;

/** A track's time base: units per second (timescale) and its number of frames. */
public final class TrackInfo {
    public final long timescale;
    public final long frameCount;

    public TrackInfo(long timescale, long frameCount) {
        this.timescale = timescale;
        this.frameCount = frameCount;
    }
}
