/*
 * Sets up the analytics manager for the PRO environment, then feeds MyCustomEventListener a
 * rules-engine event whose detail carries the vendor configuration as a JSON string. Vendor
 * start-up finishes asynchronously, so the test idles the main looper until the Compass tracker
 * has an account id and the manager an ECID, for up to five seconds. Finally it checks that
 * updated credentials reach the tracker.
 */
package com.nordetor.sdkanalytics

import android.os.Looper
import com.adobe.marketing.mobile.Event
import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.tracker.CompassTracking
import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.provider.SDKAnalyticsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {
    /**
     * Only galrerel's pro block holds an account id, and that is the one the test expects after
     * choosing PRO; gfk and comscore stay disabled.
     */
    private val config = """{"adobe":{"isEnabled":true},
        "galrerel":{"isEnabled":true,"pro":{"acoundId":"acc-pro","pageTechnology":{"iOS":1,"android":2},"endpoint":"e"}},
        "gfk":{"isEnabled":false},"comscore":{"isEnabled":false}}"""

    /** The Adobe-delivered configuration starts the enabled vendors in the chosen environment; credentials reach them. */
    @Test
    fun configFromAdobeSetsUpVendorsAndCredentialsReachThem() {
        val app = RuntimeEnvironment.getApplication()
        val manager = SDKAnalyticsProvider.create(app).analyticsManager
        manager.getInstance(app)
        manager.initTagManager("app-id", AnalyticEnvironment.PRO)
        val detail = mapOf("message" to "env", "config" to config)
        MyCustomEventListener.hear(Event("rule", "com.adobe.eventType.rulesEngine", "com.adobe.eventSource.responseContent",
            mapOf("triggeredconsequence" to mapOf("detail" to detail))))

        val tracking = CompassTracking.getInstance()
        val deadline = System.currentTimeMillis() + 5000
        while ((tracking.accountId == null || manager.getEcid() == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("acc-pro", tracking.accountId)
        assertNotNull(manager.getEcid())

        // A SUBSCRIPTED user is expected to show in Compass as UserType.Paid, with the given user
        // id as its siteUserId.
        manager.updateCredentials("u1", AuthType.SUBSCRIPTED)
        assertEquals("u1", tracking.siteUserId)
        assertEquals(UserType.Paid, tracking.userType)
    }
}
