/*
 * Adapts HotzoneController for the settings screens, exposing its enabled, geofence and
 * location-fencing state. Hotzone on or off requests go through SponsorshipManagerService. The
 * returned state is always read back from the controller, so callers see the controller's view
 * even when the request fails.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SponsorshipManagerService

import timber.log.Timber

class HotzoneDataRepository(private val hotzoneController: HotzoneController) : HotzoneRepository {
    override fun getHotzoneState(): Boolean = hotzoneController.isEnabled

    override fun isGeofenceScannerSupported(): Boolean = hotzoneController.isGeofenceScannerSupported

    /**
     * True only when there is no opt-out and the fencing check passes, and the check is not called
     * at all after an opt-out.
     */
    override fun isLocationAddOnEnabled(): Boolean =
        !hotzoneController.isLocationFencingOptout && hotzoneController.checkLocationFencing()

    override fun setLocationFencingOptout(value: Boolean, handleUiFeedback: Boolean) {
        hotzoneController.setLocationFencingOptout(value, handleUiFeedback)
    }

    override suspend fun updateHotspotEnable(enable: Boolean): Boolean {
        try {
            val errorObservable = SponsorshipManagerService.setHotzoneStatus(enable)
            // The controller state is fetched again only when blockingGet() returns no error.
            if (errorObservable.blockingGet() == null) {
                hotzoneController.getStateSync(false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return hotzoneController.isEnabled
    }
}
