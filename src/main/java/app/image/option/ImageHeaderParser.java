/*
 * Reads an image's type and orientation from its header, from either an InputStream or a
 * ByteBuffer; the orientation methods also take a pool argument.
 */
package app.image.option;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import vc.f_2;

public interface ImageHeaderParser {
    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, f_2 pool) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer buffer) throws IOException;

    int getOrientation(ByteBuffer buffer, f_2 pool) throws IOException;
}
