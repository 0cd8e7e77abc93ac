/*
 * Pairs an atomic reference, initially null, with a Compose snapshot float state starting at 0.
 */
package inputmethod;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import java.util.concurrent.atomic.AtomicReference;


public final class GestureState {

    public final AtomicReference reference = new AtomicReference(null);

    public final MutableFloatState floatState = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
}
