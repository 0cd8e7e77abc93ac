// Stand-in for Cloud Firestore's internal Assert (not served): hardAssert throws when the condition fails.
package gw;

public class c_2 {
    public static void G(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
