/*
 * Mirrors the search-bar tokens: only zIndex, set to 0, is public, and the container, shape and
 * typography choices stay local.
 */
package app.theme.tokens;

public abstract class SearchViewTokens {
    public static final int zIndex;

    static {
        ColorToken containerColor = ColorToken.Background;
        float containerShape = DimensionTokens.baseSize;

        ShapeToken trailingIconShape = ShapeToken.CornerExtraLarge;
        zIndex            = 0;

        TypographyToken trailingShape  = TypographyToken.BodyLarge;
    }
}
