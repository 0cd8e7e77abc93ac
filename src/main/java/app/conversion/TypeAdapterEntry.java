/*
 * Pairs a data class with the Glide Encoder registered for it, both fixed at construction.
 */
package app.conversion;

import com.bumptech.glide.load.Encoder;

public final class TypeAdapterEntry {
    public final Encoder adapter;
    public final Class type;

    public TypeAdapterEntry(Class cls, Encoder fileHandler) {
        this.type = cls;
        this.adapter = fileHandler;
    }
}
