/*
 * Sends "get-custom-catalog" to the catalog's service and turns each child element that has a cid
 * into a Publication, pairing that cid with its night-edition cid. load returns a Single that
 * makes the request only when subscribed, on the io scheduler. CustomCatalogLoadedEvent carries
 * the finished list together with the Catalog it belongs to.
 */
package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the service's custom catalog: for each title (cid) the cid of its night edition, empty
 * when it has none. Catalog posts the result as a CustomCatalogLoadedEvent.
 */
public class CustomCatalogXmlLoader {
    private final Service mService;

    /**
     * The service is read once here, so a loader keeps asking the same service even if the
     * catalog's service changes later.
     */
    CustomCatalogXmlLoader(Catalog catalog) {
        mService = catalog.getService();
    }

    /**
     * Every subscription repeats the request. A missing response node gives an empty list rather
     * than an error, but an exception thrown by the request fails the Single.
     */
    public Single<List<Publication>> load() {
        return Single.fromCallable(() -> {
            HttpRequestHelper helper = new HttpRequestHelper("get-custom-catalog", false, true);
            helper.sendRequest(mService);
            List<Publication> publications = new ArrayList<>();
            XmlNode node = helper.getResponseNode();
            if (node != null) {
                for (XmlNode child : node.getChildren()) {
                    String cid = child.getAttribute("cid");
                    // Children without a cid are skipped. Both ids are lower-cased with Locale.US,
                    // so "ABC" and "abc" end up equal, and a missing night-edition becomes "".
                    if (cid != null) {
                        String nightEdition = child.getAttribute("night-edition");
                        publications.add(new Publication(cid.toLowerCase(Locale.US),
                                nightEdition == null ? "" : nightEdition.toLowerCase(Locale.US)));
                    }
                }
            }
            return publications;
        }).subscribeOn(Schedulers.io());
    }

    public static class Publication {
        private final String cid;
        private final String nightEdition;

        public Publication(String cid, String nightEdition) {
            this.cid = cid;
            this.nightEdition = nightEdition;
        }

        public String getCid() {
            return cid;
        }

        public String getNightEdition() {
            return nightEdition;
        }
    }

    public static class CustomCatalogLoadedEvent {
        private final Catalog catalog;
        private final List<Publication> publications;

        public CustomCatalogLoadedEvent(Catalog catalog, List<Publication> publications) {
            this.catalog = catalog;
            this.publications = publications;
        }

        public Catalog getCatalog() {
            return catalog;
        }

        public List<Publication> getPublications() {
            return publications;
        }
    }
}
