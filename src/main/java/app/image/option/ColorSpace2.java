/*
 * Two selectable color spaces: sRGB and Display P3.
 */
package app.image.option;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
