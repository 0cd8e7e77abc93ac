/*
 * Records one session's usage: the session start time, the subcategory visits with their times and
 * landing flag, and the current targeting values. Only one subcategory is open at a time, and
 * starting another closes the previous one. After every start or end, and whenever the API asks,
 * the whole report is rebuilt and passed to Reporter with the session start time, so each save
 * holds every page recorded so far.
 */
package com.alrelor.api;

import com.alrelor.api.internal.GSLogger;
import com.alrelor.api.internal.Reporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GSmiUsage {
	/**
	 * Value of the type field in every usage report.
	 */
	private static final int ReportType_miUsage = 4;
	
	private static final String LOG_TAG = "miUsage";
	
	private String subCategory;
	private boolean landing;

	private boolean isPageEventRecorded = false;
	/**
	 * Grows for the whole session; every saved report includes all pages recorded so far.
	 */
	private final JSONArray sessionPages = new JSONArray();
	
	private long pageStartTime;

	public int startSubcategory(boolean landing,String subcategory) {
		if (isPageEventRecorded) {
			endSubcategory();
		}

		GSLogger.info(LOG_TAG, "Recording start subcategory: " + landing + ", " 
				+ subcategory);
		this.landing = landing;
		this.subCategory = subcategory;
		pageStartTime = getPosixTime();
		this.isPageEventRecorded = true;
		saveUsageReport();
		return 0;
	}
	
	/**
	 * Appends a page object with starttime, endtime, subcategory and landing, then saves.
	 */
	public int endSubcategory() {
		if (!isPageEventRecorded) {
			return GSStatus.RecordingNotStarted;
		}
		GSLogger.info(LOG_TAG, "Recording end subcategory: " + this.landing + ", "
				+ this.subCategory);

		long subCategoryEndTime = getPosixTime();
		try {
			JSONObject page = new JSONObject();
			page.put("starttime", pageStartTime);
			page.put("endtime", subCategoryEndTime);
			page.put("subcategory", this.subCategory);
			page.put("landing", this.landing);
			sessionPages.put(page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		isPageEventRecorded = false;
		saveUsageReport();
		return 0;
	}
	
	private static long getPosixTime() {
		return System.currentTimeMillis();
	}
	
	void recordStartSession() {
		GSAdConfig.sessionStartTime = getPosixTime();
	}
	
	/**
	 * Returns true when it closed an open subcategory, which has already saved the report; the
	 * caller saves only on false.
	 */
	boolean recordEndSession() {
		boolean status = false;
		if (isPageEventRecorded) {
			endSubcategory();
			status = true;
		}
		return status;
	}
	
	/**
	 * Returns null if building fails; endtime is the time of this call, so each save reports the
	 * session as lasting until now.
	 */
	private JSONObject createUsageReport() {
		JSONObject report = null;
		try {
			JSONObject miUsageObj = new JSONObject();

			miUsageObj.put("starttime", GSAdConfig.sessionStartTime);

			long now = getPosixTime();
			miUsageObj.put("endtime", now);

			JSONObject runtime = new JSONObject();
			for (String key : GSAdConfig.targetValues.keySet()) {
				String value = GSAdConfig.targetValues.get(key);
				runtime.put(key, value);
			}
			miUsageObj.put("runtime", runtime);

			miUsageObj.put("pages", this.sessionPages);

			report = new JSONObject();
			report.put("type", ReportType_miUsage);
			report.put("usageevent", miUsageObj);
		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());		
			report = null;
		}

		return report;
	}

	void saveUsageReport() {
		JSONObject usageObj = createUsageReport();

		if (usageObj != null) {
			Reporter.getInstance().saveUsageReport(GSAdConfig.sessionStartTime, usageObj);
		}
	}
}
