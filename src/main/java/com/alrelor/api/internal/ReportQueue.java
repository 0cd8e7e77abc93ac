/*
 * Keeps outgoing report events on disk until sent: each report is written to a file named by its
 * numeric ID under the reports path, mirrored in a shared in-memory set, and deleted from both
 * once sent or after repeated failures. Disk work runs on short-lived daemon threads, one per
 * save, delete or load, and the constructor starts a load that brings files already on disk back
 * into the set. After each save or load the subclass's sendReports runs, reading a snapshot
 * through getReports and dropping items through removeReports or markFailed. Event JSON is built
 * here from a CurrentContext or Cta, while parentObj holds the request fields shared by every
 * upload.
 */
package com.alrelor.api.internal;

import com.alrelor.api.GSAdConfig;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ReportQueue {

	private final static String LOG_TAG = "Reporter";

	/**
	 * Static and shared by all worker threads; every access locks the set itself.
	 */
	private static HashSet<ReportItem> cachedReports = new HashSet<ReportItem>();

	/**
	 * Failure counts per report ID, updated by markFailed and cleared when the report's file is
	 * deleted.
	 */
	private static HashMap<Long, Integer> attempts = new HashMap<Long, Integer>();
	private final static int MaxAttempts = 3;

	protected static JSONObject parentObj = null;

	private final static int SAVE_TASK = 1000;
	private final static int DELETE_TASK = SAVE_TASK + 1;
	private final static int LOAD_TASK = DELETE_TASK + 2;

	/**
	 * Two items are equal and hash alike exactly when their IDs match, so the set holds one entry
	 * per ID whatever the JSON; compareTo orders by ID.
	 */
	final static class ReportItem implements Comparable<ReportItem> {
		long reportID;
		JSONObject reportObj;

		public int hashCode() {
			return String.valueOf(reportID).hashCode();
		}

		ReportItem(long id, JSONObject report) {
			reportID = id;
			reportObj = report;
		}

		@Override
		public boolean equals(Object o) {
			ReportItem ri = (ReportItem) o;
			return (ri.reportID == reportID);
		}

		@Override
		public int compareTo(ReportItem o) {
			long res = reportID - o.reportID;
			return (res < 0 ? -1 : (res > 0 ? 1 : 0));
		}

		public String toString() {
			return "ID=>" + reportID + " Report=> " + reportObj.toString();
		}
	}

	private class TaskExecuter extends Thread {

		private int currentTask = 0;
		private ReportItem currentItem;

		public TaskExecuter(int task, ReportItem item) {
			currentItem = item;
			currentTask = task;
		}

		private void saveTask(ReportItem reportItem) {
			String filepath = Paths.getInstance().getReportsPath()
					+ String.valueOf(reportItem.reportID);
			miAPIUtils.writeJson(filepath, reportItem.reportObj);
			// Try to send, reports if possible
			synchronized (cachedReports) {
				// HashSet.add keeps an existing equal element, so the old entry is removed first
				// to let the newer JSON, such as a usage report saved again under the same session
				// start time, replace it.
				if (cachedReports.contains(reportItem)) {
					cachedReports.remove(reportItem);
				}
				cachedReports.add(reportItem);
			}
			sendReports();
		}

		/**
		 * File names are parsed as report IDs, and files whose JSON can't be read are skipped; a
		 * missing folder ends the task without sending.
		 */
		private void loadTask() {
			Vector<ReportItem> localReports = new Vector<ReportItem>();
			String folderpath = Paths.getInstance().getReportsPath();
			File dir = new File(folderpath);
			File[] files = dir.listFiles();

			if (files == null) {
				return;
			}

			for (File file : files) {
				JSONObject report = miAPIUtils.getJson(file.getAbsolutePath());
				if (report != null) {
					localReports.add(new ReportItem(Long.valueOf(file.getName())
							.longValue(), report));
				}
			}
			Collections.sort(localReports);
			synchronized (cachedReports) {
				cachedReports.addAll(localReports);
			}
			sendReports();
		}

		@Override
		public void run() {

			if (currentTask == SAVE_TASK) {// Save to disk
				saveTask(currentItem);
			} else if (currentTask == DELETE_TASK) {// Remove from disk
				deleteTask(currentItem);
			} else if (currentTask == LOAD_TASK) { // Load from disk
				loadTask();
			}
		}
	}

	private static void deleteTask(ReportItem reportItem) {
		String filepath = Paths.getInstance().getReportsPath()
				+ Long.toString(reportItem.reportID);

		// The cached entry and its failure count are dropped only after the file is gone; if
		// deletion fails the report stays queued and is sent again.
		if (miAPIUtils.removeAsset(filepath)) {
			GSLogger.error(LOG_TAG, "Delete " + filepath);
			boolean removed;
			synchronized (cachedReports) {
				removed = cachedReports.remove(reportItem);
			}
			if (!removed) {
				GSLogger.error(LOG_TAG,
						"Report Can't be removed " + reportItem.reportID);
			}
			attempts.remove(reportItem.reportID);
		} else {
			GSLogger.error(LOG_TAG, "Remove Failed " + filepath);
		}
	}

	protected ReportQueue() {
		createParentObj();
		spawn(LOAD_TASK, null);
	}

	/**
	 * The first failure stores 0 and each later one adds 1, so the count reaches MaxAttempts of 3
	 * on the fourth failure, which deletes the report.
	 */
	void markFailed(ReportItem item) {

		Integer noattempts = attempts.get(item.reportID);
		int attempts = (noattempts != null ? ++noattempts : 0);
		if (attempts == MaxAttempts) {
			// remove from disk and list
			removeReport(item, attempts);
		} else {
			ReportQueue.attempts.put(item.reportID, attempts);
		}
	}

	/**
	 * Returns a copy so the sender can iterate while worker threads change the set.
	 */
	protected synchronized Vector<ReportItem> getReports() {
		synchronized (cachedReports) {
			return new Vector<ReportQueue.ReportItem>(cachedReports);
		}
	}

	/**
	 * Builds {type, adevent:{opportunity, time, campaign, impression or cta}}; campaign is written
	 * only when positive, and types other than 1 and 2 carry no payload.
	 */
	private static JSONObject createMetaEventObj(int type,
			int oppurtunity, int campaignid,
			JSONObject event) throws JSONException {

		final JSONObject eventObj = new JSONObject();
		eventObj.put("type", type);

		final JSONObject adeventObj = new JSONObject();
		adeventObj.put("opportunity", oppurtunity);
		adeventObj.put("time", System.currentTimeMillis());
		if (campaignid > 0) {
			adeventObj.put("campaign", campaignid);
		}

		if (type == 1) {
			adeventObj.put("impression", event);
		} else if (type == 2) {
			adeventObj.put("cta", event);
		}

		eventObj.put("adevent", adeventObj);

		return eventObj;
	}

	private static JSONObject getCtaReport(Cta cta, CurrentContext ctx) {

		JSONObject object = null;
		try {
			final JSONObject ctaObj = new JSONObject();
			ctaObj.put("type", cta.getCtaType());
			// The key is written in lower case, "adunit".
			ctaObj.put("adUnit".toLowerCase(), ctx.getAdUnitId());
			ctaObj.put("auto", cta.isAuto());

			// Target and duration are added for CTA type 14, which targets the current ad unit, or
			// when a linked ad unit ID is positive, which then becomes the target.
			if (cta.getCtaType() == 14
					|| cta.getLinkendAdUnitId() > 0) {
				ctaObj.put("target", cta.getCtaType() == 14 ? ctx
						.getAdUnitId() : cta.getLinkendAdUnitId());
				ctaObj.put("duration", ctx.getImpressionDuration());
			}

			object = createMetaEventObj(2,
					ctx.getOpportunity(), ctx.getSourceCampaignId(),
					ctaObj);
		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
		}
		return object;
	}

	private static JSONObject getImpressionReport(CurrentContext ctx) {

		JSONObject object = null;
		try {
			final JSONObject impObj = new JSONObject();
			impObj.put("adUnit".toLowerCase(), ctx.getAdUnitId());
			impObj.put("duration", ctx.getImpressionDuration());
			impObj.put("videoplayed", ctx.isVideoComplete());
			impObj.put("subcategory", ctx.getSubCategory());
			impObj.put("scene", ctx.getSceneIdToReport());

			object = createMetaEventObj(1,
					ctx.getOpportunity(),
					ctx.getCampaignId(), impObj);
		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
		}
		return object;
	}

	/**
	 * Built once and returned as is after that; Reporter puts each upload's events array into this
	 * same object.
	 */
	public synchronized static JSONObject createParentObj() {
		if (parentObj != null) {
			return parentObj;
		}

		parentObj = new JSONObject();
		try {
			parentObj.put("request", "report");
			parentObj.put("udid", GSAdConfig.deviceUDID);
			parentObj.put("devid", GSAdConfig.devID);
			parentObj.put("appKey", GSAdConfig.appKey);
			parentObj.put("appVersion", GSAdConfig.appVersion);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parentObj;
	}

	void reportCta(Cta cta, CurrentContext ctx) {
		final JSONObject evtObj = getCtaReport(cta, ctx);
		if (evtObj == null) {
			GSLogger.error(LOG_TAG,
					"Cta click reporting failed " + cta.getCtaType());
		} else {
			addReport(evtObj);
		}
	}

	void reportImpression(CurrentContext ctx) {
		final JSONObject eventJobj = getImpressionReport(ctx);
		if (eventJobj == null) {
			GSLogger.error(LOG_TAG,
					"Impression reporting failed. Campaign =>"
							+ ctx.getCampaignId());
		} else {
			addReport(eventJobj);
		}
	}

	void reportMissedOppurtunity(int oppurtunity) {
		try {
			final JSONObject eventJobj = createMetaEventObj(
					3, oppurtunity, 0, null);
			if (eventJobj == null) {
				GSLogger.error(LOG_TAG,
						"Missed Oppurtunity reporting failed. Oppurtunity =>"
								+ oppurtunity);
			} else {
				addReport(eventJobj);
			}

		} catch (JSONException e) {
			GSLogger.error(LOG_TAG, e.toString());
		}
	}

	/**
	 * Each task gets its own daemon thread, so pending disk work doesn't keep the process alive.
	 */
	private void spawn(int task, ReportItem param) {
		TaskExecuter thrd = new TaskExecuter(task, param);
		thrd.setDaemon(true);
		thrd.start();
	}

	void removeReports(Vector<ReportItem> reports) {
		for (ReportItem item : reports) {
			removeReport(item, 0);
		}
	}

	void removeReport(ReportItem reportitem, int noattempts) {
		deleteTask(reportitem);
	}

	private void addReport(JSONObject reportObj) {
		// System.nanoTime gives the ID, which is also the file name and the sort key.
		ReportItem item = new ReportItem(System.nanoTime(), reportObj);
		GSLogger.debug(LOG_TAG, "Reporting : " + item.toString());
		spawn(SAVE_TASK, item);
	}

	/**
	 * Keyed by the session start time, so saving again for the same session overwrites the file
	 * and replaces the cached entry.
	 */
	public void saveUsageReport(long sessionstarttime, JSONObject reportObj) {
		ReportItem item = new ReportItem(sessionstarttime, reportObj);
		GSLogger.debug(LOG_TAG, "Reporting : " + item.toString());
		spawn(SAVE_TASK, item);
	}

	abstract void sendReports();
}
