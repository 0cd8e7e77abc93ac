/*
 * Filled-button tokens, set once in the static initializer: height, padding, spacing and inset
 * sizes, a Primary container, and disabled colors based on OnSurface. disabledIconColor copies
 * disabledLabelColor, selectedColor copies containerColor and iconSpacing copies iconSpacing0.
 * Each copy must therefore come after its source, or the compiler rejects the read.
 */
package app.theme.tokens;

public abstract class FilledButtonTokens {

    public static final float iconPadding;
    public static final float cornerInset;
    public static final ColorToken containerColor;
    public static final float containerHeight;
    public static final float iconSpacing;
    public static final ColorToken focusContainerColor;
    public static final float iconSpacing0;
    public static final float disabledContainerOpacity;
    public static final ColorToken disabledContainerColor;
    public static final ColorToken disabledLabelColor;
    public static final float disabledLabelOpacity;
    public static final ColorToken disabledIconColor;
    public static final float disabledIconOpacity;
    public static final ColorToken selectedColor;

    static {
        iconPadding = 6f;

        ShapeToken shapeToken = ShapeToken.CornerFull;

        containerColor = ColorToken.Primary;

        ColorToken colorToken = ColorToken.OnSurface;

        disabledContainerOpacity = 0.12f;
        // The disabled container, label and icon all use OnSurface and differ only by opacity:
        // 0.12 for the container against 0.38 for label and icon.
        disabledContainerColor = colorToken;
        disabledLabelOpacity = 0.38f;
        disabledLabelColor = colorToken;
        disabledIconColor = disabledLabelColor;
        disabledIconOpacity = 0.38f;

        ColorToken secondaryContainer = ColorToken.SecondaryContainer;
        selectedColor = containerColor;
        containerHeight = 44f;
        iconSpacing0 = 4f;
        // Focus uses SecondaryContainer rather than the Primary container color.
        focusContainerColor = secondaryContainer;

        // mesmos valores para esses campos
        iconSpacing = iconSpacing0;
        cornerInset = 16f;

        TypographyToken labelType = TypographyToken.BodyLarge;
    }
}
