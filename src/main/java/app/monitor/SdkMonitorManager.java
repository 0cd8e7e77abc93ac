/*
 * Connects the SDK to a separate monitor app through a bound service, and forwards SDK details and
 * URLs to it while the monitor is enabled and not suspended. sendSdkDetails does the one-time
 * setup: it checks enablement, creates or reuses the process-wide CollectionHolder, binds to the
 * monitor package and builds a main-looper Messenger whose handler points back here. stop undoes
 * that setup. The public features array, keyed as in SdkFeature.parseSdkFeatures, gates activity
 * through key 2 (suspend) and key 4 (network monitoring).
 */
package app.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.SparseArray;

import app.adapter.AppTheme;
import app.monitorhandler.MonitorMessageHandler;
import app.monitorservice.CollectionHolder;
import app.proto.IconContent;

import com.taboola.android.d0_2;
import com.taboola.android.global_components.monitor.TBLNetworkMonitoring;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;
import com.taboola.android.tblnative.n_2;
import com.taboola.android.utils.TBLSdkDetailsHelper;

import java.util.LinkedList;

 public final class SdkMonitorManager {
    public Handler handler;
    /**
     * May be null or empty; every lookup then yields null, and the defaults in isActive and
     * isNetworkMonitoringEnabled apply.
     */
    public SparseArray<SdkFeature> features;
    /**
     * Skips the array when it is null or empty; otherwise SparseArray.get also gives null for an
     * absent key.
     */
    public SdkFeature getFeature(Integer key) {
        SdkFeature sdkFeature = null;
        if (features != null && features.size() != 0) {
            sdkFeature = features.get(key);
        }
        return sdkFeature;
    }

     public CollectionHolder monitorService;
     public Messenger messenger;
     /**
      * Null means not yet checked, or reset by stop, so the next sendSdkDetails repeats setup;
      * true or false holds the checked result.
      */
     public Boolean monitorEnabled;

     public void sendSdkDetails(Context context, String sdkDetails) {
         // Setup runs only while the flag is null, so repeated calls reuse the existing service
         // and messenger.
         if (monitorEnabled == null) {
             monitorEnabled = AppTheme.checkEnabled(context);
             if (monitorEnabled) {
                 String appId = TBLSdkDetailsHelper.getApplicationName(context);
                 // Lazily create the shared monitor service holder
                 if (CollectionHolder.instance == null) {
                     CollectionHolder holder = new CollectionHolder(0);
                     holder.serviceMessenger = null;
                     holder.pendingMessages = new LinkedList<>();
                     holder.bound = false;
                     holder.connection = new d0_2(holder);
                     holder.applicationName = appId;
                     CollectionHolder.instance = holder;
                 }
                 monitorService = CollectionHolder.instance;
                 // Skips the bind when the shared holder is already marked bound; BIND_AUTO_CREATE
                 // starts the monitor's service if it is not running.
                 if (!monitorService.bound) {
                     Intent intent = new Intent("com.taboola.taboolasdkmonitor.ACTION_BIND");
                     intent.setPackage("com.taboola.taboolasdkmonitor");
                     context.getApplicationContext().bindService(intent, (d0_2) monitorService.connection, Context.BIND_AUTO_CREATE);
                 }
                 IconContent.monitorService = monitorService;
                 if (handler == null) {
                     handler = new Handler(Looper.getMainLooper());
                 }
                 if (messenger == null) {
                     // Replies from the monitor are handled on the main thread, and the handler
                     // keeps a reference back to this manager.
                     MonitorMessageHandler messageHandler = new MonitorMessageHandler(Looper.getMainLooper());
                     messageHandler.monitorManager = this;
                     messenger = new Messenger(messageHandler);
                 }
             }
         }
         // A false result is kept, and stop resets only a true flag, so a disabled instance never
         // runs setup again.
         if (monitorEnabled) {
             Bundle bundle = new Bundle();
             // A null or empty details string still sends the message, just with an empty bundle.
             if (!TextUtils.isEmpty(sdkDetails)) {
                 bundle.putString("SDK_DETAILS", sdkDetails);
             }
             // messenger goes along as the reply target for the monitor.
             monitorService.sendMessage(232, bundle, messenger);
         }
     }

     public Boolean isActive() {
         TBLSuspendMonitor sdkFeature = (TBLSuspendMonitor) getFeature(2);
         // A null flag, before setup or after stop, counts as inactive; otherwise a missing
         // suspend feature at key 2 leaves the monitor active.
         return (monitorEnabled != null && monitorEnabled && (sdkFeature == null || !sdkFeature.isShouldSuspend())) ? true : false;
     }

     public boolean isNetworkMonitoringEnabled() {
         TBLNetworkMonitoring sdkFeature = (TBLNetworkMonitoring) getFeature(4);
         // Defaults to true when no network-monitoring feature exists at key 4.
         return (sdkFeature == null || sdkFeature.isShouldMonitor()) ? true : false;
     }

     public void sendUrlToMonitor(Handler handler, String url) {
         Boolean isActive = isActive();
         if (isActive && isNetworkMonitoringEnabled()) {
             if (handler != null) {
                 // The task runs on the caller's handler, not on this manager's handler field.
                 handler.post(new n_2(this, url, 1));
             } else {
                 IconContent.log("", "Can't send url to monitor, provided handler is null");
             }
         }
     }

     public void stop(Context context) {
         // A null context only logs, and no state is reset.
         if (context == null) {
             IconContent.logError("", "Monitor cannot work with null context.");
         } else {
             if (handler != null) {
                 // Pending callbacks are dropped before the enabled check, so this happens even if
                 // the monitor was never enabled.
                 handler.removeCallbacksAndMessages(null);
                 handler = null;
             }
             if (monitorEnabled != null && monitorEnabled) {
                 CollectionHolder collectionHolder = monitorService;
                 if(collectionHolder != null) {
                     // Resetting to null lets a later sendSdkDetails run the full setup again.
                     monitorEnabled = null;
                     if (collectionHolder.bound) {
                         // Unbinds with the same application context and connection that were used
                         // to bind.
                         context.getApplicationContext().unbindService((d0_2) collectionHolder.connection);
                         collectionHolder.bound = false;
                     }
                     // Clears the static reference, but CollectionHolder.instance is kept, so the
                     // next setup reuses the same holder.
                     IconContent.monitorService = null;
                     monitorService = null;
                     messenger = null;
                     if(features != null) {
                         features.clear();
                     }
                 }

             }
         }
     }

 }
