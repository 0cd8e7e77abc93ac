package com.evsanor.sdk

import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class DraviNoInitTest {

    @get:Rule
    val kit = KitTestSupport()

    /**
     * init as the app starts it: App.onCreate's own DraviNo.init reaches onReady (the rule let it finish); started
     * again, the kit's start-up runs, onReady gets the instance, the device activates and the catalog loads.
     */
    @Test
    fun initReachesTheLoadedCatalog() {
        assertEquals(DraviNoState.Ready, PdfLauncher.downloadStates.value)
        val draviNo = kit.initKit()
        assertNull(draviNo.activationError)
        assertTrue(draviNo.isActivated)
        assertTrue(draviNo.isCatalogLoaded)
    }
}
