// Stand-in for play-services-measurement's service core (the one MediaAdapter.logEvent posts to): its runtime and its worker; the served 24.0.0 has no such class, so no runtime is attached.
package app.measurement;

public class MeasurementService {
    /** The measurement runtime; none in the stand-in. */
    public MeasurementRuntime runtime;

    private final Worker worker = new Worker();

    /** The service's worker thread. */
    public Worker scheduler() {
        return worker;
    }

    /** The worker tasks are posted to: the stand-in runs each at once. */
    public static class Worker {
        public void post(Runnable task) {
            task.run();
        }
    }
}
