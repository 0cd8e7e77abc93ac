package com.evsanor.sdk

import com.evsanor.dravino.common.catalog.Download
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitCatalogTest {

    @get:Rule
    val kit = KitTestSupport()

    /** getItem(cid, date) of a catalog issue: one shared Item for that issue, not downloaded (nothing in the library yet). */
    @Test
    fun getItemGivesTheIssueNotYetDownloaded() {
        val catalog = kit.initKit().catalog
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-15")!!

        val item = catalog.getItem("ml01", date)
        assertSame(item, catalog.getItem("ml01", date))
        assertEquals(Download.DownloadState.Stop, item.download.state)
        assertEquals(0, item.download.progress)
        assertNull(item.download.error)
        assertEquals("", item.title)
    }
}
