package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Issue

import j20.a0_2
import j20.q_2

interface AnalyticProfileEventTrackerService {

    val configuration: a0_2

    fun getConfiguration(issue: Issue): a0_2

    /**
     * Returns the tracker wrapped in q_2 rather than the tracker itself.
     */
    fun getProfileTracker(issue: Issue): q_2<AnalyticProfileEventTracker>
}
