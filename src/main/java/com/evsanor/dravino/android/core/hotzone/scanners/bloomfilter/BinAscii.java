package com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter;

import java.io.InvalidObjectException;

/** Hex text to bytes, as Python's binascii.unhexlify. */
public final class BinAscii {

    private BinAscii() {
    }

    /** "0aff" gives {0x0a, 0xff}; an odd length or a non-hex digit is refused. */
    public static byte[] unhexlify(String hex) throws InvalidObjectException {
        String text = hex != null ? hex.trim() : "";
        if (text.length() % 2 != 0) {
            throw new InvalidObjectException("Odd-length hex string");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new InvalidObjectException("Non-hexadecimal digit found");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
