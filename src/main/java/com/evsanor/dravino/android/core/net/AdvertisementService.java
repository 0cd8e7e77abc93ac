/*
 * Fetches advertisement data from the server with HttpRequestHelper calls made on the calling
 * thread. Each method sends a body that starts with a screenSize tag, registers start-element
 * listeners that turn each matching response element into an item added to a local list, sends the
 * request and returns the list filled during parsing. Listeners are attached before sendRequest,
 * so they are in place when the response is parsed. getGoogleAdsBanners and getTextViewAd catch
 * and log exceptions and return whatever was collected; the other methods let exceptions from
 * sendRequest reach the caller.
 */
package com.evsanor.dravino.android.core.net;

import android.util.Pair;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.advertisement.AdItem;
import com.evsanor.dravino.android.core.advertisement.AdvertisementItem;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPopupItem;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import timber.log.Timber;

public class AdvertisementService {
    /**
     * Adds one item tag per library item after the screen tag, e.g. cid "A7" gives <item cid="A7"
     * date="..."/>; an empty itemList sends only the screen tag. Every "item" element in the
     * response becomes one bag, with no validity filter.
     */
    public static List<AdvertisementPlasticBag> getAdvertisementPlasticBags(Service currentService, List<MyLibraryItem> itemList) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-ad-plastic-bag");

        final List<AdvertisementPlasticBag> resultList = new ArrayList<>();

        StringBuilder requestBodyStringBuilder = new StringBuilder();
        requestBodyStringBuilder.append(getScreenCharacteristicsTag());

        for (MyLibraryItem item : itemList) {
            requestBodyStringBuilder.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", item.getCid(), AdvertisementPlasticBag.formatDateForRequest(item.getIssueDate())));
        }

        httpHelper.setRequestBody(requestBodyStringBuilder.toString());
        // The lambda adds to resultList while the response is parsed inside sendRequest, which is
        // why the list can be returned right after it.
        httpHelper.getResponseElement().getChild("item").setStartElementListener((attributes) -> AdvertisementService.addAdvertisementPlasticBag(resultList, attributes));

        httpHelper.sendRequest(currentService);

        return resultList;
    }

    private static void addAdvertisementPlasticBag(List<AdvertisementPlasticBag> resultList, Attributes attributes) {
        resultList.add(new AdvertisementPlasticBag(attributes));
    }

    /**
     * The order cid is placed between cid tags as given, without escaping.
     */
    public static List<AdvertisementItem> getOrderAdvertisement(Service service, String orderCID) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-order-screen-ad");

        httpHelper.setRequestBody(new StringBuilder()
                .append(getScreenCharacteristicsTag())
                .append("<cid>")
                .append(orderCID)
                .append("</cid>").toString());

        final List<AdvertisementItem> resultList = new ArrayList<>();
        addAdvertisementItemListener(httpHelper, resultList);

        httpHelper.sendRequest(service);

        return resultList;
    }

    /**
     * Each response "item" becomes one popup item, with no validity filter.
     */
    public static List<AdvertisementPopupItem> getAdvertisementPopupBanners(Service service) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-ad-popup-banners");
        httpHelper.setRequestBody(getScreenCharacteristicsTag());
        final List<AdvertisementPopupItem> resultList = new ArrayList<>();
        addAdvertisementPopupItemListener(httpHelper, resultList);
        httpHelper.sendRequest(service);
        return resultList;
    }

    /**
     * Uses the same item listener as getOrderAdvertisement, so items failing isValid are dropped
     * here too.
     */
    public static List<AdvertisementItem> getSplashScreenAdvertisement(Service service) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-ad-splash-screen");

        httpHelper.setRequestBody(getScreenCharacteristicsTag());

        final List<AdvertisementItem> resultList = new ArrayList<>();
        addAdvertisementItemListener(httpHelper, resultList);

        httpHelper.sendRequest(service);

        return resultList;
    }

    /**
     * Banners are read from the nested path googleAds/banner; an exception is logged and the
     * banners parsed before it are still returned.
     */
    public static List<AdItem> getGoogleAdsBanners(Service service) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-google-ads-banners");
        httpHelper.setRequestBody(getScreenCharacteristicsTag());
        final List<AdItem> resultList = new ArrayList<>();
        addGoogleAdBannerListener(httpHelper, resultList);
        try {
            httpHelper.sendRequest(service);
        } catch (Exception e) {
            Timber.e(e);
        }
        return resultList;
    }

    /**
     * The body holds the screen tag plus a single item tag in the same cid and date form as the
     * plastic-bag request; failures are logged and an empty or partial list is returned.
     */
    public static List<AdvertisementPopupItem> getTextViewAd(Service service, MyLibraryItem item) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("get-text-view-ad");
        httpHelper.setRequestBody(getScreenCharacteristicsTag()
                + String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", item.getCid(), AdvertisementPlasticBag.formatDateForRequest(item.getIssueDate())));

        final List<AdvertisementPopupItem> resultList = new ArrayList<>();
        addAdvertisementPopupItemListener(httpHelper, resultList);
        try {
            httpHelper.sendRequest(service);
        } catch (Exception e) {
            Timber.e(e);
        }
        return resultList;
    }

    private static void addAdvertisementItemListener(HttpRequestHelper httpHelper, List<AdvertisementItem> resultList) {
        httpHelper.getResponseElement().getChild("item").setStartElementListener((attributes) -> AdvertisementService.addAdvertisementItem(resultList, attributes));
    }

    /**
     * Items whose isValid returns false are dropped, so the list may be shorter than the number of
     * item elements.
     */
    private static void addAdvertisementItem(List<AdvertisementItem> resultList, Attributes attributes) {
        AdvertisementItem item = new AdvertisementItem(attributes);
        if (item.isValid()) {
            resultList.add(item);
        }
    }

    private static void addAdvertisementPopupItemListener(HttpRequestHelper httpHelper, List<AdvertisementPopupItem> resultList) {
        httpHelper.getResponseElement().getChild("item").setStartElementListener((attributes) -> AdvertisementService.addAdvertisementPopupBanner(resultList, attributes));
    }

    private static void addAdvertisementPopupBanner(List<AdvertisementPopupItem> resultList, Attributes attributes) {
        resultList.add(new AdvertisementPopupItem(attributes));
    }

    private static void addGoogleAdBannerListener(HttpRequestHelper httpHelper, List<AdItem> resultList) {
        httpHelper.getResponseElement().getChild("googleAds")
                .getChild("banner")
                .setStartElementListener((attributes) -> AdvertisementService.addGoogleAdBanner(resultList, attributes));
    }

    private static void addGoogleAdBanner(List<AdItem> resultList, Attributes attributes) {
        resultList.add(AdItem.Companion.create(attributes));
    }

    /**
     * Scale is always written as 1; a 1080 by 1920 screen gives <screenSize width="1080"
     * height="1920" scale="1"/>.
     */
    private static String getScreenCharacteristicsTag() {
        Pair<Integer, Integer> screenParams = ViewUtils.getScreenSize();

        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", screenParams.first, screenParams.second);
    }
}
