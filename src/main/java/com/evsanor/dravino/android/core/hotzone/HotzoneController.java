/*
 * Polls the server's get-hotspot-status call for the account's hotzone status and publishes each
 * result, paired with a changed flag, to observers on the main thread. A main-looper Handler
 * drives the polling. RELOAD messages are queued at start, on observer registration, on network or
 * reachability changes and at the interval the server sends, and each one runs getState, which
 * runs getStateSync on an IO thread. getStateSync sends the router MAC, the filtered nearby Wi-Fi
 * MACs and the saved current hotspot id, then updates mLastStatus and mPreviousStatus; when no
 * observer is subscribed it shows or removes a start-screen notification instead. The current
 * hotspot and the times notifications and welcome dialogs were shown are kept in the "Hotspot"
 * preferences, so throttling carries across sessions. requestFencing and onActivityResult take the
 * user through location permission and location settings before the controller attaches to the
 * geofencing scanner.
 */
package com.evsanor.dravino.android.core.hotzone;

import io.reactivex.internal.disposables.EmptyDisposable;
import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.model.HotspotLocation;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.hotzone.scanners.GeoHotzoneScanner;
import com.evsanor.dravino.android.core.hotzone.scanners.HotzoneScanner;
import com.evsanor.dravino.android.core.hotzone.scanners.WifiScanner;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.PRRequestCache;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;

/**
 * One instance holds all hotzone state. Its PublishSubjects replay nothing, so a new subscriber
 * only sees emissions made after it subscribes, which is why registerObserver re-emits the cached
 * status or schedules a reload.
 */
public class HotzoneController {

    /**
     * Request codes passed to startActivityForResult by the settings dialogs and matched again in
     * requestFencing and onActivityResult.
     */
    public static final int REQUEST_CODE_ENABLE_LOCATION = 22001;
    public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 22002;
    /**
     * Id of the single notification used for hotspot messages, so each create replaces it and each
     * remove clears it.
     */
    public static final int START_SCREEN_NOTIFICATION = 11044;
    /**
     * The only message type the handler acts on; callers remove any pending RELOAD before sending,
     * so at most one reload stays queued.
     */
    private static final int RELOAD = 1;
    /**
     * Keys in the "Hotspot" store for the hotspot the device was last reported inside;
     * getCurrentHotspot treats a missing id as no current hotspot.
     */
    public static final String CURRENT_HOTSPOT_ID_KEY = "HS.CURRENT.ID";
    public static final String CURRENT_HOTSPOT_LAT_KEY = "HS.CURRENT.LAT";
    public static final String CURRENT_HOTSPOT_LNG_KEY = "HS.CURRENT.LNG";
    public static final String CURRENT_HOTSPOT_RADIUS_KEY = "HS.CURRENT.RADIUS";
    /**
     * Carries a Pair of StatusItem and changed flag; getStateSync and registerObserver emit on it,
     * and whether it has observers decides if polling continues and if notifications are used.
     */
    private final PublishSubject mObservable;
    /**
     * Receives a status only when getStateSync runs with forcePopup, so UI observers get forced
     * results even when nothing changed.
     */
    private final PublishSubject mUiObservable;
    /**
     * Written on the IO thread in getStateSync and read on the main thread, hence volatile; both
     * statuses start as NOT_AVAILABLE.
     */
    private volatile StatusItem mLastStatus;
    private volatile StatusItem mPreviousStatus;
    private GeoHotzoneScanner mGeofencingScanner;
    private WifiScanner mWifiScanner;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set only by parseAccountStatus from the server's hotzone-enabled attribute; gates attaching
     * to the geofencing scanner.
     */
    private volatile boolean mIsEnabled;
    /**
     * Together with mLastCall and mLastDelay, describes the last request; registerObserver treats
     * the cached status as fresh while the same network is active and no more than mLastDelay ms
     * have passed since mLastCall.
     */
    private String mLastNetwork;
    private volatile long mLastCall;
    private volatile int mLastDelay;
    private final Context mContext;
    private final ServiceReachability mReachabilityService;
    private final AppConfiguration mAppConfiguration;
    private final dagger.Lazy mAppConfigurationRepository;
    private final UserSettings mUserSettings;
    /**
     * Becomes true once a status request finishes, whether it succeeded or threw.
     */
    private boolean mIsLoaded;
    /**
     * Callback handed to requestFencing, run once by requestLocationFencingDone and then cleared.
     */
    private Runnable mDone;
    /**
     * Bound to the main looper, so reloads can be posted from any thread but getState always
     * starts on the main thread; a reload only runs while mObservable has observers, so polling
     * stops when the last observer leaves.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RELOAD) {
                String message = "RELOAD hasObservers: " + mObservable.hasObservers();
                timber.log.Timber.Forest.tag("HOTZONE");
                timber.log.Timber.Forest.d(message);
                if (mObservable.hasObservers()) {
                    getState(false);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Loaded from storage in the constructor, so the on-switch checks also compare against the
     * previous session's ids.
     */
    private String mLastShownNotification;
    /**
     * Taken from the last parsed account-status; null until one arrives or when the attribute is
     * absent.
     */
    private String mExpiredSponsorshipSponsorId;
    private final UserNotification mNotification;
    private final SharedPreferences mStorage;
    private String mLastShownWelcome;

