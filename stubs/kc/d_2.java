// Stand-in for the Amazon APS SDK's custom metrics event (obfuscated kc.d_2, not served): wraps one event info.
package kc;

public final class d_2 {
    public final c_2 a;

    public d_2(c_2 info) {
        this.a = info;
    }
}
