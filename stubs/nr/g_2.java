// Stand-in for an unidentified Google Play services internal (obfuscated nr.g_2; not served): a holder whose c keeps the an.k that carries the application context (SharedHandler.zza reads it).
package nr;

public class g_2 {
    public an.k c;
}
