package animation;

import hashing.HashHelper;

/** Shared tails of the data classes' toString and hashCode bodies. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String appendTail(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, boolean value, String tail) {
        return appendTail(sb, value, tail);
    }

    public static String appendAndBuild(long value, String tail, StringBuilder sb) {
        return appendTail(sb, value, tail);
    }

    public static String appendWithSuffix(int value, String suffix, StringBuilder sb) {
        return appendTail(sb, value, suffix);
    }

    /** One step of a 31-multiplier hash chain: adds the value's hash, then multiplies. */
    public static int combine(int value, int hash, int multiplier) {
        return HashHelper.combine(hash, multiplier, value);
    }
}
