package app.ui4;

/**
 * The thread that executor.SimpleThreadFactory creates around each task it is given.
 */
public class ManagedThread extends Thread {
    public ManagedThread(Runnable runnable) {
        super(runnable);
    }
}
