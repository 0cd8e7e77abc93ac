/*
 * Immutable holder of three floats, with field-wise equality, a matching hash and a toString that
 * names each field.
 */
package app.reels.player;

import hashing.HashHelper;

import app.newsfeed.ColorResolver;

public final class ReelsOverlayState {
    public final float progress;
    public final float buffer;
    public final float duration;

    public ReelsOverlayState(float progress, float buffer, float duration) {
        this.progress = progress;
        this.buffer = buffer;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReelsOverlayState)) {
            return false;
        }
        ReelsOverlayState reelsOverlayState = (ReelsOverlayState) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==. Hashing
        // with Float.hashCode follows the same rules.
        if (Float.compare(this.progress, reelsOverlayState.progress) != 0 || Float.compare(this.buffer, reelsOverlayState.buffer) != 0 || Float.compare(this.duration, reelsOverlayState.duration) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash of progress times 31 goes to HashHelper.combine together with buffer, and the
        // hash of duration is added to the result.
        return Float.hashCode(this.duration) + HashHelper.combine(this.buffer, Float.hashCode(this.progress) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ReelsOverlayState(progress=");
        builder.append(this.progress);
        builder.append(", buffer=");
        builder.append(this.buffer);
        builder.append(", duration=");
        return ColorResolver.appendFloat(this.duration, ")", builder);
    }
}
