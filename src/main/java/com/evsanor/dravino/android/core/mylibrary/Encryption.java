/*
 * Declares two native byte-array routines from the encrypt library; because both are static
 * synchronized, calls to either one run one at a time across all threads.
 */
package com.evsanor.dravino.android.core.mylibrary;

import timber.log.Timber;

public class Encryption {
    public static synchronized native byte[] password(String input, int type, String key, String salt, String secret);

    public static synchronized native byte[] decrypt(String input, int type, String key, String salt);

    // Loads the native implementation of the methods above.
    static {
        try {
            // If loading fails the error is only logged, and any later call to the native methods
            // throws UnsatisfiedLinkError.
            System.loadLibrary("encrypt");
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
