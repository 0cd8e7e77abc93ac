/*
 * Holds the home-page state shared by the two listener classes: the extracted JSON, the minimum
 * interval, a ready flag, a status and the app's package name. The constructor creates a
 * ConfigReadyListener and adds it to the monitor, which fills homePageJson and then calls
 * notifyReady or notifyError. Those methods fan out to the HomePageStatusListener objects queued
 * in listeners.
 */
package app.homepage;

import android.content.pm.PackageInfo;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import config.ThreadMonitor;

import org.json.JSONObject;

public final class HomePageConfig {
    public static final int DEFAULT_STATUS = 0;
    public final String packageName;
    /**
     * A concurrent queue lets a listener remove itself while notifyReady or notifyError is
     * iterating, as HomePageStatusListener does, without a ConcurrentModificationException.
     */
    public final ConcurrentLinkedQueue listeners;
    public JSONObject homePageJson;
    public int minInterval = 60;
    public boolean ready = false;
    /**
     * Starts at -1; HomePageStatusListener only ever writes 0 here.
     */
    public int status = -1;

    public HomePageConfig(ThreadMonitor tBLConfigManager, PackageInfo packageInfo) {
        // With no PackageInfo the name is null, so "appid" conditions can never match it.
        this.packageName = packageInfo != null ? packageInfo.packageName : null;
        this.listeners = new ConcurrentLinkedQueue();
        ConfigReadyListener configReadyListener = new ConfigReadyListener(this, tBLConfigManager);

        tBLConfigManager.readyListeners.add(configReadyListener);
    }

    public final void notifyError(String string) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((HomePageStatusListener) it.next()).onError(string);
        }
    }

    /**
     * Reports ready only when the JSON was extracted; otherwise every listener receives one fixed
     * error message.
     */
    public final void notifyReady() {
        if (this.homePageJson != null) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((HomePageStatusListener) it.next()).onReady();
            }
            return;
        }
        notifyError("Unable to extract HomePage config");
    }
}
