package app.graphics;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * The alpha that CompatPaint hands on: clamped to 0..255 (as Lottie's paint does), so 300
 * becomes 255 and -5 becomes 0.
 */
public final class AlphaConverter {
    private AlphaConverter() {
    }

    public static int convert(int alpha) {
        return MiscUtils.clamp(alpha, 0, 255);
    }
}
