/*
 * Loads service base URLs from a "get-base-urls" XML reply into ResourceUrl entries. SAX listeners
 * look up each service element's name in a map and add that entry's url children to it.
 * getResourceUrl tries the online services in reachability order and stops at the first success.
 * Otherwise it falls back to a bundled asset in the same format. After a network load, the
 * ONLINE_SERVICES url is written back to the Service record when it has changed, and every added
 * URL posts a ResourceUrlUpdated event on RxBus.
 */
package com.evsanor.dravino.android.core.net;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class BaseUrlService {

    /**
     * Returns true only when a network request succeeded, and forceDefault or no network goes
     * straight to the asset. If every service throws, the asset is read and the last error is
     * rethrown wrapped in RuntimeException. The method returns false when no request was tried.
     */
    public static boolean getResourceUrl(Context context, boolean forceDefault) {
        Throwable resourceUrlException = null;
        if (!forceDefault && NetworkConnectionManager.isNetworkAvailable()) {
            List<Service> services = ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
            // When no service is reachable, all known services are tried, sorted around the
            // primary service.
            if (services.isEmpty()) {
                services = ServiceLocator.getInstance().getServiceReachability().sortServices(
                    new ArrayList<>(ServiceLocator.getInstance().getServiceManager().getServices()),
                    ServiceLocator.getInstance().getServiceManager().getPrimaryService());
            }

            for (Service service : services) {
                try {
                    HttpRequestHelper helper = new HttpRequestHelper("get-base-urls").setAppendAuthInfo(false);
                    Element responseElement = helper.getResponseElement();
                    // The listeners are bound to the shared ResourceUrl.SERVICES map before the
                    // request is sent, so parsing updates the global entries.
                    getResourceUrlInternal(ResourceUrl.SERVICES, responseElement);

                    helper.sendRequest(service);

                    ResourceUrl urls = ResourceUrl.ONLINE_SERVICES;

                    String onlineViewUrl = urls != null ? urls.getUrl() : null;
                    // The URL is saved only when it is non-empty and differs from the stored one,
                    // which avoids a database write on every call.
                    if (!TextUtils.isEmpty(onlineViewUrl) && !onlineViewUrl.equals(service.getOnlineViewUrl())) {
                        service.setOnlineViewUrl(onlineViewUrl);
                        ServiceDbAdapter.update(service);
                    }

                    return true;
                } catch (Throwable e) {
                    resourceUrlException = e;
                    Timber.e(e);
                }
            }
        }

        readLocalResources(context);

        if (resourceUrlException != null) {
            throw new RuntimeException(resourceUrlException);
        }

        return false;
    }

    /**
     * Parses into a fresh OnlineServices held in a private map, so the shared ResourceUrl entries
     * stay untouched, though an update event is still posted for each url. Errors from sendRequest
     * propagate to the caller.
     */
    public static String getOnlineViewUrl(Service service) {
        ResourceUrl.OnlineServices onlineServices = new ResourceUrl.OnlineServices();

        Map<String, ResourceUrl> services = new HashMap<>();
        services.put(onlineServices.service, onlineServices);

        HttpRequestHelper helper = new HttpRequestHelper("get-base-urls").setAppendAuthInfo(false);
        Element responseElement = helper.getResponseElement();
        getResourceUrlInternal(services, responseElement);

        helper.sendRequest(service);

        return onlineServices.getUrl();
    }

    private static void getResourceUrlInternal(final Map<String, ResourceUrl> services, Element responseElement) {
        // Holds the ResourceUrl for the service element that is currently open. The start listener
        // sets it and the url listener reads it.
        final NDWrapper<ResourceUrl> resourceUrlWrapper = new NDWrapper<>();

        responseElement.getChild("service").setStartElementListener(attributes -> handleResourceAttributes(resourceUrlWrapper, services, attributes));
        responseElement.getChild("service").getChild("url").setEndTextElementListener(value -> handleResourceUrl(resourceUrlWrapper, value));
    }

    public static void handleResourceAttributes(NDWrapper result, Map services, Attributes attributes) {
        applyAttributes(result, services, attributes);
    }

    public static void handleResourceUrl(NDWrapper result, String value) {
        applyUrl(result, value);
    }

    /**
     * An unknown name sets the wrapper to null, so that service's url children are ignored. A
     * known entry has its URLs cleared first, so a repeat load replaces them instead of appending.
     * A missing version becomes "".
     */
    private static void applyAttributes(NDWrapper resourceUrlWrapper, Map services, Attributes attributes) {
        String resource = attributes.getValue("name");
        String version = attributes.getValue("version");
        resourceUrlWrapper.value = (ResourceUrl) services.get(resource);
        if (resourceUrlWrapper.value != null) {
            ((ResourceUrl) resourceUrlWrapper.value).onlineVersion = version == null ? "" : version;
            ((ResourceUrl) resourceUrlWrapper.value).clearUrl();
        }
    }

    private static void applyUrl(NDWrapper resourceUrlWrapper, String value) {
        // Empty url text and unmatched services are skipped. A service with two url children gets
        // both URLs and two events.
        if (!TextUtils.isEmpty(value) && resourceUrlWrapper.value != null) {
            ((ResourceUrl)resourceUrlWrapper.value).addUrl(value);
            RxBus.getDefault().postEvent(new ResourceUrlUpdated(((ResourceUrl) resourceUrlWrapper.value).service));
        }
    }

    /**
     * The asset has root "nd" with child "response", the same shape the network reply is parsed
     * against. Errors are logged, not thrown.
     */
    public static void readLocalResources(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("resources/get-base-urls.xml");
            RootElement services = new RootElement("nd");
            getResourceUrlInternal(ResourceUrl.SERVICES, services.getChild("response"));
            Xml.parse(inputStream, Xml.Encoding.UTF_8, services.getContentHandler());
        } catch (Throwable e) {
            Timber.e(e);
        } finally {
            FileUtil.closeStream(inputStream);
        }
    }
}
