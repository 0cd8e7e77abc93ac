package com.cyvinex.s2s.heartbeat;

import app.task.TaskRunnable;

import app.dispatch2.DispatchTask;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;

/**
 * The Heartbeat class is responsible to create heartbeat events and notify the tracking about this.
 */
public class Heartbeat {

    private final IHeartbeatCallback buildHeartbeat;
    private final HeartbeatSettings heartbeatConfig;
    private int heartbeatNumber = 0;
    protected Long milliseconds = 1000L;
    
    private Handler[] timeouts = {};
    private Handler heartbeatInterval;

    public Heartbeat(IHeartbeatCallback buildHeartbeat, HeartbeatSettings heartbeatConfig) {
        this.buildHeartbeat = buildHeartbeat;
        this.heartbeatConfig = heartbeatConfig;
    }

    /**
     * Build a heartbeat event.
     * @param heartbeat The current instance of the heartbeat class.
     */
    public void buildHeartbeatEvent(Heartbeat heartbeat) {
        // Works on the passed instance, not this; once the maximum is reached every pending
        // timeout and the interval are cancelled and no callback fires.
        if (heartbeat.isMaxHeartbeatReached()) {
            heartbeat.stop();
            return;
        }

        // Counted before the callback, so the callback sees a 1-based heartbeat number.
        heartbeat.heartbeatNumber++;

        heartbeat.buildHeartbeat.onCompletion();
    }

    /**
     * Calculates and returns the maximum heartbeat interval defined in the heartbeat config in seconds.
     *
     * @return The maximum heartbeat interval in seconds.
     */
    public Long getMaxHeartbeatInterval() {
        // Returns 0 when disabled, when the config has no intervals or when no value is above 0.
        Long max_interval = 0L;
        if (!isHeartbeatEnabled()) {
            return max_interval;
        }

        int s = heartbeatConfig.interval.length;
        if (s > 0) {
            for (int i = 0; i < s; i++) {
                Long current_value = heartbeatConfig.interval[i];
                if (current_value > max_interval) {
                    max_interval = current_value;
                }
            }
        }

        return max_interval;
    }

    /**
     * Checks if the heartbeat is active, i.e. there is still a heartbeat timeout or interval
     * scheduled.
     *
     * @return true if an interval or a timeout is still scheduled.
     */
    public boolean isHeartbeatActive() {
        // Stays true after the timeouts have fired, because only stop() empties the array and
        // clears the interval.
        return !(heartbeatInterval == null && (timeouts == null || timeouts.length <= 0));
    }

    public boolean isHeartbeatEnabled() {
        return heartbeatConfig.enabled;
    }

    public boolean isMaxHeartbeatReached() {
        // A maximum of 0 means no limit.
        return heartbeatConfig.maximum != 0
                && heartbeatNumber >= heartbeatConfig.maximum;
    }

    /**
     * A tick of the interval call is dispatched to the timer and the tick callback is re scheduled for the interval delay
     *
     * @param dispatch     Callback to be dispatched when the delay expires, this function should be called again to support an interval.
     * @param milliseconds Number of milliseconds to schedule the timer with.
     */
    public void observeTime(IHeartbeatCallback dispatch, Long milliseconds) {
        // A null handler means stop() ran, which ends the repeating chain instead of rescheduling.
        if (heartbeatInterval == null){
            return;
        }

        heartbeatInterval.postDelayed(new DispatchTask(this, dispatch, milliseconds
                , 13), milliseconds);
    }

    /**
     * Starts an interval timer on the main looper, dispatchCallback will be executed every interval.
     * To stop the interval, call stop().
     *
     * @param dispatchCallback The function to be dispatched on expiration of each interval.
     * @param milliseconds     Number of milliseconds of every heartbeat interval.
     */
    public void setInterval(IHeartbeatCallback dispatchCallback, Long milliseconds) {
        heartbeatInterval = new Handler(Looper.getMainLooper());
        observeTime(dispatchCallback, milliseconds);
    }

