/*
 * Tracks device connectivity through static state and republishes network availability as a stream
 * of booleans. init must run first: it stores the context, reads the offline-mode flag, creates
 * the PublishSubject and registers a connectivity broadcast receiver that pushes
 * isNetworkAvailable on every broadcast. getState also pushes a value when the active network's
 * state differs from the one it saw last, and sendReconnect pushes on demand. Wi-Fi helpers read
 * connection info and scan results from WifiManager and fall back to null, an empty string or an
 * empty list.
 */
package com.evsanor.dravino.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.subjects.PublishSubject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NetworkConnectionManager {
    /**
     * When true, isNetworkAvailable reports false whatever the real connection is; it is read once
     * in init from a boolean resource.
     */
    private static boolean mIsOfflineMode;
    private static Context mContext;
    /**
     * Created in init; before that, subscribe, get, getState and sendReconnect throw
     * NullPointerException. As a PublishSubject it replays nothing, so a new subscriber sees only
     * values emitted after it subscribes.
     */
    private static PublishSubject<Boolean> mObservable;
    /**
     * Last active NetworkInfo seen by getState, used only to detect a change of state between
     * calls; null until the first call that finds an active network.
     */
    private static NetworkInfo sLastState;

    public static Disposable subscribe(Consumer<Boolean> onNext) {
      // Delegates with a fixed error consumer built from c_2, so callers need to supply only an
      // onNext handler.
      return subscribe(onNext, new com.google.gson.internal.c_2(4));
   }

    public static Disposable subscribe(Consumer<Boolean> onNext, Consumer<Throwable> onError) {
      // Values are delivered on the Android main thread, whichever thread called onNext on the
      // subject.
      Observable<Boolean> observable = mObservable.observeOn(AndroidSchedulers.mainThread());
      Action onComplete = Functions.EMPTY_ACTION;
      ObjectHelper.requireNonNull(onNext, "onNext is null");
      ObjectHelper.requireNonNull(onError, "onError is null");
      // The observer itself is returned as the Disposable, so disposing it ends this subscription
      // to the subject.
      LambdaObserver<Boolean> observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
      observable.subscribe(observer);
      return observer;
   }

    public static int compareBySignalLevel(ScanResult scanResult, ScanResult other) {
        return compareSignalLevel(scanResult, other);
    }

    public static BigInteger convertMacToBigInteger(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            // A 17-character string is taken as six two-digit groups joined by colons. Any other
            // length is split on colons and single-digit groups get a leading zero, e.g.
            // "a:b:c:d:e:f" becomes "0a0b0c0d0e0f". Empty groups are left as they are.
            if (mac.length() != 17) {
                String[] parts = mac.split(":");
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    if (part.length() == 1) {
                        parts[i] = '0' + part;
                    }
                }
                mac = TextUtils.join("", parts);
            }
            try {
                // Colons are stripped and the rest is parsed as hex, e.g. "0a0b0c0d0e0f" gives
                // 0x0a0b0c0d0e0f. A non-hex string throws, is logged, and the method returns null,
                // as it does for null or empty input.
                return new BigInteger(mac.replace(":", ""), 16);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        return null;
    }

    public static PublishSubject<Boolean> get() {
        return mObservable;
    }

    public static String getNetworkId() {
        // The SSID is returned only while the active network is connected Wi-Fi; otherwise, or
        // when no SSID is reported, the result is null.
        if (isWifiAvailable()) {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (!(connectionInfo == null || TextUtils.isEmpty(connectionInfo.getSSID()))) {
                    return connectionInfo.getSSID();
                }
            }
        }
        return null;
    }

    public static NetworkInfo.State getState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService("connectivity");
        if (connectivityManager != null) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    NetworkInfo networkInfo = sLastState;
                    // The first call only records the state, since there is nothing to compare it
                    // with yet.
                    boolean stateChanged = networkInfo != null && networkInfo.getState() != activeNetworkInfo.getState();
                    // sLastState is updated before emitting, so the nested getState call made by
                    // isNetworkAvailable finds no change and does not emit a second time.
                    sLastState = activeNetworkInfo;
                    if (stateChanged) {
                        mObservable.onNext(isNetworkAvailable());
                    }
                    return activeNetworkInfo.getState();
                }
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }
        // Returned when there is no connectivity service, no active network or the query is
        // denied; sLastState is left unchanged in those cases.
        return NetworkInfo.State.UNKNOWN;
    }

    public static List<ScanResult> getWifiAvailableFiltered() {
        try {
            // Without location permission the scan results are not read and an empty list is
            // returned.
            if (!PermissionHelper.INSTANCE.checkLocationPermission(mContext)) {
                return new ArrayList<>();
            }
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (!(scanResults == null || scanResults.isEmpty())) {
                    // Sorts the list returned by getScanResults in place with
                    // WifiSignalLevelComparator; any throwable falls through to an empty list.
                    Collections.sort(scanResults, new WifiSignalLevelComparator());
                    return scanResults;
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
        return new ArrayList<>();
    }

    public static String getWifiMacRouterAddress() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService("wifi");
        try {
            // A null WifiManager fails here inside the try and, like any other error or a null
            // connection info, yields an empty string.
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getBSSID();
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
        return "";
    }

    public static void init(Context context) {
        mObservable = PublishSubject.create();
        mIsOfflineMode = context.getResources().getBoolean(R.bool.offline_mode);
        mContext = context;
        // No reference to the receiver is kept here. It emits on every broadcast, so subscribers
        // can get the same value several times in a row.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkConnectionManager.mObservable.onNext(NetworkConnectionManager.isNetworkAvailable());
            }
        }, intentFilter);
    }

    public static boolean isNetworkAvailable() {
        // Offline mode short-circuits before getState is called, so no change is emitted then.
        // Only CONNECTED counts; CONNECTING and other states count as unavailable.
        return !mIsOfflineMode && NetworkInfo.State.CONNECTED == getState();
    }

    public static boolean isWifiAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile or other network
            // gives false.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1 || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            Timber.e(e);
            return false;
        }
    }

    private static int compareSignalLevel(ScanResult scanResult, ScanResult other) {
        // Negative, zero or positive as the first result's RSSI level is weaker than, equal to or
        // stronger than the second's.
        return WifiManager.compareSignalLevel(scanResult.level, other.level);
    }

    public static boolean needPauseItemDueNetworkSettings() {

        UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();

        // True only when the user restricts to Wi-Fi, Wi-Fi is not connected and another network
        // such as mobile data is; with no network at all it is false. The isNetworkAvailable call
        // may emit through getState.
        return userSettings.isWifiOnly() && !isWifiAvailable() && isNetworkAvailable();
    }

    public static void sendReconnect() {
        // Emits the current availability whether or not it has changed.
        mObservable.onNext(isNetworkAvailable());
    }
}
