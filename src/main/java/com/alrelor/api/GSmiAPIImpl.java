/*
 * Session machinery behind the public API: it stores and reads the encrypted validation response,
 * detects a changed server or key, maps server codes to status codes and fills campaign data
 * repos. localDataRepo is filled from the inventory and campaign files on disk, and newDataRepo
 * from a fresh metadata response. activeDataRepo points at whichever one the scheduler should use,
 * starting with the local one. The stream and asset URLs, fetchNewMetaData and the scheduler are
 * static and so outlive any one instance. setUpPaths must run before any method that reads paths.
 */
package com.alrelor.api;

import android.app.Activity;

import com.alrelor.api.internal.Builder;
import com.alrelor.api.internal.CampaignStats;
import com.alrelor.api.internal.DataRepo;
import com.alrelor.api.internal.GSLogger;
import com.alrelor.api.internal.GSScheduler;
import com.alrelor.api.internal.Inventory;
import com.alrelor.api.internal.PECommunicator;
import com.alrelor.api.internal.Paths;
import com.alrelor.api.internal.miAPIUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GSmiAPIImpl {
	
	private static final String LOG_TAG = "GSAdService";
	/**
	 * Raw server response codes; validateAppResponse turns 7 into UnsupportedDevice and 1 into
	 * InvalidAppIdentifier.
	 */
	private static final int UNSUPPORTED_DEVICE = 7;
	private static final int GENERAL_ERROR = 1;
	/**
	 * variables holding different type of data repo 
	 */
	protected  DataRepo 	activeDataRepo = null;
	protected  CampaignStats 	campaingStats = null;
	protected  Paths paths;  
	protected static String streamUrl = null;
	protected static String assetUrl = null;
	/**
	 * When true, getNewMetadata sends -1 instead of the local campaign version.
	 */
	protected static boolean fetchNewMetaData = true;
	protected  DataRepo localDataRepo = null;
	protected  DataRepo newDataRepo = null;
	protected static GSScheduler scheduler = null;
	protected GSmiAPIImpl() {
		campaingStats = CampaignStats.getInstance();
		localDataRepo = new DataRepo();
		activeDataRepo = localDataRepo;
		newDataRepo = new DataRepo();
	}
	/**
	 * Paths are rooted at the parent directory of the app's files directory.
	 */
	protected void setUpPaths(Activity activity) {
		String appPath = activity.getFilesDir().getParent(); 
		paths = Paths.getInstance();
		paths.setUpPaths(appPath);
	}
	/**
	 * Saves only responses whose response field is 0, so a failure leaves the old file in place.
	 * Before writing, it adds devid, hostname, appKey and the redirect flag, keeps the previous
	 * config if none came back, and sets a redirected config's version to -1 so the next
	 * validation sends -1.
	 */
	protected static void storeVersionCheckResponse(String server, String appkey, String path, JSONObject response, boolean redirected) {
		try {
			if ((response != null) && (response.getInt("response") == 0) ) {
				JSONObject newConfigJobj = response.optJSONObject("config");
				String mappedDevId = miAPIUtils.getString(response, "devid");
				if (mappedDevId != null)
					GSAdConfig.devID = mappedDevId.trim();
				JSONObject oldRequest  = miAPIUtils.getDecryptedJson(path);
				if (oldRequest != null) {
					// Example: stored false and redirected now gives false^true = true; both false
					// gives false; with no stored flag the default !redirected makes it true
					// either way.
					fetchNewMetaData = oldRequest.optBoolean("redirect", !redirected) ^ redirected;
				}
				if (newConfigJobj == null && oldRequest != null) {
					//set config from old request 
					JSONObject oldConfigJobj = oldRequest.optJSONObject("config");
					if (oldConfigJobj != null)
						response.put("config",oldConfigJobj);
				}
				
				if (GSAdConfig.devID != null)
					response.put("devid",GSAdConfig.devID);
				response.put("hostname", server);
				response.put("appKey", appkey);
				response.put("redirect",redirected);
				if (redirected) {
					newConfigJobj = response.optJSONObject("config");
					if (newConfigJobj != null)
						newConfigJobj.put("version", -1);
				}

				miAPIUtils.writeEncryptedJson(path,response);
				updateUrls(response);
			}
		} catch (Exception ex) {
			GSLogger.error(LOG_TAG, ex.toString());
		}
	}

	/**
	 * Missing keys give empty strings; with no config object the old URLs are kept.
	 */
	protected static void updateUrls(JSONObject versionCheck) {
		JSONObject configJobj = versionCheck.optJSONObject("config");
		if (configJobj != null) {
			streamUrl = configJobj.optString("STREAMING_URL");
			assetUrl = configJobj.optString("ASSET_URL");
		}
	}
	/**
	 * With no previous config this returns false. Otherwise a missing or different hostname, then
	 * a missing or different appKey, means changed, compared without case: a stored host "A.com"
	 * against server "a.com" with the same key gives false.
	 */
	protected static boolean hasConfigChanges(JSONObject last_configParams, String appkey, String server) {
		boolean ret = false;
		if (last_configParams != null) {
			String lastServer = last_configParams.optString("hostname", null);
			if (lastServer == null || ! lastServer.equalsIgnoreCase(server)) {
				ret = true;
			}
			else {
				String lastappKey = last_configParams.optString("appKey",null);
				if (lastappKey == null || ! lastappKey.equalsIgnoreCase(appkey)) {
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * Gives -1 when there is no cache, no config object or no version field.
	 */
	protected int getLastConfigVersion(JSONObject last_configParams) {
		JSONObject configJobj;
		if (last_configParams == null)
			configJobj = null;
		else 
			configJobj = last_configParams.optJSONObject("config");
		if (configJobj != null)
			return configJobj.optInt("version", -1);
		return -1;
	}

	/**
	 * Also loads the cached devid into GSAdConfig; optString gives an empty string when the key is
	 * absent, and with no cache devID is set to null.
	 */
	protected static JSONObject  getLastConfigParams(String path) {
		JSONObject jobj =  miAPIUtils.getDecryptedJson(path);
		if (jobj!= null)
			GSAdConfig.devID = jobj.optString("devid");
		else
			GSAdConfig.devID = null;
		return jobj;
	}

	protected static JSONObject getValidateAppResponse(String url, String udid, String appname, String appversion, int lastconfigversion, String devid, boolean withSeed) {
		JSONObject responseObj = null;
		GSLogger.info(LOG_TAG,  "Start Session => " +url+" / " + appname +" / "+appversion+ " / "  +lastconfigversion+ " / "  + udid);
		responseObj = PECommunicator.getValidateAppResponse(url, appname, appversion, udid, lastconfigversion,devid,withSeed);
		return responseObj;
	}

	/**
	 * Null gives InvalidResponse and 0 passes through as success. A missing response field throws
	 * JSONException to the caller.
	 */
	protected static int validateAppResponse(JSONObject validateAppResponse) throws JSONException {
		int ret = GSStatus.InvalidResponse;
		if (validateAppResponse != null) {
			ret = validateAppResponse.getInt("response");
			if (ret == GENERAL_ERROR) {
				ret = GSStatus.InvalidAppIdentifier;
			} else 	if (ret == UNSUPPORTED_DEVICE) {
				ret = GSStatus.UnsupportedDevice;
			} else if (ret != 0) {
				ret = GSStatus.InvalidResponse;
			}
		} 
		return ret;
	}

	/**
	 * Null input parses nothing and returns 0, so a missing campaigns file still counts as
	 * success; campaigns are parsed before ad units.
	 */
	private int parseMetaData(JSONObject validateAppResponse, Builder builder) {
		int returnValue = 0; //parse_sucess
		if (validateAppResponse != null) {
			try {
				int response = validateAppResponse.getInt("response");
				if  (response != 0) {
					returnValue = GSStatus.InvalidResponse;
				} else {
					builder.parseCampaigns(validateAppResponse);
					builder.parseAdUnits(validateAppResponse);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				GSLogger.error(LOG_TAG, ex.toString());
				returnValue = GSStatus.InvalidResponse;
			}

		}
		return returnValue;
	}
	/**
	 * Without an inventory file it returns InvalidResponse and leaves localDataRepo empty;
	 * otherwise it sets the inventory and parses the campaigns file into localDataRepo.
	 */
	protected int parseLocalCache() {
		Inventory inv;
		JSONObject jObj = miAPIUtils.getDecryptedJson(paths.getInventoryPath());
		if (jObj != null)
			inv = Builder.createInventory(jObj);
		else 
			inv = null;

		int ret;
		if (inv == null) {
			ret =  GSStatus.InvalidResponse;
		} else {
			//set invenotry in localDataRepo
			localDataRepo.setInventory(inv);
			jObj = miAPIUtils.getDecryptedJson(paths.getCampaignsPath());
			Builder builder = new Builder(localDataRepo);
			ret = parseMetaData(jObj,builder);
		}
		return ret;
	}
	void downloadAssets(DataRepo datarepo) {
		if (datarepo != null)
			datarepo.downloadAssets(assetUrl);
	}

	/**
	 * Sends the current inventory version (-1 if none) and the local campaign version, or -1 when
	 * fetchNewMetaData is set. A new inventory replaces the old one and is saved. New campaigns
	 * are parsed into newDataRepo, saved and made active. Assets for the active repo are then
	 * downloaded, including after a failed response, but not after an exception.
	 */
	protected int getNewMetadata() {
		int ret = 0;

		Inventory inventory = localDataRepo.getInventory();
		int currInvVersion = -1;
		if (inventory != null) {
			currInvVersion = inventory.getVersion();
		}
		int lastAppStartTime;
		if (fetchNewMetaData) {
			lastAppStartTime = -1;
		} else {
			lastAppStartTime = localDataRepo.getCampaignVersion();
		}
			
		JSONObject jObj = PECommunicator.getMetaDataResponse(GSAdConfig.url, GSAdConfig.deviceUDID, GSAdConfig.devID,  currInvVersion, lastAppStartTime, GSAdConfig.appKey, GSAdConfig.campaignTypes, GSAdConfig.targetValues);
		try {
			if (jObj != null && jObj.getInt("response") == 0) {
				JSONObject newInvObj = jObj.optJSONObject("inventory");
				JSONObject newCampaingsJobj = jObj.optJSONObject("campaigns");
				Inventory newInventory;
				if (newInvObj != null) {
					// use new inventory 
					newInventory = Builder.createInventory(newInvObj);
				} else { // use old inventory
					newInventory = localDataRepo.getInventory();
				}
				// With no inventory at all it returns before any asset download.
				if (newInventory == null) {
					return GSStatus.InvalidResponse;
				}
				if (newInvObj != null) {
					// store the inventory so it can be read next time
					miAPIUtils.writeEncryptedJson(paths.getInventoryPath(), newInvObj);
				}

				if (newCampaingsJobj != null) {
					Builder builder = new Builder(newDataRepo);
					int status = parseMetaData(jObj, builder);

					if (status == 0) {
						// The inventory is kept in its own file, so it is dropped from the
						// campaigns copy.
						jObj.remove("inventory");
						// store the response in the campaigns file so that it can be read directly from there in next launch
						miAPIUtils.writeEncryptedJson(paths.getCampaignsPath(), jObj); 
						//parsing is done and "newDataRepo" is ready to serve the ad need to gather assets info 
						newDataRepo.gatherAssetsInfo(streamUrl);
						activeDataRepo = newDataRepo;
						scheduler.setDataRepo(activeDataRepo);
					}
				}
				// If campaign parsing failed, the new inventory goes onto the repo that was
				// already active.
				activeDataRepo.setInventory(newInventory);
			} else {
				ret = GSStatus.InvalidResponse;
			}
			downloadAssets(activeDataRepo);
		} 
		catch (Exception ex) {
			GSLogger.error(LOG_TAG, ex.toString());
			ret = GSStatus.InvalidResponse;
		}	
		return ret;
	}
}
