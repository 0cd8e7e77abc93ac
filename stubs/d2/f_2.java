// Stand-in for the APS (DTB) SDK's common utilities (DtbCommonUtils, obfuscated d2.f_2, not served): only the empty check the AdMob adapter's version goes through.
package d2;

public final class f_2 {
    private f_2() {
    }

    /** Whether [value] is null or empty. */
    public static boolean X(String value) {
        return value == null || value.isEmpty();
    }
}
