// Stand-in for an internal class of Cloud Firestore (not served): a posted run on a stream; e is the stream it runs for.
package as;

public class m0_2 {
    public Object e;
}
