/*
 * Registers this device or a user with the backend service and removes such registrations. Each
 * register path looks up the named service in the ServiceManager and returns it if it already has
 * the right account kind. Otherwise it builds an XML body and sends it through HttpRequestHelper
 * via processRequest, which reads the reply, stores the new Service in the database and the
 * ServiceManager, and runs the Migrator. The register paths that do this lookup hold mLock across
 * the lookup and the request. deauthorize gives the Migrator its source token and drops the
 * service; the remaining methods query activations and available services or deactivate a device.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.Element;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.advertisement.AuthorizeTask;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.auth.model.AvailableServices;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.BaseUrlService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.exception.InvalidResponseException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.utils.misc.Extensions;


import timber.log.Timber;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.xml.sax.Attributes;
import io.reactivex.schedulers.Schedulers;

public class DeviceAuthorizationManager {

    /**
     * Sent as the client-name element of device registration and passed to processRequest as the
     * new service's client name.
     */
    private final String CLIENT_NAME = "My Phone";

    private final GeneralInfo mGeneralInfo;
    private final ServiceManager mServiceManager;
    private final Migrator mMigrator;
    private final UserSettings mUserSettings;

    /**
     * Guards the lookup-then-register sequence, so two callers for the same service name cannot
     * both miss in the ServiceManager and both send a registration.
     */
    private final Object mLock = new Object();

    @Nullable
    public Service authorize() {
        // Device-account registration with no ticket, for the service name GeneralInfo reports.
        return authorize(null, mGeneralInfo.getServiceName());
    }

    @Nullable
    @SuppressWarnings("WeakerAccess")
    @SneakyThrows
    public Service authorize(@Nullable String ticket, @Nullable String serviceName) {
        synchronized (mLock) {
            Service service = mServiceManager.getByName(serviceName);
            // A stored service is reused only when it is a device account; a registered-user
            // service of the same name falls through, and a new device registration is sent.
            if (service != null && service.isDeviceAccount()) {
                return service;
            }

            // The counter is taken from the device id re-initialisation after a 206 answer
            for (int i = 0; i <= 5; ) {
                final HttpRequestHelper requestHelper = new HttpRequestHelper("register-device");
                // Read inside the loop and removed at once, so an activation device id found in
                // the custom preferences goes only into the first attempt; retries after a 206
                // omit it unless something stores it again.
                String activationDeviceId = mUserSettings.getCustom().getString("activationDeviceId", null);
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    mUserSettings.getCustom().edit().remove("activationDeviceId").apply();
                }

                StringBuilder data = new StringBuilder();
                data.append("<service-name>")
                        .append(TextUtils.htmlEncode(serviceName))
                        .append("</service-name>")
                        .append("<authentication>")
                        .append("<user-name>")
                        .append(TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName()))
                        .append("</user-name>")
                        .append("<user-password>")
                        .append(TextUtils.htmlEncode(mGeneralInfo.getDevicePassword()))
                        .append("</user-password>")
                        .append("<client-number>")
                        .append(mGeneralInfo.getClientNumber())
                        .append("</client-number>")
                        .append("<device-id>")
                        .append(TextUtils.htmlEncode(mGeneralInfo.getDeviceId()))
                        .append("</device-id>");

                if(!TextUtils.isEmpty(activationDeviceId)) {
                    data.append("<activation-device-id>")
                            .append(TextUtils.htmlEncode(activationDeviceId))
                            .append("</activation-device-id>");
                }

                data.append("<advertising-id>" + mGeneralInfo.getAAId() + "</advertising-id>")
                        .append("<vendor-id>" + mGeneralInfo.getAndroidId() + "</vendor-id>")
                        .append("</authentication>")
                        .append("<client-name>")
                        .append(CLIENT_NAME)
                        .append("</client-name>")
                        .append("<resend-issues>0</resend-issues>");

                requestHelper.setRequestBody(data.toString());
                try {
                    // A successful reply returns from the method and ends the loop; processRequest
                    // throws InvalidResponseException when the reply lacks activation-number or
                    // service-url.
                    return processRequest(ticket, CLIENT_NAME, requestHelper, Service.ActivationTypes.DeviceAccount);
                } catch (Exception caught) {
                    // The call declares no checked exception (Lombok @SneakyThrows), so it is caught as
                    // Exception and every other exception goes on unchanged.
                    if (!(caught instanceof ResponseException)) throw caught;
                    ResponseException e = (ResponseException) caught;
                    Timber.e(e);
                    // Only code 206 leads to a retry; any other error code reaches the caller.
                    if(e.getResponseErrorCode() != 206) {
                        throw e;
                    }
                    // The counter is replaced by whatever initDeviceId returns, and the loop
                    // repeats while it is at most 5: a return of 2 gives another attempt with the
                    // re-initialised device id, while a return of 6 or more stops retrying.
                    i = mGeneralInfo.initDeviceId();
                }
            }

            // Reached only when initDeviceId has pushed the counter past 5 without a successful
            // reply.
            throw new InvalidResponseException();
        }
    }

    public void deauthorize(Service service) {
        // Removes the user along with the service.
        deauthorize(service, true);
    }

    public void deauthorize(Service service, boolean removeUser) {
        if (service != null) {
            try {
                // For a device account, the current online token becomes the Migrator's source,
                // and a later processRequest migrates into the next service; a token failure is
                // only logged, and deregistration continues.
                if (service.isDeviceAccount()) {
                    mMigrator.setFrom(AuthService.getOnlineToken(service));
                }
            } catch (Exception caught) {
                // The call declares no checked exception (Lombok @SneakyThrows), so it is caught as
                // Exception and every other exception goes on unchanged.
                if (!(caught instanceof AuthService.TokenRetrievalException)) throw caught;
                AuthService.TokenRetrievalException e = (AuthService.TokenRetrievalException) caught;
                Timber.e(e);
            }

            try {
                // Failures of the unregister request are logged and not rethrown.
                new HttpRequestHelper("unregister").sendRequest(service);
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                // This runs in the finally block, so the service is removed from the
                // ServiceManager even when the server call failed.
                String message = "deauthorize | service == " + service.toString();
                Timber.Forest logger = Timber.Forest;
                logger.tag("AuthorizationManager");
                logger.d(message);
                mServiceManager.remove(service.getName(), removeUser);
            }
        }
    }

    @Nullable
    public Service authorize(@Nullable String ticket,
                             @Nullable String serviceName,
                             @Nullable String userName,
                             @Nullable String userPassword,
                             @Nullable String clientName)
            throws InvalidResponseException {

        // Plain credential login: all four social fields are null, so no social elements are
        // added.
        return authorize(ticket, serviceName, userName, userPassword, clientName, null, null, null, null);
    }

    @Nullable
    public Service authorize(@Nullable String ticket,
                             @Nullable String serviceName,
                             @Nullable String userName,
                             @Nullable String userPassword,
                             @Nullable String clientName,
                             @Nullable String socialIdentifier,
                             @Nullable String signature,
                             @Nullable String signatureTimestamp,
                             @Nullable String socialData)
            throws InvalidResponseException {

        final Service service;
        synchronized (mLock) {
            service = mServiceManager.getByName(serviceName);
            // Unlike the device path, only a registered-user service short-circuits; a
            // device-account service of the same name leads to a new registration.
            if(service == null || !service.isRegisteredUser()) {
                // Each social field is appended only when non-null, in the fixed order identifier,
                // signature, timestamp, data, and ends up inside the authentication block after
                // device-username.
                String socialParams = "";

                if (socialIdentifier != null) {
                    socialParams += "<social-identifier>" + socialIdentifier + "</social-identifier>";
                }
                if (signature != null) {
                    socialParams += "<signature>" + signature + "</signature>";
                }
                if (signatureTimestamp != null) {
                    socialParams += "<signature-timestamp>" + signatureTimestamp + "</signature-timestamp>";
                }
                if (socialData != null) {
                    socialParams += "<social-data>" + socialData + "</social-data>";
                }

                // The service name is XML-escaped so it cannot break the XML body.
                final String data = "<service-name>" + (serviceName == null ? null : TextUtils.htmlEncode(serviceName)) + "</service-name>"
                        + createAuthenticationBlock(userName, userPassword, clientName, socialParams)
                        + "<resend-issues>0</resend-issues>"

                        + "<advertising-id>" + mGeneralInfo.getAAId() + "</advertising-id>"
                        + "<vendor-id>" + mGeneralInfo.getAndroidId() + "</vendor-id>";

                // Sent with setAppendAuthInfo(false); the user name and password travel in the
                // body instead.
                final HttpRequestHelper requestHelper = new HttpRequestHelper("universal-register");
                requestHelper.setAppendAuthInfo(false);
                requestHelper.setRequestBody(data);
                // The new service is recorded as a RegisteredUser activation under the caller's
                // client name.
                return processRequest(ticket, clientName, requestHelper, Service.ActivationTypes.RegisteredUser);
            } else {
                return service;
            }
        }
    }

    @Nullable
    public Service authorizeByKey(@Nullable String ticket,
                                  @Nullable String serviceName,
                                  @Nullable String ticketKey,
                                  @Nullable String clientName)
            throws InvalidResponseException {
        synchronized (mLock) {
            final Service service = mServiceManager.getByName(serviceName);
            if (service == null || !service.isRegisteredUser()) {
                // Authentication here is a ticket key plus the client number and device user name,
                // with no user name or password.
                String data = "<service-name>" + (serviceName == null ? null : TextUtils.htmlEncode(serviceName)) + "</service-name>"
                        + "<authentication>"
                        + "<ticket-key>" + TextUtils.htmlEncode(ticketKey) + "</ticket-key>"
                        + "<client-number>" + mGeneralInfo.getClientNumber() + "</client-number>"
                        + "<device-username>" + TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName()) + "</device-username>"
                        + "</authentication>"

                        + "<client-name>" + TextUtils.htmlEncode(clientName) + "</client-name>";
                final HttpRequestHelper requestHelper = new HttpRequestHelper("register-by-key");
                requestHelper.setAppendAuthInfo(false);
                requestHelper.setRequestBody(data);

                return processRequest(ticket, clientName, requestHelper, Service.ActivationTypes.RegisteredUser);
            } else {
                return service;
            }
        }
    }

    /**
     * Wraps AuthorizeTask as the Callable run on the io scheduler; nothing is sent until the
     * Single is subscribed.
     */
    public Single<Service> authorizeAsync() {
        AuthorizeTask task = new AuthorizeTask(this, 2);
        return Single.fromCallable(task)
                .subscribeOn(Schedulers.io());
    }

    public void deactivateDevice(@NonNull Service service, @NonNull String activationNumber, String clientNumber, String userName) {
        final HttpRequestHelper requestHelper = new HttpRequestHelper("unregister");
        requestHelper.setAppendAuthInfo(false);

        // With no user name given, the service's user name is used, or its logon name when that is
        // null or empty.
        if(userName == null) {
            if(service.getUserName() == null || service.getUserName().isEmpty()) {
                userName = service.getLogonName();
            } else {
                userName = service.getUserName();
            }
        }

        requestHelper.setRequestBody("<service-name>" + service.name + "</service-name>"
                + "<authentication>"
                + "<user-name>" + (userName == null ? null : TextUtils.htmlEncode(userName)) + "</user-name>"
                + "<activation-number>" + activationNumber + "</activation-number>"
                + "<client-number>" + clientNumber + "</client-number>"
                + "</authentication>");

        // Sent on behalf of the given service; any exception from sendRequest reaches the caller.
        requestHelper.sendRequest(service);
    }

    @NonNull
    public List<AccountDevice> getActivations(@NonNull Service service) {
        final HttpRequestHelper requestHelper = new HttpRequestHelper("get-activations");

        // The listener is attached to each activation child before sendRequest, and the list is
        // filled while the reply is handled; a reply with no activation elements yields an empty
        // list.
        final Element element = requestHelper.getResponseElement().getChild("activation");
        final List<AccountDevice> list = new ArrayList<>();

        element.setStartElementListener((Attributes attributes) -> addItemFromAttributes(list, attributes));

        requestHelper.sendRequest(service);

        return list;
    }

    @Nullable
    public AvailableServices getAvailableServices(@Nullable String ticket,
                                                  @Nullable String userName,
                                                  @Nullable String userPassword,
                                                  @Nullable String clientName) {

        // Keys are service names and values display names; a service name that appears twice keeps
        // the last display name.
        final HashMap<String, String> services = new HashMap<>(1);
        final HttpRequestHelper requestHelper = new HttpRequestHelper("universal-register");
        requestHelper.setAppendAuthInfo(false);
        requestHelper.setRequestBody(createAuthenticationBlock(userName, userPassword, clientName)
                + "<resend-issues>0</resend-issues>");

        // The display-service-name attribute is captured at the start of each service-name element
        // and used when its text ends. SAX getValue returns null for a missing attribute, so each
        // element resets it, and putAvailableService then falls back to the service name.
        final NDWrapper<String> displayServiceName = new NDWrapper<>();
        final NDWrapper<Boolean> emailPermission = new NDWrapper<>(false);

        final Element serviceNameElement = requestHelper.getResponseElement().getChild("service-name");
        serviceNameElement.setStartElementListener(attributes ->
                displayServiceName.value = attributes.getValue("display-service-name")
        );
        serviceNameElement.setEndTextElementListener(value ->
                putAvailableService(services, displayServiceName, value)
        );

        // The flag becomes true only when the account-status attribute is exactly "1", and it
        // stays false when that element is absent.
        final Element emailPermissionElement = requestHelper.getResponseElement().getChild("account-status");
        emailPermissionElement.setStartElementListener(attributes ->
                emailPermission.value = "1".equals(attributes.getValue("need-email-persmissions"))
        );

        // Sent with a null service and the caller's ticket.
        requestHelper.sendRequest(null, ticket);

        // An empty result yields null rather than an empty AvailableServices; a single service
        // needs no sorting.
        if (services.isEmpty()) {
            return null;
        } else if (services.size() == 1) {
            return new AvailableServices(services, emailPermission.value != null && emailPermission.value);
        }

        // Entries are ordered by display name, ignoring case, and copied into a LinkedHashMap to
        // keep that order, e.g. {a="zeta", b="Alpha"} becomes b=Alpha then a=zeta.
        final LinkedList<Map.Entry<String, String>> entryList = new LinkedList<>(services.entrySet());
        Collections.sort(entryList, (o1, o2) -> o1.getValue().compareToIgnoreCase(o2.getValue()));

        final HashMap<String, String> sortedServices = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entryList) {
            sortedServices.put(entry.getKey(), entry.getValue());
        }

        return new AvailableServices(sortedServices, emailPermission.value);
    }

    private String createAuthenticationBlock(String userName, String userPassword, String clientName) {
        return createAuthenticationBlock(userName, userPassword, clientName, "");
    }

    /**
     * The user name is trimmed before escaping but the password is not; otherParams is inserted as
     * given just before the closing authentication tag, and client-name follows the block.
     */
    private String createAuthenticationBlock(String userName, String userPassword, String clientName, String otherParams) {
        return "<authentication>"
                + "<user-name>" + TextUtils.htmlEncode(userName.trim()) + "</user-name>"
                + "<user-password>" + TextUtils.htmlEncode(userPassword) + "</user-password>"
                + "<client-number>" + mGeneralInfo.getClientNumber() + "</client-number>"
                + "<device-username>" + TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName()) + "</device-username>"
                + otherParams
                + "</authentication>"

                + "<client-name>" + TextUtils.htmlEncode(clientName) + "</client-name>";
    }

    @Nullable
    private Service processRequest(@Nullable String ticket,
                                   @Nullable String newServiceClientName,
                                   @NonNull HttpRequestHelper requestHelper,
                                   @NonNull Service.ActivationTypes activationEventType)
            throws InvalidResponseException {

        // Each holder is written by a listener while sendRequest handles the reply; any element
        // the reply lacks leaves its holder null.
        final NDWrapper<String> activationNumber = new NDWrapper<>();
        final NDWrapper<String> activationId = new NDWrapper<>();
        final NDWrapper<String> serviceUrl = new NDWrapper<>();
        final NDWrapper<String> baseAppUrl = new NDWrapper<>();
        final NDWrapper<String> predefinedName = new NDWrapper<>();
        final NDWrapper<String> displayName = new NDWrapper<>();
        final NDWrapper<String> userName = new NDWrapper<>();
        final NDWrapper<String> firstName = new NDWrapper<>();
        final NDWrapper<String> lastName = new NDWrapper<>();
        final NDWrapper<String> logonName = new NDWrapper<>();
        final NDWrapper<String> profilePhotoUrl = new NDWrapper<>();
        final NDWrapper<String> accountNumber = new NDWrapper<>();
        final NDWrapper<String> internalRefNumber = new NDWrapper<>();

        final Element responseElement = requestHelper.getResponseElement();
        responseElement.getChild("activation-number").setEndTextElementListener(value -> activationNumber.value = value);
        responseElement.getChild("activation-id").setEndTextElementListener(value -> activationId.value = value);
        responseElement.getChild("service-url").setEndTextElementListener(value -> serviceUrl.value = value);
        responseElement.getChild("baseapplication-url").setEndTextElementListener(value -> baseAppUrl.value = value);
        responseElement.getChild("service-name").setEndTextElementListener(value -> predefinedName.value = value);
        responseElement.getChild("display-service-name").setEndTextElementListener(value -> displayName.value = value);
        responseElement.getChild("user-name").setEndTextElementListener(value -> userName.value = value);

        final Element userProfile = responseElement.getChild("user-profile");
        userProfile.getChild("first-name").setEndTextElementListener(value -> firstName.value = value);
        userProfile.getChild("last-name").setEndTextElementListener(value -> lastName.value = value);
        // This writes the same holder as the top-level user-name, so whichever element ends later
        // in the reply wins.
        userProfile.getChild("user-name").setEndTextElementListener(value -> userName.value = value);
        userProfile.getChild("logon-name").setEndTextElementListener(value -> logonName.value = value);
        userProfile.getChild("profile-photo-url").setEndTextElementListener(value -> profilePhotoUrl.value = value);
        userProfile.getChild("account-number").setEndTextElementListener(value -> accountNumber.value = value);
        userProfile.getChild("internal-ref-number").setEndTextElementListener(value -> internalRefNumber.value = value);

        requestHelper.sendRequest(null, ticket);

        // Only activation-number and service-url are required; every other field may be null in
        // the created Service.
        if (activationNumber.value == null || serviceUrl.value == null) {
            throw new InvalidResponseException();
        }

        // The account number is parsed with -1L passed as the fallback value.
        Service service = Service.create(
                Extensions.tryParse(accountNumber.value, -1L),
                predefinedName.value,
                displayName.value,
                newServiceClientName,
                serviceUrl.value,
                baseAppUrl.value,
                userName.value,
                activationNumber.value,
                activationEventType,
                activationId.value,
                ticket,
                logonName.value,
                firstName.value,
                lastName.value,
                profilePhotoUrl.value,
                internalRefNumber.value);

        // The id returned by the database insert is set on the service before it reaches the
        // Migrator and the ServiceManager.
        service.setId(ServiceDbAdapter.insert(service));
        // A non-empty ticket marks the new service offline.
        if (!TextUtils.isEmpty(ticket))
            service.setOffline(true);

        service.setOnlineViewUrl(BaseUrlService.getOnlineViewUrl(service));

        // The Migrator's target is set just before migrate; in this class its source is set only
        // in deauthorize.
        mMigrator.setTo(service);
        mMigrator.migrate();
        // The device id is saved only after a reply with the required fields has produced a stored
        // service.
        mGeneralInfo.saveDeviceId();

        mServiceManager.put(service);

        return service;
    }

    /**
     * Skips empty service names, and an empty display name falls back to the service name, e.g.
     * ("svc", "") stores svc=svc.
     */
    public static void putAvailableService(HashMap services, NDWrapper<String> displayName, String serviceName) {
        if (!TextUtils.isEmpty(serviceName)) {
            services.put(serviceName, TextUtils.isEmpty(displayName.value) ? serviceName : displayName.value);
        }
    }

    /**
     * getActivations' start listener, in the form XmlStartAttributeListener calls: one device per
     * activation element.
     */
    public static void addItemFromAttributes(List<AccountDevice> list, Attributes attributes) {
        // Integer.parseInt throws NumberFormatException when last-active-at or created-at is
        // missing or is not a decimal integer.
        list.add(new AccountDevice(
                attributes.getValue("activation-number"),
                attributes.getValue("client-number"),
                attributes.getValue("client-name"),
                Integer.parseInt(attributes.getValue("last-active-at")),
                Integer.parseInt(attributes.getValue("created-at"))
        ));
    }

    /**
     * Static entry point that runs the no-argument authorize on the given instance.
     */
    public static Service runAuthorizeAsync(DeviceAuthorizationManager instance) {
        return instance.authorize();
    }

    /**
     * Dependencies are stored as given; besides them, the class keeps only the lock.
     */
    public DeviceAuthorizationManager(UserSettings userSettings, GeneralInfo generalInfo, ServiceManager serviceManager, Migrator migrator) {
        mUserSettings = userSettings;
        mGeneralInfo = generalInfo;
        mServiceManager = serviceManager;
        mMigrator = migrator;
    }
}
