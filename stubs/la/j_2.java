// Stand-in for Zipline (app.cash.zipline; the merged code names it by an obfuscated name that the served zipline-android 1.24.0 does not have): the script host its call listener is handed.
package la;

public class j_2 {
}
