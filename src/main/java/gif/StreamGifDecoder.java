/*
 * Decodes GIF data from an InputStream by reading the whole stream into a byte array and passing
 * it, wrapped in a ByteBuffer, to the stored frame decoder. handles accepts data only when
 * animation is not disabled in the options and the parsers identify the stream as GIF.
 */
package gif;

import android.util.Log;

import app.image.option.Options;
import app.image.option.ResourceDecoder;
import app.screens.ScreenComponents;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import pool.ArrayPool;

import resource.Resource2;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final GifFrameDecoder gifDecoder;
    public final ArrayPool bitmapPool;

    public StreamGifDecoder(ArrayList parsers, GifFrameDecoder gifDecoder, ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(Object data, Options options) throws IOException {
        // The option check comes first, so a disabled setting returns false without inspecting the
        // stream.
        return !((Boolean) options.get(GifOptions.disableAnimation)).booleanValue() && ScreenComponents.getImageType(this.parsers, (InputStream) data, this.bitmapPool) == ImageHeaderParser$ImageType.GIF;
    }

    @Override
    public final Resource2 decode(Object data, int width, int height, Options options) {
        byte[] byteArray;
        // The stream is copied in 16384-byte chunks until read returns -1. An empty stream yields
        // a zero-length array, not null, and still goes to the frame decoder.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = ((InputStream) data).read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    byteArray = byteArrayOutputStream.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // Data read before the failure is discarded, and the method returns null.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            byteArray = null;
        }
        if (byteArray == null) {
            return null;
        }
        // Width, height and options pass unchanged to the frame decoder, and its result is
        // returned as it is.
        return this.gifDecoder.decode(ByteBuffer.wrap(byteArray), width, height, options);
    }
}
