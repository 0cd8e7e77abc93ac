package com.evsanor.dravino.android.core.net;

/**
 * Result codes of the DQ XML service that the kit has its own texts for (activation, device limit,
 * subscription and issue access answers). For any other code the server's own message is the best
 * one to show.
 */
public final class HttpResponseCodes {

    private static final int[] KNOWN_CODES = {102, 200, 201, 202, 203, 401, 410, 411, 420, 450, 451};

    private HttpResponseCodes() {
    }

    /** True for a code the kit has no text of its own for. */
    public static boolean isUnknownError(int code) {
        for (int known : KNOWN_CODES) {
            if (known == code) {
                return false;
            }
        }
        return true;
    }
}
