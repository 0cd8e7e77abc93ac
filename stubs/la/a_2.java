// Stand-in for Zipline's Call (app.cash.zipline; the merged code names it by an obfuscated name that the served zipline-android 1.24.0 does not have): one script call.
package la;

public class a_2 {
    /** The names of the services the call passed (Zipline's serviceNames). */
    public java.util.List<String> e = java.util.Collections.emptyList();
}
