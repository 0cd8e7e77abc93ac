/*
 * Exposes only zIndex, fixed at 0. The color, size, shape and typography read in the static
 * initializer stay in locals.
 */
package app.theme.tokens;

public abstract class SearchBarTokens {
    public static final int zIndex;

    static {
        ColorToken containerColor = ColorToken.Background;
        float containerShape = DimensionTokens.baseSize;

        ShapeToken trailingIconShape = ShapeToken.CornerExtraLarge;
        zIndex            = 0;

        TypographyToken trailingShape  = TypographyToken.BodyLarge;
    }
}
