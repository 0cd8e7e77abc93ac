/*
 * Runs one of two session operations on a ServiceBridge, chosen by kind: kind 0 saves a timestamp
 * as the session timeout and logs it, and any other kind resets analytics state. The reset walks
 * the runtime's pieces in order: the activity timeline, the identity store, persisted values in
 * RuntimeContext, the analytics service's event store, then the activity monitor. It finally
 * records whether analytics was disabled and requests fresh state.
 */
package app.measurement;

import android.os.SystemClock;
import android.text.TextUtils;

import animation.AnimationTimeline;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionRunnable implements Runnable {
    public final int kind;
    public final long timestamp;
    public final ServiceBridge target;

    /**
     * Both constructor branches store the same fields, so kind only changes behaviour in run().
     */
    public SessionRunnable(ServiceBridge serviceBridge, long timestamp, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                Objects.requireNonNull(serviceBridge);
                this.target = serviceBridge;
                return;
            default:
                this.timestamp = timestamp;
                Objects.requireNonNull(serviceBridge);
                this.target = serviceBridge;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Stores the session timeout duration
                MeasurementRuntime measurementRuntime = (MeasurementRuntime) this.target.runtime;
                RuntimeContext runtimeContext = measurementRuntime.runtimeContext;
                MeasurementRuntime.checkContext(runtimeContext);
                runtimeContext.sessionTimeout.saveValue(this.timestamp);
                RuntimeLogger runtimeLogger = measurementRuntime.logger;
                MeasurementRuntime.checkLogger(runtimeLogger);
                Long value = this.timestamp;
                runtimeLogger.debugLog.logValue("Session timeout duration set", value);
                return;
            default:
                // Resets the stored analytics data
                ServiceBridge bridge = this.target;
                // These checks run before any state is changed.
                bridge.checkThread();
                bridge.checkInitialized();
                MeasurementRuntime measurementRuntime2 = (MeasurementRuntime) bridge.runtime;
                RuntimeLogger runtimeLogger2 = measurementRuntime2.logger;
                MeasurementRuntime.checkLogger(runtimeLogger2);
                runtimeLogger2.debugLog.log("Resetting analytics data (FE)");
                ActivityTracker tracker = measurementRuntime2.activityTracker;
                MeasurementRuntime.checkTracker(tracker);
                tracker.checkThread();
                AnimationTimeline animationTimeline = tracker.timeline;
                ((ScheduledTask) animationTimeline.provider).cancel();
                ((MeasurementRuntime) ((ActivityTracker) animationTimeline.owner).runtime).clock.getClass();
                animationTimeline.offset = SystemClock.elapsedRealtime();
                animationTimeline.startTime = animationTimeline.offset;
                measurementRuntime2.identityStore().reset();
                // The enabled state is read once, before the stored values are cleared, and this
                // one value feeds both applyResetState and disabledAtReset.
                boolean disabled = !measurementRuntime2.isEnabled();
                RuntimeContext runtimeContext2 = measurementRuntime2.runtimeContext;
                MeasurementRuntime.checkContext(runtimeContext2);
                runtimeContext2.resetTime.saveValue(this.timestamp);
                MeasurementRuntime measurementRuntime3 = (MeasurementRuntime) runtimeContext2.runtime;
                RuntimeContext runtimeContext3 = measurementRuntime3.runtimeContext;
                MeasurementRuntime.checkContext(runtimeContext3);
                // The stored id is only overwritten when it currently holds a non-empty string.
                if (!TextUtils.isEmpty(runtimeContext3.storedId.readString())) {
                    runtimeContext2.storedId.saveString(null);
                }
                runtimeContext2.storedCount.saveValue(0L);
                runtimeContext2.storedTotal.saveValue(0L);
                // When the config reports a fixed state, the reset leaves that state alone.
                if (!measurementRuntime3.config.hasFixedState()) {
                    runtimeContext2.applyResetState(disabled);
                }
                runtimeContext2.storedToken.saveString(null);
                runtimeContext2.storedTimestamp.saveValue(0L);
                runtimeContext2.storedBundle.saveBundle(null);
                AnalyticsService2 analyticsService2 = measurementRuntime2.analyticsService();
                analyticsService2.checkThread();
                analyticsService2.checkInitialized();
                // The app info is created before the event store is cleared and is then passed to
                // the queued type-0 ServiceTask.
                zzr info = analyticsService2.createAppInfo(false);
                analyticsService2.prepare();
                ((MeasurementRuntime) analyticsService2.runtime).eventStore().clear();
                analyticsService2.submit(new ServiceTask(analyticsService2, info, 0));
                MeasurementRuntime.checkTracker(tracker);
                tracker.monitor.restart();
                bridge.disabledAtReset = disabled;
                // A new, empty AtomicReference is passed, so the caller keeps no handle on the
                // result.
                measurementRuntime2.analyticsService().requestState(new AtomicReference<>());
                return;
        }
    }
}
