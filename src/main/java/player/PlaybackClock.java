/*
 * Holds two unrelated uses of the same fields, chosen by constructor. Built from a Clock, it is a
 * media clock. start records an elapsed-realtime base, and getPositionUs adds the time elapsed
 * since then to position, scaled when speed is not 1.0. Built from a RuntimeContext and key, owner
 * holds the key and playbackParameters holds the context. readStoredValue and saveValue cache a
 * long from SharedPreferences in timestamp, with position as the default. The methods of one mode
 * cast these fields to the other mode's types and can throw ClassCastException.
 */
package player;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Objects;

import app.measurement.RuntimeContext;

import media.PlaybackParameters;

import util.Clock;
import util.TimeUtil;

public final class PlaybackClock implements MediaClock {
    public final Object owner;
    public boolean running;
    public Object playbackParameters;
    public long position;
    public long timestamp;

    public PlaybackClock(RuntimeContext runtimeContext, String key, long defaultValue) {
        // A null context is rejected before any field is set.
        Objects.requireNonNull(runtimeContext);
        this.playbackParameters = runtimeContext;
        com.google.android.gms.common.internal.f0_2.f(key);
        this.owner = key;
        this.position = defaultValue;
    }

    public PlaybackClock(Clock clock) {
        this.owner = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        if (this.running) {
            // While running, the time so far is folded into position at the old speed and the base
            // is reset, so the new speed applies only from this point.
            setPosition(getPositionUs());
        }
        this.playbackParameters = parameters;
    }

    @Override
    public long getPositionUs() {
        long j = this.position;
        // The cast only checks that owner is a Clock; the time itself comes straight from
        // SystemClock.
        if (this.running) {
            ((Clock) this.owner).getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.timestamp;
            PlaybackParameters parameters = (PlaybackParameters) this.playbackParameters;
            if (parameters.speed == 1.0f) {
                return TimeUtil.msToUs(elapsedRealtime) + j;
            }
            // Off normal speed, elapsed milliseconds are multiplied by scaledUsPerMs: 100 ms at
            // 1500 adds 150000 to position.
            return (elapsedRealtime * parameters.scaledUsPerMs) + j;
        }
        return j;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return (PlaybackParameters) this.playbackParameters;
    }

    /**
     * While running, this also resets the base time, so elapsed time counts from this call.
     */
    public void setPosition(long positionMs) {
        this.position = positionMs;
        if (this.running) {
            ((Clock) this.owner).getClass();
            this.timestamp = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        // A second start keeps the original base time.
        if (!this.running) {
            ((Clock) this.owner).getClass();
            this.timestamp = SystemClock.elapsedRealtime();
            this.running = true;
        }
    }

    public void saveValue(long value) {
        SharedPreferences.Editor edit = ((RuntimeContext) this.playbackParameters).getPreferences().edit();
        edit.putLong((String) this.owner, value);
        edit.apply();
        // The cached value updates at once, while apply writes the preferences asynchronously.
        this.timestamp = value;
    }

    public long readStoredValue() {
        // In this mode, running doubles as a loaded flag: preferences are read once, with position
        // as the default when the key is absent.
        if (!this.running) {
            this.running = true;
            this.timestamp = ((RuntimeContext) this.playbackParameters).getPreferences().getLong((String) this.owner, this.position);
        }
        return this.timestamp;
    }
}
