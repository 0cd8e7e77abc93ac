/*
 * Builds JSON HTTP requests to an online service and returns the parsed response as an RxJava
 * Single. Callers configure a request through chainable setters for query parameters, body, token,
 * content type and 404 handling, then call get, post, put or delete, which records the method and
 * defers the send to the io scheduler. The blocking send builds the URL through getUrl, which
 * appends the access token once, then opens an instrumented HttpURLConnection, writes headers and
 * body, and parses a 200 response. Failures are stored in mException rather than thrown, and
 * runSyncRequest rethrows them so the Single errors; getError exposes the same field.
 */
package com.evsanor.dravino.android.core.net;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.net.exception.JsonException;
import com.evsanor.dravino.android.core.net.exception.JsonExceptionFactory;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;
import io.reactivex.schedulers.Schedulers;

public class JsonRequestHelper {

    /**
     * Method names assigned to mHttpMethod by get, post, put and delete.
     */
    private static final String HTTP_GET = "GET";
    private static final String HTTP_POST = "POST";
    private static final String HTTP_PUT = "PUT";
    private static final String HTTP_DELETE = "DELETE";

    private static final String TAG = "REST API";

    /**
     * Sent as Content-Type only when a request body is present; setContentType replaces it.
     */
    private String mContentType = "application/json; charset=utf-8";
    private String mHttpMethod = "GET";

    /**
     * When true, a 404 is logged at debug level and the send ends with null and no recorded error,
     * so the Single emits JsonNull instead of failing.
     */
    private boolean m404IsEmpty = false;

    /**
     * Set once the accessToken query parameter has been appended, or by setNoToken, so repeated
     * getUrl calls don't append it again; setBaseUrl clears it because it rebuilds the URI.
     */
    private boolean tokenAdded;
    /**
     * Supplied through setToken or fetched on the first getUrl call; it is also the value signed
     * for the verification header and masked in the logged URL.
     */
    private String mToken;
    /**
     * Serialized JSON body; null or empty means no body is written, and its hash is part of
     * getRequestHash.
     */
    private String mRequestBodyString;
    private final String mRequestType;
    /**
     * Query parameters, including the token, accumulate in this builder across calls.
     */
    private Uri.Builder mUri;
    /**
     * Outcome of the last URL build or send; cleared at the start of each send.
     */
    private Exception mException;
    private final Service mService;

    /**
     * On by default, so each send adds the x-pr-client-verification header unless
     * enablePrVerificationWithKey(false) was called.
     */
    private boolean prVerificationRequired = true;

    /**
     * The request type is appended as an encoded path, so its slashes and escapes are kept as
     * given, e.g. a base path ending in "api" plus "items/list" gives ".../api/items/list".
     */
    public JsonRequestHelper(String baseUrl, Service service, String requestType) {
        mUri = Uri.parse(baseUrl).buildUpon().appendEncodedPath(requestType);
        mRequestType = requestType;
        mService = service;
    }

    /**
     * @deprecated {@link #setRequestBody(JsonElement)}
     */
    @Deprecated
    public JsonRequestHelper setRequestBody(String requestBody) {
        mRequestBodyString = requestBody;

        return this;
    }

    /**
     * Uses the caller's Gson so its adapters and naming rules apply; the Object overload below
     * uses a default Gson.
     */
    public JsonRequestHelper setRequestBody(Gson gson, Object requestBody) {
        mRequestBodyString = gson.toJson(requestBody);
        return this;
    }

    public JsonRequestHelper setRequestBody(Object requestBody) {
        mRequestBodyString = new Gson().toJson(requestBody);
        return this;
    }

    public JsonRequestHelper setRequestBody(JsonElement jsonElement) {
        mRequestBodyString = jsonElement.toString();
        return this;
    }

    public JsonRequestHelper(Service service, String requestType) {
        // The base URL comes from ResourceUrl.ONLINE_SERVICES for this service.
        mUri = Uri.parse(ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(service)).buildUpon()
                                                                               .appendEncodedPath(requestType);
        mRequestType = requestType;
        mService = service;
    }

    public JsonRequestHelper(Service service, Uri uri) {
        // The URI is used as given, and its full string serves as the log label.
        mUri = uri.buildUpon();
        mRequestType = uri.toString();
        mService = service;
    }

    /**
     * Signs mToken with HMAC-SHA256 and sends the Base64 result without line breaks; a key or
     * algorithm failure is only logged, so the request still goes out, without the header.
     */
    private void addPrVerificationHeader(HttpURLConnection connection) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec("YOUR_PR_VERIFICATION_KEY".getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());

            mac.init(secretKey);

            String signedToken = new String(Base64.encode(mac.doFinal(mToken.getBytes()), Base64.NO_WRAP));

            connection.setRequestProperty("x-pr-client-verification", signedToken);

