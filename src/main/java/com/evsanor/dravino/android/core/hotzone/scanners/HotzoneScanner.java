package com.evsanor.dravino.android.core.hotzone.scanners;

/**
 * A way of telling that the device is inside a sponsored hotspot, which the host app adds to the
 * HotzoneController (HotzoneController.addScanner).
 */
public interface HotzoneScanner {

    /** Whether the scanner can work now (its service is there and allowed). */
    boolean isEnabled();
}
