package com.evsanor.dravino.android.core.hotzone.scanners;

import com.evsanor.dravino.android.core.hotzone.model.HotspotLocation;

import java.util.List;

/**
 * A location (geofencing) scanner: it watches the hotspot locations the hotspot status lists and
 * tells its listening controller when the device comes near one (HotzoneController
 * .onHotspotApproached).
 */
public interface GeoHotzoneScanner extends HotzoneScanner {

    boolean isPermissionGranted();

    boolean isLocationOn();

    /** Whether the device's last known position lies inside the hotspot's radius. */
    boolean isInsideLocation(HotspotLocation location);

    /** Checks the position against this one hotspot and reports it to the listener when inside. */
    void checkHotspot(String id, double latitude, double longitude, long radius);

    /** Watches these locations from now on. */
    void checkForHotspotLocation(List<HotspotLocation> locations);
}
