/*
 * Combines an int with another Key so one key can be split into numbered variants; equality,
 * hashing and the disk-cache digest all depend on both parts.
 */
package app.cachekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.image.option.Key;
import util.HashUtil;

public final class IdSignature implements Key {
    public final int value;
    public final Key key;

    public IdSignature(int value, Key key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdSignature)) return false;
        IdSignature other = (IdSignature) o;
        return this.value == other.value && this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(this.key, this.value);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.key.updateDiskCacheKey(digest);
        // Appends the int as four big-endian bytes after the wrapped key's data, so value 1 adds
        // 00 00 00 01, and the key's bytes always come first.
        byte[] bytes = ByteBuffer.allocate(4).putInt(this.value).array();
        digest.update(bytes);
    }
}
