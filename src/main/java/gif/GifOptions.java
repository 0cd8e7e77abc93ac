/*
 * Declares two option keys with defaults, DecodeFormat.DEFAULT and false. StreamGifDecoder.handles
 * reads disableAnimation and declines the data when it is true.
 */
package gif;

import app.image.option.DecodeFormat;
import app.image.option.Option;

public abstract class GifOptions {
    public static final Option decodeFormat = Option.of(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final Option disableAnimation = Option.of(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