            Timber.tag(TAG);
            Timber.Forest.d("x-pr-client-verification: ***");
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            Timber.tag("HmacSHA256");
            Timber.Forest.w(e);
        }
    }

    /**
     * Returns the "Accept-Language" header value for http requests
     *
     * @param locale - locale to convert
     * @return the language, followed by "-" and the country when the locale has one
     */
    public static String getAcceptLanguage(Locale locale) {

        // For Locale("en", "US") this gives the converted language code followed by "-US"; a
        // locale with no country gives only the converted code.
        String acceptLanguage = TextUtils.isEmpty(locale.getCountry())
                ? Language.convertIsoJava2Net(locale.getLanguage())
                : Language.convertIsoJava2Net(locale.getLanguage()) + "-" + locale.getCountry();

        return acceptLanguage;
    }

    /**
     * Joins every line of the error body without separators; any failure, including a missing
     * error stream, is logged and gives null.
     */
    public static String getErrorMessage(HttpURLConnection connection) {
        try {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getErrorStream()))) {
                StringBuilder builder = new StringBuilder();
                for (String line; (line = in.readLine()) != null; ) {
                    builder.append(line);
                }
                return builder.toString();
            }
        } catch (Throwable e) {
            Timber.tag(TAG);
            Timber.Forest.e(e);
            return null;
        }
    }

    /**
     * The send reports errors through mException instead of throwing, so this rethrows it to fail
     * the Single; a null result with no error becomes JsonNull because a Single can't emit null.
     */
    private JsonElement runSyncRequest() throws Exception {
        JsonElement jsonElement = sendRequestSync();

        if (mException != null) {
            throw mException;
        }
        return jsonElement == null ? JsonNull.INSTANCE : jsonElement;
    }

    /**
     * Sends the request asynchronously.
     */
    private Single<JsonElement> sendRequest() {
        // fromCallable defers the work until subscription, so each subscription sends the request
        // again.
        return Single.fromCallable(this::runSyncRequest).subscribeOn(Schedulers.io());
    }

    private JsonElement sendRequestSync() {
        // Tags this thread's socket traffic for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(2);

        // Cleared so an error from an earlier send with this helper can't fail this one.
        mException = null;
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            mException = new IOException("No network connection");

            return null;
        }
        String url = getUrl();
        // When getUrl returns null, the request ends here. An error is recorded on the
        // empty-token path and after a TokenRetrievalException, so the request fails with it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpURLConnection urlConnection = null;
        try {
            URL urlSource = new URL(url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlSource.openConnection());
            // Allows 5 s to connect and 60 s for each read.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(60000);
            // The method, headers and body are applied on every send, since each send opens a new
            // connection.
            urlConnection.setRequestProperty("User-Agent", ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString());
            urlConnection.setRequestProperty("Accept-Language", getAcceptLanguage(Locale.getDefault()));
            urlConnection.setRequestMethod(mHttpMethod);

            if (prVerificationRequired) {
                addPrVerificationHeader(urlConnection);
            }
            if (!TextUtils.isEmpty(mRequestBodyString)) {
                urlConnection.setRequestProperty("Content-Type", mContentType);
                urlConnection.setDoOutput(true);
                // setDoOutput must come before getOutputStream; closing the writer first flushes
                // its buffered text into the stream.
                OutputStream outputStream = urlConnection.getOutputStream();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, Charsets.UTF_8);
                outputStreamWriter.write(mRequestBodyString);
                outputStreamWriter.close();
                outputStream.close();
            }

            // the access token is part of the query, keep it out of the log
            String loggedUrl = TextUtils.isEmpty(mToken) ? url : url.replace(Uri.encode(mToken), "***");

            Timber.tag(TAG);
            Timber.Forest.d(mRequestType + " [RQ]:\n " + mHttpMethod + " " + loggedUrl + "\n" + mRequestBodyString);

            long start = System.currentTimeMillis();
            // Sends the request and blocks until the status line arrives.
            int code = urlConnection.getResponseCode();

            // Only a 200 has its body parsed; another 2xx such as 204 is logged and ends with
            // null, which becomes JsonNull.
            if (code >= 200 && code < 300) {
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream())) {
                        JsonElement jsonElement = new JsonParser().parse(inputStreamReader);
                        Timber.tag(TAG);
                        Timber.Forest.d(
                                mRequestType + " [RS]: "
                                + "Code:" + code
                                + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), "
                                + +(System.currentTimeMillis() - start) + "ms\n" + jsonElement.toString()
                        );
                        if (url.contains("useContentProxy")
                            && jsonElement.isJsonObject()) {
                            JsonObject responseObject = jsonElement.getAsJsonObject();
                            String status = responseObject.get("Status").getAsString();
                            JsonElement data = responseObject.get("Data");
                            // Any status other than "success", compared without case, turns Data
                            // into the recorded exception, which runSyncRequest then throws; on
                            // success, Data is unwrapped and returned in place of the envelope.
                            if (!"success".equalsIgnoreCase(status)) {
                                mException = new JsonExceptionFactory().create(data);
                            } else {
                                jsonElement = data;
                            }
                        }
                        return jsonElement;
                    }

                }
                Timber.tag(TAG);
                Timber.Forest.d(
                        mRequestType + " [RS]: "
                        + "Code:" + code
                        + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), "
                        + +(System.currentTimeMillis() - start) + "ms"
                );
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND && m404IsEmpty) {
                String errorMessage = getErrorMessage(urlConnection);
                Timber.tag(TAG);
                Timber.Forest.d(
                        mRequestType + " [RS]: "
                        + "Code:" + code
                        + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), "
                        + (System.currentTimeMillis() - start) + "ms"
                        + "\n Content: " + errorMessage
                );
            } else {
                // Any other code, such as 3xx, other 4xx or 5xx, fails with a JsonException that
                // carries the error body and the status code.
                String errorMessage = getErrorMessage(urlConnection);
                Timber.tag(TAG);
                Timber.Forest.e(
                        mRequestType + " [RS]: "
                        + "Code:" + code
                        + "(ws:" + urlConnection.getHeaderFields().get("ws") + "), "
                        + (System.currentTimeMillis() - start) + "ms"
                        + "\n Content: " + errorMessage
                );
                mException = new JsonException(errorMessage, code);
            }
        } catch (Exception e) {
            // Any failure, whether a bad URL, I/O or parsing, is logged and recorded instead of
            // thrown.
            Timber.tag(TAG);
            Timber.Forest.e(e);
            mException = e;

        } finally {
            // Runs on every path, including the return inside the 200 branch.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    public JsonRequestHelper appendQueryParameter(String key, String value) {
        // A null value is sent as an empty parameter ("key=") instead of being dropped.
        if (value == null) {
            value = "";
        }
        mUri.appendQueryParameter(key, value);
        return this;
    }

    public JsonRequestHelper appendQueryParameterIfNotNull(String key, String value) {
        // Skips both null and the literal text "null", e.g. from String.valueOf on a null object.
        if (value != null && !value.equals("null")) {
            mUri.appendQueryParameter(key, value);
        }

        return this;
    }

    public Single<JsonElement> delete() {
        // The method is read only when the send runs, so another verb called before subscribing
        // replaces it.
        mHttpMethod = HTTP_DELETE;
        return sendRequest();
    }

    public JsonRequestHelper enablePrVerificationWithKey(boolean enable) {
        prVerificationRequired = enable;

        return this;
    }

    public Single<JsonElement> get() {
        mHttpMethod = HTTP_GET;
        return sendRequest();
    }

    public Exception getError() {
        return mException;
    }

    /**
     * Calls getUrl, so it may fetch and append the token as a side effect; e.g. a body whose
     * hashCode is 42 gives the URL followed by "42".
     */
    public String getRequestHash() {
        if (mRequestBodyString == null) {
            return getUrl();
        } else {
            return getUrl() + mRequestBodyString.hashCode();
        }
    }

    public String getUrl() {
        // On the first call the token is resolved: mToken if already set, otherwise fetched for
        // mService; a failed fetch or an empty token records an error and returns null.
        if (!tokenAdded) {
            if (TextUtils.isEmpty(mToken)) {
                try {
                    mToken = AuthService.getOnlineToken(mService);
                } catch (Exception caught) {
                    // The call declares no checked exception (Lombok @SneakyThrows), so it is caught as
                    // Exception and every other exception goes on unchanged.
                    if (!(caught instanceof AuthService.TokenRetrievalException)) throw caught;
                    AuthService.TokenRetrievalException e = (AuthService.TokenRetrievalException) caught;
                    Timber.e(e);
                    ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
                    mException = e;
                    return null;
                }
            }

            if (TextUtils.isEmpty(mToken)) {
                Timber.tag(TAG).e("Online token is null for request " + mRequestType);
                String errMsg = "Online token is null";
                // When offline, the localized connection-error string replaces the generic
                // message.
                if (!NetworkConnectionManager.isNetworkAvailable()) {
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    Context context = serviceLocator.getContext();
                    errMsg = context.getString(R.string.error_connection);
                }
                mException = new IOException(errMsg);
                return null;
            }
            mUri.appendQueryParameter("accessToken", mToken);
            tokenAdded = true;
        }
        return mUri.build().toString();
    }

    public Single<JsonElement> post() {
        mHttpMethod = HTTP_POST;
        return sendRequest();
    }

    public Single<JsonElement> put() {
        mHttpMethod = HTTP_PUT;
        return sendRequest();
    }

    public JsonRequestHelper set404isEmpty(boolean empty) {
        m404IsEmpty = empty;
        return this;
    }

    public JsonRequestHelper setBaseUrl(String baseUrl) {
        mUri = Uri.parse(baseUrl).buildUpon().appendEncodedPath(mRequestType);
        tokenAdded = false;
        return this;
    }

    public JsonRequestHelper setContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    public JsonRequestHelper setNoToken() {
        // Marks the token as already appended, so getUrl neither fetches nor appends one; a token
        // set through setToken is still used for signing.
        tokenAdded = true;
        return this;
    }

    public JsonRequestHelper setToken(String token) {
        // Takes effect in the URL only if called before the first getUrl; after that it only
        // affects signing and log masking.
        mToken = token;
        return this;
    }
}
