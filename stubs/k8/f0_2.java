// Stand-in for Zipline's CallResult (app.cash.zipline; the merged code names it by an obfuscated name that the served zipline-android 1.24.0 does not have): the outcome of one script call.
package k8;

public class f0_2 {
}
