// Stand-in for the APS SDK's mediation adapter version holder (obfuscated hc.b_2, not served): the AdMob adapter's name and version the bids are tagged with.
package hc;

public final class b_2 {
    /** The mediation adapter's name and version (e.g. "admob-6.0.0"). */
    public static String f;

    private b_2() {
    }
}
