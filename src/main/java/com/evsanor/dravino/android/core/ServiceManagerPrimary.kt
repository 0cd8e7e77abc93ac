package com.evsanor.dravino.android.core

/**
 * The primary service as a call, the way the kit's remote data sources ask for it
 * (serviceManager.getPrimaryService()); the same value as the primaryService property.
 */
fun ServiceManager.getPrimaryService(): Service? = primaryService
