/*
 * Builds one row of CurveSegment objects for each interval between consecutive knots. Each row's
 * mode comes from that segment's transition code. Each point in a row pairs one coordinate pair
 * from a knot's coefficients with the same pair at the next knot.
 */
package animation;

final public class CurveSegments {
    public static final EventUiState Companion = new EventUiState();
    public final CurveSegment[][] segments;

    public CurveSegments(int[] transition, float[] interval, float[][] coefficients) {
        // For n segments this needs n+1 interval entries, n transition codes and n+1 coefficient
        // rows; shorter arrays throw ArrayIndexOutOfBoundsException.
        int segmentCount = interval.length - 1;
        this.segments = new CurveSegment[segmentCount][];
        // mode last chosen by transitions 1 to 3; transition 3 alternates it
        int toggledMode = 1;
        int mode = 1;
        for (int segment = 0; segment < segmentCount; segment++) {
            // A code outside 0 to 5 keeps the previous segment's mode, and the first segment
            // starts at 1; for example, codes 3, 3, 0 give modes 2, 1, 3.
            switch (transition[segment]) {
                case 0:
                    mode = 3;
                    break;
                case 1:
                    toggledMode = 1;
                    mode = toggledMode;
                    break;
                case 2:
                    toggledMode = 2;
                    mode = toggledMode;
                    break;
                case 3:
                    toggledMode = toggledMode == 1 ? 2 : 1;
                    mode = toggledMode;
                    break;
                case 4:
                    mode = 4;
                    break;
                case 5:
                    mode = 5;
                    break;
            }
            int length = coefficients[segment].length / 2;
            // Each point reads two consecutive floats as x and y, so a row of 4 floats yields 2
            // segments, at offsets 0 and 2.
            CurveSegment[] segmentArr = new CurveSegment[(coefficients[segment].length % 2) + length];
            for (int point = 0; point < (coefficients[segment].length / 2) + (coefficients[segment].length % 2); point++) {
                int offset = point * 2;
                float start = interval[segment];
                float end = interval[segment + 1];
                float startX = coefficients[segment][offset];
                float startY = coefficients[segment][offset + 1];
                // End coordinates come from the next knot's row at the same offset, so that row
                // must be at least as long as the current one.
                float endX = coefficients[segment + 1][offset];
                float endY = coefficients[segment + 1][offset + 1];
                segmentArr[point] = new CurveSegment(mode, start, end, startX, startY, endX, endY);
            }
            this.segments[segment] = segmentArr;
        }
    }
}
