package app.conversion;

import app.image.option.FileDecoderProvider;

/**
 * Pairs a class with the decoder provider registered for it.
 */
public final class TypeFactoryEntry {
    public final FileDecoderProvider factory;
    public final Class type;

    public TypeFactoryEntry(Class cls, FileDecoderProvider fileDecoderProvider) {
        this.type = cls;
        this.factory = fileDecoderProvider;
    }
}
