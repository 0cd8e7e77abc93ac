/*
 * Checks whether data is supported, then decodes it to a given width and height.
 */
package app.image.option;

import java.io.IOException;

import uc.a0_2;

public interface ResourceDecoder {
    boolean handles(Object data, Options options) throws IOException;

    a0_2 decode(Object data, int width, int height, Options options) throws IOException;
}
