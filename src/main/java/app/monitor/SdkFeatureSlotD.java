package app.monitor;

/**
 * Placeholder feature type registered in {@link MonitorClassRegistry}.
 */
public abstract class SdkFeatureSlotD extends SdkFeature {

    protected SdkFeatureSlotD() {
        super(0);
    }
}
