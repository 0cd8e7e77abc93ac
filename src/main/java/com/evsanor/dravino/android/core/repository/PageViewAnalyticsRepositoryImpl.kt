/*
 * Builds a page-view analytics event from device configuration, the current time and optional
 * issue details, and posts it to the online services track/pageview endpoint of the primary
 * service. A new random id is made for each event and returned. The event is sent only when a
 * primary service exists and is reachable; otherwise nothing is sent and null is returned.
 */
package com.evsanor.dravino.android.core.repository

import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson
import com.evsanor.dravino.android.core.net.AuthService
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService
import com.evsanor.dravino.android.core.net.model.PageViewAnalyticsEvent
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.utils.misc.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class PageViewAnalyticsRepositoryImpl(
    private val config: AppDeviceConfigurationJson,
    private val api: PageViewAnalyticsService,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability
) : PageViewAnalyticsRepository {
    /**
     * The trailing Z is literal text, not a zone pattern. With no zone set, the formatter uses the
     * default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    override suspend fun sendPageViewEvent(
        screenName: String,
        previousId: String?,
        cid: String?,
        issueDate: Date?,
        categoryName: String?,
        issueId: String?
    ): String? {
        val service = serviceManager.primaryService
        // No request is made when there is no primary service or it is unreachable, and the caller
        // gets null.
        return if (service != null && serviceReachability.isReachable(service)) {
            val token = AuthService.getOnlineToken(service)

            // The returned id can be passed as previousId of a later event, which chains page
            // views together.
            val currentEventCorrelationId = UUID.randomUUID().toString()
            val model = PageViewAnalyticsEvent(
                currentEventCorrelationId,
                config.device(),
                config.os(),
                previousId,
                config.app(),
                config.session(),
                dateFormat.format(System.currentTimeMillis()),
                -TimeUtils.getTimezoneOffset().toLong(),
                screenName,
                JsonObject().apply {
                    addProperty(ISSUE_ID_KEY, issueId)
                    addProperty(CID_KEY, cid)
                    addProperty(ISSUE_DATE_KEY, issueDate?.let { dateFormat.format(it) })
                    addProperty(CATEGORY_NAME_KEY, categoryName)
                }
            )

            val url = ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, token, PAGE_VIEW_PATH)
            api.sendPageViewEvent(url, model)
            currentEventCorrelationId
        } else {
            null
        }
    }

    companion object {
        const val ORDER_SCREEN_EVENT = "PR_Issue_Order"
        const val READING_SCREEN_EVENT = "PR_Replica"
        private const val PAGE_VIEW_PATH = "track/pageview"
        private const val ISSUE_ID_KEY = "issueId"
        private const val CID_KEY = "cid"
        private const val ISSUE_DATE_KEY = "issueDate"
        private const val CATEGORY_NAME_KEY = "categoryName"
    }
}
