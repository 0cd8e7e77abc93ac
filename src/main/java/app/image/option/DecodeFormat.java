package app.image.option;

/**
 * The bitmap format a decoder should prefer (the image loader's DecodeFormat): ARGB_8888 keeps
 * alpha and full colour; RGB_565 halves the memory of opaque images. DEFAULT is ARGB_8888.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
