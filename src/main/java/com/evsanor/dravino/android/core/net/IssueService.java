/*
 * Builds XML and JSON requests for a Service's issue data. This covers the dates on which issues
 * exist, one issue's details with its purchasable products, the latest issue of several titles,
 * page metadata, content restrictions and message deletion. Each XML call goes through
 * HttpRequestHelper: a tag body is assembled, android.sax listeners are attached to children of
 * the response element, and only then is sendRequest called. For date lists, a start listener
 * creates one IssueDateInfo per date element and parks it in an NDWrapper so the end-text listener
 * of that element can fill in its date; undated entries are then dropped and the rest sorted
 * newest first. All dates are formatted and parsed as yyyy-MM-dd, and the JSON calls return RxJava
 * Singles from JsonRequestHelper.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.branch.BranchAnalyticsDqHelper;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.iap.IapProduct;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;

public class IssueService {

    /**
     * Posts get-issue-dates for one cid and returns its dates newest first. A limit of zero or
     * less sends no limit tag, and a null endDate sends no end-date tag and skips the local
     * filter. With endDate, the server receives it and the sorted list is also cut locally to
     * dates not after it: an issue dated on endDate stays, one a day later is dropped.
     */
    public static List<IssueDateInfo> getIssueDates(String cid, Service service, int limit, Date endDate) {
        StringBuilder body = new StringBuilder();
        body.append("<CID>").append(cid).append("</CID>");

        if (endDate != null) {
            body.append("<end-date>").append(getDateFormat().format(endDate)).append("</end-date>");
        }
        body.append("<format>simple</format>");
        if (limit > 0) {
            body.append("<limit>").append(limit).append("</limit>");
        }

        // One wrapper is shared by every date element's listeners: each start replaces
        // wrapper.value, and the end-text callback of that same element writes the date into it.
        final List<IssueDateInfo> issueDates = new ArrayList<>();
        final NDWrapper<IssueDateInfo> wrapper = new NDWrapper<>();
        HttpRequestHelper request = new HttpRequestHelper("get-issue-dates");
        request.setRequestBody(body.toString());

        Element element = request.getResponseElement().getChild("date");
        element.setStartElementListener(attrs -> IssueService.collectIssueDate(wrapper, issueDates, attrs));
        element.setEndTextElementListener(s -> setIssueDate(wrapper, s));

        request.sendRequest(service);

        // Entries whose date text failed to parse are still in the list, because they are added at
        // element start; they must go before sorting, where a null date would make compareTo
        // throw.
        removeUndated(issueDates);

        // Newest issues first
        Collections.sort(issueDates, IssueService::compareByDateDesc);

        if (endDate != null) {
            List<IssueDateInfo> filteredIssueDates = new ArrayList<>();
            for (IssueDateInfo issueDate : issueDates) {
                // Using !after rather than before keeps dates equal to endDate.
                if (!issueDate.date.after(endDate)) {
                    filteredIssueDates.add(issueDate);
                }
            }
            return filteredIssueDates;
        }

        return issueDates;
    }

    /**
     * Follows the same flow as getIssueDates, but for several cids joined by commas into one CIDs
     * tag. The end-date tag is only sent together with page-size, so with limit 0 the endDate is
     * ignored. skip is always sent: limit 0 and skip 20 give just the CIDs tag and
     * <skip>20</skip>. No local end-date filter is applied here.
     */
    public static List<IssueDateInfo> getMultipleIssueDates(List<String> cids, Date endDate, int limit, int skip, Service service) {

        StringBuilder body = new StringBuilder();
        body.append("<CIDs>").append(TextUtils.join(",", cids)).append("</CIDs>");
        if (limit > 0) {
            if (endDate != null) {
                body.append("<end-date>").append(getDateFormat().format(endDate)).append("</end-date>");
            }
            body.append("<page-size>").append(limit).append("</page-size>");
        }

        body.append("<skip>").append(skip).append("</skip>");

        final List<IssueDateInfo> issueDates = new ArrayList<>();
        final NDWrapper<IssueDateInfo> wrapper = new NDWrapper<>();
        HttpRequestHelper request = new HttpRequestHelper("get-multiple-issue-dates");
        request.setRequestBody(body.toString());

        Element element = request.getResponseElement().getChild("date");

        element.setStartElementListener(attrs -> IssueService.collectMultipleIssueDate(wrapper, issueDates, attrs));
        element.setEndTextElementListener(s -> setMultipleIssueDate(wrapper, s));

        request.sendRequest(service);

        removeUndated(issueDates);

        // Newest issues first
        Collections.sort(issueDates, IssueService::compareMultipleByDateDesc);

        return issueDates;

    }

    /**
     * Posts get-issues for one cid and issue date and gathers the reply into a GetIssuesResponse.
     * Attributes of issue elements and the external-service response go into one string map, while
     * product-id and bundle elements become IapProduct and BundleProduct lists. The body grows by
     * feature: google-store with optional tunnel data when Google Play is enabled,
     * skip-message-queue on request, and advertising and vendor ids for a PressDisplay service.
     */
    public static GetIssuesResponse requestIssue(String cid, Date issueDate, boolean includeSupplements, Service service, IapData iapTunnelData, boolean skipMessageQueue) {
        HashMap<String, String> issueInfo = new HashMap<>();

        StringBuilder body = new StringBuilder();
        body.append("<CID>")
                .append(cid)
                .append("</CID>")
                .append("<issueDate>").append(getDateFormat().format(issueDate)).append("</issueDate>")
                .append(includeSupplements ? "<include-supplements>1</include-supplements>" : "");

        String tunneledProductSku = null;
        String tunnelToken = null;
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isGooglePlayEnabled()) {
            body.append("<google-store>1</google-store>");
            if (iapTunnelData != null) {
                tunneledProductSku = iapTunnelData.getSku();
                tunnelToken = iapTunnelData.getToken();
                // sku and token are only sent as a pair; userid is added only alongside them and
                // only when non-empty.
                if (tunneledProductSku != null && tunnelToken != null) {
                    body.append("<sku>" + tunneledProductSku + "</sku>");
                    body.append("<token>" + tunnelToken + "</token>");
                    if (!TextUtils.isEmpty(iapTunnelData.getUserId())) {
                        body.append("<userid>" + iapTunnelData.getUserId() + "</userid>");
                    }
                }
            }
        }

        if (skipMessageQueue) {
            body.append("<skip-message-queue>1</skip-message-queue>");
        }

        if (service.isPressDisplay()) {
            body.append("<advertising-id>").append(ServiceLocator.getInstance().getGeneralInfo().getAAId()).append("</advertising-id>")
                    .append("<vendor-id>").append(ServiceLocator.getInstance().getGeneralInfo().getAndroidId()).append("</vendor-id>");

            BranchAnalyticsDqHelper branchAnalyticsDqHelper = new BranchAnalyticsDqHelper(ServiceLocator.getInstance().getContext());
            // The flag is cleared as soon as it is written into the body, before the request is
            // sent, so it goes out with this one request whatever its outcome.
            if (branchAnalyticsDqHelper.forceUpdatingIds()) {
                body.append("<force-update-ids>1</force-update-ids>");
                branchAnalyticsDqHelper.setForceUpdatingIds(false);
            }
        }

        final HttpRequestHelper request = new HttpRequestHelper("get-issues");
        request.setRequestBody(body.toString());

        Element issueElem = request.getResponseElement().getChild("issue");
        issueElem.setStartElementListener(attrs -> copyAttributes(issueInfo, attrs));

        final List<IapProduct> iapProducts = new LinkedList<>();
        final List<BundleProduct> bundleProducts = new LinkedList<>();
        // Each product is checked against issueDate as it arrives, so subscriptions starting on or
        // after the issue never reach the list.
        request.getResponseElement().getChild("products").getChild("product-id").setStartElementListener(attrs -> addIapProduct(issueDate, iapProducts, attrs));
        request.getResponseElement().getChild("internal-bundle-products").getChild("bundle").setStartElementListener(attrs -> addBundleProduct(bundleProducts, attrs));
        request.getResponseElement().getChild("external-service").setStartElementListener(attrs -> putExternalServiceResponse(issueInfo, attrs));
        // After this call the lists are complete. An empty iapProducts list reaches
        // GetIssuesResponse as null, and so does any list when a sku or token was taken from the
        // tunnel data.
        request.sendRequest(service);

        // Products are only offered when no purchase is being tunneled
        return new GetIssuesResponse(issueInfo, iapProducts.size() > 0 && (tunneledProductSku == null && tunnelToken == null) ? iapProducts : null, bundleProducts, service, includeSupplements, skipMessageQueue);
    }

    /**
     * GETs contentRestrictions/issues with the cid as the issues parameter; getWebConfigForIssue
     * maps its reply.
     */
    private static Single<JsonElement> getContentRestrictions(final Service service, final String cid) {
        return new JsonRequestHelper(service, "contentRestrictions/issues")
                .appendQueryParameter("issues", cid).get();
    }

    /**
     * Nothing is requested until subscription; the blocking XML call then runs on the io scheduler
     * and emits the response node.
     */
    public static Single<XmlNode> getLatestIssueInfo(Service service, List<Newspaper> newspapers) {

        Callable<XmlNode> get = () -> fetchLatestIssueNode(service, newspapers);

        return Single.fromCallable(get)
                .subscribeOn(Schedulers.io());
    }

    public static Single<SmartPopupActionsConfig> getWebConfigForIssue(final String cid, final MyLibraryItem myLibraryItem, final Service service) {

        return getContentRestrictions(service, cid)
                .map(response -> parseWebConfigResponse(cid, myLibraryItem, service, response));

    }

    /**
     * Sends one cid tag per newspaper in list order, and an empty list sends an empty body. The
     * raw List is cast, so every element must be a Newspaper or the loop throws
     * ClassCastException.
     */
    public static XmlNode fetchLatestIssueNode(Service service, List newspapers) {
        HttpRequestHelper request = new HttpRequestHelper("get-latest-issue-info", false, true);
        StringBuilder b = new StringBuilder();
        for (Newspaper np : (List<Newspaper>) newspapers) {
            b.append("<cid>").append(np.getCid()).append("</cid>");
        }

        request.setRequestBody(b.toString());
        request.sendRequest(service);

        return request.getResponseNode();
    }

    /**
     * Adds the entry at element start, before its date text is known; removeUndated later drops it
     * if the date never parses.
     */
    private static void collectIssueDate(NDWrapper<IssueDateInfo> wrapper, List<IssueDateInfo> dates, Attributes attrs) {
        wrapper.value = new IssueDateInfo();
        parseIssueDateInfoAttributes(wrapper, attrs);
        dates.add(wrapper.value);
    }

    /**
     * Takes the same steps as collectIssueDate and serves as the start listener of the
     * multiple-dates request.
     */
    private static void collectMultipleIssueDate(NDWrapper<IssueDateInfo> wrapper, List<IssueDateInfo> dates, Attributes attrs) {
        wrapper.value = new IssueDateInfo();
        parseIssueDateInfoAttributes(wrapper, attrs);
        dates.add(wrapper.value);
    }

    /** IssueListAttributeListener's kind 0 (the issue-date element of the single-issue request). */
    @SuppressWarnings("unchecked")
    static void onIssueStart(NDWrapper wrapper, ArrayList dates, Attributes attrs) {
        // Raw types pass through unchecked, so wrapper and dates must hold IssueDateInfo values.
        collectIssueDate(wrapper, dates, attrs);
    }

    /** IssueListAttributeListener's other kinds (the issue-date items of the multiple-issue request). */
    @SuppressWarnings("unchecked")
    static void onIssueItemStart(NDWrapper wrapper, ArrayList dates, Attributes attrs) {
        collectMultipleIssueDate(wrapper, dates, attrs);
    }

    /**
     * Builds one bundle per bundle element. The id must be a parsable integer, or Integer.parseInt
     * throws NumberFormatException. The three flags are true only for the exact value 1, so a
     * missing attribute reads as false.
     */
    private static void addBundleProduct(List<BundleProduct> products, Attributes attrs) {

        products.add(
                new BundleProduct(
                        Integer.parseInt(attrs.getValue("id")),
                        attrs.getValue("product-name"),
                        "1".equals(attrs.getValue("is-subscription")),
                        "1".equals(attrs.getValue("non-consumable")),
                        "1".equals(attrs.getValue("is-renewable")),
                        attrs.getValue("price"),
                        new BundleProduct.Period(Extensions.getIntAttrValue(attrs.getValue("issue-date-to"), 10, 1), attrs.getValue("issue-date-to-type"))));
    }

    /**
     * Flags follow the same rule, where only 1 means true. A subscription is skipped when its
     * start date is on or after the issue date: a start equal to the issue date makes !after true
     * and drops the product. Non-subscriptions and subscriptions without a start date are always
     * kept.
     */
    private static void addIapProduct(Date date, List<IapProduct> products, Attributes attrs) {
        IapProduct product = new IapProduct(
                attrs.getValue("product-name"),
                attrs.getValue("sku"),
                "1".equals(attrs.getValue("is-subscription")),
                "1".equals(attrs.getValue("non-consumable")),
                "1".equals(attrs.getValue("is-renewable")),
                attrs.getValue("back-issues"),
                attrs.getValue("internal-bundle-id")
        );
        final Date subscriptionStartDate = product.getSubscriptionStartDate();
        // Skip subscriptions that do not start before the issue date
        if (product.isSubscription() && subscriptionStartDate != null && !date.after(subscriptionStartDate)) {
            return;
        }

        products.add(product);
    }

    /**
     * Keys are local attribute names and later values overwrite earlier ones. Every issue element
     * writes into the same map, so the last issue wins on shared names.
     */
    // requestIssue's issue and external-service start listeners, in the static forms
    // IssueAttributeListener calls.
    public static void onIssueMapStart(HashMap map, Attributes attrs) {
        copyAttributes(map, attrs);
    }

    public static void onIssueEntryStart(HashMap map, Attributes attrs) {
        putExternalServiceResponse(map, attrs);
    }

    private static void copyAttributes(HashMap<String, String> map, Attributes attrs) {
        for (int i = 0; i < attrs.getLength(); i++) {
            map.put(attrs.getLocalName(i), attrs.getValue(i));
        }
    }

    private static void putExternalServiceResponse(HashMap<String, String> issueInfo, Attributes attrs) {
        // A missing response attribute stores null under the key, and a second external-service
        // element overwrites the first.
        issueInfo.put("external-service-response", attrs.getValue("response"));
    }

    /** Drops the entries whose date did not parse, so sorting and filtering can read each date. */
    private static void removeUndated(List<IssueDateInfo> issueDates) {
        // Walks backwards so that removing index i does not shift the entries not yet visited.
        for (int i = issueDates.size() - 1; i >= 0; i--) {
            if (issueDates.get(i).date == null) {
                issueDates.remove(i);
            }
        }
    }

    /**
     * wrapper.value is the entry created by the start listener of the same date element, since the
     * end-text callback fires after it.
     */
    private static void setIssueDate(NDWrapper<IssueDateInfo> wrapper, String date) {
        try {
            // On a parse failure the error is logged and the entry is left without this date
            // being set.
            wrapper.value.date = getDateFormat().parse(date);
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    private static void setMultipleIssueDate(NDWrapper<IssueDateInfo> wrapper, String date) {
        try {
            // Parses the same way as setIssueDate; on failure the entry is left for removeUndated
            // to drop.
            wrapper.value.date = getDateFormat().parse(date);
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    /**
     * A null or empty list sends nothing. Each id becomes a self-closed message tag: ids 4 and 9
     * give <message id='4'/><message id='9'/>. No response listeners are attached.
     */
    public static void deleteMessages(Service service, List<Long> messageIds) {
        if (messageIds == null || messageIds.size() == 0) {
            return;
        }

        StringBuilder b = new StringBuilder();
        for (long id : messageIds) {
            b.append("<message id='").append(id).append("'/>");
        }

        HttpRequestHelper request = new HttpRequestHelper("delete-messages");

        request.setRequestBody(b.toString())
                .sendRequest(service);
    }

    /**
     * GETs IssueInfo/GetIssueInfo/ with the cid as the issue parameter and emits the raw JSON.
     */
    public static Single<JsonElement> getIssueInfo(final Service service, final String cid) {
        return new JsonRequestHelper(service, "IssueInfo/GetIssueInfo/")
                .appendQueryParameter("issue", cid)
                .get();
    }

    /**
     * Joins the page numbers with commas and no spaces, so 3, 5, 7 become 3,5,7. The isFirst flag
     * puts a comma before every number but the first. With no page numbers, the pagenumbers
     * parameter is an empty string.
     */
    public static Single<JsonElement> getPagesMetadata(final Service service, final String cid, final int... pagenumbers) {
        final StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (final int pageNumber : pagenumbers) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }

            builder.append(pageNumber);
        }

        return new JsonRequestHelper(service, "pagesmetadata")
                .appendQueryParameter("issue", cid)
                .appendQueryParameter("pagenumbers", builder.toString())
                .get();
    }

    /**
     * expunge-id wins over expunge-version when both are present, and with neither, expungeVersion
     * is untouched. A non-numeric issue-version is logged and leaves issueVersion as it was. cid
     * is set only when the attribute exists.
     */
    private static void parseIssueDateInfoAttributes(NDWrapper<IssueDateInfo> wrapper, Attributes attrs) {
        if (attrs.getIndex("expunge-id") != -1) {
            wrapper.value.expungeVersion = attrs.getValue("expunge-id");
        } else if (attrs.getIndex("expunge-version") != -1) {
            wrapper.value.expungeVersion = attrs.getValue("expunge-version");
        }
        try {
            String value = attrs.getValue("issue-version");
            if (value != null) {
                wrapper.value.issueVersion = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        if (attrs.getIndex("cid") != -1) {
            wrapper.value.cid = attrs.getValue("cid");
        }
    }

    /**
     * Sorts descending by comparing i2 to i1: an earlier i1 against a later i2 gives a positive
     * result, so i2 sorts ahead. Both dates must be non-null.
     */
    private static int compareByDateDesc(IssueDateInfo i1, IssueDateInfo i2) {
        return i2.date.compareTo(i1.date);
    }

    /**
     * Uses the same newest-first order as compareByDateDesc for the multiple-dates list.
     */
    private static int compareMultipleByDateDesc(IssueDateInfo i1, IssueDateInfo i2) {
        return i2.date.compareTo(i1.date);
    }

    /**
     * Reads only the first element of the JSON array, so an empty array makes get(0) throw. When
     * that element's issue differs from cid, null is returned and nothing is cached.
     */
    private static SmartPopupActionsConfig parseWebConfigResponse(String cid, MyLibraryItem myLibraryItem, Service service, JsonElement resp) {
        JsonObject res = resp.getAsJsonArray().get(0).getAsJsonObject();
        if (res.get("issue").getAsString().equals(cid)) {
            JsonObject restrictions = res.get("restrictions").getAsJsonObject();

            // Caching the restrictions is best effort
            try {
                File dir = DataStorageHelper.getCacheDir("restrictions");
                File file = new File(dir, cid);
                // createNewFile returns false when the file already exists, so a cached copy is
                // never overwritten. An IOException only skips caching, and the config is still
                // built.
                if (file.createNewFile()) {
                    FileUtil.writeToFile(restrictions.toString(), file);
                }
            } catch (IOException e) {
            }

            return SmartPopupActionsConfig.createInstance(restrictions, myLibraryItem, service);
        }

        return null;
    }

    /**
     * Each call returns a new formatter, so no SimpleDateFormat, which is not thread-safe, is
     * shared between callers. Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device
     * locale.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
