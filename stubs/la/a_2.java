// Stand-in for Zipline's Call (app.cash.zipline, not served): one script call.
package la;

public class a_2 {
}
