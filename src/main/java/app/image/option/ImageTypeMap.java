/*
 * Table from Glide image type ordinals to case numbers, so a switch can map WebP, alpha WebP and
 * animated WebP to 1, 2 and 3.
 */
package app.image.option;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

/** Ordinal lookup table used when switching over image types. */
public abstract class ImageTypeMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser$ImageType.values().length];

    static {
        // Each entry has its own try, so a constant missing from the loaded enum leaves only its
        // slot at 0.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser$ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser$ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser$ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