    public HotzoneController(Context context,
                             ServiceReachability reachability,
                             AppConfiguration appConfiguration,
                             UserSettings userSettings,
                             UserNotification userNotification,
                             dagger.Lazy appConfigurationRepository) {
        mContext = context;
        mReachabilityService = reachability;
        mAppConfiguration = appConfiguration;
        mAppConfigurationRepository = appConfigurationRepository;
        mUserSettings = userSettings;
        mNotification = userNotification;
        // Hotspot bookkeeping goes to the "Hotspot" custom store, while the opt-out flags live in
        // the unnamed custom store.
        mStorage = mUserSettings.getCustom("Hotspot");
        mLastShownNotification = mStorage.getString("HS.NOTIF.LAST", null);
        mLastShownWelcome = mStorage.getString("HS.WELCOME.LAST", null);

        mLastStatus = StatusItem.Companion.fromStatusValue(StatusItem.StatusValue.NOT_AVAILABLE);
        mPreviousStatus = StatusItem.Companion.fromStatusValue(StatusItem.StatusValue.NOT_AVAILABLE);
        mObservable = PublishSubject.create();
        mUiObservable = PublishSubject.create();
        mCompositeDisposable = new CompositeDisposable();

        // With the hotspots feature off, the controller keeps its NOT_AVAILABLE status and starts
        // no scanner, listener or polling.
        if (disableHotSpots()) {
            return;
        }

        // mIsEnabled is only set by parseAccountStatus while a status response is parsed.
        if (mIsEnabled) {
            mWifiScanner = new WifiScanner();
        }

        // Queues the first RELOAD, then hooks up geofencing, reachability and network changes,
        // each of which queues further reloads.
        onApplicationStart();
        initFencingScanners();
        listenForServiceReachability();
        initNetworkChangeSubscription();
    }

    /**
     * Disposes the composite for good, cancelling in-flight status requests and the reachability
     * listener; RxJava disposes anything added to it afterwards at once.
     */
    public void shutdown() {
        mCompositeDisposable.dispose();
    }

    /**
     * Only a GeoHotzoneScanner is kept and other scanner types are ignored; the listener is
     * attached right away unless the user opted out of location fencing.
     */
    public void addScanner(HotzoneScanner scanner) {
        if (scanner instanceof GeoHotzoneScanner) {
            mGeofencingScanner = (GeoHotzoneScanner) scanner;

            if (!isLocationFencingOptout()) {
                scanner.addListener(this, false);
            }
        }
    }

    public boolean checkLocationFencing() {
        return mGeofencingScanner != null && mGeofencingScanner.isEnabled();
    }

    /**
     * Beacon fencing is reported as available unconditionally.
     */
    public boolean checkBeaconFencing() {
        return true;
    }

    private boolean disableHotSpots() {
        return !mAppConfiguration.getFeatures().isHotspotsEnable();
    }

    public PublishSubject getObservable() {
        return mObservable;
    }

    public PublishSubject getUiObservable() {
        return mUiObservable;
    }

