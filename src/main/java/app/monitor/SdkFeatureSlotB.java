package app.monitor;

/**
 * Placeholder feature type registered in {@link MonitorClassRegistry}.
 */
public abstract class SdkFeatureSlotB extends SdkFeature {

    protected SdkFeatureSlotB() {
        super(0);
    }
}
