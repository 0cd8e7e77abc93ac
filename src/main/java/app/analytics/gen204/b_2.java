/*
 * Pairs four constants with short string codes that zza() returns, each fixed by its constructor.
 */
package app.analytics.gen204;

public enum b_2 {
    DEVICE_TYPE("dt"),
    EVENT_TYPE("et"),
    SPAM_CORRELATOR("asscs_correlator"),
    SPAM_SIGNAL("ms");

    private final String zzf;

    b_2(String zzf) {
        this.zzf = zzf;
    }

    public final String zza() {
        return this.zzf;
    }
}
