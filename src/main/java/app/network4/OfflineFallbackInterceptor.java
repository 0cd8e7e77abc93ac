/*
 * OkHttp interceptor that tries the network first and, when the call throws or returns a non-2xx
 * status, repeats the request asking only for a cached copy up to one day stale. Successful
 * network responses pass through untouched; fallback responses get an added
 * X-Offline-Cache-Fallback header.
 */
package app.network4;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class OfflineFallbackInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain chainRef = (RealInterceptorChain) chain;
        Request request = chainRef.request();
        Response response = null;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Response responseTemp = ((RealInterceptorChain) chain).proceed(request);
            result = responseTemp;
            if (!responseTemp.isSuccessful()) {
                // Closing the unsuccessful response releases its body before the chain is called
                // again; a 404, for example, ends up here.
                responseTemp.close();
                result = null;
            }
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            // Any Throwable, including an IOException from the network, becomes a failure value
            // instead of escaping, so it also leads to the cache retry.
            result = ResultKt.createFailure(t);
        }
        Response successResponse = result instanceof Result.Failure ? null : (Response) result;
        if (successResponse != null) {
            response = successResponse;
        } else {
            // Network call failed or was unsuccessful: retry from the cache and mark the response.
            Request.Builder builder = request.newBuilder();
            // only-if-cached forbids the network and max-stale=86400 accepts copies up to 86400
            // seconds past freshness; this second proceed is outside the try, so its errors
            // propagate.
            builder.header("Cache-Control", "public, only-if-cached, max-stale=86400");
            Request cachedRequest = builder.build();
            Response.Builder responseBuilder = chainRef.proceed(cachedRequest).newBuilder();
            responseBuilder.header("X-Offline-Cache-Fallback", "true");
            response = responseBuilder.build();
        }
        return response;
    }
}
