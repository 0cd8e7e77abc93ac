package app.monitor;

/**
 * Placeholder feature type registered in {@link MonitorClassRegistry}.
 */
public abstract class SdkFeatureSlotA extends SdkFeature {

    protected SdkFeatureSlotA() {
        super(0);
    }
}
