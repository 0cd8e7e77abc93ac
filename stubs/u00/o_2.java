// Stand-in for an internal class of the Airship SDK (obfuscated u00.o_2, its tag groups editor; Airship is not served): apply() saves the edits.
package u00;

public class o_2 {
    // No Airship here: there is nothing to save the edits to.
    public void apply() {
    }
}
