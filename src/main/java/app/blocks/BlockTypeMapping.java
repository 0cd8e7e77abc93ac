/*
 * Builds a table from each BlockType ordinal to a case number from 1 to 10 for switching on block
 * kind. The order is SHOWCASE, NORMAL, QUOTE, CORRECTION, LADILLO, then headings H2 through H6.
 * Constants that are not listed read as zero.
 */
package app.blocks;

import article.model.BlockType;

public abstract class BlockTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array has one slot per enum constant, so every ordinal is a valid index; for
        // example, H6's ordinal slot receives 10.
        int[] mapping = new int[BlockType.values().length];
        try {
            // Each assignment sits in its own try. If one constant is missing at run time, its
            // NoSuchFieldError clears only that slot, and the later constants are still filled.
            mapping[BlockType.SHOWCASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.QUOTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.CORRECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.LADILLO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.H2.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.H3.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.H4.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.H5.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.H6.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Published only after every listed slot has been attempted.
        $EnumSwitchMapping$0 = mapping;
    }
}
