/*
 * Loads the user's subscription and library data from the server. getSubscriptionStatus sends an
 * XML request and fills a UserSubscriptionStatus from the start-element attributes of
 * account-status and of each bundles/bundle. It then stores the status on the Service and posts a
 * UserSubscriptionLoadedEvent, and the Single and Maybe variants run this on the io scheduler. The
 * purchase checks load that status and query it for a SKU. getNewspapersInSubscription collects
 * cid texts into a list, and getLibraryProfile reads a JSON profile through Gson.
 */
package com.evsanor.dravino.android.core.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.core.catalog.bundles.BundleStatus;
import com.evsanor.dravino.android.core.events.UserSubscriptionLoadedEvent;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.datetime.DateTimeUtilsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

public class SubscriptionService {

    /**
     * Library account link whose externalId holds a site id and an optional barcode separated by
     * '#'; for example "abc#123" gives site "abc" and barcode "123".
     */
    public static class LibraryProfile
    {
        @Expose
        public String provider;
        @Expose
        public String  externalId;

        public String getSiteId()
        {
            // Without a '#', the whole externalId is the site id.
            return externalId.split("#")[0];
        }

        public String getBarCode()
        {
            if(!TextUtils.isEmpty(externalId)) {
                // split drops trailing empty parts, so "abc#" has length 1 and returns null, just
                // as "abc" does.
                if(externalId.split("#").length > 1)
                    return externalId.split("#")[1];
            }

            return null;
        }

        public boolean isEmpty()
        {
            // True for both a null and an empty externalId, which is the state of a profile made
            // with the no-argument constructor.
            return TextUtils.isEmpty(externalId);
        }
    }

    public static Single<UserSubscriptionStatus> getSubscriptionStatusAsyncObs(Service service) {
        // requestSubscriptionStatus returns null on failure, and RxJava 2's fromCallable turns a
        // null result into a NullPointerException, so a failed load reaches subscribers as an
        // error rather than a value.
        return Single.fromCallable((Callable<UserSubscriptionStatus>) () -> requestSubscriptionStatus(service))
                .subscribeOn(Schedulers.io());
    }

    // Emits the loaded status (if any) and then completes; an already disposed emitter is skipped.
    private static void emitSubscriptionStatusTo(Service service, MaybeEmitter<UserSubscriptionStatus> emitter) {
        UserSubscriptionStatus sub = getSubscriptionStatus(service);
        if (sub != null) {
            // The emitter delivers onSuccess at most once, even if disposal happens at the same
            // time, and disposes itself afterwards.
            emitter.onSuccess(sub);
        }
        // Completion is always attempted, but after a delivered success the emitter is already
        // disposed, so the observer gets either onSuccess or onComplete, never both.
        emitter.onComplete();
    }

    public static UserSubscriptionStatus getSubscriptionStatus(Service service) {
        UserSubscriptionStatus userSubscriptionStatus = new UserSubscriptionStatus();
        HttpRequestHelper requestHelper = new HttpRequestHelper("get-subscription-status");
        try {

            // Listeners must be registered before sendRequest, because they fill the shared
            // userSubscriptionStatus while the reply is parsed.
            requestHelper.getResponseElement().getChild("account-status").setStartElementListener(attributes ->
                    applySubscriptionAttributes(userSubscriptionStatus, attributes));

            requestHelper.getResponseElement()
                    .getChild("bundles")
                    .getChild("bundle")
                    .setStartElementListener(attributes ->
                            applyBundleAttributes(userSubscriptionStatus, attributes));

            requestHelper.sendRequest(service, null, 3000, 30 * 1000);

            // Reached only when sendRequest did not throw; the status is stored and broadcast
            // before it is returned.
            service.setSubscriptionStatus(userSubscriptionStatus);
            RxBus.getDefault().postEvent(new UserSubscriptionLoadedEvent(service, userSubscriptionStatus));
            return userSubscriptionStatus;
        } catch (Throwable t) {
            // Any throwable is logged and null is returned, with nothing stored on the service or
            // posted on the bus.
            Timber.e(t);
        }

        return null;
    }

    public static Maybe<UserSubscriptionStatus> getSubscriptionStatusAsync(Service service) {
        // A null status from getSubscriptionStatus makes this Maybe complete empty instead of
        // failing.
        Maybe<UserSubscriptionStatus> source = Maybe.create(emitter -> emitSubscriptionStatusTo(service, emitter));
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return source.subscribeOn(scheduler);
    }

    private static UserSubscriptionStatus requestSubscriptionStatus(Service service) {
        return getSubscriptionStatus(service);
    }

    /**
     * Each parsed field has its own try, so one bad attribute does not stop the rest. Flags are
     * true only for the exact value "1", and a missing attribute gives false.
     */
    // getSubscriptionStatus' start listeners (account-status, bundles/bundle), in the form
    // SubscriptionAttributeListener calls.
    public static void onStatusStart(UserSubscriptionStatus userSubscriptionStatus, Attributes atts) {
        applySubscriptionAttributes(userSubscriptionStatus, atts);
    }

