/*
 * Card design tokens, each assigned once in the static initializer: sizes, padding, opacities, and
 * ColorToken and ShapeToken choices. Several tokens alias others. Changing contentColor also
 * changes disabledContentColor, disabledContainerColor and iconContentColor. The three container
 * colors share one value.
 */
package app.theme.tokens;

public abstract class CardTokens {

    public static final float fullOpacity;
    public static final float minWidth;
    public static final float minHeight;
    public static final float maxWidth;
    public static final float disabledContentOpacity;

    public static final ColorToken contentColor;
    public static final ColorToken iconContentColor;
    public static final ColorToken surfaceColor;

    public static final ShapeToken containerShape;
    public static final ShapeToken trailingShape;

    public static final float containerRadius;
    public static final float iconSizeLarge;
    public static final ColorToken onPrimaryContainer;

    public static final float outlineWidth;
    public static final float contentPadding;

    public static final ColorToken containerColor1;

    public static final ColorToken containerColor2;

    public static final ColorToken containerColor3;

    public static final ColorToken disabledContentColor;

    public static final ColorToken disabledContainerColor;

    public static final float disabledContainerOpacity;

    public static final float focusStateOpacity;

    public static final float hoverStateOpacity;

    static {
        // 1.0 means fully opaque, the baseline the other opacities scale down from.
        fullOpacity = 1.0f;

        // The container and trailing shapes share the fully rounded corner token.
        ShapeToken shapeToken = ShapeToken.CornerFull;
        containerShape = shapeToken;
        trailingShape = shapeToken;

        containerRadius = 28.0f;
        iconSizeLarge  = 24.0f;

        ColorToken onPrimaryContainerToken = ColorToken.OnPrimaryContainer;
        onPrimaryContainer  = onPrimaryContainerToken;

        ColorToken primaryColor     = ColorToken.Primary;
        ColorToken onPrimaryColor   = ColorToken.OnPrimary;

        // Hover, focus and disabled-content opacities are all 0.38; only the disabled container
        // differs, at 0.12.
        hoverStateOpacity = 0.38f;

        contentColor = ColorToken.OnSurface;

        minWidth            = 40.0f;
        minHeight           = 32.0f;
        maxWidth            = 52.0f;
        ColorToken outlineColor = ColorToken.Outline;
        outlineWidth        = 2.0f;
        contentPadding      = 16.0f;

        disabledContentOpacity = 0.38f;
        // This reads contentColor, so it must stay below that assignment, because Java rejects
        // reading a blank final before it is assigned. The chain then gives OnSurface to
        // disabledContainerColor and iconContentColor too.
        disabledContentColor   = contentColor;

        disabledContainerOpacity= 0.12f;
        disabledContainerColor  = disabledContentColor;

        iconContentColor = disabledContainerColor;

        ColorToken surface = ColorToken.Surface;
        surfaceColor = surface;

        // containerColor1, containerColor2 and containerColor3 all get SurfaceContainerHighest.
        ColorToken highest = ColorToken.SurfaceContainerHighest;
        containerColor3 = highest;
        containerColor2 = highest;
        containerColor1 = highest;
        focusStateOpacity = 0.38f;
}
}
