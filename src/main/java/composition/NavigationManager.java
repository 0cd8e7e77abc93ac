/*
 * A Choreographer frame callback that connects a display frame to a suspended coroutine. doFrame
 * passes the frame time in nanoseconds to block and resumes the stored continuation with what the
 * block returns. Both constructors store the same continuation and block and differ only in mode,
 * and both switch branches do the same work.
 */
package composition;

import android.view.Choreographer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class NavigationManager implements Choreographer.FrameCallback {
    public final int mode;
    public final coroutines.CancellableContinuation continuation;
    public final Function1 block;

    public NavigationManager(Function1 function1, coroutines.CancellableContinuation continuation) {
        this.mode = 0;
        this.continuation = continuation;
        this.block = function1;
    }

    public NavigationManager(coroutines.CancellableContinuation continuation, app.ui.appearance.FrameOwner owner, Function1 function1) {
        this.mode = 1;
        this.continuation = continuation;
        this.block = function1;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        Object result;
        switch (mode) {
            case 0:
                ContinuityTracker tracker = ContinuityTracker.INSTANCE;
                Function1 block = this.block;
                coroutines.CancellableContinuation continuation1 = this.continuation;
                // Any Throwable from the block is caught and passed through ResultKt.a, and the
                // continuation is resumed in both cases. So the waiting coroutine is resumed on
                // every frame callback, whether the block succeeds or fails.
                try {
                    Result.Companion companion = Result.Companion;
                    result = block.invoke(Long.valueOf(frameTimeNanos));
                }
                catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    result = ResultKt.a(th);
                }
                continuation1.resumeWith(result);
                break;
            default:
                // Same invoke-and-resume steps as mode 0, including catching every Throwable.
                try {
                    Result.Companion companion = Result.Companion;
                    result = this.block.invoke(Long.valueOf(frameTimeNanos));
                }
                catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    result = ResultKt.a(th);
                }
                this.continuation.resumeWith(result);
                break;
        }
    }
}
