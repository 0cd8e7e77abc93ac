// Stand-in for an internal class of the Airship SDK (obfuscated h10.g_2; Airship is not served): a() gives the result its callbacks receive.
package h10;

public final class g_2 {
    private g_2() {
    }

    // No Airship here, so there is no result to give.
    public static Object a() {
        return null;
    }
}
