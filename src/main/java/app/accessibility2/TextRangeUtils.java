package app.accessibility2;

import kotlin.text.CharsKt;

public abstract class TextRangeUtils {
    /**
     * Narrows [i, i2) past leading and trailing whitespace, so " ab " with 0 and 4 gives 1 and 3.
     * It returns null when the range is empty or all whitespace.
     */
    public static final TextRange trimmedRange(CharSequence charSequence, int i, int i2) {
        while (i < i2 && CharsKt.isWhitespace(charSequence.charAt(i))) {
            i++;
        }
        while (i2 > i && CharsKt.isWhitespace(charSequence.charAt(i2 - 1))) {
            i2--;
        }
        if (i < i2) {
            return new TextRange(i, i2);
        }
        return null;
    }
}
