/*
 * Runs one lookup or service call, chosen by a mode fixed at construction, on whatever thread
 * executes it. Modes 0 to 4 read one typed config value for the current app's package from the
 * owner's runtime. They store it in the shared AtomicReference while holding its monitor, then
 * notify it. Mode 5 and every other mode instead build a ServiceCallTask carrying the same
 * reference and queue it on the service client's worker.
 */
package app.measurement;

import android.os.Bundle;

import base.RuntimeTask;

import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import tasks.ServiceCallTask;

public final class MeasurementTask implements Runnable {

    public final ServiceBridge owner;
    /**
     * Shared with the thread that wants the answer; in modes 0 to 4 it is also the lock and the
     * wait/notify monitor.
     */
    public final AtomicReference result;
    /**
     * Modes 0 to 5 have their own cases in run; any other value, negatives included, takes the
     * default branch.
     */
    public final int mode;

    /**
     * Stores its arguments as given, with no null check on the owner; the boolean is never read.
     */
    public MeasurementTask(ServiceBridge startTracker, AtomicReference atomicReference, int flag, boolean ignored) {
        this.mode = flag;
        this.owner = startTracker;
        this.result = atomicReference;
    }

    /**
     * Every branch does the same work, so the mode matters only in run; a null owner throws
     * NullPointerException here rather than when the task runs.
     */
    public MeasurementTask(ServiceBridge owner, AtomicReference result, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 2:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 3:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 4:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            default:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
        }
    }

    /**
     * The mode 4 lookup, following the same pattern as the inline cases but calling getConfigValue
     * with VALUE_FLAG.
     */
    private final void computeResult() {
        AtomicReference ref = this.result;
        synchronized (ref) {
            try {
                MeasurementRuntime context = (MeasurementRuntime) this.owner.runtime;
                ref.set(context.configs.getConfigValue(context.getAppInfo().getPackageName(), ConfigKeys.VALUE_FLAG));
            } finally {
                // Java requires the monitor to be held for notify, or it throws
                // IllegalMonitorStateException. The finally wakes a waiter even if the lookup
                // throws, leaving the reference's previous value in place.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        int localResult = mode;
        // modes 0-4 publish a config value for this app's package and wake the waiting thread
        switch (localResult) {
            // For example, mode 0 stores the long for LONG_FLAG and mode 2 the int for INT_FLAG,
            // each keyed by the package name from the runtime's app info.
            case 0:
                AtomicReference ref0 = this.result;
                synchronized (ref0) {
                    try {
                        MeasurementRuntime ctx = (MeasurementRuntime) this.owner.runtime;
                        ref0.set(ctx.configs.getConfigLong(ctx.getAppInfo().getPackageName(), ConfigKeys.LONG_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                break;
            case 1:
                AtomicReference ref1 = this.result;
                synchronized (ref1) {
                    try {
                        MeasurementRuntime ctx = (MeasurementRuntime) this.owner.runtime;
                        ref1.set(ctx.configs.getConfigBoolean(ctx.getAppInfo().getPackageName(), ConfigKeys.BOOLEAN_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                break;
            case 2:
                AtomicReference ref2 = this.result;
                synchronized (ref2) {
                    try {
                        MeasurementRuntime ctx = (MeasurementRuntime) this.owner.runtime;
                        ref2.set(ctx.configs.getConfigInt(ctx.getAppInfo().getPackageName(), ConfigKeys.INT_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                break;
            case 3:
                AtomicReference ref3 = this.result;
                synchronized (ref3) {
                    try {
                        MeasurementRuntime ctx = (MeasurementRuntime) this.owner.runtime;
                        ref3.set(ctx.configs.getConfigDouble(ctx.getAppInfo().getPackageName(), ConfigKeys.DOUBLE_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                break;
            case 4:
                this.computeResult();
                break;
            // Never sets or notifies the reference here; it goes to a ServiceCallTask with call
            // code 21 that runs on the service worker.
            case 5: {
                RuntimeTask carrier = this.owner;
                RuntimeContext ctx = ((MeasurementRuntime) carrier.runtime).context;
                MeasurementRuntime.requireContext(ctx);
                Bundle payload = ctx.params.getBundle();
                AnalyticsServiceClient service = ((MeasurementRuntime) carrier.runtime).getServiceClient();
                service.prepare();
                service.checkReady();
                zzr descriptor = service.buildRuntimeContext(false);
                ServiceCallTask callTask = new ServiceCallTask(service, this.result, descriptor, payload, 21);
                service.runOnWorker(callTask);
                break;
            }
            // Reached for mode 6 or higher and for negative modes. Mode 7, for instance, sends a
            // policy built from ClientType.SGTM_CLIENT with call code 22 instead of a bundle.
            default: {
                AnalyticsServiceClient service = ((MeasurementRuntime) this.owner.runtime).getServiceClient();
                zzoo policy = zzoo.h(ClientType.SGTM_CLIENT);
                service.prepare();
                service.checkReady();
                zzr descriptor = service.buildRuntimeContext(false);
                ServiceCallTask task = new ServiceCallTask(service, this.result, descriptor, policy, 22);
                service.runOnWorker(task);
                break;
            }
        }
    }
}
