/*
 * Tells whether an analytic's runtime class simple name begins with "GFKAnalytic", ignoring case;
 * a class without a simple name, such as an anonymous one, gives false.
 */
package app.analytics5

import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface

class GfkAnalyticFilter : (AnalyticsEventInterface) -> Boolean {

    companion object {
        /**
         * Shared instance, so callers need not build their own filter.
         */
        val gfkFilter = GfkAnalyticFilter()
        /**
         * Returns the String half of a pair and drops the first.
         */
        val secondElement : (Pair<Any?, String>) -> String = { (_, value) -> value }
    }

    override fun invoke(analytic: AnalyticsEventInterface): Boolean =
        analytic.javaClass.kotlin.simpleName?.startsWith("GFKAnalytic", true) ?: false
}
