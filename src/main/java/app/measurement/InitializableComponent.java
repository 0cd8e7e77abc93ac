/*
 * Base for components with a one-time initialize step; construction counts the component on the
 * runtime. initialize() rejects a second call, and it counts the component and marks it
 * initialized only when onInitialize returns false. A true return leaves it uninitialized, so
 * checkInitialized keeps throwing.
 */
package app.measurement;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
        ((MeasurementRuntime) this.runtime).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!onInitialize()) {
            ((MeasurementRuntime) this.runtime).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
