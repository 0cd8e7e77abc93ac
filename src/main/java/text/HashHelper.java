package text;

import animation.HashUtils;

/** The last field and closing character of a data class's toString. */
public final class HashHelper {
    private HashHelper() {
    }

    public static String appendClosing(StringBuilder sb, long value, char closing) {
        return HashUtils.appendTail(sb, value, String.valueOf(closing));
    }
}
