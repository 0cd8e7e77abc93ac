// Stand-in for Zipline's CallResult (app.cash.zipline, not served): the outcome of one script call.
package k8;

public class f0_2 {
}
