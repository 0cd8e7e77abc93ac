/*
 * Activates this device against a service and reports the result through listener callbacks.
 * check() reuses a stored service when there is one; otherwise it starts activation as an RxJava
 * Single that works on the IO scheduler and delivers on the main thread. The running subscription
 * is kept in mTask so that cancel() can dispose it. Successes store the service in mResult and
 * reach authorized(), which clears isChecking and notifies OnAuthorization; failures become
 * localized messages sent to OnAuthorizationError in silent mode or shown as dialogs otherwise.
 * The static methods at the end forward to private instance methods, with the checker passed
 * explicitly.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionChecker;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.model.AvailableServices;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.ExternalSystemsService;
import com.evsanor.dravino.android.core.net.HttpResponseCodes;
import com.evsanor.dravino.android.core.net.InfoService;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.settings.SendFeedBack;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Relies on BaseChecker for mContext, mOnNegativeResult, mOnDialogDisplayed and
 * mNegativeResultMessage, which are used here but not declared.
 */
public class DeviceAuthorizationChecker extends BaseChecker {
    /**
     * The injected fields are filled by the constructor's inject call, so they are null until it
     * runs.
     */
    @Inject
    GeneralInfo mGeneralInfo;
    @Inject
    UserSettings mUserSettings;
    @Inject
    DeviceAuthorizationManager manager;
    @Inject
    ServiceManager mServiceManager;
    @Inject
    NavigationController navigationController;
    /**
     * Optional; while null, showProgressDialog and hideProgressDialog do nothing.
     */
    private ProgressDialogPresenter mProgressListener;
    private OnAuthorization mOnAuthorization;
    private OnAuthorizationError mOnAuthorizationError;
    /**
     * Defaults to a list dialog bound to this instance; if setServiceChooser sets null,
     * handleServices reports an AuthorizationException instead of offering a choice.
     */
    private ServiceChooser serviceChooser;
    /**
     * When non-empty, check() looks the service up by this URL and authorize() asks InfoService
     * about it first; when null or empty, the primary service and the manager's default activation
     * are used.
     */
    private String mServerUrl;
    /**
     * Each authorize call overwrites this, so cancel() disposes only the most recent subscription.
     */
    private Disposable mTask;
    /**
     * Stops check() from starting twice; cleared by authorized(), handlePreAuthError,
     * onNetworkNegativeResult and the redirect branch of onServiceInfoResponse.
     */
    private boolean isChecking = false;
    /**
     * The last service obtained; defineStoragePolicy and the storage dialog pass it on to
     * authorized().
     */
    private Service mResult = null;
    /**
     * When true and the network is down, check() only notifies mOnDialogDisplayed and leaves
     * isChecking false, so check() can be called again.
     */
    private boolean showWebDialogOnFailed;
    /**
     * When true, errors go to OnAuthorizationError instead of dialogs, and defineStoragePolicy
     * never asks about internal memory.
     */
    private boolean isSilent;

    public DeviceAuthorizationChecker(Context context) {
        this(context, false, false);
    }

