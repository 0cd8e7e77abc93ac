package app.monitor;

/**
 * Placeholder feature type registered in {@link MonitorClassRegistry}.
 */
public abstract class SdkFeatureSlotC extends SdkFeature {

    protected SdkFeatureSlotC() {
        super(0);
    }
}
