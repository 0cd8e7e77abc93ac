// Stand-in for the Taboola SDK's telemetry handler TBLKustoHandler (not served): events are not sent anywhere; the callback hears nothing.
package com.taboola.android.global_components.network.handlers;

import com.taboola.lightnetwork.protocols.http.HttpManager;

public class TBLKustoHandler {
    public void sendEventToKusto(Object event, HttpManager.NetworkResponse callback) {
    }
}
