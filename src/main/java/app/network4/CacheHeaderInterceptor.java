/*
 * OkHttp interceptor that sends the request unchanged and rewrites the Cache-Control header of the
 * response it gets back.
 */
package app.network4;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class CacheHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain chainRef = (RealInterceptorChain) chain;
        Response response = chainRef.proceed(chainRef.request());
        Response.Builder responseBuilder = response.newBuilder();
        // header replaces any server-sent value; max-age=0 marks a stored copy stale immediately,
        // so reuse needs revalidation or a request that accepts stale data.
        responseBuilder.header("Cache-Control", "public, max-age=0");
        return responseBuilder.build();
    }
}
