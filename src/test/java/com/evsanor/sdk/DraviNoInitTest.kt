package com.evsanor.sdk

import android.content.res.Resources
import android.util.Xml
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class DraviNoInitTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The two shadows stood here before KitTestSupport; tests that still name them here get its shadows. */
    @Implements(Xml::class)
    class JdkSaxXml : KitTestSupport.JdkSaxXml()

    @Implements(Resources::class)
    class KitServerUrl : KitTestSupport.KitServerUrl() {
        companion object {
            var url: String? by KitTestSupport.KitServerUrl.Companion::url
        }
    }

    /** init as the app starts it: the kit's start-up runs, onReady gets the instance, the device activates and the catalog loads. */
    @Test
    fun initReachesTheLoadedCatalog() {
        val draviNo = kit.initKit()
        assertNull(draviNo.activationError)
        assertTrue(draviNo.isActivated)
        assertTrue(draviNo.isCatalogLoaded)
    }
}
