package app.image.option;

import java.io.File;

/** A component that handles source objects pointing to files. */
public interface FileHandler {
    /**
     * Returns true when this handler accepts the given data for this file.
     */
    boolean handles(Object data, File file, Options options);
}
