/*
 * Pairs a block with the cancellable continuation waiting on it; holds no logic of its own.
 */
package composition;

import kotlin.jvm.functions.Function1;

public final class FrameRequest {
    public final Function1 block;
    public final coroutines.CancellableContinuation continuation;

    public FrameRequest(Function1 function1, coroutines.CancellableContinuation continuation) {
        this.block = function1;
        this.continuation = continuation;
    }
}
