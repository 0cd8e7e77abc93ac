/*
 * Checks that each new position is not behind the last one and, while the heartbeat is scheduled,
 * that the jump from it stays under the heartbeat's largest interval plus a tolerance. start sets
 * the baseline and clears the error latch; validate never moves the baseline, so callers advance
 * it with updateLastPosition.
 */
package com.cyvinex.s2s.itemValidator;

import com.cyvinex.s2s.heartbeat.Heartbeat;

public class HeartbeatValidator {
    protected Heartbeat heartbeat;
    /**
     * Latch set by a too-large gap or a negative start position; only a successful start clears
     * it, and until then validate always throws.
     */
    protected boolean skipAllAfterValidationError = false;

    //after how many seconds bigger than the biggest heartbeat interval an error should be triggered
    protected static long toleranceSeconds = 3L;
    protected long lastPosition = 0L;

    public HeartbeatValidator(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void skipIfItemIntervalLargerThanHbInterval(final long interval)
            throws HeartbeatValidatorException {
        final long p1p2diff = interval - lastPosition;
        final long hbMax = heartbeat.getMaxHeartbeatInterval();
        // For intervals {5, 10} the limit is (10 + 3) * 1000 = 13000, so a gap of 13001 fails. A
        // disabled heartbeat reports 0, giving 3000.
        final long intervalMsg = (hbMax + toleranceSeconds) * 1000;

        if (p1p2diff > intervalMsg) {
            heartbeat.stop();

            this.skipAllAfterValidationError = true;

            String msgBuild = "Time interval since last segment is " + p1p2diff + " ms," + " " +
                    "should be < " + intervalMsg + " ms.";
            msgBuild += " Last: " + lastPosition + ", current: " + interval + ".";

            throw new HeartbeatValidatorException(msgBuild);
        }
    }

    /**
     * Resets the validator and sets the start position.
     *
     * @param lastPosition the position to start from
     * @throws HeartbeatValidatorException if the position is negative
     */
    public void start(final long lastPosition) throws HeartbeatValidatorException {
        if (lastPosition < 0) {
            this.skipAllAfterValidationError = true;
            throw new HeartbeatValidatorException("Position must be >= 0.");
        }
        this.skipAllAfterValidationError = false;

        this.lastPosition = lastPosition;
    }

    public void updateLastPosition(final long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void validate(final long seconds) throws HeartbeatValidatorException {
        if (this.skipAllAfterValidationError) {
            throw new HeartbeatValidatorException("Event skipped after validation error!");
        }

        // A backward position throws without setting the latch. The gap check runs only while a
        // timeout or interval is still scheduled.
        if (seconds < lastPosition) {
            String msgBuild = "Current position (" + seconds + ") is less than last position (";
            msgBuild += lastPosition + ").";

            throw new HeartbeatValidatorException(msgBuild);
        } else if (heartbeat.isHeartbeatActive()) {
            skipIfItemIntervalLargerThanHbInterval(seconds);
        }
    }
}
