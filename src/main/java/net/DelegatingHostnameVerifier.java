/*
 * Checks that a TLS session matches the requested hostname by handing the check to the default
 * verifier of HttpsURLConnection.
 */
package net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // A null hostname or session is rejected here, before the default verifier sees it.
        if (hostname == null || session == null) {
            return false;
        }
        // Use the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
