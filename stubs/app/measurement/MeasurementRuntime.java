// Stand-in for play-services-measurement's runtime (zzio): its logger and the initialization check of its components.
package app.measurement;

public class MeasurementRuntime {
    public final MeasurementLogger logger = new MeasurementLogger();

    /** Throws when the component was never set up (the stand-in's are always set up). */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
