/*
 * Detects a blocked main thread from a background thread and persists one stack dump for each
 * detected hang. The constructor registers with ThreadMonitor, then reads the "anrReport" shared
 * preference. That preference is a JSON map from timestamp string to stack text. The constructor
 * sends each entry and writes the emptied map back, so reports saved in one run go out when the
 * next instance is built. ThreadMonitor later calls startMonitoring, which starts the thread, or
 * onError; both unregister this listener first. run() posts a check to the front of the main queue
 * every 5 seconds. If the check is still pending, it saves a stack dump and ends the loop.
 */
package app.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.r0_2;
import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.proto.IconContent;

import json.JsonReader2;
import json.JsonWriter2;

import config.ThreadMonitor;

import aps.ads.CommonUtils;

import callback.AnrListener;

import reporting.KustoEvent;

import app.ui.common2.ComposeUiUtils;

/**
 * It extends Thread so that run() is the polling loop. It implements AnrListener so that
 * ThreadMonitor can call it back through its callbacks list.
 */
public final class AnrWatchdog extends Thread implements AnrListener {
    public static final int LOG_TAG_ID = 0;
    public final Handler mainHandler;
    public final r0_2 checkRunnable;
    public final ThreadMonitor manager;
    public final Context context;
    /**
     * It is set true after the first detected hang or when no handler exists. The loop then ends,
     * so one run of the thread records at most one hang.
     */
    public boolean stopped = false;

    public AnrWatchdog(Context context, ThreadMonitor manager) {
        this.manager = manager;
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        // This runnable is posted to the main thread on each cycle. Only whether it is still
        // queued after the wait is used.
        checkRunnable = new r0_2(6);
        // The listener is added before the stored reports are flushed. startMonitoring and onError
        // each remove it again.
        manager.callbacks.add(this);
        if (context != null) {
            String anrReportSharedPref = CommonUtils.getSharedPreference(context, "anrReport", null);
            HashMap<String, String> sharedPrefHashMap = (HashMap<String, String>) new JsonReader2().fromJson(anrReportSharedPref, HashMap.class);
            // When parsing gives no map, an empty one is used so that the loop and the write-back
            // below still run.
            if (sharedPrefHashMap == null) {
                sharedPrefHashMap = new HashMap<>();
            }
            Iterator<Map.Entry<String, String>> iterator = sharedPrefHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String timestamp = entry.getKey();
                String stacktrace = entry.getValue();
                KustoEvent kustoEvent = new KustoEvent(stacktrace, timestamp);
                // The handler is looked up for each entry. When it is null, the entry is logged
                // but still removed below, so that report is dropped rather than kept for later.
                TBLKustoHandler kustoHandler = Taboola.getTBLImpl().getNetworkManager().getKustoHandler();
                if (kustoHandler != null) {
                    kustoHandler.sendEventToKusto(kustoEvent, new AnrReportCallback());
                } else {
                    IconContent.logError("b", "TBLANRHandler | TBLKustoHandler is null when trying to send a report");
                }
                iterator.remove();
            }
            CommonUtils.putSharedPreference(context, "anrReport", new JsonWriter2(false).toJson(sharedPrefHashMap));
        } else {
            IconContent.logError("b", "TBLANRHandler | Failed sending report since context is null");
        }
    }

    @Override
    public final void startMonitoring() {
        manager.removeCallback(this);
        // Monitoring runs by default and is skipped only when the "disableAnrHandler" property is
        // true.
        if (!manager.getBooleanProperty(null, "disableAnrHandler", false)) {
            start();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        manager.removeCallback(this);
        IconContent.logError("b", errorMessage);
    }

    @Override
    public final void run() {
        while (!isInterrupted() && !stopped) {
            if (mainHandler == null) {
                IconContent.logError("b", "Unable to proceed, mHandler is null");
                stopped = true;
                return;
            }
            // Posting at the front keeps queued work from delaying the check, so only a main
            // thread that cannot run anything for 5 seconds counts as hung.
            mainHandler.postAtFrontOfQueue(checkRunnable);
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                // Throwing InterruptedException clears the interrupt flag, so the loop goes on to
                // the check and keeps running unless stopped is set.
                IconContent.logErrorWithCause("b", "Unable to call thread sleep to check possible ANR, received message " + e.getLocalizedMessage(), e);
            }

            // The posted check is still queued after the wait, so the main thread is blocked.
            if (mainHandler.hasMessages(0)) {
                StringBuilder sb = new StringBuilder();
                IconContent.logError("b", "ANR Occurred");
                for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext(); ) {
                    Thread thread = (Thread) it.next();
                    for (StackTraceElement stackTraceElement : thread.getStackTrace()) {
                        // Frames are joined with no separators, class then method then line
                        // number, e.g. "a.Bfoo12c.Dbar7".
                        sb.append(stackTraceElement.getClassName());
                        sb.append(stackTraceElement.getMethodName());
                        sb.append(stackTraceElement.getLineNumber());
                    }
                    // The first thread whose joined frames pass the package check, other than this
                    // watchdog thread itself, is saved. The break keeps it to one report per hang.
                    if (ComposeUiUtils.isTaboolaPackage(sb.toString()) && thread.getId() != Thread.currentThread().getId()) {
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        String stacktrace = sb.toString();
                        Context context = this.context;
                        if (context != null) {
                            String anrReportSharedPref = CommonUtils.getSharedPreference(context, "anrReport", null);
                            HashMap<String, String> anrReportHashMap = (HashMap<String, String>) new JsonReader2().fromJson(anrReportSharedPref, HashMap.class);
                            if (anrReportHashMap == null) {
                                anrReportHashMap = new HashMap<>();
                            }
                            // The timestamp in milliseconds is the key, so a report saved in the
                            // same millisecond is not overwritten.
                            if (!anrReportHashMap.containsKey(timestamp)) {
                                anrReportHashMap.put(String.valueOf(timestamp), stacktrace);
                                CommonUtils.putSharedPreference(context, "anrReport", new JsonWriter2(false).toJson(anrReportHashMap));
                            }
                        } else {
                            IconContent.logError("b", "TBLANRHandler | Failed saving report since context is null");
                        }
                        break;
                    }
                    sb.setLength(0);
                }
                // The loop stops after a detected hang even when no thread matched and nothing was
                // saved.
                stopped = true;
            }
        }
    }
}
