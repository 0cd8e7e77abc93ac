/*
 * Flow that wraps each downstream collector in a FilteringCollector, built with the stored buffer
 * size, and then collects the session data-store source into that wrapper.
 */
package app.catalog.flow;

import app.transform.SessionDataStoreFlow;
import flow.Flow2;
import flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FeedState implements Flow2 {
    public final SessionDataStoreFlow source;
    public final int bufferSize;

    public FeedState(SessionDataStoreFlow sessionDataStoreFlow, int i) {
        this.source = sessionDataStoreFlow;
        this.bufferSize = i;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        FilteringCollector filteringCollector = new FilteringCollector(flowCollector, this.bufferSize, 0);
        Object result = this.source.collect(filteringCollector, continuation);
        // A suspended source returns the suspension marker, which must be passed up unchanged so
        // the coroutine can resume; any other result means collection finished, so Unit is
        // returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
