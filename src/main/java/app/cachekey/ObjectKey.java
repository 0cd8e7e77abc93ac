/*
 * Makes any non-null object usable as a cache Key: in-memory equality and hashing delegate to the
 * object, while the disk-cache digest is fed from its string form.
 */
package app.cachekey;

import java.security.MessageDigest;

import app.di.CommonUtils;
import app.image.option.Key;
import com.bumptech.glide.util.Preconditions;

/** A bare-bones {@link Key} implementation that wraps a given object. */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and updateDiskCacheKey call the object without
        // further checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return CommonUtils.appendAndClose(new StringBuilder("ObjectKey{object="), object, '}');
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key is only as distinct as the object's toString output, encoded with
        // Key.CHARSET.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }
}