    public static void onSubscriptionStart(UserSubscriptionStatus userSubscriptionStatus, Attributes atts) {
        applyBundleAttributes(userSubscriptionStatus, atts);
    }

    private static void applySubscriptionAttributes(UserSubscriptionStatus userSubscriptionStatus, Attributes atts) {
        userSubscriptionStatus.setSubscriptionPlan(atts.getValue("subscription-plan"));
        userSubscriptionStatus.setSubscriptionPlanId(atts.getValue("subscription-id"));
        try {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric value;
            // the status is then left unset and the error is logged.
            userSubscriptionStatus.setSubscriptionStatus(Integer.parseInt(atts.getValue("subscription-status")));
        } catch (Exception e) {
            Timber.e(e);
        }

        try {
            // This shares one try with balance-in-issues, so a bad remaining-free-credits value
            // also skips setting that flag.
            userSubscriptionStatus.setRemainingCredits(Integer.parseInt(atts.getValue("remaining-free-credits")));
            userSubscriptionStatus.setBalanceInIssues("1".equals(atts.getValue("balance-in-issues")));
        } catch (Exception e) {
            Timber.e(e);
        }
        userSubscriptionStatus.setTrial("1".equals(atts.getValue("trial")));
        userSubscriptionStatus.setFree("1".equals(atts.getValue("is-free")));

        try {
            String expDate = atts.getValue("expiration-date");
            if (!TextUtils.isEmpty(expDate)) {
                // The date is read as yyyy-MM-dd in the device's default zone with a new formatter
                // per call; an empty or missing value leaves the expiration date unset.
                userSubscriptionStatus.setExpirationDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expDate));
            }

        } catch (Throwable e) {
            Timber.e(e);
        }

        try {
            String subscriptionFamily = atts.getValue("subscription-family");
            // An empty or missing family is not set on the status and only logs a warning.
            if (!TextUtils.isEmpty(subscriptionFamily))
                userSubscriptionStatus.setSubscriptionFamily(subscriptionFamily);
            else {
                timber.log.Timber.Forest log = timber.log.Timber.Forest;
                log.tag("SubscriptionService");
                log.w("Empty subscription-family");
            }
        } catch (Throwable e) {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("SubscriptionService");
            log.w(e, "Error reading subscription-family: ");
        }

        try {
            userSubscriptionStatus.setRevenueSource(atts.getValue("revenue-source"));
        } catch (Throwable e) {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("SubscriptionService");
            log.w(e, "Error reading revenue-source: ");
        }

        userSubscriptionStatus.setUnlimited("1".equals(atts.getValue("is-unlimited-account")));
        userSubscriptionStatus.setBehaviourProfileId(atts.getValue("subscription-behaviour"));
        // Unlike the other flags, this one expects the text "true" rather than "1".
        userSubscriptionStatus.setHideExpirationDate("true".equals(atts.getValue("expiration-date-hidden")));
        userSubscriptionStatus.setCurrentCountry(atts.getValue("current-country"));
        userSubscriptionStatus.setSubscriptionType(atts.getValue("subscription-type"));
        userSubscriptionStatus.setInitialFreeTrial("1".equals(atts.getValue("initialFreeTrial")));
        userSubscriptionStatus.setPremiumProductId(atts.getValue("premium-product-id"));
    }

    private static void applyBundleAttributes(UserSubscriptionStatus userSubscriptionStatus, Attributes atts) {
        try {
            String bundleId = atts.getValue("bundle-id");
            String userBundleId = atts.getValue("user-bundle-id");
            // The bundle counts as a trial when either attribute is "1".
            boolean isTrialBundle = "1".equals(atts.getValue("is-free-trial-bundle")) || "1".equals(atts.getValue("is-trial"));
            String superiorSource = atts.getValue("superior-bundles");
            List<String> superiorBundles = new ArrayList<>();
            if (superiorSource != null) {
                // The ids are comma-separated, so "a,b" gives ["a", "b"]. Arrays.asList returns a
                // fixed-size list, while a missing attribute leaves an empty ArrayList.
                superiorBundles = Arrays.asList(superiorSource.split(","));
            }
            String initialBalanceString = atts.getValue("initial-balance");
            String remainingBalanceString = atts.getValue("balance");
            // finish-date is parsed without a presence check, while the two dates below default to
            // 0 when their attribute is absent.
            long endDateLong = DateTimeUtilsKt.parse(atts.getValue("finish-date")).getTime();

            String sku = atts.getValue("product-id");
            String startDateString = atts.getValue("issue-start-date");
            long startDate = 0;
            if (startDateString != null) {
                startDate = DateTimeUtilsKt.parse(startDateString).getTime();
            }

            long issueFinishDate = 0;
            String issueFinishDateStr = atts.getValue("issue-finish-date");
            if (issueFinishDateStr != null) {
                issueFinishDate = DateTimeUtilsKt.parse(issueFinishDateStr).getTime();
            }

            // Both balances are kept as raw strings, and the first argument is passed as null.
            BundleStatus bs = new BundleStatus(null, isTrialBundle, endDateLong, bundleId, sku, userBundleId, startDate, issueFinishDate, initialBalanceString, remainingBalanceString, superiorBundles);
            userSubscriptionStatus.getAccountBundles().add(bs);
        } catch (Exception e) {
            // Any Exception in this bundle's steps drops only this bundle; the other bundles are
            // added by their own listener calls.
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("PRRequestCache");
            log.e("Unable to process bundle info");
        }
    }

    public static Single getNewspapersInSubscription(Service service) {
        return Single.fromCallable((Callable<List<String>>) () -> loadNewspapersInSubscriptionList(service))
                .subscribeOn(Schedulers.io());
    }

    public static List<String> loadNewspapersInSubscriptionList(Service service) {
        return loadNewspaperTitles(service);
    }

    private static List<String> loadNewspaperTitles(Service service) {
        // Filled by the listener in getNewspapersInSubscription, with one entry per cid element in
        // reply order.
        final ArrayList<String> titles = new ArrayList<>();

        getNewspapersInSubscription(service, titles);

        return titles;
    }

    private static void getNewspapersInSubscription(Service service, List<String> titles) {
        HttpRequestHelper requestHelper = new HttpRequestHelper("get-user-bundles-titles");
        // Each titles/cid element's text is appended when that element ends.
        requestHelper.getResponseElement()
                .getChild("titles")
                .getChild("cid")
                .setEndTextElementListener(titles::add);
        // Anything thrown here is not caught, so fromCallable reports it as the Single's error.
        requestHelper.sendRequest(service);
    }

    public static Single isBundlePurchased(Service service, String sku) {
        // toSingle fails with NoSuchElementException when the status Maybe completes empty, which
        // is what a failed load produces.
        return getSubscriptionStatusAsync(service).toSingle()
                .map(us -> isBundlePurchasedInStatus(sku, (UserSubscriptionStatus) us));
    }

    public static Boolean isBundlePurchasedInStatus(String sku, UserSubscriptionStatus us) {
        return queryBundlePurchased(sku, us);
    }

    private static Boolean queryBundlePurchased(String sku, UserSubscriptionStatus us) {
        return us.isBundlePurchased(sku);
    }

    public static Boolean isSuperiorBundlesIncludedBySkuInStatus(String sku, UserSubscriptionStatus us) {
        return checkSuperiorBundlesBySku(sku, us);
    }

    public static Boolean isSuperiorBundlesIncludedInStatus(String sku, UserSubscriptionStatus us) {
        return checkSuperiorBundles(sku, us);
    }

    private static Boolean checkSuperiorBundles(String sku, UserSubscriptionStatus us) {
        return us.isSuperiorBundlesIncluded(sku);
    }

    private static Boolean checkSuperiorBundlesBySku(String sku, UserSubscriptionStatus us) {
        return us.isSuperiorBundlesIncludedBySku(sku);
    }

    public static Single shouldCancelPurchase(Service service, String sku) {
        // Maps the loaded status through isSuperiorBundlesIncluded; an empty load fails with
        // NoSuchElementException, as in isBundlePurchased.
        return getSubscriptionStatusAsync(service).toSingle()
                .map(us -> isSuperiorBundlesIncludedInStatus(sku, (UserSubscriptionStatus) us));
    }

    public static Single shouldCancelPurchaseBySku(Service service, String sku) {
        return getSubscriptionStatusAsync(service).toSingle()
                .map(us -> isSuperiorBundlesIncludedBySkuInStatus(sku, (UserSubscriptionStatus) us));
    }

    public static Single<Boolean> isUnlimitedSubscription(Service service) {
        Maybe subscriptionStatusAsync = getSubscriptionStatusAsync(service);
        UserSubscriptionStatus fallback = new UserSubscriptionStatus();
        // A failed load falls back to a fresh UserSubscriptionStatus, so the result is that
        // object's isUnlimited value instead of an error.
        Maybe withFallback = subscriptionStatusAsync.switchIfEmpty(Maybe.just(fallback));
        return withFallback.toSingle()
                .map(sub -> ((UserSubscriptionStatus) sub).isUnlimited());
    }

    public static Single<LibraryProfile> getLibraryProfile(Service service) {
        // Any error in the request or in parsing gives an empty LibraryProfile; that one instance
        // is created when this method runs and is reused for every error.
        return new JsonRequestHelper(service, "user/library/profile")
                .set404isEmpty(true).get().map(SubscriptionService::parseLibraryProfile)
                .onErrorReturnItem(new LibraryProfile());
    }

    public static LibraryProfile parseLibraryProfile(JsonElement response) {
        return toLibraryProfile(response);
    }

    private static LibraryProfile toLibraryProfile(JsonElement response) {
        // A JSON null reply gives an empty profile whose isEmpty is true.
        if (response.isJsonNull()) {
            return new LibraryProfile();
        }
        // A plain Gson fills provider and externalId by field name; @Expose only matters for a
        // Gson configured to require it.
        return new Gson().fromJson(response, LibraryProfile.class);
    }
}
