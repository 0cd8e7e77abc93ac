package com.evsanor.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.core.downloading.DownloadService
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.callback.Callback
import com.evsanor.dravino.common.catalog.Download
import com.evsanor.dravino.common.catalog.Download.DownloadState
import com.evsanor.dravino.common.catalog.Item
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/**
 * The kit's edition jobs against KitServer: download (start, pause, cancel, progress),
 * list and delete downloaded editions, open one, open an article. DraviNo keeps its instance in a
 * static field, so each test gets its own Robolectric sandbox (its own instrumentedPackages entry)
 * and starts the kit afresh, as App does in a new process, against its own server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DraviNoInitTest.KitServerUrl::class, DraviNoInitTest.JdkSaxXml::class])
class DraviNoEditionsTest {
    private lateinit var server: KitServer

    @Before
    fun startServer() {
        server = KitServer(File("stubs/kitserver/data"), 0)
        server.start()
        ShadowLog.stream = System.out
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        DraviNoInitTest.KitServerUrl.url = server.baseUrl + "DeliveryQueue.ashx"
    }

    @After
    fun stopServer() {
        server.holdDownloads(false)
        server.stop()
    }

    private fun idleUntil(millis: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The kit as App starts it: App.onCreate's own DraviNo.init (it reads the server URL, set in @Before, while it
     * sets up) is let finish first; DraviNo.init, as App calls it, then hands over that instance (or starts the kit
     * if App's start failed). Until the catalog is loaded.
     */
    private fun kit(): DraviNo {
        idleUntil(15_000) { PdfLauncher.downloadStates.value == DraviNoState.Ready }
        var ready: DraviNo? = null
        var error: Throwable? = null
        DraviNo.init(RuntimeEnvironment.getApplication(), DraviNo.Params(), { ready = it }, { error = it })
        idleUntil { error != null || ready?.isCatalogLoaded == true }
        error?.let { throw AssertionError("init failed", it) }
        return ready!!
    }

    /**
     * The kit signs in with JWTs: an unregistered device downloads only with a sponsorship, got by
     * redeeming a JWT the server was given (data/gifted-access.xml). The kit's DownloadService is
     * bound as the system binds it (Robolectric creates no service for bindService).
     */
    private fun readyToDownload(kit: DraviNo) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DownloadService::class.java)
        val service = Robolectric.setupService(DownloadService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        var authorized: Boolean? = null
        kit.account.authorize("kit-reader-jwt", object : Callback {
            override fun onComplete(success: Boolean, throwable: Throwable?) {
                authorized = success
            }
        })
        idleUntil { authorized != null }
        assertEquals(true, authorized)
    }

    private fun item(kit: DraviNo, cid: String, date: String): Item =
        kit.catalog.getItem(cid, SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)

    /** Records every update the item's Download reports. */
    private class Updates : Download.Callback {
        val seen = mutableListOf<Triple<DownloadState, Int, Throwable?>>()
        override fun onUpdate(state: DownloadState, progress: Int, error: Throwable?) {
            seen += Triple(state, progress, error)
        }
    }

    private fun download(item: Item) {
        item.download.start()
        idleUntil { item.download.state == DownloadState.Ready || item.download.error != null }
        assertNull(item.download.error)
        assertEquals(DownloadState.Ready, item.download.state)
    }

    @Test
    @Config(instrumentedPackages = ["kittestb.download"])
    fun downloadStartsPausesCancelsAndCompletes() {
        val kit = kit()
        readyToDownload(kit)
        val item = item(kit, "ml01", "2026-12-15")
        val updates = Updates()
        item.download.addCallback(updates)

        server.holdDownloads(true) // the edition's files wait, so the download is under way when paused
        item.download.start()
        idleUntil { updates.seen.any { it.first == DownloadState.Progress } }
        item.download.pause()
        idleUntil { item.download.state == DownloadState.Pause }
        assertTrue(item.download.progress < 100)

        item.download.cancel()
        idleUntil { item.download.state == DownloadState.Stop }
        assertEquals(0, item.download.progress)
        assertNull(ServiceLocator.getInstance().myLibraryCatalog.findItem("ml01", item.date))

        server.holdDownloads(false)
        val fromRestart = updates.seen.size
        item.download.start()
        idleUntil { item.download.state == DownloadState.Ready }
        assertEquals(100, item.download.progress)
        val restart = updates.seen.drop(fromRestart)
        val progress = restart.filter { it.first == DownloadState.Progress }.map { it.second }
        assertTrue("progress reported: $progress", progress.isNotEmpty() && progress.all { it in 0..100 })
        assertTrue(restart.all { it.third == null })

        // A paid title the server was not given is refused its licence: no download.
        val paid = item(kit, "ct02", "2026-12-15")
        paid.download.start()
        idleUntil { paid.download.error != null }
        assertTrue(paid.download.error is AuthorizationError)
        assertEquals(DownloadState.Stop, paid.download.state)
    }

    @Test
    @Config(instrumentedPackages = ["kittestb.list"])
    fun downloadedEditionsAreListedAndDeleted() {
        val kit = kit()
        readyToDownload(kit)
        val older = item(kit, "ml01", "2026-12-14")
        val newer = item(kit, "ml01", "2026-12-15")
        download(older)
        download(newer)
        var changes = 0
        kit.catalog.downloaded.addCallback { changes++ }
        assertEquals(setOf(older, newer), kit.catalog.downloaded.getItems().toSet())

        kit.catalog.downloaded.delete(older)
        idleUntil { changes > 1 }
        assertTrue(changes > 1)
        assertEquals(listOf(newer), kit.catalog.downloaded.getItems())
        assertEquals(DownloadState.Stop, older.download.state)

        kit.catalog.downloaded.deleteAll()
        assertTrue(kit.catalog.downloaded.getItems().isEmpty())
    }

    @Test
    @Config(instrumentedPackages = ["kittestb.open"])
    fun openStartsNewspaperView() {
        val kit = kit()
        readyToDownload(kit)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = item(kit, "ml01", "2026-12-15")
        assertFalse(item.open(host))
        download(item)

        assertTrue(item.open(host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NewspaperView::class.java.name, started.component?.className)
        val view = Robolectric.buildActivity(NewspaperView::class.java, started).setup().get()
        assertFalse(view.isFinishing)
    }

    @Test
    @Config(instrumentedPackages = ["kittestb.article"])
    fun openArticleStartsMainActivityWithTheDeepLink() {
        val kit = kit()
        // The kit starts it from the activity the host has resumed.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        kit.openArticle("ml01-1")

        val started = shadowOf(host).nextStartedActivity
        assertNotNull(started)
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(DeepLinkItem.ArticleDetails("ml01-1"), started.getParcelableExtra<DeepLinkItem>("openDeeplink"))
        // The kit's activity starts on it (what it then shows is the reading issue's).
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertFalse(main.isFinishing)
    }
}
