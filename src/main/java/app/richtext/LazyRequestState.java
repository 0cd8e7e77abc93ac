package app.richtext;

import java.util.concurrent.atomic.AtomicReference;

import async.Deferred;
import async.Futures;

public final class LazyRequestState {

    /**
     * Starts with no pending request and can be updated across threads without locking.
     */
    public final AtomicReference pendingRequest = new AtomicReference(null);
    public final Deferred completion = Futures.createDeferred();
}
