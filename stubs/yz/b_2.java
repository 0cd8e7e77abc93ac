// Stand-in for the Taboola SDK's exception telemetry event (obfuscated yz.b_2; vendor SDK, not served): the throwable it reports.
package yz;

public class b_2 {
    public final Throwable a;

    public b_2(Throwable throwable) {
        this.a = throwable;
    }
}
