package app.cachekey;

import java.security.MessageDigest;

import app.image.option.Key;

/**
 * A lightweight {@link Key} implementation that can be used to add no additional data to a
 * {@link Key}.
 */
public final class EmptySignature implements Key {
    /**
     * equals is not overridden, so use this shared instance; separate instances compare unequal.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
