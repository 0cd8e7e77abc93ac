package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Issue
import io.reactivex.Maybe
import io.reactivex.Single

interface AnalyticProfileEventTrackerService {

    fun getConfiguration(): Single<List<AnalyticProfile>>

    fun getConfiguration(issue: Issue): Single<List<AnalyticProfile>>

    /** The issue's tracker once its profiles are known, nothing when it has none. */
    fun getProfileTracker(issue: Issue): Maybe<AnalyticProfileTracker>
}
