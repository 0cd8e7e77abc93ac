/*
 * Builds, once at class load, a table indexed by Station ordinal that gives 1 to 5 in declaration
 * order. AS maps to 1 and CARACOL_CO to 5. Any slot never written stays 0, so a lookup of 0 means
 * no case matched.
 */
package ads2;

public abstract class StationOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Station.values().length];
        // Each assignment has its own try so that a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the others still fill.
        try {
            mapping[Station.AS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Station.PAIS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Station.SER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Station.LOS40.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Station.CARACOL_CO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
