// Stand-in for the Google Mobile Ads SDK's client utilities, not served in the app's version: the MD5 digest of a string.
package com.google.android.gms.ads.internal.util.client;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class zzf {
    /** The MD5 digest of [value] as 32 upper-case hex digits, or null if MD5 is not available. */
    public static String zzf(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
