package app.conversion;

import app.image.option.FileHandler;

/**
 * Pairs a class with the file handler registered for it.
 */
public final class TypeAdapterEntry {
    public final FileHandler adapter;
    public final Class type;

    public TypeAdapterEntry(Class cls, FileHandler fileHandler) {
        this.type = cls;
        this.adapter = fileHandler;
    }
}
