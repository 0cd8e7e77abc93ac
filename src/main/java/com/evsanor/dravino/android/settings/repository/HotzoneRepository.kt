package com.evsanor.dravino.android.settings.repository

/**
 * Hotspot (hot zone) settings: the zone state, location fencing and turning the hotspot on or off.
 */
interface HotzoneRepository {
    fun getHotzoneState(): Boolean
    fun isGeofenceScannerSupported(): Boolean
    fun isLocationAddOnEnabled(): Boolean
    fun setLocationFencingOptout(value: Boolean, handleUiFeedback: Boolean)
    suspend fun updateHotspotEnable(enable: Boolean): Boolean
}
