/*
 * Declares one widget tracking call that takes the widget type and whether the widget was added or
 * removed.
 */
package com.evsanor.dravino.android.core.analytics

interface WidgetAnalyticsTracker {
    fun PR_Widget(widgetType: WidgetType, widgetAction: WidgetAction)

    enum class WidgetAction {
        ADDED,
        REMOVED
    }

    /**
     * trackingName holds the string kept for each type, separate from the constant's own name.
     */
    enum class WidgetType(val trackingName: String) {
        TOP_STORIES("TopStories")
    }
}
