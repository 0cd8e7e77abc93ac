/*
 * Orders Wi-Fi scan results by handing every comparison to
 * NetworkConnectionManager.compareBySignalLevel, so any sort using this comparator follows that
 * method's order.
 */
package com.evsanor.dravino.android.core;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders Wi-Fi scan results by signal level.
 */
public final class WifiSignalLevelComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult scanResult, ScanResult other) {
        return NetworkConnectionManager.compareBySignalLevel(scanResult, other);
    }
}
