/*
 * Color arithmetic on packed ARGB ints: conversion from CIE XYZ to sRGB, linear blending, the
 * luminance (Y) of a color, and source-over alpha compositing. colorToY reuses a per-thread
 * three-element scratch array instead of allocating one on each call.
 */
package app.graphics;

import android.graphics.Color;

public abstract class ColorMath {
    public static final ThreadLocal xyzCache = new ThreadLocal();

    /**
     * Expects X, Y and Z on a 0 to 100 scale. Each is divided by 100 after the matrix,
     * sRGB-encoded (linear below 0.0031308, else 1.055·v^(1/2.4)−0.055), scaled to 0 to 255 and
     * clamped; a channel that encodes to 1.2 rounds to 306 and becomes 255.
     */
    public static int xyzToColor(double x, double y, double z) {
        double r = ((-0.4986d * z) + ((-1.5372d * y) + (3.2406d * x))) / 100.0d;
        double g = ((0.0415d * z) + ((1.8758d * y) + (-0.9689d * x))) / 100.0d;
        double b = ((1.057d * z) + ((-0.204d * y) + (0.0557d * x))) / 100.0d;
        double red = r > 0.0031308d ? (Math.pow(r, 0.4166666666666667d) * 1.055d) - 0.055d : r * 12.92d;
        double green = g > 0.0031308d ? (Math.pow(g, 0.4166666666666667d) * 1.055d) - 0.055d : g * 12.92d;
        double blue = b > 0.0031308d ? (Math.pow(b, 0.4166666666666667d) * 1.055d) - 0.055d : b * 12.92d;
        int round = (int) Math.round(red * 255.0d);
        if (round < 0) {
            round = 0;
        } else if (round > 255) {
            round = 255;
        }
        int roundGreen = (int) Math.round(green * 255.0d);
        int i = roundGreen >= 0 ? roundGreen > 255 ? 255 : roundGreen : 0;
        int roundBlue = (int) Math.round(blue * 255.0d);
        return Color.rgb(round, i, roundBlue >= 0 ? roundBlue > 255 ? 255 : roundBlue : 0);
    }

    /**
     * Interpolates every channel, alpha included, with f weighting the third argument and 1−f the
     * second, so f=0 gives i and f=1 gives _argb. Red 200 in i and 100 in _argb with f=0.25 give
     * 25+150=175; results are truncated.
     */
    public static int blendColors(float f, int i, int _argb) {
        return Color.argb((int) ((Color.alpha(_argb) * f) + (Color.alpha(i) * (1.0f - f))), (int) ((Color.red(_argb) * f) + (Color.red(i) * (1.0f - f))), (int) ((Color.green(_argb) * f) + (Color.green(i) * (1.0f - f))), (int) ((f * Color.blue(_argb)) + ((1.0f - f) * Color.blue(i))));
    }

    public static double colorToY(int color) {
        ThreadLocal threadLocal = xyzCache;
        // The scratch array is per thread, so concurrent callers don't overwrite each other's X
        // and Z; only Y is returned.
        double[] outXyz = (double[]) threadLocal.get();
        if (outXyz == null) {
            outXyz = new double[3];
            threadLocal.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double srgbRed = red / 255.0d;
        double r = srgbRed < 0.04045d ? srgbRed / 12.92d : Math.pow((srgbRed + 0.055d) / 1.055d, 2.4d);
        double g = green / 255.0d;
        if (g < 0.04045d) {
            g /= 12.92d;
        } else {
            g = Math.pow((g + 0.055d) / 1.055d, 2.4d);
        }
        double srgbBlue = blue / 255.0d;
        double b = srgbBlue < 0.04045d ? srgbBlue / 12.92d : Math.pow((srgbBlue + 0.055d) / 1.055d, 2.4d);
        // The linearized channels are multiplied by the sRGB-to-XYZ matrix on a 0 to 100 scale,
        // and Y is divided back to 0 to 1, so white returns 0.7152+0.2126+0.0722=1.0 and black
        // returns 0.
        outXyz[0] = ((g * 0.3576d) + (r * 0.4124d) + (0.1805d * b)) * 100.0d;
        outXyz[1] = ((g * 0.7152d) + (r * 0.2126d) + (b * 0.0722d)) * 100.0d;
        outXyz[2] = ((g * 0.1192d) + (r * 0.0193d) + (b * 0.9505d)) * 100.0d;
        return outXyz[1] / 100.0d;
    }

    public static int compositeOver(int src, int dst) {
        int dstAlpha = Color.alpha(dst);
        int srcAlpha = Color.alpha(src);
        // The combined alpha is 255 minus the product of both transparencies: 128 over 128 gives
        // 255−(127·127)/255 = 255−63 = 192.
        int resultAlpha = 255 - (((255 - srcAlpha) * (255 - dstAlpha)) / 255);
        return Color.argb(resultAlpha, blendChannel(Color.red(src), srcAlpha, Color.red(dst), dstAlpha, resultAlpha), blendChannel(Color.green(src), srcAlpha, Color.green(dst), dstAlpha, resultAlpha), blendChannel(Color.blue(src), srcAlpha, Color.blue(dst), dstAlpha, resultAlpha));
    }

    /**
     * Weights the source value by its alpha and the destination value by its alpha times the
     * source's transparency, then divides by resultAlpha·255. From compositeOver, resultAlpha is 0
     * only when both alphas are 0, and returning 0 then avoids dividing by zero.
     */
    public static int blendChannel(int srcVal, int srcAlpha, int dstVal, int dstAlpha, int resultAlpha) {
        int result = srcVal * 255 * srcAlpha;
        if (resultAlpha != 0) {
            return ((result + (((255 - srcAlpha) * dstVal) * dstAlpha)) / (resultAlpha * 255));
        }
        return 0;
    }

    public static int withAlpha(int color, int alpha) {
        // (alpha & 255) equals alpha only for 0 to 255, so this rejects negatives and values above
        // 255. The color's alpha byte is then replaced: 0xFF112233 with alpha 128 gives
        // 0x80112233.
        if ((alpha & 255) != alpha) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 16777215) | (alpha << 24);
    }
}
