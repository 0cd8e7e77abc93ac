/*
 * Marks a skipped sync, stamped with System.nanoTime when it is constructed. Equality and hashing
 * use only that stamp, so two separately built instances match only when both read the same
 * nanoTime. StateCollector still maps this outcome to ResultStatus.SUCCESS.
 */
package app.push;

import animation.HashUtils;

public final class SkippedResult implements SyncResult {
    public final long timestampNanos;

    public SkippedResult() {
        long nanoTime = System.nanoTime();
        this.timestampNanos = nanoTime;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkippedResult)) {
            return false;
        }
        SkippedResult skippedResult = (SkippedResult) other;
        return this.timestampNanos == skippedResult.timestampNanos;
    }

    public int hashCode() {
        return Long.hashCode(this.timestampNanos);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Skipped(id=");
        return HashUtils.appendAndBuild(this.timestampNanos, ")", sb);
    }
}
