package com.evsanor.dravino.android.core.hotzone.scanners;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

/**
 * A way of telling that the device is inside a sponsored hotspot, which the host app adds to the
 * HotzoneController (HotzoneController.addScanner).
 */
public interface HotzoneScanner {

    /** Whether the scanner can work now (its service is there and allowed). */
    boolean isEnabled();

    /** With reload the scanner sets itself up again (its watched places or networks). */
    void addListener(HotzoneController listener, boolean reload);

    void removeListener(HotzoneController listener);
}
