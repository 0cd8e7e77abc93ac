/*
 * Maps each ContentKind ordinal to a switch case number, Author to 1 and Tag to 2, and leaves
 * every other constant at 0.
 */
package alerts;

import app.tags.ContentKind;

public abstract class EventTargetMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ContentKind.values().length];
        try {
            is[ContentKind.Author.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentKind.Tag.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
