// Stand-in for Zipline (app.cash.zipline, not served): the script host its call listener is handed.
package la;

public class j_2 {
}
