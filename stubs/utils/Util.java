// Stand-in for the APS SDK's time helper (vendor SDK, not served): now() is the wall-clock time in ms.
package utils;

public final class Util {
    private Util() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
