/*
 * Pairs a resource class with the Glide ResourceEncoder used for it, both fixed at construction.
 */
package app.conversion;

import com.bumptech.glide.load.ResourceEncoder;

public final class TypeFactoryEntry {
    public final ResourceEncoder factory;
    public final Class type;

    public TypeFactoryEntry(Class cls, ResourceEncoder fileDecoderProvider) {
        this.type = cls;
        this.factory = fileDecoderProvider;
    }
}
