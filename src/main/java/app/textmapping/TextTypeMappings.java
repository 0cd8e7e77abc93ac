package app.textmapping;

import article.model.BlockType;

/**
 * The switch table ContentRenderer's article build reads for a text block's type: 1 showcase,
 * 2 normal paragraph, 3 quote, 4 correction, 5 to 10 the headings (ladillo, h2 to h6), which become
 * a titled body carrying the type's tag. An unmapped ordinal reads 0.
 */
public abstract class TextTypeMappings {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[BlockType.values().length];
        mapping[BlockType.SHOWCASE.ordinal()] = 1;
        mapping[BlockType.NORMAL.ordinal()] = 2;
        mapping[BlockType.QUOTE.ordinal()] = 3;
        mapping[BlockType.CORRECTION.ordinal()] = 4;
        mapping[BlockType.LADILLO.ordinal()] = 5;
        mapping[BlockType.H2.ordinal()] = 6;
        mapping[BlockType.H3.ordinal()] = 7;
        mapping[BlockType.H4.ordinal()] = 8;
        mapping[BlockType.H5.ordinal()] = 9;
        mapping[BlockType.H6.ordinal()] = 10;
        $EnumSwitchMapping$0 = mapping;
    }
}
