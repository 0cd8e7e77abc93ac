package com.alrelor.api.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.alrelor.api.GSAdConfig;

/**
 * Monitors network connectivity, phone service state and configuration
 * (orientation) changes of the device.
 */
public class DeviceMonitor {

	/**
	 * Singleton. connManager and curServiceState are static, so they outlive clearInstance.
	 */
	private static DeviceMonitor thisInstance = null;
	private ServiceStateListener serviceListener = null;
	private static ConnectivityManager connManager;
	private static int curServiceState = ServiceState.STATE_OUT_OF_SERVICE;
	private TelephonyManager telephonyManager;
	private IntentFilter wifiIntentFilter;
	private BroadcastReceiver wReceiver;
	private BroadcastReceiver orientationReceiver;
	private Context curContext;
	private GSLocationMonitor locMonitor = null;

	private DeviceMonitor() {
	}

	public static synchronized DeviceMonitor getInstance() {
		if (thisInstance == null)
			thisInstance = new DeviceMonitor();

		return thisInstance;
	}

    /**
     * Sets up the monitors. The service state listener is registered on the
     * UI thread of the given activity.
     *
     * @param curActivity Instance for the current view activity
     */
	@SuppressWarnings("deprecation")
	public void createInstance(final Activity curActivity) {
		// Keeps the application context, not the activity, and all receivers below are registered
		// on it.
		curContext = curActivity.getApplicationContext();
		connManager = (ConnectivityManager) curContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wReceiver = miAPIReceiver.getInstance().getReceiver(ConnectivityManager.TYPE_WIFI,curContext);
		wifiIntentFilter = new IntentFilter();
		wifiIntentFilter
				.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

		telephonyManager = (TelephonyManager) curContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone listener is created on the activity's UI thread, whose Looper delivers its
		// callbacks.
		curActivity.runOnUiThread(new Runnable() {
			// The service state listener is created and registered on the UI thread.
			public void run() {
				serviceListener = new ServiceStateListener();
				telephonyManager.listen(serviceListener,
						PhoneStateListener.LISTEN_SERVICE_STATE);

				// Location monitoring starts only when no "location" target value is configured.
				if(!GSAdConfig.targetValues.containsKey("location")) {
					locMonitor = GSLocationMonitor.getInstance();
					locMonitor.startListening(curContext);
				}
			}
		});

		// Set up the orientation change receiver
		GSOrientationListener orientListener = GSScheduler.getInstance();
		orientationReceiver = miAPIReceiver.getInstance().getOrientationReceiver(orientListener);
		IntentFilter orientationFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
		// The orientation receiver is registered immediately. The wifi receiver waits for
		// startWifiMonitor.
		curContext.registerReceiver(orientationReceiver, orientationFilter);
	}

    /**
     * Starts wifi monitoring using a WifiManager receiver.
     */
	public void startWifiMonitor() {
		if (wReceiver != null) {
			try {
				// Registration failures are ignored, so calling this more than once does not
				// throw.
				curContext.registerReceiver(wReceiver, wifiIntentFilter);
			} catch (Exception e) { }
		}
	}

    /**
     * Stops wifi monitoring.
     * Exceptions from unregistering a receiver that isn't registered are ignored.
     */
	public void stopWifiMonitor() {
		if (wReceiver != null) {
			try {
				curContext.unregisterReceiver(wReceiver);
			} catch (Exception e) { }
		}
	}

    /**
     * Stops orientation listener.
     * Exceptions from unregistering a receiver that isn't registered are ignored.
     */
	public void stopOrientationMonitor() {
		if (orientationReceiver != null) {
			try {
				curContext.unregisterReceiver(orientationReceiver);
			} catch (Exception e) { }
		}
	}

	public void onServiceStateChanged(ServiceState serviceState) {
		curServiceState = serviceState.getState();
	}

	/**
	 * Requires createInstance to have run first, because connManager is set there.
	 */
	public boolean hasWifiConnection() {
		return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState() == NetworkInfo.State.CONNECTED;
	}

	public boolean hasCarrierConnection() {
		NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobileInfo != null
				&& mobileInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	public boolean isServiceStateOn() {
		return curServiceState == ServiceState.STATE_IN_SERVICE;
	}

	public boolean isConnectedToNetwork() {
		NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (mobileInfo != null
				&& mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState() == NetworkInfo.State.CONNECTED);
	}

    /**
     * This method clears all instances of the DeviceMonitor.
     *
     */
	public synchronized void clearInstance() {
		// Drops the singleton first, so the next getInstance builds a fresh monitor. The receivers
		// and listeners held by this object are then released.
		thisInstance = null;
		stopWifiMonitor();
		stopOrientationMonitor();
		if(locMonitor != null)
			locMonitor.stopListening();
		locMonitor = null;
		if(serviceListener != null)
			serviceListener.unregisterServiceListener();
		serviceListener = null;
	}

    /**
     * Listens to phone service state changes and keeps the current state.
     */
	class ServiceStateListener extends PhoneStateListener {
		public void onServiceStateChanged(ServiceState serviceState) {
			// Writes the static state that isServiceStateOn reads.
			curServiceState = serviceState.getState();
			super.onServiceStateChanged(serviceState);
		}
		
		public void unregisterServiceListener()
		{
			if(telephonyManager != null)
				telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
		}
	}
}
