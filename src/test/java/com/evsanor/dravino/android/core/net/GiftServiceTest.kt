package com.evsanor.dravino.android.core.net

import com.evsanor.sdk.KitTestSupport
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class GiftServiceTest {

    @get:Rule
    val kit = KitTestSupport()

    /** A gift without a publication (no "cid" in the launching intent, a gift block with no newspaper) is allocated alone. */
    @Test
    fun giftWithoutAPublicationIsAllocatedAlone() {
        kit.initKit()

        assertNotNull(GiftService.allocateGift("abc", null))
    }
}
