// Stand-in for Cloud Firestore's internal abstract stream (not served): the fields TaskDispatchRunnable kind 25 sets when the stream opens. No backend is reached, so the backoff and the idle timer queue do nothing.
package iu;

public class b_2 {
    /** The idle timer's delay in ms. */
    public static long q = 60000L;

    /** The idle timer, once scheduled. */
    public Object a;
    public u_2 i = u_2.Initial;
    public final Backoff m = new Backoff();
    public final TimerQueue f = new TimerQueue();
    /** The timer's id. */
    public Object h;

    public static class Backoff {
        /** Resets the backoff delay. */
        public void a() {
        }
    }

    public static class TimerQueue {
        /** Schedules task after delay ms; nothing is scheduled here, so null. */
        public Object a(Object timerId, long delay, Runnable task) {
            return null;
        }
    }
}
