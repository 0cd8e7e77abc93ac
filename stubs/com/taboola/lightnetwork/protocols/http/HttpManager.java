// Stand-in for the Taboola SDK's light-network HttpManager (com.taboola.lightnetwork, not served): only its response callback type.
package com.taboola.lightnetwork.protocols.http;

public class HttpManager {
    /** Told how one request ended. */
    public interface NetworkResponse {
        void onResponse(HttpResponse response);

        void onError(HttpError error);
    }
}
