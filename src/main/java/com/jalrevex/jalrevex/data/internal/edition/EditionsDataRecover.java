/*
 * Fetches edition data over the network through a NetDataConnector and maps each JSON response
 * onto one of the Net data classes. recoverEditions loads the editions list from the
 * EditionUrls.EDITIONS address. Every per-edition method first looks up that edition's URL in this
 * list and then requests it, so each such call makes two requests. Network and response failures
 * are rethrown as EditionException, and so is an unknown edition id.
 */
package com.jalrevex.jalrevex.data.internal.edition;

import com.jalrevex.jalrevex.data.internal.editions.EditionException;
import com.jalrevex.jalrevex.data.internal.nethelper.NetConnectionException;
import com.jalrevex.jalrevex.data.internal.nethelper.NetDataConnector;
import com.jalrevex.jalrevex.data.internal.nethelper.NetRequestBundle;
import com.jalrevex.jalrevex.data.internal.nethelper.NetResponseException;
import com.jalrevex.jalrevex.data.internal.nethelper.net.Net;

import f.f.a.EditionUrls;

@Deprecated
public class EditionsDataRecover {
    public EditionsDataRecover(Net net) {
        netDataConnector = new NetDataConnector(net);
    }

    /**
     * Searches a freshly downloaded edition list for the entry whose id equals editionId, skipping
     * entries with a null id; a null editionId never matches. The matched url is returned as
     * stored, even if it is null, and no match throws EditionException.
     */
    private String getEditionUrl(final String editionId) throws EditionException {
        boolean isValid = false;
        String url = null;
        EditionsNet.EditionNet[] editionsNet = recoverEditions();
        for (EditionsNet.EditionNet editionNet : editionsNet) {
            if (editionNet.id != null && editionNet.id.equals(editionId)) {
                url = editionNet.url;
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            throw new EditionException(String.format("No valid editionId = %s", editionId));
        }
        return url;

    }

    /**
     * The four per-edition recover methods request the same edition URL and differ only in the
     * class the response is mapped to, so article ads, notification config, sections and tag ads
     * are all read from one edition document. EditionException from the URL lookup passes through
     * uncaught; only network and response exceptions are wrapped.
     */
    public ArticleAdNet recoverArticleAds(final String editionId) throws EditionException {
        try {
            String url = getEditionUrl(editionId);
            NetRequestBundle request = new NetRequestBundle.Builder<>(url, ArticleAdNet.class).build();
            ArticleAdNet netData = (ArticleAdNet) netDataConnector.netJsonRequest(request);
            return netData;
        } catch (NetResponseException | NetConnectionException exception) {
            throw new EditionException(exception);
        }
    }

    public EditionsNet.EditionNet[] recoverEditions() throws EditionException {
        try {
            NetRequestBundle request = new NetRequestBundle.Builder<>(EditionUrls.EDITIONS, EditionsNet.class).build();
            EditionsNet editionsNet = (EditionsNet) netDataConnector.netJsonRequest(request);
            return editionsNet.editions;
        } catch (NetResponseException | NetConnectionException exception) {
            throw new EditionException(exception);
        }
    }

    public NotificationConfigNet recoverNotificationConfig(final String editionId) throws EditionException {
        try {
            String url = getEditionUrl(editionId);
            NetRequestBundle request = new NetRequestBundle.Builder<>(url, NotificationConfigNet.class).build();
            NotificationConfigNet netData = (NotificationConfigNet) netDataConnector.netJsonRequest(request);
            return netData;
        } catch (NetResponseException | NetConnectionException exception) {
            throw new EditionException(exception);
        }
    }

    public SectionNet recoverSections(final String editionId) throws EditionException {
        try {
            String url = getEditionUrl(editionId);
            NetRequestBundle request = new NetRequestBundle.Builder<>(url, SectionNet.class).build();
            SectionNet netData = (SectionNet) netDataConnector.netJsonRequest(request);
            return netData;
        } catch (NetResponseException | NetConnectionException exception) {
            throw new EditionException(exception);
        }
    }

    public TagAdsNet recoverTagAds(final String editionId) throws EditionException {
        try {
            String url = getEditionUrl(editionId);
            NetRequestBundle request = new NetRequestBundle.Builder<>(url, TagAdsNet.class).build();
            TagAdsNet netData = (TagAdsNet) netDataConnector.netJsonRequest(request);
            return netData;
        } catch (NetResponseException | NetConnectionException exception) {
            throw new EditionException(exception);
        }
    }

    public NetDataConnector netDataConnector;
}
