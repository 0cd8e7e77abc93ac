/*
 * Maps ContentKind.Author to case 1 and Tag to case 2 by ordinal, with other constants left at
 * zero. If either constant is missing at run time, its NoSuchFieldError is caught and that slot
 * stays zero.
 */
package app.newsfeed;

import app.tags.ContentKind;

public abstract class ContentTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentKind.values().length];
        try {
            mapping[ContentKind.Author.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentKind.Tag.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
