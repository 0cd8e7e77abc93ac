package com.jalrevex.analytics

import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's analytics calls reach the SDK through the provider the manifest registers at the bridge's address. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsRemoteProviderTest {
    @Test
    fun ecidAnsweredThroughTheProvider() {
        val app = RuntimeEnvironment.getApplication()
        val uri = Uri.parse("content://${app.packageName}.analytics.content.provider/analytics")
        val reply = app.contentResolver.call(uri, "get_ecid", null, null)
        assertTrue(reply!!.containsKey("ecid"))
    }
}
