/*
 * Holds the three string values that identify a logger context, which are fixed once constructed,
 * and gives them value semantics. Two instances are equal when all three strings match, the hash
 * code mixes the same three strings, and toString lists them in a fixed order. Every field must be
 * non-null, because equals and hashCode call methods on each one directly.
 */
package app.analytics.gen204;

import animation.HashUtils;

public final class Gen204LoggerData {

    public final String correlator;
    public final String palVersion;
    public final String sdkVersion;

    /**
     * The parameters come in the order pal, sdk, correlator, which is not the order the fields are
     * declared in, so callers must not pass arguments in declaration order.
     */
    public Gen204LoggerData(String palVersion, String sdkVersion, String correlator) {
        this.palVersion = palVersion;
        this.sdkVersion = sdkVersion;
        this.correlator = correlator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof Gen204LoggerData) {
            Gen204LoggerData casted = (Gen204LoggerData) obj;

            // Fields are compared in the same order the hash mixes them, so equal instances always
            // produce equal hash codes.
            if (palVersion.equals(casted.palVersion)
                    && sdkVersion.equals(casted.sdkVersion)
                    && correlator.equals(casted.correlator)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in the next field's hash and multiplies by 1000003, so swapping two field
        // values changes the result.
        return ((((palVersion.hashCode() ^ 1000003) * 1000003) ^ sdkVersion.hashCode()) * 1000003) ^ correlator.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Gen204LoggerData{palVersion=");
        sb.append(palVersion);
        sb.append(", sdkVersion=");
        sb.append(sdkVersion);
        sb.append(", correlator=");
        // The correlator and the closing brace go to HashUtils.appendTail, and its result is the
        // returned string.
        return HashUtils.appendTail(sb, correlator, "}");
    }
}
