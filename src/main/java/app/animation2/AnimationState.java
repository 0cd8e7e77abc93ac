/*
 * Tracks playback of a composition as snapshot state and moves its progress forward one frame at a
 * time. A caller passes each frame time to advance, which turns the gap since the previous frame
 * into a fraction of the composition's duration, scales it by the value of progressState$delegate,
 * and either moves within the current pass or rolls into later iterations. setProgress stores the
 * raw position in value and the published position in progress, which getValue returns.
 */
package app.animation2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.ui2.DecaySpec;

import composition.ComposeUpdater;
import composition.ComposerRemember;
import composition.ObservedReference;
import composition.State;

import kotlin.ranges.RangesKt;

import lottie.LottieComposition;

public final class AnimationState implements State {
    public final ParcelableSnapshotMutableState animation;
    public final ParcelableSnapshotMutableState iteration;
    public final ObservedReference maxProgress;
    public final ParcelableSnapshotMutableState paused;
    public final ParcelableSnapshotMutableState playing;
    public final ParcelableSnapshotMutableState progress;
    public final ObservedReference progressState$delegate;
    public final ParcelableSnapshotMutableState reverse;
    public final ParcelableSnapshotMutableState snapshot;
    public final ParcelableSnapshotMutableState speed;
    public final ParcelableSnapshotMutableState startTime;
    public final ParcelableSnapshotMutableState target;
    public final ParcelableSnapshotMutableState value;
    public final DecaySpec decay;

    public AnimationState() {
        Boolean no = Boolean.FALSE;
        ComposerRemember companion = ComposerRemember.Companion;
        this.playing = ComposeUpdater.stateOf(no, companion);
        Integer one = 1;
        this.iteration = ComposeUpdater.stateOf(one, companion);
        this.paused = ComposeUpdater.stateOf(one, companion);
        this.reverse = ComposeUpdater.stateOf(no, companion);
        this.target = ComposeUpdater.stateOf(null, companion);
        this.speed = ComposeUpdater.stateOf(1.0f, companion);
        this.snapshot = ComposeUpdater.stateOf(no, companion);
        this.progressState$delegate = ComposeUpdater.derivedStateOf(new AnimationStateFunction(this, 1));
        this.animation = ComposeUpdater.stateOf(null, companion);
        Float zero = 0.0f;
        this.value = ComposeUpdater.stateOf(zero, companion);
        this.progress = ComposeUpdater.stateOf(zero, companion);
        // Long.MIN_VALUE marks that no frame has been seen yet, so advance counts the first
        // frame's elapsed time as 0.
        this.startTime = ComposeUpdater.stateOf(Long.MIN_VALUE, companion);
        this.maxProgress = ComposeUpdater.derivedStateOf(new AnimationStateFunction(this, 0));
        ComposeUpdater.derivedStateOf(new AnimationStateFunction(this, 2));
        this.decay = new DecaySpec();
    }

    // Advances the progress by the time since the last frame; returns false once the iteration limit is reached.
    public static final boolean advance(AnimationState animationState, int iterations, long frameNanos) {
        // With no composition loaded nothing moves, true is returned and startTime is left
        // unchanged.
        LottieComposition composition = (LottieComposition) animationState.animation.getValue();
        if (composition == null) {
            return true;
        }
        ParcelableSnapshotMutableState startTime = animationState.startTime;
        long elapsedNanos = ((Number) startTime.getValue()).longValue() == Long.MIN_VALUE ? 0L : frameNanos - ((Number) startTime.getValue()).longValue();
        // The frame time is saved at once, so each call measures only the gap since the previous
        // call.
        startTime.setValue(frameNanos);
        ParcelableSnapshotMutableState target = animationState.target;
        if (target.getValue() != null) {
            throw new ClassCastException();
        }
        if (target.getValue() != null) {
            throw new ClassCastException();
        }
        // elapsedNanos / 1000000 is long division, so 16,666,666 ns counts as 16 ms before being
        // divided by the duration.
        float fraction = elapsedNanos / 1000000 / composition.getDuration();
        ObservedReference speedState = animationState.progressState$delegate;
        float delta = ((Number) speedState.getValue()).floatValue() * fraction;
        float currentSpeed = ((Number) speedState.getValue()).floatValue();
        ParcelableSnapshotMutableState value = animationState.value;
        float overshoot;
        // overshoot is how far the step lands past the end of the current pass: above 1 going
        // forward, below 0 with a negative speed; forward from 0.8 with delta 0.1 it is -0.1, so
        // the step stays inside the pass.
        if (currentSpeed < 0.0f) {
            overshoot = 0.0f - (((Number) value.getValue()).floatValue() + delta);
        } else {
            overshoot = ((Number) value.getValue()).floatValue() + delta - 1.0f;
        }
        if (overshoot < 0.0f) {
            // The old position is clamped into 0..1 before delta is added, so 0.8 plus 0.1 gives
            // progress 0.9.
            animationState.setProgress(RangesKt.coerceIn(((Number) value.getValue()).floatValue(), 0.0f, 1.0f) + delta);
            return true;
        }
        // Each whole unit of overshoot is one more finished pass, plus one for leaving the current
        // pass: overshoot 0.2 passes 1 iteration and 1.3 passes 2.
        int fullIterations = (int) (overshoot / 1.0f);
        int passedIterations = fullIterations + 1;
        // Going past the allowed count pins the position to getMaxProgress and the counter to the
        // limit.
        if (animationState.getIteration() + passedIterations > iterations) {
            animationState.setProgress(animationState.getMaxProgress());
            animationState.setIteration(iterations);
            return false;
        }
        animationState.setIteration(animationState.getIteration() + passedIterations);
        // The leftover restarts the new pass from the end it enters: forward overshoot 0.2 gives
        // 0.2; backward, value 0.1 with delta -0.3 gives overshoot 0.2 and progress 0.8.
        float remainder = overshoot - fullIterations * 1.0f;
        animationState.setProgress(((Number) speedState.getValue()).floatValue() < 0.0f ? 1.0f - remainder : 0.0f + remainder);
        return true;
    }

    public static final void setPlaying(AnimationState animationState, boolean z) {
        animationState.playing.setValue(Boolean.valueOf(z));
    }

    public final float getMaxProgress() {
        return ((Number) this.maxProgress.getValue()).floatValue();
    }

    public final int getIteration() {
        return ((Number) this.iteration.getValue()).intValue();
    }

    public final void setIteration(int i) {
        this.iteration.setValue(Integer.valueOf(i));
    }

    @Override
    public final Object getValue() {
        return ((Number) this.progress.getValue()).floatValue();
    }

    public final void setProgress(float progress) {
        this.value.setValue(Float.valueOf(progress));
        // With snapshot on and a composition loaded, the published progress is rounded down to a
        // multiple of 1 / frameRate, while value keeps the unrounded position that advance reads
        // back, so rounding does not pile up across frames.
        if ((Boolean) this.snapshot.getValue()) {
            LottieComposition composition = (LottieComposition) this.animation.getValue();
            if (composition != null) {
                progress = progress - (progress % (1 / composition.frameRate));
            }
        }
        this.progress.setValue(Float.valueOf(progress));
    }
}
