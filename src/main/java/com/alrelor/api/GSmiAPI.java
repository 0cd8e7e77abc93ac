/*
 * Public entry point that runs an ad session through one lazily created instance. startSession
 * checks its arguments at once, then starts a worker thread that validates the app with the
 * server, or reuses the stored response when offline, and follows redirects. It then loads cached
 * campaigns into the data repo and reports each outcome to the listener as a Handler message.
 * showAd and the subcategory calls only work once that thread has set sessionStarted. endSession
 * tears down the repos, scheduler, stats and usage reporting and discards the instance, so the
 * next getInstance call builds a new one.
 */
package com.alrelor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.alrelor.api.internal.CampaignStats;
import com.alrelor.api.internal.DeviceMonitor;
import com.alrelor.api.internal.GSAssetManager;
import com.alrelor.api.internal.GSLogger;
import com.alrelor.api.internal.GSScheduler;
import com.alrelor.api.internal.Reporter;
import com.alrelor.api.internal.miAPIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GSmiAPI extends GSmiAPIImpl {

	private static final String LOG_TAG = "GSAdService";
	private static final String MiApp = "miAPP";
	private static GSmiAPI thisService = null;
	/**
	 * Creates the instance on first call; after endSession clears thisService, the next call
	 * builds a fresh one with empty repos.
	 */
	public static synchronized GSmiAPI getInstance() {
		if (thisService == null) {
			thisService = new GSmiAPI();
		}
		return thisService;
	}

	private GSmiAPI() {  
		InvailidUDID = "000000000000000";
	}

	private DeviceMonitor deviceMonitor;
	/**
	 * Set only by the worker thread after validation succeeds; it gates showAd and the subcategory
	 * calls, and endSession acts only when it is true.
	 */
	private boolean sessionStarted = false;
	private boolean usageReport;
	/**
	 * Non-null only when the validation response enables usageReports; without it the subcategory
	 * calls return UsageReportingNotSupported.
	 */
	private GSmiUsage miUsage;
	private Thread sessionThrd = null;
	/**
	 * Device IDs equal to this value make startSession return UnsupportedDevice.
	 */
	private final String InvailidUDID;

	/**
	 * A repeated key replaces the old value, and a null key or value is ignored and gives false;
	 * the pairs go into metadata requests and into usage reports' runtime map.
	 */
	public boolean recordUserInfo(String key, String valueString) {
		boolean status = false;
		if ((key != null) && (valueString != null)) {
			GSAdConfig.targetValues.put(key, valueString);
			status = true;
		}
		return status;

	}
	/**
	 * True once the miAPP key has been recorded through recordUserInfo; it is sent as the withSeed
	 * flag of validation requests.
	 */
	private static boolean needsSeed() {
		boolean status;
		if (GSAdConfig.targetValues.containsKey(MiApp)) {
			status = true;
		}
		else {
			status = false;
		}
		return status;
	}
	
	/**
	 * Closes an open subcategory, which saves the report, or otherwise saves it directly, before
	 * flushing usage reports; then the repos, session thread, scheduler and stats are reset.
	 */
	public synchronized void endSession() {
		if (sessionStarted == true) {
			if (miUsage != null) {
				if (!miUsage.recordEndSession()) {
					miUsage.saveUsageReport();
				}
				Reporter.getInstance().sendMiUsageReports(true);
			}
			if (localDataRepo != null)
				localDataRepo.clear();
			if (newDataRepo != null)
				newDataRepo.clear();
			activeDataRepo = null;
			if (sessionThrd != null && sessionThrd.isAlive())
				sessionThrd.interrupt();
			sessionThrd = null;
			GSScheduler.getInstance().clearAd(true);
			CampaignStats.getInstance().clear();
			sessionStarted = false;
			// From here on, getInstance creates a new object rather than returning this one.
			thisService = null;
			if (deviceMonitor != null)
				deviceMonitor.clearInstance();
		}
	}

	/**
	 * Only Advertisments (1) passes; VideoClips (2) and Both (3) give UnsupportedCampaign.
	 */
	private static boolean isValidCampaign(int campaignTypes) {
		boolean ret;
		if (campaignTypes == GSCampaignType.Advertisments) {
			ret = true;
		}
		else {
			ret = false;
		}
		return ret;
	}


	/**
	 * Returns an error code at once for a running session or a null argument, checked in this
	 * order; otherwise it returns Validating and delivers the final result to the listener from
	 * the worker thread.
	 */
	public synchronized int startSession(final Activity activity, final GSmiAPIListener listener, final String server, final String appkey, final String appversion, final int campaignTypes) {
		int status = GSStatus.Success;
		if (sessionStarted != false || (sessionThrd != null && sessionThrd.isAlive())) {
			status = GSStatus.SessionInProgress;
		} else if (activity == null) {
			status = GSStatus.InvalidActivity;
		} else if (listener == null) {
			status = GSStatus.InvalidListener;
		} else if (appkey == null) {
			status = GSStatus.InvalidAppKey;
		} else if (appversion == null) {
			status = GSStatus.InvalidAppVersion;
		} else if (server == null) {
			status = GSStatus.InvalidHostname;
		} else if (!isValidCampaign(campaignTypes)) {
			status = GSStatus.UnsupportedCampaign;
		} else {
			final TelephonyManager telman = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Devices that report no ID, or the value in InvailidUDID, are refused.
			if (telman.getDeviceId() == null || telman.getDeviceId().compareTo(InvailidUDID) == 0) {
				status = GSStatus.UnsupportedDevice;
			} else {
				scheduler = GSScheduler.getInstance();
				// Requests use the trimmed key and version, but hasConfigChanges and
				// storeVersionCheckResponse get appkey as passed.
				GSAdConfig.appKey = appkey.trim();
				GSAdConfig.appVersion = appversion.trim();
				GSAdConfig.url = server;
				GSAdConfig.campaignTypes = campaignTypes;
				Runnable task = new Runnable() {
					public void run() {
						try {
							setUpPaths(activity);
							localDataRepo.clear();
							newDataRepo.clear();
							JSONObject lastConfig = getLastConfigParams(paths.getVersionCheckPath());
							int returnStatus;
							// A changed server or key deletes the whole asset directory and
							// recreates the paths; clearing lastConfig makes the request send
							// config version -1.
							if (hasConfigChanges(lastConfig, appkey, server)) {
								GSLogger.debug(LOG_TAG,"Removing Asset's Base Dir");
								miAPIUtils.removeAsset(paths.getBasePath());
								setUpPaths(activity);
								// Last configuration becomes null since assets are removed
								lastConfig = null;
							}
							deviceMonitor = DeviceMonitor.getInstance();
							deviceMonitor.createInstance(activity);
							GSAdConfig.deviceUDID = telman.getDeviceId();
							boolean connected = deviceMonitor.isConnectedToNetwork();
							String devIDtoSend = null;
							// A devID stored from an earlier response suppresses the device model;
							// an empty or missing one sends Build.MODEL instead.
							if (GSAdConfig.devID == null || GSAdConfig.devID.length() == 0) {
								devIDtoSend = Build.MODEL;	
							}
							boolean needsSeed = needsSeed(); 
							int lastconfigversion = getLastConfigVersion(lastConfig);
							JSONObject versionChkResponse = null;
							// Offline, the encrypted validation response last written to disk is
							// used in place of a request.
							if (connected)
								versionChkResponse = getValidateAppResponse(GSAdConfig.url, GSAdConfig.deviceUDID, GSAdConfig.appKey, GSAdConfig.appVersion, lastconfigversion, devIDtoSend, needsSeed);
							else
								versionChkResponse = miAPIUtils.getDecryptedJson(paths.getVersionCheckPath()); 

							boolean redirected = false;
							try {
								// Each successful response that has a redirect object replaces the
								// key, version and URL and validates again with config version -1.
								// The loop stops at the first failing status or at a success
								// without a redirect. A redirect missing a field throws, giving
								// InvalidResponse.
								while (true) {
									returnStatus = validateAppResponse(versionChkResponse);
									if (returnStatus == 0) {
										JSONObject redirectJobj = versionChkResponse.optJSONObject("redirect");
										if (redirectJobj != null) {
											GSAdConfig.appKey = redirectJobj.getString("appKey");
											GSAdConfig.appVersion = redirectJobj.getString("appVersion");
											GSAdConfig.url = redirectJobj.getString("url");
											versionChkResponse = getValidateAppResponse(GSAdConfig.url, GSAdConfig.deviceUDID, GSAdConfig.appKey, GSAdConfig.appVersion, -1, devIDtoSend, needsSeed);
											redirected = true;
										} else {
											break;
										}
									}
									else break;
								}
							}
							catch (JSONException jex) {
								GSLogger.error(LOG_TAG, jex.toString());
								returnStatus = GSStatus.InvalidResponse;
							}

							// Only online responses are saved; offline, just the stream and asset
							// URLs are taken from the stored copy.
							if (connected)
								storeVersionCheckResponse(server, appkey, paths.getVersionCheckPath(), versionChkResponse, redirected);
							else if (versionChkResponse != null) {
								updateUrls(versionChkResponse);
							}
							
							if (returnStatus != 0) {
								listener.sendEmptyMessage(returnStatus);
							} else {
								if (versionChkResponse != null) {
									usageReport = versionChkResponse.optBoolean("usageReports");
								}
								if (usageReport) {
									miUsage = new GSmiUsage();
									Reporter.getInstance().sendMiUsageReports(false);
									miUsage.recordStartSession();
								}
								
								// Loading the local cache first lets ads be served from it right
								// after ValidationComplete; if the local parse fails, the
								// scheduler gets no repo unless getNewMetadata installs one.
								campaingStats.loadCampaignStats(paths);
								// read local asset info file
								GSAssetManager.readLocalAssetInfo(paths);
								// parse the locally cached campaign meta data
								// store all information about the assets in the data repo
								if (parseLocalCache() == 0) {
									activeDataRepo.gatherAssetsInfo(streamUrl);
									scheduler.setDataRepo(activeDataRepo);
								}

								// Set before the listener is told, so a showAd call made when
								// ValidationComplete arrives finds the session running.
								sessionStarted = true;

								Message msg = new Message();
								msg.what = GSStatus.ValidationComplete;
								listener.sendMessage(msg);
								// New metadata is fetched on this worker thread after the listener
								// has been told.
								if (connected)
									getNewMetadata();								

							}

						} catch (Exception ex) {
							GSLogger.debug(LOG_TAG, ex.toString());
							ex.printStackTrace();
							// Once sessionStarted is set, errors such as those from getNewMetadata
							// are only logged; earlier ones reach the listener as InvalidResponse.
							if (!sessionStarted)
								listener.sendEmptyMessage(GSStatus.InvalidResponse);
						}
					}
				};

				sessionThrd = new Thread(task);
				sessionThrd.start();
				status = GSStatus.Validating;
			}
		}
		return status;
	}


	/**
	 * When usage reporting is on, a usage snapshot is saved before each ad; the result is the
	 * scheduler's status.
	 */
	public synchronized int showAd(Activity activity, String subcategory, int opportunity, int orientation, int adType, GSmiAPIListener listener) { 
		int status = GSStatus.Success;
		if (sessionStarted != true) {
			status = GSStatus.NoSession;
		} else if (activity == null) {
			status = GSStatus.InvalidActivity;
		} else {
			if (miUsage != null) {
				miUsage.saveUsageReport();
			}	
			status = scheduler.showAd(activity, subcategory, opportunity, orientation, adType, listener, true);
		} 
		return status;
	}

	/**
	 * Starting a subcategory while one is open closes the earlier one first.
	 */
	public synchronized int recordStartSubcategory(boolean landing, String subcategory) {
		int status;
		if (sessionStarted != true) {
			status = GSStatus.NoSession;
		} else if (miUsage == null) {
			status = GSStatus.UsageReportingNotSupported;
		} else {
			status = miUsage.startSubcategory(landing, subcategory);
		}
		return status;
	}

	/**
	 * Returns RecordingNotStarted from miUsage when no subcategory is open.
	 */
	public synchronized int recordEndSubcategory() {
		int status;
		if (sessionStarted != true) {
			status = GSStatus.NoSession;
		} else if (miUsage == null) {
			status = GSStatus.UsageReportingNotSupported;
		} else {
			status = miUsage.endSubcategory();
		}
		return status;
	}
}
