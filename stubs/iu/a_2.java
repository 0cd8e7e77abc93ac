// Stand-in for a Cloud Firestore internal runnable (not served): the stream's idle timer task; kind 0 is the idle check, which has nothing to close here.
package iu;

public class a_2 implements Runnable {
    public final b_2 stream;
    public final int kind;

    public a_2(b_2 stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
