/*
 * Immutable pair of non-negative minimum and maximum positions, with value equality and a shared
 * ZERO instance. The constructor rejects negative values through RangeUtils.checkArgument. It does
 * not require min to be at most max.
 */
package player;

import util.RangeUtils;

public final class TimeRange {
    public static final TimeRange ZERO;
    public final long minPositionUs;
    public final long maxPositionUs;

    static {
        TimeRange timeRange = new TimeRange(0L, 0L);
        new TimeRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new TimeRange(Long.MAX_VALUE, 0L);
        new TimeRange(0L, Long.MAX_VALUE);
        ZERO = timeRange;
    }

    public TimeRange(long minPositionUs, long maxPositionUs) {
        RangeUtils.checkArgument(minPositionUs >= 0);
        RangeUtils.checkArgument(maxPositionUs >= 0);
        this.minPositionUs = minPositionUs;
        this.maxPositionUs = maxPositionUs;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class cls = other.getClass();
                if (TimeRange.class == cls) {
                    TimeRange obj = (TimeRange) other;
                    return this.minPositionUs == obj.minPositionUs && this.maxPositionUs == obj.maxPositionUs;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before mixing, so values that differ only above bit
        // 31 hash alike; min 1 and max 2 give 33.
        return (((int) this.minPositionUs) * 31) + ((int) this.maxPositionUs);
    }
}