    /**
     * Subscribes first, then feeds the new observer. With hotspots disabled it re-emits the last
     * status. Otherwise it re-emits the cached status when the network is unchanged and the last
     * request is recent enough (for example, an interval of 60 s with the last call 30 s ago), and
     * schedules a reload in 250 ms when it is older. A re-emission reaches every current observer,
     * not only the new one.
     */
    public Disposable registerObserver(@NonNull HotzoneObserver observer) {
        try {
            synchronized (mObservable) {
                // Sampled before subscribing, so it tells whether this is the first observer; the
                // reachability listener is re-added then because onUnregisterObserver clears the
                // composite when the last observer leaves.
                boolean hadObservers = mObservable.hasObservers();
                Disposable hot = mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                // Compares status values only, unlike getStateSync, which compares whole
                // StatusItems with equals.
                boolean isStatusChanged = mLastStatus.getStatus() != mPreviousStatus.getStatus();

                if (disableHotSpots()) {
                    mObservable.onNext(new Pair<>(mLastStatus, isStatusChanged));
                } else {
                    if (!hadObservers) {
                        listenForServiceReachability();
                    }

                    if (Extensions.areEqual(mLastNetwork, NetworkConnectionManager.getNetworkId())
                            && System.currentTimeMillis() - mLastCall <= mLastDelay) {
                        mObservable.onNext(new Pair<>(mLastStatus, isStatusChanged));
                        // An observer now shows the status, so the start-screen notification is
                        // withdrawn.
                        mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                    } else {
                        mHandler.removeMessages(RELOAD);
                        mHandler.sendEmptyMessageDelayed(RELOAD, 250);
                    }
                }

                return hot;
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }

        // On IllegalStateException an already disposed registration is returned.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * UI observers get no replay and trigger no reload; they only receive forced results from
     * later requests.
     */
    public Disposable registerUiObserver(@NonNull HotzoneObserver observer) {
        try {
            synchronized (mUiObservable) {
                return mUiObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }

        return EmptyDisposable.INSTANCE;
    }

    /**
     * Call after disposing a registration. Once no observer remains, clearing the composite
     * cancels pending status requests and the reachability listener, but unlike dispose it leaves
     * the composite usable for later registrations.
     */
    public final void onUnregisterObserver() {
        try {
            synchronized (mObservable) {
                if (!mObservable.hasObservers()) {
                    mCompositeDisposable.clear();
                }
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Without fine location the saved hotspot cannot be confirmed, so it is dropped and the status
     * refreshed; with it, the saved hotspot is kept only while the scanner still places the device
     * inside it.
     */
    public void onApplicationResume(Activity activity) {
        if (!PermissionHelper.INSTANCE.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            clearHotspotWithState();
        } else {
            checkForCurrentHotspot();
        }

    }

    private void checkForCurrentHotspot() {
        HotspotLocation current = getCurrentHotspot();

        // Having no saved hotspot, or having left it, also clears the location-fencing opt-out and
        // re-attaches the scanner listener without a reload.
        if (current == null || !mGeofencingScanner.isInsideLocation(current)) {
            clearCurrentHotspot();
            setLocationFencingOptout(false, false);
        }
    }

    private void clearCurrentHotspot() {
        mStorage.edit()
                .remove(CURRENT_HOTSPOT_ID_KEY)
                .remove(CURRENT_HOTSPOT_LAT_KEY)
                .remove(CURRENT_HOTSPOT_LNG_KEY)
                .remove(CURRENT_HOTSPOT_RADIUS_KEY)
                .apply();
    }

    /**
     * Refreshes with a null id, so when offline no notification is shown.
     */
    public void clearHotspotWithState() {
        clearCurrentHotspot();
        getState(null, false);
    }

    /**
     * When HOTSPOT_WELCOME_POPUP_SHOW_ON_START is on (the default), the welcome record is
     * forgotten, which makes shouldShowWelcomeDialog answer true for the next hotspot. The RELOAD
     * is posted with no delay, but the handler still skips it when nobody observes.
     */
    public void onApplicationStart() {
        if (((AppConfigurationRCURepository)mAppConfigurationRepository.get()).get("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true)) {
            mLastShownWelcome = null;
            mStorage.edit().remove("HS.WELCOME.LAST").apply();
        }
        mHandler.removeMessages(RELOAD);
        mHandler.sendEmptyMessage(RELOAD);
    }

    public void onHotspotApproachedWithCheck(String id, double latitude, double longitude, long radius) {
        // Without an id or a geofencing scanner it just refreshes; otherwise the position is
        // handed to the scanner's checkHotspot.
        if (id == null || mGeofencingScanner == null) {
            getState(null, false);
        } else {
            mGeofencingScanner.checkHotspot(id, latitude, longitude, radius);
        }
    }

    public void onHotspotApproached(String id, double latitude, double longitude, long radius, boolean forcePopup) {
        // Saved before refreshing so that getStateSync sends this id as geo-fence-id.
        saveCurrentHotspot(id, latitude, longitude, radius);
        getState(id, forcePopup);
    }

    public void onNotificationShown(String id) {
        // The per-id timestamp feeds the interval check in shouldShowNotification, and the last id
        // feeds its on-switch check.
        mStorage.edit()
                .putLong("HS.NOTIF." + id, System.currentTimeMillis())
                .putString("HS.NOTIF.LAST", id)
                .apply();

        mLastShownNotification = id;
    }

    public void onWelcomeDialogShown(String id) {
        // A welcome dialog also counts as a notification for the same id, so no notification for
        // that hotspot follows within the notification interval.
        mStorage.edit()
                .putLong("HS.WELCOME." + id, System.currentTimeMillis())
                .putLong("HS.NOTIF." + id, System.currentTimeMillis())
                .putString("HS.WELCOME.LAST", id)
                .putString("HS.NOTIF.LAST", id)
                .apply();

        mLastShownWelcome = id;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean isGeofenceScannerSupported() {
        return mGeofencingScanner != null;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public StatusItem getLastStatus() {
        return mLastStatus;
    }

    public boolean isLocationFencingOptout() {
        // Both opt-out flags read false when never written.
        return mUserSettings.getCustom().getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    public boolean isBeaconFencingOptout() {
        return mUserSettings.getCustom().getBoolean("HS.BEACONFENC.OPTOUT", false);
    }

    /**
     * Clearing the opt-out attaches the listener only when hotzones and the scanner are enabled,
     * passing reload through; setting it detaches the listener whenever a scanner exists.
     */
    public void setLocationFencingOptout(boolean value, boolean reload) {
        mUserSettings.getCustom().edit().putBoolean("HS.LOCFENC.OPTOUT", value).apply();

        if (!value) {
            if (mIsEnabled && mGeofencingScanner != null && mGeofencingScanner.isEnabled()) {
                mGeofencingScanner.addListener(this, reload);
            }
        } else if (mGeofencingScanner != null) {
            mGeofencingScanner.removeListener(this);
        }
    }

    public void setBeaconFencingOptout(boolean value) {
        mUserSettings.getCustom().edit().putBoolean("HS.BEACONFENC.OPTOUT", value).apply();
    }

    public String getExpiredSponsorshipSponsorId() {
        return mExpiredSponsorshipSponsorId;
    }

    public boolean isInsideLocation() {
        HotspotLocation current = getCurrentHotspot();

        // False when no hotspot is saved or no scanner exists; otherwise the scanner's own check
        // against the stored centre, which is held at float precision.
        return current != null && mGeofencingScanner != null && mGeofencingScanner.isInsideLocation(current);
    }

    /**
     * An empty id or SDK mode never notifies. Otherwise it notifies when the interval has passed
     * or, with NOTIFICATION_SHOW_ON_SWITCH on, when the id differs from the last one notified.
     * With the default 3 hours the interval is 3 × 3600000 = 10800000 ms; an id never shown reads
     * 0 and so always passes.
     */
    public boolean shouldShowNotification(String id) {
        boolean isSdkMode = mAppConfiguration.getAppMode().isSdkMode();

        if (TextUtils.isEmpty(id) || isSdkMode) {
            return false;
        }

        long lastShown = mStorage.getLong("HS.NOTIF." + id, 0);
        long shoInterval = ((AppConfigurationRCURepository)mAppConfigurationRepository.get()).get("HOTSPOT_NOTIFICATION_INTERVAL", 3) * 3600000L;
        boolean showOnSwitch = ((AppConfigurationRCURepository)mAppConfigurationRepository.get()).get("NOTIFICATION_SHOW_ON_SWITCH", false);
        boolean shouldShow = System.currentTimeMillis() - lastShown > shoInterval
                || (showOnSwitch && !id.equals(mLastShownNotification));

        timber.log.Timber.Forest.tag("HOTZONE");
        timber.log.Timber.Forest.d(id + " shouldShowNotification " + shouldShow
                + ": " + (System.currentTimeMillis() - lastShown > shoInterval)
                + " || " + (showOnSwitch && !id.equals(mLastShownNotification)));

        return shouldShow;
    }

    /**
     * Unlike shouldShowNotification, an empty id or SDK mode answers true. It also answers true
     * when no welcome is recorded, which onApplicationStart can arrange. The default interval is 1
     * hour, 3600000 ms, and by default a switch to a different hotspot also counts.
     */
    public boolean shouldShowWelcomeDialog(String id) {
        boolean isSdkMode = mAppConfiguration.getAppMode().isSdkMode();

        if (TextUtils.isEmpty(id) || isSdkMode) {
            return true;
        }

        long lastShown = mStorage.getLong("HS.WELCOME." + id, 0);
        long shoInterval = ((AppConfigurationRCURepository)mAppConfigurationRepository.get()).get("HOTSPOT_WELCOME_POPUP_INTERVAL", 1) * 3600000L;
        boolean showOnSwitch = ((AppConfigurationRCURepository)mAppConfigurationRepository.get()).get("HOTSPOT_WELCOME_POPUP_SHOW_ON_SWITCH", true);
        boolean shouldShow = System.currentTimeMillis() - lastShown > shoInterval
                || TextUtils.isEmpty(mLastShownWelcome)
                || (showOnSwitch && !id.equals(mLastShownWelcome));

        timber.log.Timber.Forest.tag("HOTZONE");
        timber.log.Timber.Forest.d(id + " shouldShowWelcomeDialog " + shouldShow
                + ": " + (System.currentTimeMillis() - lastShown > shoInterval)
                + " || " + TextUtils.isEmpty(mLastShownWelcome)
                + " || (" + showOnSwitch
                + " && " + !id.equals(mLastShownWelcome) + ")");

        return shouldShow;
    }

    public Drawable getHotzoneResource(StatusItem item) {
        // Every status other than BUSY, VALIDATION_REQUIRED, ACTIVE and EXPIRED keeps the inactive
        // colour.
        int color = mContext.getResources().getColor(R.color.hotspot_inactive);

        if (item.getStatus() == StatusItem.StatusValue.BUSY || item.getStatus() == StatusItem.StatusValue.VALIDATION_REQUIRED) {
            color = mContext.getResources().getColor(R.color.hotspot_restricted);
        } else if (item.getStatus() == StatusItem.StatusValue.ACTIVE) {
            color = mContext.getResources().getColor(R.color.hotspot_active);
        } else if (item.getStatus() == StatusItem.StatusValue.EXPIRED) {
            color = mContext.getResources().getColor(R.color.hotspot_expired);
        }

        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.i_hotspot).mutate();
        drawable.setTint(color);

        return drawable;
    }

    /**
     * Returns true when it started something the user must answer (an explanatory dialog, a
     * permission request or a settings prompt) and false when nothing was shown. A null done keeps
     * any callback stored earlier; the stored callback runs through requestLocationFencingDone
     * once the flow ends.
     */
    public boolean requestFencing(Activity activity, int requestCode, Runnable done) {
        if (done != null) {
            mDone = done;
        }

        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;

        if (!permissionHelper.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The permission was asked for before, so instead of asking again it explains and
            // points to the app's settings page, whose result comes back as
            // REQUEST_CODE_ENABLE_LOCATION.
            if (permissionHelper.isPermissionAsked(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.hotspot_enable_gifts);
                builder.setMessage(R.string.hotspot_enable_location_application);
                AlertDialog.Builder configured = builder
                        .setPositiveButton(R.string.btn_allow, (dialog, which) -> launchAppDetailsSettings(activity, dialog, which))
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> onFencingDialogCancelInternal(dialog, which));
                configured.setOnDismissListener(dialog -> onFencingDialogDismissedInternal(dialog));
                configured.setCancelable(true);
                configured.show();

                return true;
            }

            // Request code 125 first tries the geofencing-specific permission request; the plain
            // fine-location request follows when that returns false.
            if (requestCode == 125) {
                if (permissionHelper.askGeofencingPermission(activity)) {
                    return true;
                }
            }

            if (permissionHelper.askPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return true;
            }
        }

        // Reached when the permission is held or no request could be started; only
        // REQUEST_CODE_ENABLE_LOCATION goes on to check that location services are on.
        switch (requestCode) {
            case REQUEST_CODE_ENABLE_LOCATION:
                if (mGeofencingScanner != null && mGeofencingScanner.isPermissionGranted()) {
                    if (!mGeofencingScanner.isLocationOn()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.hotspot_enable_gifts);
                        builder.setMessage(R.string.hotspot_enable_location);
                        AlertDialog.Builder configured = builder
                                .setPositiveButton(R.string.btn_allow, (dialog, which) -> openLocationSourceSettings(activity, dialog, which))
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> onFencingDialogCancelInternal(dialog, which));
                        configured.setOnDismissListener(dialog -> onFencingDialogDismissedInternal(dialog));
                        configured.setCancelable(true);
                        configured.show();

                        return true;
                    }

                    // Permission and location are both on, so the flow finishes at once and false
                    // is returned.
                    requestLocationFencingDone();
                }
                break;
        }

        return false;
    }

    public boolean onActivityResult(int requestCode) {
        // Both request codes finish the fencing flow; the result is false in every case.
        switch (requestCode) {
            case REQUEST_CODE_ENABLE_LOCATION:
            case REQUEST_CODE_ENABLE_BLUETOOTH:
                requestLocationFencingDone();
                break;
        }

        return false;
    }

    private void initFencingScanners() {
        // Attaches to the scanner only when hotzones are enabled, the user has not opted out, and
        // the scanner exists and is enabled.
        if (mIsEnabled && !isLocationFencingOptout()) {
            if (mGeofencingScanner != null && mGeofencingScanner.isEnabled()) {
                mGeofencingScanner.addListener(this, false);
            }
        }
    }

    private void initNetworkChangeSubscription() {
        // This subscription is not added to the composite, so clearing the composite or calling
        // shutdown leaves it in place.
        NetworkConnectionManager.subscribe(network -> onNetworkChangedInternal(network));
    }

    private void listenForServiceReachability() {
        // Added to the composite, so onUnregisterObserver and shutdown remove it; registerObserver
        // re-adds it for the first new observer.
        mCompositeDisposable.add(mReachabilityService.listen(reachability -> onReachabilityChangedInternal(reachability)));
    }

    private void onReachabilityChangedInternal(List<?> reachability) {
        queueReload();
    }

    private void onNetworkChangedInternal(Boolean network) {
        queueReload();
    }

    /**
     * Online, it runs the full refresh. Offline, a non-empty id that passes shouldShowNotification
     * gets a generic nearby-offline notification, recorded like any other; otherwise nothing
     * happens.
     */
    public void getState(String hotspotId, boolean forcePopup) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            getState(forcePopup);
        } else if (!TextUtils.isEmpty(hotspotId) && shouldShowNotification(hotspotId)) {
            mNotification.createNotification(mContext,
                    mContext.getString(R.string.app_label),
                    mContext.getString(R.string.hotspot_nearby_offline),
                    START_SCREEN_NOTIFICATION);

            onNotificationShown(hotspotId);
        }
    }

    /**
     * Skipped when hotspots are disabled or no online service is available. The request runs on an
     * IO thread. Its observer stays in the composite while the request runs, so clearing the
     * composite cancels it. On completion or error the observer removes itself with delete, which
     * does not dispose it.
     */
    public void getState(boolean forcePopup) {
        if (disableHotSpots() || getService() == null) {
            return;
        }

        Completable task = Completable.fromAction(() -> getStateSync(forcePopup)).subscribeOn(Schedulers.io());
        Completable completable = task.hide();
        DisposableCompletableObserver handle = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                mCompositeDisposable.delete(this);
            }

            @Override
            public void onError(Throwable e) {
                mCompositeDisposable.delete(this);
                Timber.e(e);
            }
        };
        mCompositeDisposable.add(handle);
        completable.subscribe(handle);
    }

    /**
     * Blocks and runs the request on the calling thread. Network id and call time are recorded
     * before sending, so the freshness window in registerObserver starts at the request. The body
     * is a series of XML fragments: the router MAC as a number, the filtered visible Wi-Fi MACs
     * joined with commas (left out when there are none), and the saved hotspot id as geo-fence-id.
     */
    public void getStateSync(boolean forcePopup) {
        // Holder that the account-status parser fills; without that element it keeps the previous
        // status, so changed stays false.
        NDWrapper<StatusItem> last = new NDWrapper<>(mLastStatus);
        Service service = getService();

        mLastNetwork = NetworkConnectionManager.getNetworkId();
        mLastCall = System.currentTimeMillis();

        StringBuilder request = new StringBuilder();

        request.append("<CurrentMACAddress>");
        request.append(NetworkConnectionManager.convertMacToBigInteger(NetworkConnectionManager.getWifiMacRouterAddress()));
        request.append("</CurrentMACAddress>");

        if (mWifiScanner != null) {
            StringBuilder macAddresses = new StringBuilder();
            List<BigInteger> macAddressesFiltered = mWifiScanner.getWifiAvailableFiltered();

            // Commas go only between items: for MACs A and B the text is A,B.
            for (BigInteger item : macAddressesFiltered) {
                if (macAddresses.length() != 0) {
                    macAddresses.append(",");
                }

                macAddresses.append(item);
            }

            if (macAddresses.length() != 0) {
                request.append("<HotSpotMACAddresses>");
                request.append(macAddresses);
                request.append("</HotSpotMACAddresses>");
            }
        }

        HotspotLocation currentHotspot = getCurrentHotspot();

        if (currentHotspot != null) {
            request.append("<geo-fence-id>");
            request.append(currentHotspot.getId());
            request.append("</geo-fence-id>");
        }

        HttpRequestHelper rh = new HttpRequestHelper("get-hotspot-status")
                .setRequestBody(request.toString());

        // Listeners are set before sending because the response is parsed while sendRequest runs;
        // they fill last and hotspotLocations, and call-interval reschedules polling.
        rh.getResponseElement().getChild("account-status").setStartElementListener(attributes -> parseAccountStatus(last, attributes));
        rh.getResponseElement().getChild("call-interval").setEndTextElementListener(this::scheduleDelayedReload);
        ArrayList<HotspotLocation> hotspotLocations = new ArrayList<>();
        rh.getResponseElement().getChild("account-status").getChild("hotzone-locations").getChild("location")
                .setStartElementListener(attributes -> addHotspotFromAttributes(hotspotLocations, attributes));

        try {
            rh.sendRequest(service);

            // Compared before the fields are updated, so changed means the parsed status differs
            // from the one observers last received.
            boolean changed = !mLastStatus.equals(last.value);

            // Locations from the response go to the scanner even when the status is unchanged.
            if (!hotspotLocations.isEmpty() && mGeofencingScanner != null) {
                mGeofencingScanner.checkForHotspotLocation(hotspotLocations);
            }

            // Re-evaluated after each response because parsing may have changed mIsEnabled: attach
            // when every condition holds, detach otherwise.
            if (mIsEnabled && !isLocationFencingOptout() && mGeofencingScanner != null && mGeofencingScanner.isEnabled()) {
                mGeofencingScanner.addListener(this, false);
            } else if (mGeofencingScanner != null && (!mIsEnabled || isLocationFencingOptout() || !mGeofencingScanner.isEnabled())) {
                mGeofencingScanner.removeListener(this);
            }

            // Forced results go to UI observers whether or not anything changed.
            if (forcePopup) {
                mUiObservable.onNext(new Pair<>(last.value, changed));
            }

            if (changed) {
                // A changed status invalidates cached request results before observers are told.
                PRRequestCache.clearCache();

                mPreviousStatus = mLastStatus;
                mLastStatus = last.value;
                mObservable.onNext(new Pair<>(last.value, changed));

                // With nobody observing, the notification informs the user. An active status
                // notifies under the shouldShowNotification rules, showing the welcome message or,
                // when that is empty, the title; a non-active status withdraws the notification.
                // With observers present, the UI takes over and the notification is removed.
                if (!mObservable.hasObservers()) {
                    if (mLastStatus.isActive()) {
                        if (shouldShowNotification(mLastStatus.getId())) {
                            mNotification.createNotification(mContext,
                                    mContext.getString(R.string.app_label),
                                    TextUtils.isEmpty(mLastStatus.getWelcomeMessage()) ? mLastStatus.getTitle() : mLastStatus.getWelcomeMessage(),
                                    START_SCREEN_NOTIFICATION);

                            onNotificationShown(mLastStatus.getId());
                        }
                    } else {
                        mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                    }
                } else {
                    mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                }
            }

            // Set on failure too, so isLoaded reports that an attempt finished, not that it
            // succeeded.
            mIsLoaded = true;
        } catch (Exception e) {
            mIsLoaded = true;
            Timber.e(e);
        }
    }

    private void parseAccountStatus(NDWrapper<StatusItem> status, Attributes attributes) {
        // Runs during parsing on the request thread; any hotzone-enabled value other than exactly
        // "1", including a missing one, disables hotzones.
        mIsEnabled = "1".equals(attributes.getValue("hotzone-enabled"));
        mExpiredSponsorshipSponsorId = attributes.getValue("expired-sponsorship-sponsorid");
        status.value = StatusItem.Companion.fromDqAttributes(attributes,
                ServiceLocator.getInstance().getAppConfiguration().getFeatures().getExpiredHotSpotPopupAvailable());
    }

    // The server sends the next polling interval in seconds
    private void scheduleDelayedReload(String text) {
        // For example, "60" gives 60000 ms: the next RELOAD is posted 60 s later and replaces any
        // pending one, and mLastDelay becomes the freshness window used by registerObserver.
        mLastDelay = Integer.parseInt(text) * 1000;
        mHandler.removeMessages(RELOAD);
        mHandler.sendEmptyMessageDelayed(RELOAD, mLastDelay);
    }

    private void queueReload() {
        // Merges bursts of network and reachability events into one reload 250 ms after the last
        // event, and does nothing while nobody observes.
        if (mObservable.hasObservers()) {
            mHandler.removeMessages(RELOAD);
            mHandler.sendEmptyMessageDelayed(RELOAD, 250);
        }
    }

    private Service getService() {
        return mReachabilityService.getPreferredOnlineService(null);
    }

    private static void launchAppDetailsSettings(Activity activity, DialogInterface dialogInterface, int i) {
        // Opens this app's system details page, where the location permission can be granted; the
        // result comes back with REQUEST_CODE_ENABLE_LOCATION.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_ENABLE_LOCATION);
    }

    private static void openLocationSourceSettings(Activity activity, DialogInterface dialogInterface, int i) {
        activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), REQUEST_CODE_ENABLE_LOCATION);
    }

