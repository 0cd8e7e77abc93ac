/*
 * Builds a lowercase catalog path from an optional filter and search query and reports it to the
 * analytics tracker. For example, filter path "Sports" with query "Tennis" gives
 * "/sports/filter=tennis", and with no usable filter or query the value is "/".
 */
package com.evsanor.dravino.android.publications.analytics

import android.app.Activity
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import java.util.Locale
import kotlin.math.min

class AnalyticsHelper {
    companion object {
        fun trackAction(activity: Activity, filter: NewspaperFilter?, searchQuery: String? = null) {
            val stringBuilder = StringBuilder()
            val filterPath = filter?.getAnalyticsPath()
            // The exact string "all" counts as no filter, as does a null or empty path.
            if (filterPath != "all" && !filterPath.isNullOrEmpty()) {
                stringBuilder.append("/$filterPath")
            }
            if (!searchQuery.isNullOrEmpty()) {
                stringBuilder.append("/filter=$searchQuery")
            }
            if (stringBuilder.isEmpty()) {
                stringBuilder.append("/")
            }
            // The value is capped at 100 characters after lowercasing.
            val value = stringBuilder.toString().lowercase(Locale.US).let { it.substring(0, min(100, it.length)) }
            ServiceLocator.getInstance().analyticsTracker.PR_Catalog(activity, value)
        }
    }
}
