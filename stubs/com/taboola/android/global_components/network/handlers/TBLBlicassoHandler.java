// Stand-in for the Taboola SDK's image download handler TBLBlicassoHandler (not served): a plain HTTP GET of the image on the calling thread.
package com.taboola.android.global_components.network.handlers;

import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TBLBlicassoHandler {
    /** Fetches [url]; a 2xx answer goes to onResponse with its bytes, anything else to onError. */
    public void getImage(String url, HttpManager.NetworkResponse callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                callback.onError(new HttpError(code, connection.getResponseMessage()));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                callback.onResponse(new HttpResponse(code, out.toByteArray()));
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(new HttpError(-1, e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
