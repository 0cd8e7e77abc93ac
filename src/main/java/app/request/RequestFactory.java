/*
 * Builds a PlayerLeader request from an int wrapped in an ArgsSupplier, the given params, one
 * shared DefaultHandler fallback and a fixed last argument of 2.
 */
package app.request;

import collect.ArgsSupplier;
import defaults.DefaultHandler;
import image.loader.PlayerLeader;

public abstract class RequestFactory {
    public static final DefaultHandler defaultInstance = new DefaultHandler();

    public static PlayerLeader createRequest(
            int result, RequestParams requestParams) {
        ArgsSupplier supplier =
                new ArgsSupplier(result);
        DefaultHandler fallback = defaultInstance;
        return new PlayerLeader(supplier, requestParams, fallback, 2);
    }
}