    public Handler setTimeout(IHeartbeatCallback dispatch, Long milliseconds) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Uses the uptime clock, which does not advance while the device is in deep sleep.
        handler.postAtTime(new TaskRunnable(dispatch, 15), SystemClock.uptimeMillis() + milliseconds);

        return handler;
    }

    public void start() {
        // Cancels any earlier schedule so a restart never leaves two sets of timeouts running.
        stop();

        if (!isHeartbeatEnabled() || heartbeatConfig.interval.length < 1) {
            return;
        }

        // Config intervals are seconds and are scaled by milliseconds (1000) when scheduled.
        heartbeatNumber = 0;
        // start the timeout intervals as defined in the config
        Long[] intervals_copy = heartbeatConfig.interval.clone();
        Long lastInterval = intervals_copy[intervals_copy.length - 1];

        Long interval_sum_ms = 0L;
        // timeouts is empty after stop(), so this is an all-null array; index length - 1 is never
        // filled, so stop() skips null slots.
        Handler[] new_heartbeat_timeouts = Arrays.copyOf(this.timeouts, intervals_copy.length + 1);
        for (int i = 0; i < intervals_copy.length - 1; i++) {
            // Delays are cumulative: intervals {5, 10, 30} give ticks at 5 s and 15 s, and the
            // last entry is scheduled at 45 s.
            interval_sum_ms += intervals_copy[i];

            Handler timeout = this.setTimeout(new HeartbeatTickCallback(this, 0), milliseconds *
                    interval_sum_ms);

            new_heartbeat_timeouts[i] = timeout;
        }

        interval_sum_ms += lastInterval;

        Handler interval = this.setTimeout(() -> runStartInterval(this,
                lastInterval), milliseconds * interval_sum_ms);
        new_heartbeat_timeouts[new_heartbeat_timeouts.length - 1] = interval;

        this.timeouts = new_heartbeat_timeouts;
    }

    /**
     * stop the heartbeat and clear all scheduled timeouts and the interval
     */
    public void stop() {
        for (Handler timeout_ref : timeouts) {
            if (timeout_ref != null) {
                // Posted runnables are messages with what 0, so this cancels pending posts on that
                // handler.
                timeout_ref.removeMessages(0);
            }
        }

        if (heartbeatInterval != null) {
            heartbeatInterval.removeMessages(0);
            heartbeatInterval = null;
        }

        // Reset to empty, not null, so start() can copy it and isHeartbeatActive() reports false.
        timeouts = new Handler[]{};
    }

    // Entry points used by the scheduled callback classes.
    public static void runNotifyAndObserve(Heartbeat heartbeat, IHeartbeatCallback dispatchCallback,
                                           Long milliseconds) {
        heartbeat.notifyAndObserve(dispatchCallback, milliseconds);
    }

    public static void runIntervalTick(Heartbeat heartbeat) {
        heartbeat.onIntervalTick();
    }

    public static void runStartInterval(Heartbeat heartbeat, Long timeoutInSeconds) {
        heartbeat.startInterval(timeoutInSeconds);
    }

    public static void runTimeoutTick(Heartbeat heartbeat) {
        heartbeat.onTimeoutTick();
    }

    private void onIntervalTick() {
        buildHeartbeatEvent(this);
    }

    private void onTimeoutTick() {
        buildHeartbeatEvent(this);
    }

    private void notifyAndObserve(IHeartbeatCallback dispatchCallback, Long milliseconds) {
        // Callback first, then reschedule, so each tick is followed by the next delay.
        dispatchCallback.onCompletion();
        observeTime(dispatchCallback, milliseconds);
    }

    private void startInterval(Long timeoutInSeconds) {
        // Emits one heartbeat right away, then repeats every timeoutInSeconds seconds.
        this.buildHeartbeatEvent(this);
        this.setInterval(new HeartbeatTickCallback(this, 1), milliseconds * timeoutInSeconds);
    }
}