    private void onFencingDialogCancelInternal(DialogInterface dialogInterface, int i) {
        requestLocationFencingDone();
    }

    private void onFencingDialogDismissedInternal(DialogInterface dialogInterface) {
        requestLocationFencingDone();
    }

    private void requestLocationFencingDone() {
        // mDone is cleared before it runs, so when both the cancel button and the dismiss listener
        // fire the callback runs once, while the scanner check runs on each call.
        initFencingScanners();

        if (mDone != null) {
            Runnable done = mDone;
            mDone = null;
            done.run();
        }
    }

    private HotspotLocation getCurrentHotspot() {
        // The coordinate defaults of 0 apply only if the id exists without them; values come back
        // at float precision because saveCurrentHotspot narrows them.
        String id = mStorage.getString(CURRENT_HOTSPOT_ID_KEY, null);

        if (id != null) {
            float latitude = mStorage.getFloat(CURRENT_HOTSPOT_LAT_KEY, 0);
            float longitude = mStorage.getFloat(CURRENT_HOTSPOT_LNG_KEY, 0);
            long radius = mStorage.getLong(CURRENT_HOTSPOT_RADIUS_KEY, 0);

            return new HotspotLocation(id, latitude, longitude, radius);
        } else {
            return null;
        }
    }

    private void saveCurrentHotspot(String id, double latitude, double longitude, long radius) {
        // All four keys are written in one edit, replacing any earlier hotspot.
        mStorage.edit()
                .putString(CURRENT_HOTSPOT_ID_KEY, id)
                .putFloat(CURRENT_HOTSPOT_LAT_KEY, (float) latitude)
                .putFloat(CURRENT_HOTSPOT_LNG_KEY, (float) longitude)
                .putLong(CURRENT_HOTSPOT_RADIUS_KEY, radius)
                .apply();
    }

