/*
 * Enum of article block kinds, each constant carrying a fixed string returned by getType.
 * getEntries returns an EnumEntries list built once from values().
 */
package article.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockType {
    SHOWCASE("showcase"),
    CORRECTION("correction"),
    /**
     * The string need not match the constant name: QUOTE maps to blockquote and NORMAL to p.
     */
    QUOTE("blockquote"),
    NORMAL("p"),
    LADILLO("ladillo"),
    H2("h2"),
    H3("h3"),
    H4("h4"),
    H5("h5"),
    H6("h6");

    private final String type;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    BlockType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static EnumEntries<BlockType> getEntries() {
        return $ENTRIES;
    }
}
