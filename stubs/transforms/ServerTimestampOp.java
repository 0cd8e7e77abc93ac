// Stand-in for Cloud Firestore's ServerTimestampOperation (firebase-firestore, not served): the write-time transform.
package transforms;

public final class ServerTimestampOp {
    public static final ServerTimestampOp instance = new ServerTimestampOp();

    private ServerTimestampOp() {
    }
}
