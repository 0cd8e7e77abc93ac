/*
 * OkHttp interceptor that adds JSON Accept and Content-Type headers to each request and, per
 * constructor flags, a fixed User-Agent and an x-api-key chosen by the request URL, then sends the
 * rebuilt request down the chain.
 */
package app.network4;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ApiKeyInterceptor implements Interceptor {
    public final boolean sendUserAgent;
    public final ApiKeys keys;
    public final boolean sendApiKey;

    public ApiKeyInterceptor(boolean sendUserAgent, ApiKeys keys, boolean sendApiKey) {
        this.sendUserAgent = sendUserAgent;
        this.keys = keys;
        this.sendApiKey = sendApiKey;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires OkHttp's own chain implementation; any other Chain throws
        // ClassCastException.
        RealInterceptorChain chainRef = (RealInterceptorChain) chain;
        Request request = chainRef.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a header the request already carries stays beside the added one.
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/json");
        ApiKeys apiKeys = this.keys;
        if (this.sendUserAgent) {
            builder.addHeader("User-Agent", "NewsApp/18.0.0(android)");
        }
        if (this.sendApiKey) {
            // A case-sensitive prefix match on the full URL picks prodKey and any other URL gets
            // testKey; each Lazy builds its key on first use and reuses it.
            String apiKeyValue = StringsKt.startsWith(request.url().toString(), "https://ext-api.example/", false) ? (String) apiKeys.prodKey.getValue() : (String) apiKeys.testKey.getValue();
            // header replaces any existing x-api-key value instead of adding a second one.
            builder.header("x-api-key", apiKeyValue);
        }
        Request newRequest = builder.build();
        return chainRef.proceed(newRequest);
    }
}
