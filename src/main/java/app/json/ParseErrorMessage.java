/*
 * A Kotlin no-argument function returning the text Failed to parse json; PARSE_ERROR is its single
 * shared instance.
 */
package app.json;

import kotlin.jvm.functions.Function0;

public final class ParseErrorMessage implements Function0 {
    public static final ParseErrorMessage PARSE_ERROR = new ParseErrorMessage();

    @Override
    public final Object invoke() {
        return "Failed to parse json";
    }
}
