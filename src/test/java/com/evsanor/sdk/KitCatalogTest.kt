package com.evsanor.sdk

import android.database.Cursor
import android.net.Uri
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.catalog.Download
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /**
     * The catalogue the kit loaded, read as the manifest's CatalogContentProvider gives it to a ContentResolver:
     * every title of the catalogue, and a country's titles through the titles-to-countries links.
     */
    @Test
    fun catalogProviderListsTheLoadedTitles() {
        kit.initKit()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        fun cids(path: String) = resolver.query(Uri.parse("content://com.jalrevex.jalrevex.catalogprovider/$path"), null, null, null, null)!!
            .use { c: Cursor -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("cid")) else null }.toList() }

        assertEquals(listOf("ct02", "ml01", "wr03"), cids("newspapers").sorted())
        assertEquals(listOf("ml01"), cids("country/newspapers/US"))
        assertEquals(listOf("ct02"), cids("country/newspapers/gb"))
    }

    /** delete() while the catalog's load runs: the load ends and the service's titles are then deleted. */
    @Test
    fun deleteDuringALoadDeletesOnceTheLoadEnds() {
        kit.initKit()
        val service = ServiceLocator.getInstance().serviceManager.primaryService!!
        val catalog = CatalogManager.get(service, true)
        assertTrue(catalog.isUpdating)

        catalog.delete()
        assertTrue(kit.idleUntil { !catalog.isUpdating && ServiceLocator.getInstance().newspaperProvider.isEmpty(service.id) })
    }
}
