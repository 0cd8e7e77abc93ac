/*
 * Wraps account-related server calls for a Service: password change, account deletion, profile
 * fetch and save, notification settings, registration, sign-up and a credit-card update. JSON
 * endpoints go through JsonRequestHelper and come back as RxJava Completable or Single.
 * Registration, sign-up, settings and credit-card calls build XML bodies with XML_TAG_PATTERN and
 * send them through HttpRequestHelper. A fetched profile is merged into a UserInfo, stored with
 * ServiceDbAdapter under the service id, set on the Service and announced with a
 * ServiceUserInfoChangedEvent on RxBus. Saving compares the original and updated UserInfo and
 * sends only the PUTs whose parts changed, one after another.
 */
package com.evsanor.dravino.android.core.net;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.events.ServiceUserInfoChangedEvent;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.registration.AccountUpdateData;
import com.evsanor.dravino.android.registration.RegistrationFieldData;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.xml.XmlNode;
import com.evsanor.dravino.android.view.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

public class AccountManagmentService {

    /**
     * %1$s is used twice, as the opening and the closing tag name, and %2$s is the content, so
     * format(pattern, "status", "ok") gives "<status>ok</status>"; the pattern escapes nothing, so
     * callers run htmlEncode on values that need it.
     */
    private static final String XML_TAG_PATTERN = "<%1$s>%2$s</%1$s>";

    /**
     * currentPassword is added whenever it is non-null, so an empty string is still sent, while
     * newPassword is left out when null or empty; wrapping the PUT's Single in a Completable keeps
     * only success or error and drops the response body.
     */
    public static Completable changeUserPassword(Service service, String currentPassword, String newPassword) {
        JsonObject body = new JsonObject();
        if (currentPassword != null) {
            body.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            body.addProperty("newPassword", newPassword);
        }

        return Completable.fromSingle(
                new JsonRequestHelper(service, "v1/accounts/current/password")
                        .setRequestBody(body)
                        .put());
    }

    /**
     * The DELETE response body is dropped; only completion or error reaches the caller.
     */
    public static Completable deleteAccount(Service service) {
        return Completable.fromSingle(new JsonRequestHelper(service, "v1/accounts/current").delete());
    }

    /**
     * The returned Single emits the UserInfo built by one of the two parse methods, and each of
     * them also persists the profile, updates the Service and posts the change event as a side
     * effect of the map or zip step.
     */
    public static Single getCurrentProfile(Service service) {

        // Device accounts skip the profile and notification endpoints, so their UserInfo is built
        // from the UserService response alone.
        if (service.isDeviceAccount()) {
            return UserService.getCurrentProfile()
                    .map(body -> parseCurrentProfile(service, (JsonElement) body));
        }

        // zip subscribes to all three requests and calls the combiner only when each has emitted;
        // an error from any one fails the whole Single and nothing is stored.
        return Single.zip(
                getUserProfile(service),
                getUserNotificationSettings(service),
                UserService.getCurrentProfile(),
                (userProfile, userNotification, body) -> parseCurrentProfileWithSettings(service,
                        (JsonElement) userProfile, (JsonElement) userNotification, (JsonElement) body));
    }

    /**
     * GET whose raw JSON becomes the notification part of the UserInfo built in
     * parseCurrentProfileWithSettings.
     */
    private static Single getUserNotificationSettings(Service service) {
        return new JsonRequestHelper(service, "v1/accounts/current/notificationsettings")
                .get();
    }

    /**
     * GET whose raw JSON becomes the profile part of the UserInfo built in
     * parseCurrentProfileWithSettings.
     */
    private static Single getUserProfile(Service service) {
        return new JsonRequestHelper(service, "v1/accounts/current/profile")
                .get();
    }

