/*
 * Turns an HTTP completion into a collector callback. Each instance keeps a collector, an untyped
 * callback and a kind, and onCompletion casts the response to Response and passes all three to the
 * static Collector handler chosen by kind.
 */
package com.cyvinex.s2s.collector;

import com.cyvinex.s2s.utils.IHttpClientFullCallback;
import com.cyvinex.s2s.utils.http.Response;

public final class CollectorResponseCallback implements IHttpClientFullCallback
{
    /**
     * The callback must be of the type that matches kind, or the cast in onCompletion throws
     * ClassCastException.
     */
    public final int kind; public final Collector collector; public final Object callback;

    public CollectorResponseCallback(Collector theCollector, Object theCallback, int theKind)
    {
        this.kind = theKind; this.collector = theCollector; this.callback = theCallback;
    }

    @Override
    public final void onCompletion(Object response)
    {
        // kind 0 answers a timestamp request, any other kind a config request
        switch(this.kind)
        {
            case 0: Collector.onTimestampResponse(this.collector, (ICollectorTimestampCallback)this.callback, (Response)response); break;
            default: Collector.onConfigResponse(this.collector, (ICollectorConfigCallback)this.callback, (Response)response); break;
        }
    }
}
