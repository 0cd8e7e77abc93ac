/*
 * Supplies an AnalyticsManager that records nothing. getAnalyticsTracker ignores all its arguments
 * and returns a FakeAnalyticsTracker, and initialise has an empty body.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Application
import android.content.Context
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo

class FakeAnalyticsManager : AnalyticsManager {
    /**
     * A new tracker is created on each call, so callers never share one instance.
     */
    override fun getAnalyticsTracker(context: Context, serviceManager: ServiceManager, appConfiguration: AppConfiguration, generalInfo: GeneralInfo): AnalyticsTracker = FakeAnalyticsTracker()

    override fun initialise(application: Application, appConfiguration: AppConfiguration) {}
}
