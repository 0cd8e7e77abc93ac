// Stand-in for Cloud Firestore's util.Assert (firebase-firestore, not served): internal consistency checks.
package checks;

public final class Assert {
    private Assert() {
    }

    public static void hardAssert(boolean condition, String message, Object... args) {
        if (!condition) {
            throw fail(message, args);
        }
    }

    /** Always throws; declared to return the error so callers can write "throw fail(...)". */
    public static AssertionError fail(String message, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, args));
    }
}
