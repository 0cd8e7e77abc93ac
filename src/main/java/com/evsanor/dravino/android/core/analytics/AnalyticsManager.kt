package com.evsanor.dravino.android.core.analytics

import android.app.Application
import android.content.Context
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo

/**
 * Sets up the kit's analytics at start (initialise) and hands out the tracker the kit reports to;
 * FakeAnalyticsManager is the one that records nothing.
 */
interface AnalyticsManager {
    fun getAnalyticsTracker(
        context: Context,
        serviceManager: ServiceManager,
        appConfiguration: AppConfiguration,
        generalInfo: GeneralInfo,
    ): AnalyticsTracker

    fun initialise(application: Application, appConfiguration: AppConfiguration)
}
