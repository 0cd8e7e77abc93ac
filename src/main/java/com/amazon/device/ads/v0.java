package com.amazon.device.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import features.ServiceFeatures;
import inputmethod.AdvertisingIdResult;
import metrics.ErrorType;
import metrics.Severity;
import app.ui.common3.AppUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Handles storing the Google advertising information and looking up the device location.
 */
public final class v0 {
	
	/** 
	 * Stores the accuracy levels for rounding each index.  For instance, index 3 is rounded to
	 * the nearest thousandth, with a level of 111m.  Index 2 is rounded to the nearest hundredth, 
	 * with a level of 1.11km.
	 */
	public static final float[] a = new float[] {
		111000f,
		11100f,
		1110f,
		111f,
		11.1f,
		1.11f,
		0.111f
	};
	
	/**
	 * Initializes the advertising information.
	 */
	public v0() {
		// The app context must be set before construction; otherwise this throws before any
		// identifier lookup or stored value is touched.
		if (f_2.d == null) {
			y0_2.c("unable to initialize advertising info without setting app context");
			throw new IllegalArgumentException(
					"unable to initialize advertising info without setting app context");
		}

		if (ServiceFeatures.googlePlayServices.isEnabled()) {
			y0_2.a("Initializing advertising info using Google Play Service");
			AdvertisingIdResult adIdResult = null;
			AdvertisingIdClient.Info advertisingIdInfo = null;
			try {
				// Every failure below is only logged and leaves advertisingIdInfo null, so the
				// null check after the try falls through to an empty result.
				advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(f_2.d);
			} catch (final IllegalStateException e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION,
						"Retrieving the Google Play Services  caused Illegal State Exception ( be sure the call was made from a non-background thread).",
						e);
			} catch (final IOException e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION,
						"Retrieving the Google Play Services Advertising Identifier caused an IOException.", e);
			} catch (final GooglePlayServicesNotAvailableException e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION,
						"Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesNotAvailableException.",
						e);
				// Only this catch assigns adIdResult, so the null-info branch after the try is
				// skipped for this case.
				adIdResult = new AdvertisingIdResult(4, (byte) 0);
			} catch (final GooglePlayServicesRepairableException e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION,
						"Retrieving the Google Play Services Advertising Identifier caused a GooglePlayServicesRepairableException.",
						e);
			} catch (final IllegalArgumentException e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION, "Illegal Argument passed to getAdvertisingIdInfo", e);
			} catch (final Exception e) {
				AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION,
						"Exception Occurred while retrieve Google Play Services Advertising Identifier", e);
			}

			if (adIdResult == null) {
				if (advertisingIdInfo == null) {
					y0_2.a("The Google Play Services Advertising Identifier could not be retrieved.");
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
				} else {
					y0_2.a("The Google Play Services Advertising Identifier was successfully retrieved.");
					final String googleAdId = advertisingIdInfo.getId();
					final boolean limitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
					y0_2.a(" Retrieved google ad id " + advertisingIdInfo.getId() + " and tracking enabled : "
							+ advertisingIdInfo.isLimitAdTrackingEnabled());
					// A new result is built and its id and flag are overwritten, so no values from
					// the constructor arguments survive here.
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
					adIdResult.id = googleAdId;
					adIdResult.limitAdTracking = limitAdTrackingEnabled;
				}
			}

			// A missing or empty Google id triggers the Settings.Secure fallback, and a result
			// from there replaces the Google result.
			if (adIdResult.getId() == null || adIdResult.getId().isEmpty()) {
				// Fall back to the Fire OS advertising identifier
				try {
					final ContentResolver contentResolver = f_2.d.getContentResolver();
					// getInt throws SettingNotFoundException when the key is absent, which lands
					// in the catch below with an empty result.
					final int limitAdTrackingSetting = Settings.Secure.getInt(contentResolver, "limit_ad_tracking");
					final String fireId = Settings.Secure.getString(contentResolver, "advertising_id");
					y0_2.b("v0", " FireID retrieved : " + fireId);
					final boolean fireLimitAdTracking;
					// Any nonzero setting counts as limited, not only 1.
					if (limitAdTrackingSetting != 0) {
						y0_2.b("v0", " Fire device does not allow AdTracking,");
						fireLimitAdTracking = true;
					} else {
						fireLimitAdTracking = false;
					}
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
					adIdResult.id = fireId;
					adIdResult.limitAdTracking = fireLimitAdTracking;
				} catch (final Settings.SettingNotFoundException e) {
					y0_2.b("v0", " Advertising setting not found on this device " + e.getLocalizedMessage());
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
				} catch (final Exception e) {
					y0_2.b("v0", " Attempt to retrieve fireID failed. Reason : " + e.getLocalizedMessage());
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
				}

				// A still-empty id is reported once and replaced by a fresh empty result.
				if (adIdResult.getId() == null || adIdResult.getId().isEmpty()) {
					y0_2.e("v0",
							"The Google Play Services Advertising Identifier feature is not available. Please include the google dependency / check the proguard rule");
					AppUtils.logEvent(Severity.FATAL, ErrorType.LOG, "The Google Play Services Advertising Identifier feature is not available", null);
					adIdResult = new AdvertisingIdResult(4, (byte) 0);
				}
			}

			final String currentAdId = adIdResult.getId();
			String storedIdfa = (String) h1_2.f().h(String.class, "amzn-dtb-idfa");

			// flow of code is important, we want to put idfa in local store after we do
			// the changed check for advertising identifier, otherwise advertising identifier
			// will always be the same
			if(adIdResult.getId() != null && q0_2.k(currentAdId) == false) {
				// We have current add id
				if(q0_2.k(storedIdfa)) {
					// We do not have an stored idfa, so it is new OR we just now have access
					h1_2.f().n(Boolean.TRUE, "amzn-dtb-adid-new");
					y0_2.a("Advertising identifier is new. Idfa=" + currentAdId);
				}
				else if(q0_2.k(storedIdfa) == false) {
					if(storedIdfa.equals(currentAdId) == false) {
						// changed
						h1_2.f().n(Boolean.TRUE, "amzn-dtb-adid-changed");
						y0_2.a("Advertising identifier has changed. CurrentIdfa=" + currentAdId + " storedIdfa=" + storedIdfa);
					}
				}
			}

			// A stored id with no current id is also flagged as "amzn-dtb-adid-new", not as
			// changed.
			if(adIdResult.getId() == null && q0_2.k(storedIdfa) == false) {
				// We had a previous idfa but no longer do
				h1_2.f().n(Boolean.TRUE, "amzn-dtb-adid-new");
			}

			// The stored "amzn-dtb-idfa" is left untouched unless q0_2.k(currentAdId) is false, so
			// an empty lookup does not erase the previous id.
			if(q0_2.k(currentAdId) == false) {
				final h1_2 preferences = h1_2.f();
				if (currentAdId != null) {
					preferences.n(currentAdId, "amzn-dtb-idfa");
				} else {
					preferences.n("", "amzn-dtb-idfa");
				}
			}

			// A null flag leaves the stored "amzn-dtb-oo" value as it was.
			final Boolean limitAdTracking = (Boolean) adIdResult.limitAdTracking;
			if(limitAdTracking != null) {
				final h1_2 preferences = h1_2.f();
				// The remove and the write happen under one lock on the same object, so code
				// synchronizing on it never sees the key removed between them.
				synchronized (preferences) {
					preferences.b("amzn-dtb-oo");
					if (limitAdTracking != null) {
						preferences.n(limitAdTracking, "amzn-dtb-oo");
					}
				}
			}

			y0_2.h("v0", "Advertising identifier intialization process complete");
			y0_2.a("Google AdId intialized using Google Play Service. " + "AdvertisingIdentifier=" + currentAdId + " isLimitAdTrackingEnabled=" + limitAdTracking);
		}
	}
	
	/**
	 * Attempts to retrieve the last known {@code Location} from the given {@code provider}. Will 
	 * return null if the location cannot be collected.
	 * 
	 * @param context The {@code Context} to retrieve the {@code Location} from
	 * @param provider The name of the provider to attempt to retrieve the location from
	 * @return The last known {@code Location} from the requested {@code provider} or null on failure
	 */
	public static Location a(final Context context, final String provider) {
		// Returns null for a missing service, a missing permission or an unknown provider, so
		// callers need only a null check.
		final LocationManager locationManager = (LocationManager)context.
				getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return null;
		}
		try {
			return locationManager.getLastKnownLocation(provider);
		} catch (final SecurityException se) {
			y0_2.j("v0", "Failed to retrieve location: No permissions to access "+ provider);
			return null;
		} catch (final IllegalArgumentException ae) {
			y0_2.j("v0", "Failed to retrieve location: "+provider+"not found");
			return null;
		}
	}

	/**
	 * Finds the best location to use based on current information.
	 * 
	 * @return Will return the most accurate, up to date location found based on the current 
	 * location providers, null if no providers are available
	 */
	public static Location b() {
		final Context context = f_2.d;

		final Location gpsLocation = a(context, LocationManager.GPS_PROVIDER);
		final Location networkLocation = a(context, LocationManager.NETWORK_PROVIDER);
		// If one provider has no fix, the other is used. If both are null, null is returned.
		if (gpsLocation == null || networkLocation == null) {
			final Location singleLocation = (gpsLocation != null ? gpsLocation : networkLocation);
			
			if (singleLocation != null) {
				y0_2.b("v0", "Setting location using " 
						+(gpsLocation != null ? "gps" : "network") 
						+", " 
						+(gpsLocation != null ? "network" : "gps") 
						+" not available");
			}
			return singleLocation;
		} else {
			final float distance = gpsLocation.distanceTo(networkLocation);
			// Within 3 km the smaller accuracy radius wins. A fix without accuracy counts as
			// Float.MAX_VALUE, and ties go to network.
			if (distance / 1000.0f <= 3.0f) {
				final float gpsAccuracy = gpsLocation.hasAccuracy() ? gpsLocation
						.getAccuracy() : Float.MAX_VALUE;
				final float networkAccuracy = networkLocation.hasAccuracy() ? networkLocation
						.getAccuracy() : Float.MAX_VALUE;
				if (gpsAccuracy < networkAccuracy) {
					y0_2.b("v0", "Setting location using GPS determined by accuracy");
					return gpsLocation;
				}
				y0_2.b("v0", "Setting location using network determined by accuracy");
				return networkLocation;
			}
			// More than 3 km apart, the newer fix wins. Equal times go to network.
			final long gpsTime = gpsLocation.getTime();
			final long networkTime = networkLocation.getTime();
			if (gpsTime > networkTime) {
				y0_2.b("v0", "Setting location using GPS determined by time");
				return gpsLocation;
			}
			y0_2.b("v0", "Setting location using network determined by time");
			return networkLocation;
		}
	}
	
	/**
	 * Fuzzes the {@code Location} found by {@link #b()} to the given level. If the 
	 * accuracy of the location is better than the fuzz level to apply, this will return the 
	 * originally gathered location.
	 * 
	 * @param fuzzLevel The level of accuracy to fuzz the location to
	 * @return The best {@code Location} available, fuzzed to the given level
	 */
	public static Location c(final float fuzzLevel) {
		final Location location = b();
		
		// Can't fuzz a null location.
		if (location == null) {
			return null;
		}
		
		// Android reports 0 for a fix without accuracy, so any positive fuzzLevel is treated as
		// coarser than such a fix.
		final float accuracy = location.getAccuracy();
		// Can not fuzz to a level below the current accuracy
		if (fuzzLevel <= accuracy) {
			return location;
		}
		
		// See if the location can be fuzzed.
		final float accuracyDelta = fuzzLevel - accuracy;
		
		// Scans from the finest level (index 6, 0.111 m) to the coarsest and picks the first that
		// covers the delta. Index i keeps i decimal places. Example: accuracy 20, fuzzLevel 1000
		// gives a delta of 980. a[3]=111 is too small, but a[2]=1110 fits, so 47.60621 becomes
		// 47.61 and accuracy becomes 1110, above the requested level. A delta over 111000 returns
		// null.
		for (int i = a.length - 1; i >= 0; i--) {
			if (accuracyDelta <= a[i]) {
				final BigDecimal lati = BigDecimal.valueOf(location.getLatitude()).
						setScale(i, RoundingMode.HALF_UP);
				final BigDecimal longi = BigDecimal.valueOf(location.getLongitude()).
						setScale(i, RoundingMode.HALF_UP);
				// The Location returned by b() is modified in place and returned, not copied.
				location.setLatitude(lati.doubleValue());
				location.setLongitude(longi.doubleValue());
				location.setAccuracy(a[i]);
				return location;
			}
		}

		// Was not able to fuzz to the appropriate level, return null.
		return null;
	}
}
