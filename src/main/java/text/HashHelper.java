package text;

/** The last field and closing character of a data class's toString. */
public final class HashHelper {
    private HashHelper() {
    }

    public static String appendClosing(StringBuilder sb, long value, char closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }
}
