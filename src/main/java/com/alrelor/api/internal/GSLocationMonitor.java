/*
 * Obtains one location fix and publishes it as an ad targeting value. startListening asks the
 * system LocationManager for the best enabled provider and subscribes with no minimum time or
 * distance. The first onLocationChanged stores the fix, writes it into GSAdConfig.targetValues
 * under "location", and unsubscribes. The manager, the provider and the last fix are static fields
 * shared by all callers. getCurrentLocation returns null until an update arrives.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.alrelor.api.GSAdConfig;

import java.util.Locale;

class GSLocationMonitor implements LocationListener {

	private static final String LOG_TAG = "GSLocationMonitor";

	private static final String LOC_VALUE_FORMAT = "ll=";

	/**
	 * onStatusChanged indexes this array by status code, matching LocationProvider's
	 * OUT_OF_SERVICE (0), TEMPORARILY_UNAVAILABLE (1) and AVAILABLE (2).
	 */
	private static final String[] States = { "Out of Service",
			"Temporarily Unavailable", "Available" };

	private static GSLocationMonitor thisInstance = null;

	private static LocationManager locationManager = null;

	private static String bestProvider = null;

	private static Location currLocation = null;

	/**
	 * Zero for both limits means updates come as often as the provider sends them, and
	 * onLocationChanged stops them after the first.
	 */
	private static final int MIN_TIME = 0;

	private static final int MIN_DISTANCE = 0;

	static synchronized GSLocationMonitor getInstance() {
		if (thisInstance == null) {
			thisInstance = new GSLocationMonitor();
		}

		return thisInstance;
	}

	/**
	 * 
	 * Method to print the provider details
	 * 
	 * @param provider
	 */
	private void printProvider(String provider) {
		LocationProvider info = locationManager.getProvider(provider);
		GSLogger.debug(LOG_TAG, info.toString() + "\n\n");
	}

	/**
	 * 
	 * Method to print the Location details
	 * 
	 * @param location
	 */
	private static void printLocation(Location location) {
		if (location == null)
			GSLogger.debug(LOG_TAG, "\nLocation[unknown]\n\n");
		else
			GSLogger.debug(LOG_TAG, "\n\n" + location.toString());
	}

	/**
	 * 
	 * Method to start listening for location updates
	 * 
	 * @param ctx
	 *            {@link Context}
	 */
	synchronized void startListening(Context ctx) {

		locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);

		if (locationManager == null) {
			GSLogger.error(LOG_TAG, "Cant get the Location Manager service");
		} else {
			Criteria criteria = new Criteria();
			// An empty Criteria sets no requirements, and true limits the choice to enabled
			// providers. A null result means no provider is enabled, so no updates are requested.
			bestProvider = locationManager.getBestProvider(criteria, true);
			if (bestProvider == null) {
				GSLogger.debug(LOG_TAG, "Provider NULL");
			} else {
				GSLogger.debug(LOG_TAG, "Best Provider:");
				printProvider(bestProvider);
				locationManager.requestLocationUpdates(bestProvider, MIN_TIME, MIN_DISTANCE, this);
			}
		}
	}

	/**
	 * 
	 * Method to stop listening for location changes
	 */
	synchronized void stopListening() {
		// Uses the manager from the latest startListening. Before any startListening call it does
		// nothing.
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	/**
	 * 
	 * Private Constructor
	 */
	private GSLocationMonitor() {
	}

	/**
	 * 
	 * Method to get the current Location
	 * 
	 * @return {@link Location}
	 */
	static Location getCurrentLocation() {
		return currLocation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.location.LocationListener#onLocationChanged(android.location.Location
	 * )
	 */
	@Override
	public synchronized void onLocationChanged(Location location) {

		currLocation = location;
		updateLocation();
		// Unsubscribing here makes each startListening call yield at most one fix.
		stopListening();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(String provider) {
		GSLogger.debug(LOG_TAG, "Provider Disabled: " + provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(String provider) {
		GSLogger.debug(LOG_TAG, "Provider Enabled: " + provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String,
	 * int, android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		GSLogger.debug(LOG_TAG, "Provider Status Changed: " + provider
				+ ", Status = " + States[status] + ", Extras=" + extras);
	}

	/**
	 * 
	 * Method to update the Location in AdConfig
	 */
	private void updateLocation() {
		// notify the AdConfig with the new location
		if (currLocation != null) {
			printLocation(currLocation);
			// Locale.US keeps a dot as the decimal separator: 12.34567, -45.67891 becomes
			// ll=12.346,-45.679.
			String locValue = String.format(Locale.US, "%s%.3f,%.3f",
					LOC_VALUE_FORMAT, currLocation.getLatitude(),
					currLocation.getLongitude());
			GSLogger.info(LOG_TAG, "Loc string :" + locValue);
			GSAdConfig.targetValues.put("location", locValue);
		}
	}

}
