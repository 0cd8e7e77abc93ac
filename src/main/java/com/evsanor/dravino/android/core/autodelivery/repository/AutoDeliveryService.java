/*
 * Builds XML request bodies and sends them through HttpRequestHelper to create, delete and list
 * auto-delivery subscriptions for a single Service. create posts a one-year subscription for every
 * weekday, checks the response status text, and then refreshes the repository's stored list before
 * returning. delete sends the item id, plus supplement and keep-parent flags when asked to.
 * loadSubscriptionFromServer adds one entry to a caller-supplied list for each subscription
 * element in the response. Response values arrive through listeners on the response element, so
 * each listener is registered before sendRequest is called.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.exception.ResponseException;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import timber.log.Timber;

/**
 * Sends auto-delivery subscription requests for {@link AutoDeliverySubscription} to the server.
 */
class AutoDeliveryService {
    public AutoDeliveryService() {}

    /**
     * Every failure leaves as a ResponseException, including a status other than "AddOrder OK";
     * other exceptions are logged under the AutoDelivery tag and rethrown as a new one with code
     * -1.
     */
    public void create(String cid, boolean includeSupplements, Service service) throws ResponseException {
        try {
            Calendar cal = Calendar.getInstance();
            DateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Holds the status text written by the listener below, because a lambda cannot assign
            // a local variable.
            final NDWrapper<String> wrapper = new NDWrapper<>();

            // The start-date is today, formatted as month/day/four-digit year with the US locale
            // so that digits and order do not follow the device locale.
            String subscriptionBody = "<activation-id>" + service.getActivationId() + "</activation-id>" +
                    "<CID>" + cid + "</CID>" +
                    "<subscribe-only>" + 1 + "</subscribe-only>" +
                    "<start-date>" + dateFormatter.format(cal.getTime()) + "</start-date>";
            // The calendar is moved forward in place, so end-date is the same calendar day one
            // year after start-date.
            cal.add(Calendar.YEAR, 1);
            subscriptionBody += "<end-date>" + dateFormatter.format(cal.getTime()) + "</end-date>" +
                    "<include-supplements>" + 0 + "</include-supplements>" +
                    "<print-copies>" + 0 + "</print-copies>" +
                    "<schedule-Mon>" + 1 + "</schedule-Mon>" +
                    "<schedule-Tue>" + 1 + "</schedule-Tue>" +
                    "<schedule-Wed>" + 1 + "</schedule-Wed>" +
                    "<schedule-Thu>" + 1 + "</schedule-Thu>" +
                    "<schedule-Fri>" + 1 + "</schedule-Fri>" +
                    "<schedule-Sat>" + 1 + "</schedule-Sat>" +
                    "<schedule-Sun>" + 1 + "</schedule-Sun>";

            // sets the include-supplements flag to the requested value
            String onSupplementsBody = subscriptionBody.replaceFirst("<include-supplements>[0-1]</include-supplements>", "<include-supplements>" + (includeSupplements?1:0) + "</include-supplements>");
            HttpRequestHelper request = new HttpRequestHelper("create-order2");
            request.getResponseElement().getChild("status")
                    .setEndTextElementListener(value -> wrapper.value = value);
            request.setRequestBody(onSupplementsBody);

            request.sendRequest(service);
            // A response with no status element leaves wrapper.value null, and that also counts as
            // a failure.
            if (!"AddOrder OK".equals(wrapper.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException e) {
            Timber.e(e);
            throw e;
        } catch (Exception e) {
            timber.log.Timber.Forest.tag("AutoDelivery");
            timber.log.Timber.Forest.e(e);
            throw new ResponseException(-1, "Failed");
        }
        // This line is reached only on success, because both catch blocks rethrow. blockingGet
        // makes create wait until the full refresh on the io scheduler has rewritten the table and
        // posted the loaded state.
        AutoDeliverySubscriptionRepository.getSubscriptions().blockingGet();
    }

    /**
     * The response is not examined here. cid and acceptWarning reach the body only when
     * includeSupplements is true, and keep-parent is added only when both flags are set.
     */
    public void delete(Service service, long id, String cid, boolean includeSupplements, boolean acceptWarning) {
        HttpRequestHelper request = new HttpRequestHelper("delete-order");
        String body = "<item-id>" + id + "</item-id>";

        if(includeSupplements) {
            body += " <CID>" + cid +"</CID> <include-supplements>1</include-supplements>";
            if(acceptWarning)
                body += " <keep-parent>1</keep-parent>";
        }

        request.setRequestBody(body);
        request.sendRequest(service);
    }

    /**
     * Load subscription from server
     */
    public void loadSubscriptionFromServer(Service service, List<AutoDeliverySubscription> subscriptions) {
        HttpRequestHelper request = new HttpRequestHelper("get-subscriptions");
        request.setRequestBody("<subscription-type>All</subscription-type>");
        // A start listener receives the element attributes, so each subscription element adds one
        // entry while the response is parsed. Long.parseLong throws NumberFormatException when
        // item-id is absent or not numeric.
        request.getResponseElement().getChild("subscription").setStartElementListener(attributes -> subscriptions.add(new AutoDeliverySubscription(
                Long.parseLong(attributes.getValue("item-id")),
                service.getName(),
                attributes.getValue("cid"),
                attributes.getValue("title"),
                attributes.getValue("country"),
                attributes.getValue("language"))));
        request.sendRequest(service, null, 3000, 30000);
    }
}
