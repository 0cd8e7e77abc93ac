package com.alrelor.api.internal;

/** The kit's Base64 text codec (standard alphabet with padding), as LicenseValidator calls it. */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /** lineSep: break the text into lines of 76 characters, as MIME does. */
    public static String encodeToString(byte[] data, boolean lineSep) {
        return (lineSep ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encodeToString(data);
    }
}
