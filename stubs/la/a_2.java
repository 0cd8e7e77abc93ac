// Stand-in for Zipline's Call (app.cash.zipline, not served): one script call.
package la;

public class a_2 {
    /** The names of the services the call passed (Zipline's serviceNames). */
    public java.util.List<String> e = java.util.Collections.emptyList();
}
