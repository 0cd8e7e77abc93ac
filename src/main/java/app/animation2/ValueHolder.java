/*
 * Holds a composition as snapshot state next to a target slot, a coroutine scope made at
 * construction, and four derived states computed by CompositionResultFunction with selectors 0 to
 * 3, of which selector 0 is kept as completionState and selector 3 as outcomeState. getValue
 * returns the stored composition.
 */
package app.animation2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import composition.ComposeUpdater;
import composition.ComposerRemember;
import composition.ObservedReference;
import composition.State;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopeHandle;

import lottie.LottieComposition;

public final class ValueHolder implements State {
    public final ParcelableSnapshotMutableState target;
    public final CoroutineScopeHandle scope = CoroutineLauncher.createScope();
    public final ParcelableSnapshotMutableState value;
    public final ObservedReference completionState;
    public final ObservedReference outcomeState;

    public ValueHolder() {
        ComposerRemember companion = ComposerRemember.Companion;
        // Both snapshot slots start as null.
        this.value = ComposeUpdater.stateOf(null, companion);
        this.target = ComposeUpdater.stateOf(null, companion);
        ComposeUpdater.derivedStateOf(new CompositionResultFunction(this, 2));
        this.completionState = ComposeUpdater.derivedStateOf(new CompositionResultFunction(this, 0));
        ComposeUpdater.derivedStateOf(new CompositionResultFunction(this, 1));
        this.outcomeState = ComposeUpdater.derivedStateOf(new CompositionResultFunction(this, 3));
    }

    @Override
    public final Object getValue() {
        // The cast passes on null, so callers get null until a composition is stored.
        return (LottieComposition) this.value.getValue();
    }
}
