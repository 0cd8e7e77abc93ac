// Stand-in for the Taboola SDK's TBLKustoHandler (vendor SDK, not served): sends a telemetry event to Taboola's Kusto service; with no network here the event is dropped and the callback is not told.
package com.taboola.android.global_components.network.handlers;

public class TBLKustoHandler {
    public void sendEventToKusto(Object event, Object callback) {
    }
}
