/*
 * Offers the SurfaceContainerLow color and an icon size copied from DimensionTokens.iconSize when
 * the class initializes.
 */
package app.theme.tokens;

public abstract class SurfaceDefaults {
    public static final ColorToken surfaceContainerLow = ColorToken.SurfaceContainerLow;
    public static final float iconSize;

    static {
        ShapeToken shapeToken = ShapeToken.CornerExtraLargeTop;
        ColorToken colorToken = ColorToken.OnSurfaceVariant;
        iconSize = DimensionTokens.iconSize;
    }
}
