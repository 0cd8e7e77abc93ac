package mkv;

import androidx.media3.common.C;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/** Reads EBML variable-length integers: the leading byte's first set bit gives the length. */
public final class VarintReader {
    private static final long[] LENGTH_MASKS = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

    private final byte[] scratch = new byte[8];
    private boolean reading;
    public int lastLength;

    /**
     * Returns the value, C.RESULT_END_OF_INPUT at the end of the input when that is allowed, or
     * C.RESULT_MAX_LENGTH_EXCEEDED when the varint is longer than maximumAllowedLength.
     */
    public long readUnsignedVarint(
            ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength)
            throws IOException {
        if (!reading) {
            if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
                return C.RESULT_END_OF_INPUT;
            }
            lastLength = 0;
            for (int i = 0; i < LENGTH_MASKS.length; i++) {
                if (((scratch[0] & 0xFF) & LENGTH_MASKS[i]) != 0) {
                    lastLength = i + 1;
                    break;
                }
            }
            if (lastLength == 0) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            reading = true;
        }
        if (lastLength > maximumAllowedLength) {
            reading = false;
            return C.RESULT_MAX_LENGTH_EXCEEDED;
        }
        if (lastLength != 1) {
            input.readFully(scratch, 1, lastLength - 1);
        }
        reading = false;
        long value = scratch[0] & 0xFFL;
        if (removeLengthMask) {
            value &= ~LENGTH_MASKS[lastLength - 1];
        }
        for (int i = 1; i < lastLength; i++) {
            value = (value << 8) | (scratch[i] & 0xFFL);
        }
        return value;
    }
}
