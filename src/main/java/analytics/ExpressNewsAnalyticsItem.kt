/*
 * Holds the title and URL of one express news item as a plain value.
 */
package analytics

data class ExpressNewsAnalyticsItem(val title: String, val url: String)
