/*
 * Uploads queued reports to GSAdConfig.url from one background thread. Each sendReports call
 * counts one pending request and starts the thread if none is alive, and the thread loops until
 * that count reaches zero. A round sends every report except the current session's usage event as
 * one batch and deletes them on success; on failure it sends them one by one, deleting those
 * accepted and counting a failed attempt for each of the others.
 */
package com.alrelor.api.internal;

import com.alrelor.api.GSAdConfig;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reporter extends ReportQueue implements Runnable {

	private final static String LOG_TAG = "Reporter";
	private static Reporter thisInstance = null;

	/**
	 * Number of sendReports calls not yet served by a round of the loop; read and written only
	 * under monitor.
	 */
	private static Integer queue = 0;
	private static Thread thread = null;
	private final static Object monitor = new Object();

	public static synchronized Reporter getInstance() {
		if (thisInstance == null) {
			thisInstance = new Reporter();
		}
		return thisInstance;
	}

	@Override
	public synchronized void sendReports() {
		if (GSAdConfig.url == null) {
			GSLogger.error(LOG_TAG, "Report url is not set");
			return;
		}

		if (!DeviceMonitor.getInstance().isConnectedToNetwork()) {
			GSLogger.debug(LOG_TAG, "Device is offline");
			return;
		}

		// A new Thread is made only when none exists or the old one ended; start throws for a
		// thread already running, which is ignored because its loop will see the raised count.
		synchronized (monitor) {
			++queue;
			if (thread == null || !thread.isAlive()) {
				GSLogger.debug(LOG_TAG, "Starting Report thread");
				thread = new Thread(this);
			}
		}

		try {
			thread.start();
		} catch (Exception e) {
			// Thread is already running
		}
	}

	private static boolean sendReport(JSONObject report) {
		final JSONObject response = PECommunicator.postData(GSAdConfig.url,
				report);
		return miAPIUtils.isValidResponse(response);
	}

	private static boolean isCurrentUsageReport(JSONObject obj,
			long sessionStartTime) {
		// A report is the current session's usage event when its usageevent.starttime string
		// equals the session start time, ignoring case.
		final JSONObject usage = obj.optJSONObject("usageevent");
		return (usage == null ? false : String.valueOf(sessionStartTime)
				.equalsIgnoreCase(usage.optString("starttime")));
	}

	private void sendReport() {
		boolean more = false;
		do {
			// Each continue still runs the finally block, which consumes one queued request and
			// decides whether to loop again.
			synchronized (parentObj) {
				try {
					GSLogger.debug(LOG_TAG, "Sending batch report");
					final Vector<ReportItem> reports = getReports();

					if (reports.isEmpty()) {
						GSLogger.debug(LOG_TAG, "No Report Data to send");
						continue;
					}

					final JSONArray events = new JSONArray();
					Vector<ReportItem> reports_to_delete = new Vector<ReportItem>();

					for (ReportItem item : reports) {

						// While a session runs (start time above 0) its own usage report stays on
						// disk unsent.
						if (GSAdConfig.sessionStartTime > 0
								&& isCurrentUsageReport(item.reportObj,
										GSAdConfig.sessionStartTime)) {
							continue;
						}
						reports_to_delete.addElement(item);
						events.put(item.reportObj);
					}

					if (events.length() == 0) {
						continue;
					}

					// The shared parent object carries one events array at a time, so the previous
					// one is removed first.
					parentObj.remove("events");
					parentObj.put("events", events);

					final boolean result = sendReport(parentObj);

					if (!result) {
						GSLogger.error(LOG_TAG, "Sending batch report failed");
					} else {
						removeReports(reports_to_delete);
						GSLogger.debug(LOG_TAG, "Batch report complete");
						continue;
					}

					parentObj.remove("events");

					GSLogger.debug(LOG_TAG, "Sending individual reports");
					Vector<ReportItem> sent_reports = new Vector<ReportItem>();

					for (ReportItem item : reports) {
						final JSONObject report = item.reportObj;
						if (GSAdConfig.sessionStartTime > 0
								&& isCurrentUsageReport(item.reportObj,
										GSAdConfig.sessionStartTime)) {
							continue;
						}

						final JSONArray array = new JSONArray();
						array.put(report);
						parentObj.put("events", array);
						// Send the report and count a failed attempt for it
						final boolean res = sendReport(parentObj);
						if (!res) {
							GSLogger.error(LOG_TAG,
									"FAILED sending=>" + item.toString());
							markFailed(item);
							// Waits a second after each failed send before trying the next report.
							Thread.sleep(1000);
						} else {
							sent_reports.addElement(item);
						}
					}
					removeReports(sent_reports);
				} catch (JSONException e) {
					GSLogger.error(LOG_TAG, e.toString());
				} catch (InterruptedException e) {
					e.printStackTrace();
					GSLogger.error(LOG_TAG, e.toString());
				} finally {
					// Clearing thread lets the next sendReports create and start a fresh one.
					synchronized (monitor) {
						--queue;
						more = queue > 0;
						if (!more) {
							thread = null;
						}
					}
				}
			}
		} while (more);
	}

	/**
	 * Passing true clears the session start time, so the current session's usage report is sent
	 * with the rest.
	 */
	public void sendMiUsageReports(boolean includeCurrentSessionReport) {
		if (includeCurrentSessionReport) {
			GSAdConfig.sessionStartTime = 0;
		}
		sendReports();
	}

	@Override
	public void run() {
		sendReport();
	}
}
