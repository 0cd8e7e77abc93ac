// Stand-in for the GS ad kit's Crypter (its request, response and cache cipher), which the tree lacks: it holds no key, so it encrypts and decrypts nothing.
package com.alrelor.api.internal;

import java.io.IOException;

public final class Crypter {
    private Crypter() {
    }

    /** Refuses: without the kit's key no request body can be sealed, so the kit sends nothing. */
    public static byte[] encrypt(byte[] data) throws IOException {
        throw new IOException("the GS ad kit's cipher key is not available");
    }

    /** Refuses: without the kit's key no response or cache file can be opened. */
    public static byte[] decrypt(byte[] data) throws IOException {
        throw new IOException("the GS ad kit's cipher key is not available");
    }
}