    public DeviceAuthorizationChecker(Context context, boolean showWebDialogOnFailed, boolean isSilent) {
        super(context);
        // The default chooser shows showChooseServiceDialog with this checker's context.
        this.serviceChooser = this::showServiceChooserImpl;
        this.showWebDialogOnFailed = showWebDialogOnFailed;
        this.isSilent = isSilent;
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    public void setServiceChooser(ServiceChooser serviceChooser) {
        this.serviceChooser = serviceChooser;
    }

    @Override
    public void cancel() {
        if (mTask != null) {
            mTask.dispose();
            mTask = null;
        }
    }

    @Override
    public void check() {
        if (!isChecking) {
            // getByUrl runs only when a URL was set; otherwise the primary service is used.
            Service primaryService = !TextUtils.isEmpty(mServerUrl) ? mServiceManager.getByUrl(mServerUrl) : mServiceManager.getPrimaryService();
            if (primaryService != null) {
                isChecking = true;
                mResult = primaryService;
                defineStoragePolicy(false);
            } else if (NetworkConnectionManager.isNetworkAvailable()) {
                isChecking = true;
                authorize();
            } else if (!onNetworkCheckFailed()) {
                if (showWebDialogOnFailed) {
                    if (mOnDialogDisplayed != null) {
                        mOnDialogDisplayed.onDialogDisplayed();
                    }
                } else {
                    // The network checker's positive answer restarts authorize(); its negative
                    // answer clears isChecking through onNetworkNegativeResult.
                    isChecking = true;
                    ((NetworkConnectionChecker) new NetworkConnectionChecker(mContext).setPositiveResult(() -> authorize())
                            .setNegativeResult(this::onNetworkNegativeResult)
                            .setNegativeResultMessage(mNegativeResultMessage))
                            .onCheckFailed();
                }
            }
        }
    }

    /**
     * Clearing isChecking lets a later check() start over.
     */
    private void onNetworkNegativeResult() {
        isChecking = false;
        if (mOnNegativeResult != null) {
            mOnNegativeResult.onNegativeResult();
        }
    }

    /**
     * TrialDialogCancelListener kind 1: the manage-devices dialog was cancelled, which counts as its
     * negative answer (as its cancel listener does).
     */
    public static void onAuthorizationDialogCancel(DeviceAuthorizationChecker checker, DialogInterface dialog) {
        checker.declineManageDevices(dialog);
    }

    /**
     * Dismisses the manage-devices dialog and reports a negative result; isChecking is not
     * touched.
     */
    private void declineManageDevices(DialogInterface dialog) {
        dialog.dismiss();
        if (mOnNegativeResult != null) {
            mOnNegativeResult.onNegativeResult();
        }
    }

    /**
     * With a server URL, the service info is fetched and passed through clearServiceAuthorization
     * before onServiceInfoResponse; without one, the manager's default activation runs on the IO
     * thread and goes to onServiceAuthorized. Both paths send errors to handlePreAuthError.
     */
    private void authorize() {
        showProgressDialog();
        if (!TextUtils.isEmpty(mServerUrl)) {
            // The map step comes before observeOn, so clearServiceAuthorization runs before the
            // switch to the main thread.
            Single single = InfoService.getServiceInfo(null, mServerUrl)
                    .map(info -> clearServiceAuthorization((InfoService.ServiceInfoResponse) info))
                    .observeOn(AndroidSchedulers.mainThread());
            Disposable observer = single.subscribe(info -> onServiceInfoResponse((InfoService.ServiceInfoResponse) info),
                    thr -> handlePreAuthError((Throwable) thr));
            mTask = observer;
        } else {
            Callable<Service> callable = this::authorizeDefaultImpl;
            Single single = Single.fromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Disposable observer = single.subscribe(service -> onServiceAuthorized((Service) service),
                    thr -> handlePreAuthError((Throwable) thr));
            mTask = observer;
        }
    }

    /**
     * First step of a credential login: the services on offer for these credentials are fetched on
     * the IO thread and passed to handleServices. Errors go to handleAuthorizeError, whose retry
     * button calls this method again.
     */
    public void authorize(final String userName, final String password, final String user) {
        showProgressDialog();
        Callable<AvailableServices> callable = () -> fetchAvailableServices(userName, password, user);
        Single single = Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable observer = single.subscribe(services -> onAvailableServices(userName, password, user, (AvailableServices) services),
                thr -> onAuthorizeError(userName, password, user, (Throwable) thr));
        mTask = observer;
    }

    /**
     * Logs the primary service (or that it is null) and the service count, then calls the manager
     * directly on the caller's thread rather than through a Single.
     */
    public void deactivateDevice(String user, String userIdentity, String SSOToken) {
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        timber.log.Timber.tag("AuthorizationChecker");
        log.d(mServiceManager.getPrimaryService() != null ? mServiceManager.getPrimaryService().toString() : "Service is null.");
        String countMessage = "mServiceManager.getServicesCount() == " + mServiceManager.getServicesCount();
        timber.log.Timber.tag("AuthorizationChecker");
        log.d(countMessage);
        manager.deactivateDevice(mServiceManager.getPrimaryService(), user, userIdentity, SSOToken);
    }

    /**
     * Calls the manager directly on the caller's thread, like deactivateDevice.
     */
    public List<AccountDevice> getActivations() {
        return manager.getActivations(mServiceManager.getPrimaryService());
    }

    /**
     * Runs inside the callable of authorize(userName, password, user), so on the IO thread.
     */
    private AvailableServices fetchAvailableServices(String username, String password, String user) {
        return manager.getAvailableServices(mServerUrl, username, password, user);
    }

    private void onAvailableServices(String userName, String password, String user, AvailableServices services) {
        handleServices(userName, password, user, services.getServices(), services.getNeedEmailPermissions());
    }

    /**
     * Passes null for env, client, platform and remoteId.
     */
    public void authorize(String userName, String password, String user, String activationKey, boolean needEmail) {
        authorize(userName, password, user, activationKey, null, null, null, null, needEmail);
    }

    /**
     * Second step of a credential login: activates the chosen service. A stored service whose name
     * equals activationKey is deauthorized first, inside the callable and so on the IO thread. The
     * error handler's retry repeats the whole sequence.
     */
    public void authorize(String userName, String password, String user, String activationKey, String env, String client, String platform, String remoteId, boolean needEmail) {
        showProgressDialog();
        // The lookup happens on the calling thread, before subscription.
        Service existing = mServiceManager.getByName(activationKey);
        Callable<Service> callable = () -> {
            if (existing != null) {
                manager.deauthorize(existing, false);
            }

            return manager.authorize(mServerUrl, userName, password, user, activationKey, env, client, platform, remoteId);
        };
        // doOnError sits before subscribeOn, so checkNoActivation runs on the IO thread before the
        // error reaches retryAuthorizeOnError on the main thread.
        Single single = Single.fromCallable(callable).doOnError(thr -> checkNoActivation(mServerUrl, activationKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // needEmail arrives in onAuthorizedService as its firstTime flag.
        Disposable observer = single.subscribe(service -> onAuthorizedService(needEmail, (Service) service),
                thr -> retryAuthorizeOnError(userName, password, user, activationKey, needEmail, (Throwable) thr));
        mTask = observer;
    }

    private void retryAuthorizeOnError(final String userName, final String password, final String user, final String activationKey, final boolean needEmail, Throwable thr) {
        // Stores the login on the device-limit exception before the error is shown.
        if (thr instanceof DeviceLimitException) {
            ((DeviceLimitException) thr).setUsername(userName);
        }
        handleAuthErrorWithRetry(thr, () -> authorize(userName, password, user, activationKey, needEmail));
    }

    /**
     * Logs the error, hides progress and builds the message. In silent mode onAuthorizationError
     * also disposes mTask; otherwise a dialog is shown. isChecking is not reset here.
     */
    private void handleAuthErrorWithRetry(Throwable e, Action retryAction) {
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        timber.log.Timber.tag("Authorization");
        log.e(e);
        hideProgressDialog();
        String errorMessage = getHandleAuthErrorWithRetryMessage(e);
        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(errorMessage, e));
        } else {
            showAuthErrorWithRetry(errorMessage, e, retryAction);
        }
    }

    /**
     * IOException gives the connection text, ResponseException a text chosen by its code, and
     * anything else the generic user-authorization text.
     */
    private String getHandleAuthErrorWithRetryMessage(Throwable e) {
        String errorMessage;
        if (e instanceof IOException) {
            errorMessage = mContext.getString(R.string.error_connection);
        } else if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            int errorCode = responseException.getResponseErrorCode();
            errorMessage = getAuthResponseExceptionMessage(errorCode, responseException);
        } else {
            errorMessage = mContext.getString(R.string.error_user_authorization);
        }
        return errorMessage;
    }