    /** The hotzone-location start listener, in the form XmlStartAttributeListener calls. */
    public static void addHotzoneFromAttributes(ArrayList hotspots, Attributes attrs) {
        // Delegates to the typed helper; the raw list receives HotspotLocation objects.
        addHotspotFromAttributes(hotspots, attrs);
    }

    /**
     * A location with a missing or malformed lat, lng or radius is logged and skipped while the
     * rest of the list still fills; the id is not checked and may be null.
     */
    private static void addHotspotFromAttributes(List<HotspotLocation> hotspots, Attributes attrs) {
        try
        {
            String id = attrs.getValue("id");
            double latitude = Double.parseDouble(attrs.getValue("lat"));
            double longitude = Double.parseDouble(attrs.getValue("lng"));
            long radius = Long.parseLong(attrs.getValue("radius"));

            hotspots.add(new HotspotLocation(id, latitude, longitude, radius));
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
    }

    /**
     * Emitted values are Pair<StatusItem, Boolean>, holding the status and whether it changed.
     */
    public interface HotzoneObserver extends Consumer {

        @Override
        void accept(Object result);
    }

    public String getCurrentCountry() {
        // Read from the last adopted status, so before any change it comes from the NOT_AVAILABLE
        // placeholder.
        return mLastStatus.getCurrentCountry();
    }

}
