package strings;

/** Finishes a toString built in a StringBuilder: appends the last value and the closing text. */
public final class StringHelper {

    private StringHelper() {
    }

    /** For example ("Pair{a ", b, "}") gives "Pair{a b}"; a null value reads "null". */
    public static String appendClose(StringBuilder builder, Object value, String close) {
        return builder.append(value).append(close).toString();
    }
}
