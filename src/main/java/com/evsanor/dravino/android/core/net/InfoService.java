/*
 * Requests service information for a Service at a given URL with HttpRequestHelper and collects
 * two response elements into a ServiceInfoResponse through end-text listeners: servicename into
 * serviceName and authorizedRequire into authorization. getServiceInfo runs this on the io
 * scheduler, while requestInfo runs it on the caller's thread.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class InfoService {
    private static void setServiceName(ServiceInfoResponse serviceInfo, String s) {
        serviceInfo.serviceName = s;
    }

    private static void setAuthorization(ServiceInfoResponse serviceInfo, String responseText) {
        // Only the exact text "1" gives true; "0", "true" or null give false.
        serviceInfo.authorization = "1".equals(responseText);
    }

    public static Single<ServiceInfoResponse> getServiceInfo(Service s, String url) {
        return Single.fromCallable(() -> getServiceInfoImpl(s, url)).subscribeOn(Schedulers.io());
    }

    private static ServiceInfoResponse getServiceInfoImpl(Service s, String url) {
        final ServiceInfoResponse response = new ServiceInfoResponse();

        // Both listeners are registered before sendRequest so they are in place when the reply is
        // read; an element that never arrives leaves its field at the default, null or false.
        HttpRequestHelper requestHelper = new HttpRequestHelper("get-service-info");

        requestHelper.getResponseElement()
                .getChild("servicename")
                .setEndTextElementListener(text -> setServiceName(response, text));

        requestHelper
                .getResponseElement()
                .getChild("authorizedRequire")
                .setEndTextElementListener(text -> setAuthorization(response, text));

        // Unlike the gift call, this one passes an explicit url along with the service.
        requestHelper.sendRequest(s, url);

        return response;
    }

    public static class ServiceInfoResponse {
        public String serviceName;
        public boolean authorization;
    }

    /** InfoTextListener's kind 0: the servicename element's text. */
    static void onInfoText(ServiceInfoResponse response, String text) {
        setServiceName(response, text);
    }

    /** InfoTextListener's other kinds: the authorizedRequire element's text. */
    static void onInfoDetailText(ServiceInfoResponse response, String text) {
        setAuthorization(response, text);
    }

    /** The service-info request's work (getServiceInfo's callable) for service [s] at [url]. */
    public static ServiceInfoResponse requestInfo(Service s, String url) {
        return getServiceInfoImpl(s, url);
    }
}
