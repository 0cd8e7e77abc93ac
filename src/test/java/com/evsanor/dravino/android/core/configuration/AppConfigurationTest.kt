package com.evsanor.dravino.android.core.configuration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigurationTest {

    /** The kit's settings read from its resources: simplified SDK mode overrides the feature resources. */
    @Test
    fun readsKitResourcesWithSimplifiedSdkModeRules() {
        val app = RuntimeEnvironment.getApplication()
        AppConfiguration.init(app)
        val config = AppConfiguration(app)

        assertEquals("DraviNo", AppConfiguration.databaseName)
        assertTrue(config.appMode.isSdkMode && config.appMode.isSdkSimplifiedMode)
        // hide_sharing is "false", but simplified SDK mode hides sharing.
        assertTrue(config.features.isHideSharing)
        // The newsfeed API never stays Unknown after construction.
        assertEquals(AppConfiguration.NewsFeedAPIMode.None, config.oemParams.newsFeedApi)
    }
}
