/*
 * Pairs two event kinds with numeric string codes that zza() returns.
 */
package app.analytics.gen204;

public enum e_2 {
    NONCE_LOADED("1"),
    ERROR_EVENT("2");

    private final String zzd;

    e_2(String zzd) {
        this.zzd = zzd;
    }

    public final String zza() {
        return this.zzd;
    }
}
