package animation;

/**
 * One piece of a curve: it runs over [start, end] from (startX, startY) to (endX, endY); the
 * mode chosen by CurveSegments (1 to 5) says how the piece is drawn between its two points.
 */
public final class CurveSegment {
    public final int mode;
    public final float start;
    public final float end;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public CurveSegment(int mode, float start, float end, float startX, float startY, float endX, float endY) {
        this.mode = mode;
        this.start = start;
        this.end = end;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
