/*
 * Named option with a default value and a KeyUpdater that writes it into a disk-cache digest;
 * options are equal by key alone, and Options fills keyBytes lazily when hashing.
 */
package app.image.option;

import animation.z0_2;

import android.text.TextUtils;

import app.measurement.v_2;

public final class Option {
    public static final v_2 SHARED_CACHE = new v_2(8);
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final KeyUpdater updater;

    public Option(String key, Object value, KeyUpdater updater) {
        // Rejects a null or empty key, since equality and hashing rely on it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Takes the value first and the key second, the reverse of the constructor; SHARED_CACHE
     * becomes the updater.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, SHARED_CACHE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Option{key='");
        return z0_2.p(sb, this.key, "'}");
    }
}
