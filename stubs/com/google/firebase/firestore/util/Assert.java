// Stand-in for Cloud Firestore's com.google.firebase.firestore.util.Assert (firebase-firestore, not served): internal assertions.
package com.google.firebase.firestore.util;

public class Assert {
    public static void hardAssert(boolean condition, String messageFormat, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, args));
        }
    }
}
