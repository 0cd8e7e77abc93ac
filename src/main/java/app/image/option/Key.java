/*
 * Cache-key contract: value equality, plus writing identity into a disk-cache digest; strings use
 * UTF-8.
 */
package app.image.option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
