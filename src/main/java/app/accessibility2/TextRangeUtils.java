package app.accessibility2;

import kotlin.text.CharsKt;

public abstract class TextRangeUtils {
    /**
     * Narrows [start, end) past leading and trailing whitespace, so " ab " with 0 and 4 gives 1 and 3.
     * It returns null when the range is empty or all whitespace.
     */
    public static final TextRange trimmedRange(CharSequence text, int start, int end) {
        while (start < end && CharsKt.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && CharsKt.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        if (start < end) {
            return new TextRange(start, end);
        }
        return null;
    }
}
