package inputmethod;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import java.util.concurrent.atomic.AtomicReference;

import composition.ComposeUpdater;

/**
 * Starts empty: the reference is null and the float state is 0.
 */
public final class GestureState {

    public final AtomicReference reference = new AtomicReference(null);

    public final ParcelableSnapshotMutableFloatState floatState = ComposeUpdater.mutableFloatStateOf(0.0f);
}
