/*
 * Gets two credentials in turn: an auth ticket from an XML "get-auth-ticket" request, then an
 * online token fetched over HttpURLConnection from a URL built with that ticket. Both are stored
 * in PRRequestCache with an expiry time. The ticket is stored under the request hash and the token
 * under the service's activation number, so repeat calls are answered from the cache.
 * getAuthTicket and getOnlineToken are both static synchronized, so they share the class lock.
 * Failures are logged, and the token path then returns null or throws TokenRetrievalException.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.Element;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;
import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class AuthService {
    private static final String TAG = "Auth Services";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour. This is the ticket lifetime used when the reply
     * gives no expiration date that can be parsed.
     */
    private static final long TICKET_EXPIRATION = 60 * 60 * 1000;

    private static String getAuthTicket(Service service) {
        return getAuthTicket(false, service);
    }

    /**
     * invalidate=true skips the cache read and forces a new request, and the new ticket is still
     * cached. Returns null when the request fails or the reply has no ticket.
     */
    public synchronized static String getAuthTicket(boolean invalidate, Service service) {
        // The values are held in wrappers because lambdas can only capture effectively final
        // locals. The SAX listeners fill them in while sendRequest parses the reply.
        NDWrapper<String> ticket = new NDWrapper<>();
        NDWrapper<Long> expiration = new NDWrapper<>(new Date().getTime() + TICKET_EXPIRATION);

        HttpRequestHelper getAuthTicketRequest = new HttpRequestHelper("get-auth-ticket");
        String requestHash = getAuthTicketRequest.getRequestHash(service);

        if (!invalidate) {
            Object cached = PRRequestCache.CACHE.get(requestHash);

            if (cached != null) {
                return (String) cached;
            }
        }

        try {
            // The listeners must be registered before sendRequest, because sendRequest parses the
            // reply and triggers them.
            Element response = getAuthTicketRequest.getResponseElement();

            response.getChild("auth-ticket").setEndTextElementListener(value -> assignTicket(ticket, value));
            response.getChild("expiration-date").setEndTextElementListener(value -> parseExpiration(expiration, value));

            getAuthTicketRequest.sendRequest(service);

        } catch (Throwable e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e);
        }
        // Only a non-empty ticket is cached, so an empty reply is never served from the cache
        // later.
        if (ticket.value != null && ticket.value.length() > 0) {
            PRRequestCache.CACHE.add(requestHash, expiration.value, ticket.value);
        }

        return ticket.value;
    }

    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String e) {
            super(e);
        }
    }

    public static String getOnlineTokenSync(Service service) {
        return fetchOnlineToken(service);
    }

    @SneakyThrows
    public synchronized static String getOnlineToken(Service service) {

        if (service == null) {
            throw new TokenRetrievalException("Service is null");
        }

        // A token cached under the activation number returns before any ticket or network work.
        String cached = (String) PRRequestCache.CACHE.get(service.getActivationNumber());

        if (cached != null) {
            return cached;
        }

        String ticket = AuthService.getAuthTicket(service);

        if (TextUtils.isEmpty(ticket)) {
            throw new TokenRetrievalException("Ticket is empty");
        }

        String url = ResourceUrl.ONLINE_SERVICES.getTokenUrl(service, ticket);
        if (TextUtils.isEmpty(url)) {
            throw new TokenRetrievalException("GetToken URI is empty");
        }
        try {
            HttpURLConnection c = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            String ua = ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString();
            c.setRequestProperty("User-Agent", ua);
            Timber.Forest.tag(TAG);
            Timber.Forest.d("User-Agent: %s", ua);
            try {
                // The token URL carries the auth ticket, so it is not logged
                Timber.Forest.tag(TAG);
                Timber.Forest.d("auth [RQ]");

                // Any status other than 200 logs the code, the "ws" header and the error body,
                // then falls through to return null.
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            sb.append(inputLine);
                        }
                    }
                    String responceString = sb.toString();
                    JSONObject js = new JSONObject(responceString);
                    // optString gives "" when there is no Token key, and an empty token is not
                    // cached. The expiry is now plus ExpiresIn * 1000, so ExpiresIn 3600 means one
                    // hour from now. A missing ExpiresIn gives 0, which expires at once.
                    String result = js.optString("Token");
                    if (result != null && result.length() > 0) {
                        PRRequestCache.CACHE.add(service.getActivationNumber(), (new Date().getTime()) + (js.optInt("ExpiresIn") * 1000), result);
                    }
                    // The response holds the token, so only the status is logged
                    Timber.Forest.tag(TAG);
                    Timber.Forest.d("auth [RS]: Code:200");
                    return result;

                } else {
                    Timber.Forest.tag(TAG);
                    Timber.Forest.e("auth [RS]: Code:" + c.getResponseCode() + "(ws:" + c.getHeaderFields().get("ws") + ")" + ", Content: " + JsonRequestHelper.getErrorMessage(c));
                }
            } finally {
                // disconnect runs on every path, including the return of the token.
                c.disconnect();
            }

        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Runs the token fetch on the io scheduler. A thrown exception becomes an error on the Single,
     * and so does a null token, because RxJava's fromCallable rejects null.
     */
    public static Single getOnlineTokenAsync(Service service) {

        return Single.fromCallable(() -> getOnlineTokenSync(service))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());
    }

    private static String fetchOnlineToken(Service service) {
        return AuthService.getOnlineToken(service);
    }

    private static void assignTicket(NDWrapper result, String value) {
        result.value = value;
    }

    /**
     * Reads the date as "yyyy-MM-dd HH:mm:ss" in GMT. If parsing fails, the wrapper keeps its
     * default of one hour from now.
     */
    private static void parseExpiration(NDWrapper result, String value) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date expiration = sdf.parse(value);
            result.value = expiration.getTime();
        } catch (ParseException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e);
        }
    }
}
