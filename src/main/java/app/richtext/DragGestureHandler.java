/*
 * Drag handler that hands each drag to FeedState, wrapping the caller's callback together with
 * this handler. Its return value follows the Kotlin suspend-function convention.
 */
package app.richtext;

import app.ui2.ScrollState2;

import app.flow.EmitDelayedLambda;

import app.lambdas2.ChunkDragger;
import app.lambdas2.DragHandler;
import app.lambdas2.GestureCallback;
import app.lambdas2.GestureContext;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DragGestureHandler implements DragHandler {

    public final FeedState state;
    public final ChunkDragger dragger;

    public DragGestureHandler(FeedState feedState) {
        this.state = feedState;
        this.dragger = new ChunkDragger(feedState, 2);
    }

    @Override
    public final Object drag(ScrollState2 scrollState2, GestureCallback unitCallback, GestureContext restartableMarker) {
        Object object = this.state.drag(scrollState2, new EmitDelayedLambda(this, unitCallback, null), restartableMarker);
        // COROUTINE_SUSPENDED tells the caller the drag has not finished and will resume later;
        // any other result means it completed, which is reported as Unit.
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