    /**
     * POSTs {"logonName": ...} to auth/RecoverPassword; unlike the other JSON calls it takes no
     * Service argument from the caller.
     */
    public static Completable recoverPassword(String logonName) {
        JsonObject body = new JsonObject();
        body.addProperty("logonName", logonName);
        return Completable.fromSingle(
                new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "auth/RecoverPassword")
                        .setRequestBody(body)
                        .post());
    }

    /**
     * The body is an "authentication" element holding device, carrier, client, activation,
     * advertising and vendor ids followed by one element per registration field; the Completable
     * succeeds only when the response status starts with "ok".
     */
    public static Completable registerAccount(final SparseArray<RegistrationFieldData> fields) {
        String requestBody = null;

        GeneralInfo generalInfo = ServiceLocator.getInstance().getGeneralInfo();
        Service currentService = com.google.android.libraries.places.internal.a_2.f();

        HttpRequestHelper httpHelper = new HttpRequestHelper("register-account", false, true);
        // Turns off appending of auth info for this request.
        httpHelper.setAppendAuthInfo(false);


        StringBuilder contentSb = new StringBuilder();

        contentSb.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(generalInfo.getDeviceUserName())));
        contentSb.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(generalInfo.getNetworkOperatorName())));
        contentSb.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", generalInfo.getClientNumber()));
        // With no current service the element is written empty, as
        // "<activation-number></activation-number>".
        contentSb.append(String.format(XML_TAG_PATTERN, "activation-number", (currentService != null) ? currentService.getActivationNumber() : ""));
        // These two values are concatenated directly, so unlike the tags above they are not passed
        // through htmlEncode.
        contentSb.append("<advertising-id>" + generalInfo.getAAId() + "</advertising-id>");
        contentSb.append("<vendor-id>" + generalInfo.getAndroidId() + "</vendor-id>");

        // SparseArray.valueAt walks the entries in ascending key order, which fixes the order of
        // the field elements in the body.
        for (int i = 0; i < fields.size(); i++) {
            RegistrationFieldData field = fields.valueAt(i);

            String xmlValue = field.getXmlEntryValue();
            // Fields whose value is null or empty are left out entirely rather than sent as empty
            // elements; only the value is escaped, the element name is used as given.
            if (!TextUtils.isEmpty(xmlValue)) {
                contentSb.append(String.format(XML_TAG_PATTERN, field.getXmlEntryName(), TextUtils.htmlEncode(xmlValue)));
            }
        }

        // Everything is wrapped in a single root, so the body reads
        // "<authentication><device-username>...</device-username>...</authentication>".
        requestBody = String.format(XML_TAG_PATTERN, "authentication", contentSb.toString());
        httpHelper.setRequestBody(requestBody);

        return httpHelper.sendRequestAsync(currentService).flatMapCompletable(AccountManagmentService::registrationStatusResult);
    }

    /**
     * A missing response node gives an empty status and an error with an empty message; "OK:
     * created" completes because the check is case-insensitive and by prefix, and any other status
     * becomes the error message, e.g. "denied" fails with message "denied".
     */
    private static CompletableSource registrationStatusResult(Optional<XmlNode> optional) {
        String status = optional.getValue() != null
                ? optional.getValue().getChildValue("status")
                : "";
        if (TextUtils.isEmpty(status) || !status.toLowerCase().startsWith("ok")) {
            return Completable.error(new RuntimeException(status));
        } else {
            return Completable.complete();
        }
    }

    /**
     * Returns at once when nothing changed; otherwise the tasks run in the fixed order info,
     * email, notifications, and concat subscribes to each only after the previous one completes,
     * so the first failure stops the remaining saves.
     */
    public static Completable saveCurrentProfile(Service service, UserInfo original, UserInfo updated) {
        boolean emailChanged = updated.isEmailChanged(original);
        boolean userInfoChanged = updated.isInfoChanged(original);
        boolean userNotificationChanged =  updated.isUserNotificationChanged(original);
        if (!emailChanged && !userInfoChanged && !userNotificationChanged) {
            return Completable.complete();
        }

        List<Completable> taskList = new ArrayList<>();
        if (userInfoChanged) {
            taskList.add(saveUserInfo(service, updated));
        }
        if (emailChanged) {
            taskList.add(saveUserEmail(service, updated));
        }
        if (userNotificationChanged) {
            taskList.add(saveUserNotifications(service, updated));
        }

        return Completable.concat(taskList);
    }

    /**
     * PUTs the JSON from getEmailJson; used by saveCurrentProfile and by setEmailAndUserPassword.
     */
    private static Completable saveUserEmail(Service service, UserInfo updated) {
        return Completable.fromSingle(new JsonRequestHelper(service, "v1/accounts/current/email")
                .setRequestBody(updated.getEmailJson())
                .put());
    }

    /**
     * PUTs the JSON from getUserInfoJson to the same profile path that getUserProfile reads.
     */
    private static Completable saveUserInfo(Service service, UserInfo updated) {
        return Completable.fromSingle(new JsonRequestHelper(service, "v1/accounts/current/profile")
                .setRequestBody(updated.getUserInfoJson())
                .put());
    }

    /**
     * PUTs the JSON from getUserNotificationJson to the same path that getUserNotificationSettings
     * reads.
     */
    private static Completable saveUserNotifications(Service service, UserInfo updated) {
        return Completable.fromSingle(new JsonRequestHelper(service, "v1/accounts/current/notificationsettings")
                .setRequestBody(updated.getUserNotificationJson())
                .put());
    }

    /**
     * Builds a UserInfo with four empty strings and the two flags only so the private overload can
     * take its notification JSON; either Boolean is passed through as given, null included.
     */
    public static Completable saveUserNotifications(Service service, Boolean newPublications, Boolean bookmarkNewContent) {
        return saveUserNotifications(service, new UserInfo("", "", "", "", newPublications, bookmarkNewContent));
    }

    /**
     * andThen subscribes to the password change only after the email PUT completes, so a failed
     * email update means the password is never sent.
     */
    public static Completable setEmailAndUserPassword(Service service, String email, String currentPassword, String newPassword) {
        return saveUserEmail(service, UserInfo.createFromEmail(email))
                .andThen(setUserPassword(service, currentPassword, newPassword));
    }

    /**
     * Delegates unchanged to changeUserPassword, so the same rules for null and empty passwords
     * apply.
     */
    public static Completable setUserPassword(Service service, String currentPassword, String newPassword) {
        return changeUserPassword(service, currentPassword, newPassword);
    }

    /**
     * Sends the Bundle as the request body on the calling thread through sendRequest and returns
     * nothing, so the caller gets no result from the server.
     */
    public static void setUserSettings(Bundle settings, Service currentService) {
        HttpRequestHelper httpHelper = new HttpRequestHelper("set-user-settings");

        httpHelper.setRequestBody(settings);
        httpHelper.sendRequest(currentService);
    }

    @SuppressWarnings("unused")
    public static Completable signUp(final SparseArray<RegistrationFieldData> fields) {
        String requestBody = null;

        GeneralInfo generalInfo = ServiceLocator.getInstance().getGeneralInfo();
        Service currentService = com.google.android.libraries.places.internal.a_2.f();

        HttpRequestHelper httpHelper = new HttpRequestHelper("sign-up", false, true);
        httpHelper.setAppendAuthInfo(false);


        StringBuilder contentSb = new StringBuilder();

        contentSb.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(generalInfo.getDeviceUserName())));
        contentSb.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(generalInfo.getNetworkOperatorName())));
        contentSb.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", generalInfo.getClientNumber()));
        contentSb.append(String.format(XML_TAG_PATTERN, "activation-number", (currentService != null) ? currentService.getActivationNumber() : ""));
        contentSb.append("<advertising-id>" + generalInfo.getAAId() + "</advertising-id>");
        contentSb.append("<vendor-id>" + generalInfo.getAndroidId() + "</vendor-id>");

        for (int i = 0; i < fields.size(); i++) {
            RegistrationFieldData field = fields.valueAt(i);

            String xmlValue = field.getXmlEntryValue();
            if (!TextUtils.isEmpty(xmlValue)) {
                contentSb.append(String.format(XML_TAG_PATTERN, field.getXmlEntryName(), TextUtils.htmlEncode(xmlValue)));
            }
        }

        requestBody = String.format(XML_TAG_PATTERN, "authentication", contentSb.toString());
        httpHelper.setRequestBody(requestBody);

        return httpHelper.sendRequestAsync(currentService).flatMapCompletable(AccountManagmentService::signUpResult);
    }

    /**
     * The response is not inspected: any response that reaches this point completes, and only
     * errors raised by the request itself fail the Completable.
     */
    private static CompletableSource signUpResult(Optional<XmlNode> optional) {
        return Completable.complete();
    }

    @SuppressWarnings({ "unused", "DeprecatedIsStillUsed" })
    @Deprecated
    public static UpdateAccountStatus updateCreditCard(Service service, AccountUpdateData accountUpdateData, boolean isForTrial) {
        // A mutable holder is needed because the lambda below can only capture effectively final
        // locals, so it writes the parsed status into this wrapper.
        NDWrapper<String> status = new NDWrapper<>();

        HttpRequestHelper httpHelper = new HttpRequestHelper("update-credit-card");
        httpHelper.setAppendAuthInfo(false);

        StringBuilder contentSb = new StringBuilder();

        contentSb.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getDeviceUserName())));
        contentSb.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getNetworkOperatorName())));
        contentSb.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", ServiceLocator.getInstance().getGeneralInfo().getClientNumber()));
        contentSb.append(String.format(XML_TAG_PATTERN, "activation-number", service.getActivationNumber()));

        // Each pair becomes one element named by first with content second; neither part is
        // escaped before formatting.
        for (Pair<String, String> pair : accountUpdateData.getUpdateData()) {
            contentSb.append(String.format(XML_TAG_PATTERN, pair.first, pair.second));
        }

        if (isForTrial) {
            contentSb.append(String.format(XML_TAG_PATTERN, "is-for-trial", "1"));
        }

        String requestBody = String.format(XML_TAG_PATTERN, "authentication", contentSb.toString());
        httpHelper.setRequestBody(requestBody);

        // The listener has to be registered before sendRequest so the status text is captured
        // while the response is being parsed.
        httpHelper.getResponseElement().getChild("status").setEndTextElementListener((value) -> AccountManagmentService.storeWrapperValue(status, value));

        UpdateAccountStatus updateAccountStatus = new UpdateAccountStatus();
        updateAccountStatus.errorCodes = new ArrayList<>();

        try {
            httpHelper.sendRequest(service);
        } catch (Exception e) {
            Timber.e(e);
            updateAccountStatus.errorCodes.add(new Pair<>(UpdateAccountStatus.BILLING_ERROR_CODE, e.getMessage()));
            return updateAccountStatus;
        }

        // value stays null when the response had no status element; the prefix check is
        // case-insensitive, so "ok" and "OK-1" both count as success.
        if (status.value == null || !status.value.toUpperCase().startsWith("OK")) {
            updateAccountStatus.errorCodes.add(new Pair<>(UpdateAccountStatus.BILLING_ERROR_CODE, "Unable to update credit info"));
        }

        updateAccountStatus.status = "ok";

        return updateAccountStatus;
    }

    /**
     * Target of the status listener; it keeps only the last value written, so a later status
     * element would replace an earlier one.
     */
    private static void storeWrapperValue(NDWrapper<String> ndWrapper, String value) {
        ndWrapper.value = value;
    }

    /**
     * Plain result holder for updateCreditCard; errorCodes holds (code, message) pairs, while
     * pendingOrderId and challengeUrl are never set in this class.
     */
    @SuppressWarnings({ "unused", "unchecked" })
    public static class UpdateAccountStatus {

        // The same code, 606, is used both for a request exception and for a non-OK status, so the
        // message is what tells them apart.
        public static final int BILLING_ERROR_CODE = 606;

        public List<Pair<Integer, String>> errorCodes;
        public String status;
        public String pendingOrderId;
        public String challengeUrl;
    }

    /**
     * The null profile and notification parts mark a device-account UserInfo built from the
     * UserService body alone.
     */
    private static UserInfo parseCurrentProfile(Service service, JsonElement body) {
        UserInfo userInfo = new UserInfo(null, null, body.getAsJsonObject());
        ServiceDbAdapter.updateUserProfile(service.getId(), userInfo.toJson());
        service.setUserInfo(userInfo);
        RxBus.getDefault().postEvent(new ServiceUserInfoChangedEvent(service));
        return userInfo;
    }

    /**
     * Argument order matters: the profile and notification responses fill the first two UserInfo
     * parts and the UserService body the third.
     */
    private static UserInfo parseCurrentProfileWithSettings(Service service, JsonElement userProfile, JsonElement userNotification, JsonElement body) {
        UserInfo userInfo = new UserInfo(userProfile.getAsJsonObject(), userNotification.getAsJsonObject(), body.getAsJsonObject());
        ServiceDbAdapter.updateUserProfile(service.getId(), userInfo.toJson());
        service.setUserInfo(userInfo);
        RxBus.getDefault().postEvent(new ServiceUserInfoChangedEvent(service));
        return userInfo;
    }

}
