package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.di.ServiceLocator

/** The service the kit works with now: the preferred one of the service manager, if any. */
fun getActiveService(): Service? = ServiceLocator.getInstance().serviceManager.preferredService
