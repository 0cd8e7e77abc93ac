package util;

/** Range helpers. */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** value limited to min..max (min when value is below it, max when above). */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
