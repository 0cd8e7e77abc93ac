/*
 * Defines four-bit masks built by OR-ing single-bit values, and a helper that joins flag names
 * with '+' into a shared builder.
 */
package bitflags;

public abstract class FlagSet {
    public static final ProfileDataStore Companion = new ProfileDataStore();

    public static final int flagEightOne =
    (0b1000 | 0b0001);

    public static final int flagFourTwo = 0b0100 | 0b0010;
    public static final int flagEightTwo = 0b1000 | 0b0010;
    public static final int flagFourOne = 0b0100 | 0b0001;
    /**
     * flagEightTwo is 0b1010 and flagFourOne is 0b0101, so their union is 0b1111, every bit the
     * other constants use.
     */
    public static final int flagAll = flagEightTwo|flagFourOne;

    // Appends the suffix, separated by '+' when the builder already has content.
    public static final void appendFlag(StringBuilder builder, String suffix) {
        if (builder.length() > 0)
            builder.append('+');
        builder.append(suffix);
    }
}
