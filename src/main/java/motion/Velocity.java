/*
 * Represents a 2-D velocity packed into one long: the raw bits of the x float sit in the high 32
 * bits and the y float in the low 32 bits. The static helpers unpack both halves, do float math on
 * each component and repack the result, so callers can work on plain longs. The Velocity wrapper
 * only adds equality, hashing and text on top of packedValue.
 */
package motion;

public final class Velocity {
    public static final VelocityCompanion Companion = new VelocityCompanion();
    public final long packedValue;

    public Velocity(long packedValue) {
        this.packedValue = packedValue;
    }

    // Bit 1 of mask keeps the packed x, bit 2 keeps the packed y.
    public static long copy(long packed, float x, float y, int mask) {
        float newX = (mask & 1) != 0 ? Float.intBitsToFloat((int) (packed >> 32)) : x;
        // The high word comes from a signed shift whose sign extension the int cast discards; the
        // low word comes from masking with 0xffffffffL before the cast.
        float newY = (mask & 2) != 0 ? Float.intBitsToFloat((int) (packed & 0xffffffffL)) : y;
        // The y bits are masked to 32 bits before the OR. Without the mask, a negative y would
        // sign-extend and overwrite the x half.
        return (long) Float.floatToRawIntBits(newX) << 32 | Float.floatToRawIntBits(newY) & 0xffffffffL;
    }

    public static final float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    public static final long minus(long packed, long other) {
        float x = Float.intBitsToFloat((int) (packed >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL)) - Float.intBitsToFloat((int) (other & 0xffffffffL));
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final long plus(long packed, long other) {
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float sumX = Float.intBitsToFloat((int) (other >> 32)) + x;
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL));
        float sumY = Float.intBitsToFloat((int) (other & 0xffffffffL)) + y;
        long bitsX = Float.floatToRawIntBits(sumX);
        // bitsX was widened with sign extension, but the 32-bit left shift pushes those extra bits
        // out. The layout matches minus and times, with y written first.
        return Float.floatToRawIntBits(sumY) & 0xffffffffL | bitsX << 32;
    }

    public static final long times(long packed, float factor) {
        // Each component is scaled on its own: (1.0, 3.0) times 2 packs back as (2.0, 6.0).
        float x = Float.intBitsToFloat((int) (packed >> 32)) * factor;
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL)) * factor;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static String asString(long packed) {
        // For example, x 1.5 and y -2.0 print as "(1.5, -2.0) px/sec".
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Velocity) {
            long otherValue = ((Velocity) other).packedValue;
            // Compares raw bits, so 0.0 and -0.0 differ, while two NaNs with identical bits are
            // equal.
            if (this.packedValue == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return asString(packedValue);
    }
}
