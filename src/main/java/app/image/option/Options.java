/*
 * Map of options to values that serves as a cache key: get falls back to an option's default,
 * equality and hash come from the map, and updateDiskCacheKey hands each stored entry to its
 * option's updater.
 */
package app.image.option;

import java.security.MessageDigest;

import nd.c_2;

import x.c1_2;

public final class Options implements Key {
    public final c_2 values = new c_2(0);

    /** Returns the value set for the option, or the option's default value. */
    public final Object get(Option option) {
        c1_2 map = this.values;
        // Checking containsKey first lets an explicitly stored null win over the default.
        if (map.containsKey(option)) {
            return map.get(option);
        }
        return option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            c1_2 map = this.values;
            if (i < map.d) {
                Option option = (Option) map.f(i);
                Object value = this.values.l(i);
                KeyUpdater keyUpdater = option.updater;
                // Key bytes are encoded once in UTF-8 and kept on the Option for later digests;
                // two threads may both encode them, producing equal arrays.
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                keyUpdater.update(option.keyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }
}
