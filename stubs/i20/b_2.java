// Stand-in for PerfMark (io.perfmark, not served): c starts and a stops a trace task; tracing is off, so both do nothing.
package i20;

public class b_2 {
    public static void c() {
    }

    public static void a() {
    }
}