    /**
     * Success and error handling live in the doOnSuccess and doOnError steps of
     * authorizeByAuthKeySingle, so the consumers given to subscribe here have empty bodies.
     */
    public void authorizeByAuthKey(final String authKey, final String authDescription) {
        showProgressDialog();
        Single single = authorizeByAuthKeySingle(authKey, authDescription);
        Disposable observer = single.subscribe(service -> authorizeByAuthKeyNoop((Service) service),
                thr -> logAuthorizeByKeyError((Throwable) thr));
        mTask = observer;
    }

    /**
     * Giving subscribe an error consumer keeps RxJava from routing the error to its global
     * handler; the error itself is handled by retryAuthKeyOnError.
     */
    private static void logAuthorizeByKeyError(Throwable e) {
    }

    private static void authorizeByAuthKeyNoop(Service service) {
    }

    /**
     * The primary service is read when this method is called, not when the Single runs; the
     * callable deauthorizes it and then activates by key. Nothing runs until subscribed, and each
     * subscription repeats the work along with its side effects.
     */
    public Single<Service> authorizeByAuthKeySingle(final String authKey, final String authDescription) {
        final Service prevService = mServiceManager.getPrimaryService();
        Callable<Service> callable = () -> requestServiceAuthorization(this, prevService, authKey, authDescription);
        Single<Service> single = Single.fromCallable(callable)
                .doOnError(thr -> {
                    if (prevService != null) {
                        checkNoActivation(prevService.getServerUrl(), prevService.getName());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // After observeOn, so onAuthKeySingleReady runs on the main thread.
        Single<Service> withResult = single.doOnSuccess(service -> onAuthKeySingleReady(service));
        // This also runs for other subscribers such as handleAutoLogin, so they get the retry
        // dialog or the silent error callback as well.
        return withResult.doOnError(thr -> retryAuthKeyOnError(authKey, authDescription, (Throwable) thr));
    }

    /**
     * Only a registered user reaches authorized(true, service, false); for any other service the
     * progress is hidden but no listener is called and isChecking stays as it was.
     */
    private void onAuthKeySingleReady(Service service) {
        mResult = service;
        hideProgressDialog();
        if (mResult.isRegisteredUser()) {
            authorized(true, mResult, false);
        }
    }

    private void retryAuthKeyOnError(final String authKey, final String description, Throwable thr) {
        handleAuthErrorWithRetry(thr, () -> authorizeByAuthKey(authKey, description));
    }

    /**
     * Public so that other code can finish a check: it clears isChecking before notifying, so the
     * listener may call check() again.
     */
    public void authorized(boolean defaultService, Service service, boolean firstTime) {
        isChecking = false;
        if (mOnAuthorization != null) {
            mOnAuthorization.onAuthorization(defaultService, service, firstTime);
        }
    }

    /**
     * Same flow as onAuthKeySingleReady, except that firstTime comes from the caller (needEmail in
     * authorize).
     */
    private void onAuthorizedService(boolean firstTime, Service service) {
        mResult = service;
        hideProgressDialog();
        if (mResult.isRegisteredUser()) {
            authorized(true, mResult, firstTime);
        }
    }

    /**
     * Default activation passes true, which defineStoragePolicy hands to the listener as
     * defaultService.
     */
    private void onServiceAuthorized(Service service) {
        mResult = service;
        defineStoragePolicy(true);
    }

    private void onAuthorizeError(final String userName, final String password, final String user, Throwable e) {
        handleAuthorizeError(userName, password, user, e);
    }

    /**
     * Clears isChecking first, so a retry or a new check() can start once the error is shown.
     */
    private void handlePreAuthError(Throwable e) {
        isChecking = false;
        hideProgressDialog();
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        timber.log.Timber.tag("DeviceAuthorization");
        log.e(e);
        String errorMessage = getPreAuthErrorMessage(e);
        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(errorMessage, e));
        } else {
            showPreAuthError(errorMessage, e);
        }
    }

    /**
     * Only an IOException gets a retry dialog; showAuthorizeDialog shows any other error as a
     * plain alert.
     */
    private void handleAuthorizeError(final String userName, final String password, final String user, Throwable e) {
        Timber.e(e);
        hideProgressDialog();
        String errorMessage = getAuthorizeError(e);
        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(errorMessage, e));
        } else {
            showAuthorizeDialog(errorMessage, userName, password, user, e);
        }
    }

    /**
     * Reached when every offered service is already active for this login.
     */
    private void handleServiceAlreadyActivatedError() {
        String errorMessage = mContext.getString(R.string.error_user_name_is_already_activated);
        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(errorMessage));
        } else {
            showAlertDialog(errorMessage);
        }
    }

    /**
     * For example, a ResponseException with code 403 and an empty message becomes "403: " followed
     * by the device-authorization text. A Throwable that is not an Exception gets an empty string,
     * and showPreAuthError then shows nothing for it.
     */
    private String getPreAuthErrorMessage(Throwable e) {
        String errorMessage;
        if (e instanceof IOException) {
            errorMessage = mContext.getString(R.string.error_connection);
        } else if (e instanceof ResponseException) {
            errorMessage = e.getMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = mContext.getString(R.string.error_device_authorization);
            }
            errorMessage = ((ResponseException) e).getResponseErrorCode() + ": " + errorMessage;
        } else if (e instanceof Exception) {
            errorMessage = mContext.getString(R.string.error_device_authorization);
        } else {
            errorMessage = "";
        }
        return errorMessage;
    }

    private String getAuthorizeError(Throwable e) {
        String errorMessage;
        if (e instanceof IOException) {
            errorMessage = mContext.getString(R.string.error_connection);
        } else {
            errorMessage = mContext.getString(R.string.error_user_authorization);
        }
        return errorMessage;
    }

    /**
     * Runs only while the manager holds no services, and then activates the given URL and name.
     * Any exception is logged and dropped, so the original error still reaches the subscriber.
     */
    private void checkNoActivation(String serviceUrl, String serviceName) {
        if (mServiceManager.getServices().isEmpty()) {
            try {
                manager.authorize(serviceUrl, serviceName);
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * services maps a service key to its display name. Keys already active for this login (stored,
     * registered, same user name ignoring case, valid) are dropped. For example, with {A: Alpha,
     * B: Beta} and A already active, only B is left and it is activated without asking. With both
     * active, the already-activated error is shown. An empty map fails the first two tests and
     * reaches the chooser with zero names.
     */
    public void handleServices(String login, String password, String user, HashMap<String, String> services, final boolean needEmail) {
        if (services != null) {
            List<String> authorizedServices = new ArrayList<>();
            for (String key : services.keySet()) {
                Service service = mServiceManager.getByName(key);
                if (service != null && service.isRegisteredUser() && service.getUserName().equalsIgnoreCase(login) && service.isValid()) {
                    // already activated for this user
                } else {
                    authorizedServices.add(key);
                }
            }
            // Hidden before branching, because each branch either starts new work that shows
            // progress again or ends in a dialog or callback.
            hideProgressDialog();
            if (services.size() > 0 && authorizedServices.isEmpty()) {
                handleServiceAlreadyActivatedError();
            } else if (authorizedServices.size() == 1) {
                authorize(login, password, user, authorizedServices.get(0), needEmail);
            } else {
                // serviceNames follows the order of authorizedServices, so the index the chooser
                // returns maps back to a key.
                String[] serviceNames = new String[authorizedServices.size()];
                for (int i = 0; i < authorizedServices.size(); i++) {
                    serviceNames[i] = services.get(authorizedServices.get(i));
                }
                if (serviceChooser != null) {
                    serviceChooser.choose(serviceNames, index -> authorize(login, password, user, authorizedServices.get(index), needEmail));
                } else {
                    onAuthorizationError(new AuthorizationException("serviceChooser is null"));
                }
            }
        } else {
            // A null map is reported as an error without any dialog, even when not silent.
            hideProgressDialog();
            onAuthorizationError(new AuthorizationException("No Services"));
        }
    }

    /**
     * Disposes mTask before notifying, but does not reset isChecking.
     */
    public void onAuthorizationError(Throwable e) {
        cancel();
        if (mOnAuthorizationError != null) {
            mOnAuthorizationError.onAuthorizationError(e);
        }
    }

    /**
     * Empty here; it is called with mServerUrl when the server requires sign-in, and with null
     * from the sign-in button of the device error dialog.
     */
    public void onAuthorizationRedirect(String url) {

    }

    /**
     * Returning true makes check() stop when offline, without dialogs or callbacks.
     */
    public boolean onNetworkCheckFailed() {
        return false;
    }

    /**
     * The setters return this so they can be chained on one checker.
     */
    public DeviceAuthorizationChecker setAuthorization(OnAuthorization authorizationListener) {
        mOnAuthorization = authorizationListener;
        return this;
    }

    public DeviceAuthorizationChecker setAuthorizationError(OnAuthorizationError authorizationErrorListener) {
        mOnAuthorizationError = authorizationErrorListener;
        return this;
    }

    /**
     * Read when check() and each authorize call run, so it must be set before them.
     */
    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public DeviceAuthorizationChecker setProgressListener(ProgressDialogPresenter listener) {
        mProgressListener = listener;
        return this;
    }

    /**
     * A true authorization flag ends the check with a redirect to the server URL. Because
     * clearServiceAuthorization clears the flag whenever a service with that name is stored, a
     * known service always takes the offline path.
     */
    private void onServiceInfoResponse(InfoService.ServiceInfoResponse info) {
        if (info.authorization) {
            isChecking = false;
            hideProgressDialog();
            onAuthorizationRedirect(mServerUrl);
        } else {
            authorizeOffline(info);
        }
    }

    /**
     * Offline activation of the named service runs on the IO thread; errors join the same path as
     * the info request.
     */
    private void authorizeOffline(InfoService.ServiceInfoResponse info) {
        Callable<Service> callable = () -> authorizeOfflineServiceImpl(info);
        Single single = Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable observer = single.subscribe(service -> onOfflineServiceReady((Service) service),
                thr -> handlePreAuthError((Throwable) thr));
        mTask = observer;
    }

    private void onOfflineServiceReady(Service service) {
        mResult = service;
        defineStoragePolicy(true);
    }

    /**
     * Changes info in place: the stored service gets the current server URL and is marked valid,
     * and the redirect is turned off.
     */
    private InfoService.ServiceInfoResponse clearServiceAuthorization(InfoService.ServiceInfoResponse info) {
        final Service existing = mServiceManager.getByName(info.serviceName);
        if (existing != null) {
            existing.setServerUrl(mServerUrl);
            existing.setValid(true);
            info.authorization = false;
        }
        return info;
    }

    private Service authorizeOfflineServiceImpl(InfoService.ServiceInfoResponse info) {
        return manager.authorize(mServerUrl, info.serviceName);
    }

    private Service authorizeDefaultImpl() {
        return manager.authorize();
    }

    /**
     * Asks about internal memory only when not silent, external storage is not writeable and
     * internal storage was not allowed before. firstTime reaches the listener as defaultService,
     * and its firstTime argument is false. Example: 52428800 free bytes divided by 1024 twice
     * gives "50"; the division truncates, so 1048575 bytes shows "0".
     */
    private void defineStoragePolicy(boolean firstTime) {
        hideProgressDialog();
        if (!isSilent() && !DataStorageHelper.isExternalStorageWriteable() && !mUserSettings.isInternalStorageAvailable()) {
            String mbFree = Long.toString(DataStorageHelper.getAvailableSpaceBytes(DataStorageHelper.getInternalDir(mContext)) / 1024 / 1024);
            String message = mContext.getString(R.string.dlg_confirm_use_internal_memory, mbFree);
            // guards against handling both buttons
            final NDWrapper<Boolean> canceled = new NDWrapper<>(false);
            new AlertDialog.Builder(mContext, R.style.Theme_Dravino_Info_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_yes, (d, id) -> onWrapperConfirmClick(this, canceled, firstTime, d, id))
                    .setNegativeButton(R.string.btn_no, (d, id) -> onWrapperDeclineClick(this, canceled, firstTime, d, id))
                    .show();
        } else {
            authorized(firstTime, mResult, false);
        }
    }

    /**
     * Needs an "authKey" member in the JSON object; the device's system model becomes the key's
     * description.
     */
    private SingleSource authorizeFromAutoLogin(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String authKey = jsonObject.get("authKey").getAsString();
        return authorizeByAuthKeySingle(authKey, mGeneralInfo.getSystemModel());
    }

    /**
     * Exchanges the deep link's external token, then activates with the returned key. The
     * Disposable goes to the caller, not to mTask, so cancel() does not stop it. Errors are only
     * logged here, although the key step's own doOnError still runs handleAuthErrorWithRetry.
     */
    public Disposable handleAutoLogin(final DeepLinkItem.Authorization deepLink) {
        Single single = ExternalSystemsService.authorizeToken(mServiceManager.getPrimaryService(), deepLink.getSignInProvider(), deepLink.getExternalAuthKey(), "signup", false, false)
                .observeOn(AndroidSchedulers.mainThread());
        return single.flatMap(element -> authorizeFromAutoLogin((JsonElement) element))
                .subscribe(service -> onAutoLoginService((Service) service),
                        thr -> Timber.e((Throwable) thr));
    }

    private static void onAutoLoginService(Service ignoredService) {
    }

    private void showServiceChooserImpl(String[] serviceNames, ServiceChooserCallback callback) {
        showChooseServiceDialog(mContext, serviceNames, callback);
    }

    /**
     * The device error dialog's handlers share one canceled flag, so only the first of cancel,
     * back, retry, sign-in or feedback takes effect.
     */
    private void onDeviceErrorCancelImpl(NDWrapper<Boolean> canceled, DialogInterface dialog, int id) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        dialog.dismiss();
        cancel();
    }

    private void onDeviceErrorRedirectImpl(NDWrapper<Boolean> canceled, DialogInterface dialog, int id) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        dialog.dismiss();
        onAuthorizationRedirect(null);
    }

    private void onFeedbackClickImpl(NDWrapper<Boolean> canceled, DialogInterface dialog, int id) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        dialog.dismiss();
        SendFeedBack.INSTANCE.sendFeedback(mContext, null);
    }

    /**
     * The dialog's cancel listener: treated like the cancel button.
     */
    private void onDeviceErrorCancelDismissImpl(NDWrapper<Boolean> canceled, DialogInterface dialog) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        dialog.dismiss();
        cancel();
    }

    private void onDeviceErrorRetryImpl(NDWrapper<Boolean> canceled, DialogInterface dialog, int id) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        dialog.dismiss();
        // Restarts the full authorize() flow, including the server-URL branch and the progress
        // dialog.
        authorize();
    }

    private void showAlertDialog(String error) {
        createAlertBuilder(error, R.string.error_dialog_title).show();
    }

    /**
     * Later setPositiveButton calls on the returned builder replace this OK button, as
     * showManageDevicesDialog does.
     */
    private AlertDialog.Builder createAlertBuilder(String error, int dialogTitles) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(dialogTitles)
                .setMessage(error)
                .setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> {
                    dialog.dismiss();
                });
        return builder;
    }

    /**
     * An IOException gets a retry button that runs retryAction. A ResponseException is shown
     * according to its code. Any other error shows the generic text, and its retry button only
     * dismisses the dialog.
     */
    private void showAuthErrorWithRetry(String errorMessage, Throwable e, Action retryAction) {
        if (e instanceof IOException) {
            new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setMessage(errorMessage)
                    .setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, id) -> {
                        try {
                            // Action.run declares Exception, so failures from the retry are caught
                            // and logged.
                            retryAction.run();
                        } catch (Exception ex) {
                            timber.log.Timber.Forest log = timber.log.Timber.Forest;
                            timber.log.Timber.tag("Authorization");
                            log.e(ex);
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.btn_cancel), (d, id) -> {
                        d.cancel();
                        cancel();
                    })
                    .show();
        } else if (e instanceof ResponseException) {
            showAuthResponseException(errorMessage, (ResponseException) e);
        } else {
            Timber.e(e);
            new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setMessage(mContext.getString(R.string.error_user_authorization))
                    .setPositiveButton(mContext.getString(R.string.btn_retry), (d, id) -> {
                        d.dismiss();
                    })
                    .setNegativeButton(mContext.getString(R.string.btn_cancel), (d, id) -> {
                        d.cancel();
                        cancel();
                    })
                    .show();
        }
    }

    /**
     * Code 200 shows a plain alert, and code 201 opens the manage-devices dialog only for a
     * DeviceLimitException; a 201 of another type shows nothing.
     */
    private void showAuthResponseException(String errorMessage, ResponseException e) {
        int errorCode = e.getResponseErrorCode();
        switch (errorCode) {
            case 200:
                showAlertDialog(errorMessage);
                break;
            case 201:
                if (e instanceof DeviceLimitException) {
                    showManageDevicesDialog(errorMessage, ((DeviceLimitException) e).getData());
                }
                break;
            default:
                new AlertDialog.Builder(mContext)
                        .setCancelable(false)
                        .setMessage(errorMessage)
                        .setPositiveButton(mContext.getString(R.string.btn_retry), (d, id) -> {
                            d.dismiss();
                        })
                        .setNegativeButton(mContext.getString(R.string.btn_cancel), (d, id) -> {
                            d.cancel();
                            cancel();
                        })
                        .show();
                break;
        }

    }

    private void showAuthorizeDialog(String errorMessage, String userName, String password, String user, Throwable e) {
        if (e instanceof IOException) {
            new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setMessage(errorMessage)
                    .setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, id) -> {
                        dialog.cancel();
                        authorize(userName, password, user);
                    })
                    .setNegativeButton(mContext.getString(R.string.btn_cancel), (d, id) -> {
                        d.cancel();
                        cancel();
                    })
                    .show();
        } else {
            showAlertDialog(errorMessage);
        }
    }

    /**
     * Static so that any context can use it; the canceled flag makes sure only the first tap
     * delivers an index.
     */
    public static void showChooseServiceDialog(Context context, String[] serviceNames, ServiceChooserCallback chooseAction) {
        final NDWrapper<Boolean> canceled = new NDWrapper<>(false);
        new AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert)
                .setTitle(context.getString(R.string.authorization_select_service))
                .setItems(serviceNames, (dialog, index) -> {
                    if (canceled.value) {
                        return;
                    }
                    canceled.value = true;
                    dialog.dismiss();
                    chooseAction.onChosen(index);
                })
                .show();
    }

    /**
     * Manage devices opens device management with the exception's data bundle. Both the cancel
     * button and backing out report a negative result.
     */
    private void showManageDevicesDialog(String errorMessage, Bundle data) {
        createAlertBuilder(errorMessage, R.string.error_access_not_available)
                .setPositiveButton(R.string.manage_devices, (dialog, id) -> {
                    navigationController.openDeviceManagement(NavigationController.getDialogRouter(mContext), data, true);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                    dialog.dismiss();
                    if (mOnNegativeResult != null) {
                        mOnNegativeResult.onNegativeResult();
                    }
                })
                .setOnCancelListener(dialog -> onAuthorizationDialogCancel(this, dialog))
                .show();
    }

    /**
     * An IOException gets a feedback button; any other Exception gets a sign-in button and the
     * sign-in text in front of the message; a Throwable that is not an Exception shows nothing.
     */
    private void showPreAuthError(String errorMessage, Throwable e) {
        if (e instanceof IOException) {
            showDeviceAuthorizationErrorDialog(false, errorMessage);
        } else if (e instanceof Exception) {
            showDeviceAuthorizationErrorDialog(true, errorMessage);
        }
    }

    public void showDeviceAuthorizationErrorDialog(boolean signIn, String errorMessage) {
        final NDWrapper<Boolean> canceled = new NDWrapper<>(false);
        // Any exception while building or showing the dialog is logged and not passed on.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.error_device_authorization)
                    .setOnCancelListener(dialog -> onDeviceErrorCancelDismissImpl(canceled, dialog))
                    .setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, id) -> onDeviceErrorRetryImpl(canceled, dialog, id))
                    .setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, id) -> onDeviceErrorCancelImpl(canceled, dialog, id));
            if (signIn) {
                builder.setNeutralButton(R.string.sing_in, (dialog, id) -> onDeviceErrorRedirectImpl(canceled, dialog, id))
                        .setMessage(mContext.getString(R.string.error_device_authorization_signin) + "\n" + errorMessage);
            } else {
                builder.setNeutralButton(R.string.pref_feedback, (dialog, id) -> onFeedbackClickImpl(canceled, dialog, id))
                        .setMessage(errorMessage);
            }
            builder.show();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void showProgressDialog() {
        if (mProgressListener != null) {
            mProgressListener.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgressListener != null) {
            mProgressListener.hide();
        }
    }

    private boolean isSilent() {
        return isSilent;
    }

    /**
     * Codes 200 and 201 get fixed texts. Any other code uses the server's message only when it is
     * non-empty and HttpResponseCodes.isUnknownError accepts the code, and otherwise falls back to
     * the generic text.
     */
    private String getAuthResponseExceptionMessage(int errorCode, ResponseException e) {
        String errorMessage;
        switch (errorCode) {
            case 200:
                errorMessage = mContext.getString(R.string.error_response_200);
                break;
            case 201:
                errorMessage = mContext.getString(R.string.error_response_201);
                break;
            default:
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message) && HttpResponseCodes.isUnknownError(errorCode)) {
                    errorMessage = message;
                } else {
                    errorMessage = mContext.getString(R.string.error_user_authorization);
                }
                break;
        }
        return errorMessage;
    }

    public interface OnAuthorization {
        /**
         * defaultService and firstTime are passed through exactly as the calling path set them;
         * see defineStoragePolicy and onAuthorizedService.
         */
        void onAuthorization(boolean defaultService, Service service, boolean firstTime);
    }

    public interface OnAuthorizationError {
        void onAuthorizationError(Throwable e);
    }

    /**
     * show() is called when an authorize call starts, and hide() when it succeeds or fails.
     */
    public interface ProgressDialogPresenter {
        void show();

        void hide();
    }

    public interface ServiceChooser {
        /**
         * Implementations pass the callback an index into serviceNames; handleServices maps it
         * back to a service key.
         */
        void choose(String[] serviceNames, ServiceChooserCallback callback);
    }

    public interface ServiceChooserCallback {
        void onChosen(int index);
    }

    // The lambdas above, in the static forms the R8 dispatcher classes of this package call
    // (AuthCallable, AuthResultConsumer, AuthRunnable, ServiceChooserHandler,
    // WrapperDialogClickListener, DeviceAuthCallbacks).

    /** authorize(userName, password, user)'s callable. */
    public static AvailableServices requestAuthorization(DeviceAuthorizationChecker checker, String userName, String password, String user) {
        return checker.fetchAvailableServices(userName, password, user);
    }

    /** authorizeByAuthKeySingle's callable: the previous service is deauthorized, then the key activates. */
    public static Service requestServiceAuthorization(DeviceAuthorizationChecker checker, Service prevService, String authKey, String authDescription) throws com.evsanor.dravino.android.core.net.exception.InvalidResponseException {
        return checker.authorizeByKeyReplacing(prevService, authKey, authDescription);
    }

    /**
     * The previous service is deauthorized before the key is used, and the service name comes from
     * GeneralInfo rather than from the key.
     */
    private Service authorizeByKeyReplacing(Service prevService, String authKey, String authDescription) throws com.evsanor.dravino.android.core.net.exception.InvalidResponseException {
        if (prevService != null) {
            manager.deauthorize(prevService, false);
        }
        return manager.authorizeByKey(mServerUrl, mGeneralInfo.getServiceName(), authKey, authDescription);
    }

    /**
     * Forwards the fetched services to handleServices.
     */
    public static void onAvailableServicesLoaded(DeviceAuthorizationChecker checker, String userName, String password, String user, AvailableServices services) {
        checker.onAvailableServices(userName, password, user, services);
    }

    /**
     * Forwards credential-login errors to handleAuthorizeError.
     */
    public static void onAvailableServicesError(DeviceAuthorizationChecker checker, String userName, String password, String user, Throwable e) {
        checker.onAuthorizeError(userName, password, user, e);
    }

    /** retryAuthKeyOnError's retry action. */
    public static void runAuthorization(DeviceAuthorizationChecker checker, String authKey, String description) throws com.evsanor.dravino.android.core.net.exception.InvalidResponseException {
        checker.authorizeByAuthKey(authKey, description);
    }

    /** handleServices' chooser callback. */
    public static void onServiceChosen(DeviceAuthorizationChecker checker, String login, String password, String user, ArrayList authorizedServices, boolean needEmail, int index) {
        checker.authorize(login, password, user, (String) authorizedServices.get(index), needEmail);
    }

    /** The error consumer of authorize(userName, password, user, activationKey, .., needEmail). */
    public static void onAuthorizationError(DeviceAuthorizationChecker checker, String userName, String password, String user, String activationKey, boolean needEmail, Throwable thr) {
        checker.retryAuthorizeOnError(userName, password, user, activationKey, needEmail, thr);
    }

    /** defineStoragePolicy's Yes button. */
    public static void onWrapperConfirmClick(DeviceAuthorizationChecker checker, NDWrapper<Boolean> canceled, boolean firstTime, DialogInterface d, int id) {
        checker.onStoragePolicyChosen(canceled, firstTime, d, true);
    }

    /** defineStoragePolicy's No button. */
    public static void onWrapperDeclineClick(DeviceAuthorizationChecker checker, NDWrapper<Boolean> canceled, boolean firstTime, DialogInterface d, int id) {
        checker.onStoragePolicyChosen(canceled, firstTime, d, false);
    }

    /** Either storage-policy button: only the first click counts; it records the choice and goes on authorizing. */
    private void onStoragePolicyChosen(NDWrapper<Boolean> canceled, boolean firstTime, DialogInterface d, boolean internalStorageAvailable) {
        if (canceled.value) {
            return;
        }
        canceled.value = true;
        d.cancel();
        // Either answer is saved: Yes stores true, and defineStoragePolicy then skips the question
        // on later calls.
        mUserSettings.setInternalStorageAvailable(internalStorageAvailable);
        authorized(firstTime, mResult, false);
    }

    /**
     * Forwards the service info to the redirect-or-offline decision.
     */
    public static void onServiceInfoResponse(DeviceAuthorizationChecker checker, InfoService.ServiceInfoResponse info) {
        checker.onServiceInfoResponse(info);
    }

    /**
     * Info request errors take the pre-authorization error path.
     */
    public static void onServiceInfoError(DeviceAuthorizationChecker checker, Throwable e) {
        checker.handlePreAuthError(e);
    }

    /** authorize()'s default-activation consumer. */
    public static void handleService(DeviceAuthorizationChecker checker, Service service) {
        checker.onServiceAuthorized(service);
    }

    /** authorizeByAuthKeySingle's success step. */
    public static void processService(DeviceAuthorizationChecker checker, Service service) {
        checker.onAuthKeySingleReady(service);
    }

    /** authorizeOffline's consumer. */
    public static void applyService(DeviceAuthorizationChecker checker, Service service) {
        checker.onOfflineServiceReady(service);
    }

    /**
     * The flatMap step of handleAutoLogin.
     */
    public static SingleSource mapJsonElement(DeviceAuthorizationChecker checker, JsonElement element) {
        return checker.authorizeFromAutoLogin(element);
    }

    /**
     * The map step of the server-URL branch of authorize().
     */
    public static InfoService.ServiceInfoResponse mapServiceInfoResponse(DeviceAuthorizationChecker checker, InfoService.ServiceInfoResponse info) {
        return checker.clearServiceAuthorization(info);
    }

    /**
     * The network checker's negative answer.
     */
    public static void onNegativeCheckResult(DeviceAuthorizationChecker checker) {
        checker.onNetworkNegativeResult();
    }

    /**
     * The network checker's positive answer, which restarts authorize().
     */
    public static void onPositiveCheckResult(DeviceAuthorizationChecker checker) {
        checker.authorize();
    }

    /**
     * The default ServiceChooser.
     */
    public static void showServiceChooser(DeviceAuthorizationChecker checker, String[] serviceNames, ServiceChooserCallback callback) {
        checker.showServiceChooserImpl(serviceNames, callback);
    }

    /** The offline activation's work (authorizeOffline's callable): activates the service the info names. */
    public static Service handleServiceInfo(DeviceAuthorizationChecker checker, InfoService.ServiceInfoResponse info) {
        return checker.authorizeOfflineServiceImpl(info);
    }
}
