/*
 * Fetches news feeds over the network and turns them into lists of domain News. Each public method
 * builds a feed URL, either from a news id or by rewriting a site link through getTagId. It
 * fetches that URL through recoverNetFeed with the JSONP preprocessor and hands the parsed Feed to
 * NewsFeedTransformer. Network and response failures surface as ContentsException. The injected
 * NetDataConnector is the only shared state.
 */
package com.jalrevex.jalrevex.data.internal.contents;

import com.jalrevex.jalrevex.data.internal.nethelper.NetConnectionException;
import com.jalrevex.jalrevex.data.internal.nethelper.NetDataConnector;
import com.jalrevex.jalrevex.data.internal.nethelper.NetRequestBundle;
import com.jalrevex.jalrevex.data.internal.nethelper.NetResponseException;
import com.jalrevex.jalrevex.data.internal.nethelper.ResponsePreprocessor;
import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;
import com.jalrevex.jalrevex.domains.contents.News;
import com.jalrevex.jalrevex.domains.section.ContentsBlock;

import java.util.ArrayList;
import java.util.List;

public class ContentsDataRecover {

    private NetDataConnector netDataConnector;

    public ContentsDataRecover(NetDataConnector netDataConnector) {
        this.netDataConnector = netDataConnector;
    }

    /**
     * Thin delegate, so every fetch in this class goes through the injected connector.
     */
    private <T extends Validatable> T doRequest(NetRequestBundle<T> requestBundle) throws NetResponseException, NetConnectionException {
        return netDataConnector.netJsonRequest(requestBundle);
    }

    private String getTagId(String url) {
        String urlFormatJSON;
        String divider;

        //Checking if article belongs to tag
        if (url.contains("jalrevex.com/hemeroteca/")) {
            divider = "fecha/";
            urlFormatJSON = "https://jalrevex.com/tag/fecha/j/%s";
        } else if (url.contains("jalrevex.com/autor/")) {
            divider = "autor/";
            urlFormatJSON = "https://jalrevex.com/autor/j/%s";
        } else if (url.contains("jalrevex.com/tag/c/")) {
            divider = "c/";
            urlFormatJSON = "https://jalrevex.com/tag/c/j/%s";
        } else if (url.contains("jalrevex.com/agr/")) {
            divider = "agr/";
            urlFormatJSON = "https://jalrevex.com/agr/j/%s";
        } else if (url.contains("jalrevex.com/noticias/")){
            // Links under noticias/ are still split on "tag/", so one without that segment falls
            // to the empty result below.
            divider = "tag/";
            urlFormatJSON = "https://jalrevex.com/tag/j/%s";
        } else {
            // Not a recognised tag URL.
            return "";
        }

        String[] parts = url.split(divider);
        if (parts.length < 2) {
            return "";
        }
        String cursor = parts[1];

        return String.format(urlFormatJSON, cursor);
    }

    private Feed recoverNetFeed(String url, ResponsePreprocessor reponsePreprocessor) throws ContentsException {
        try {
            NetRequestBundle<Feed> netRequestBundle =
                    new NetRequestBundle.Builder<>(url, Feed.class)
                            .preprocessor(reponsePreprocessor)
                            .build();
            return doRequest(netRequestBundle);
        } catch (NetResponseException | NetConnectionException e) {
            throw new ContentsException(e);
        }
    }

    public List<News> recoverLinkedNews(String newsId) throws ContentsException {
        Feed netFeed = recoverNetFeed(String.format("http://api.jalrevex.com/wsd/1/%s.js2", newsId), JsonP.JSON_P_PREPROCESSOR);
        List<ContentsBlock<News>> newsFeed = NewsFeedTransformer.transform(netFeed);

        List<News> result = null;
        // Transform yields one block per feed block plus one per loose item, so this holds only
        // for a feed with exactly one of either; any other count, including zero, throws below.
        if (newsFeed.size() == 1) {
            result = newsFeed.get(0).contents;
        }

        if (result == null) {
            throw new ContentsException("Empty linked news response");
        }

        return result;
    }

    public String recoverNewsTitle(String newsLink) throws ContentsException {
        return recoverNetFeed(getTagId(newsLink), JsonP.JSON_P_PREPROCESSOR).getTitle();
    }

    public List<News> recoverTagNews(String newsLink) throws ContentsException {
        Feed netFeed = recoverNetFeed(getTagId(newsLink), JsonP.JSON_P_PREPROCESSOR);

        List<ContentsBlock<News>> groupedNews = NewsFeedTransformer.transform(netFeed);
        List<News> tagNews = new ArrayList<>();
        ContentsBlock<News> group;

        for (int i = 0; i < groupedNews.size(); i++) {
            group = groupedNews.get(i);
            // Blocks with null or empty contents are skipped; the rest are flattened in feed
            // order.
            if (group != null
                    && group.contents != null
                    && !group.contents.isEmpty()) {

                tagNews.addAll(groupedNews.get(i).contents);
            }
        }
        return tagNews;
    }
}
