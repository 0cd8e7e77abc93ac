// Stand-in for the Amazon APS SDK's metrics event model (obfuscated kc.f_2, not served): the custom event it reports.
package kc;

public final class f_2 {
    public final d_2 a;

    public f_2(d_2 customEvent) {
        this.a = customEvent;
    }
}
