package com.evsanor.sdk

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media.MediaBrowserServiceCompat
import app.dravino.download.DownloadCallback
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloading
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.BaseRenderView
import com.evsanor.dravino.android.pageslider.PageSliderPageView
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.catalog.Download
import com.evsanor.dravino.common.catalog.Download.DownloadState
import com.evsanor.dravino.common.catalog.Item
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The kit's edition jobs against KitServer: download (start, pause, cancel, progress),
 * list and delete downloaded editions, open one, open an article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class DraviNoEditionsTest {

    @get:Rule
    val support = KitTestSupport()

    private val server get() = support.server

    private fun idleUntil(done: () -> Boolean) = support.idleUntil(done)

    private fun kit(): DraviNo = support.initKit()

    private val activities = mutableListOf<ActivityController<*>>()

    /** Sets up the activity and keeps it, to destroy it after the test: left running, its views go on loading. */
    private fun <T : Activity> setUp(controller: ActivityController<T>): T = controller.setup().also { activities += it }.get()

    @After
    fun destroyActivities() {
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The device the kit activated by its service name downloads free titles (paid ones stay refused); the kit's
     * DownloadService is bound as the system binds it.
     */
    private fun readyToDownload(kit: DraviNo) = support.bindDownloadService()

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
    fun downloadStartsPausesCancelsAndCompletes() {
        val kit = kit()
        readyToDownload(kit)
        // A paid title the server was not given is refused its licence: no download.
        // Read from the callback: a later catalog event clears the field.
        val paid = item(kit, "ct02", "2026-12-15")
        val refusal = Updates()
        paid.download.addCallback(refusal)
        paid.download.start()
        idleUntil { refusal.seen.any { it.third != null } }
        val error = refusal.seen.firstNotNullOfOrNull { it.third }
        assertTrue("refused with $error", error is AuthorizationError)
        assertEquals(DownloadState.Stop, paid.download.state)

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

        // Another edition downloads to the end, reporting its progress (the cancelled one's late events stay
        // with its own Download).
        server.holdDownloads(false)
        val other = item(kit, "ml01", "2026-12-14")
        val otherUpdates = Updates()
        other.download.addCallback(otherUpdates)
        other.download.start()
        idleUntil { other.download.state == DownloadState.Ready || other.download.error != null }
        assertNull(other.download.error)
        assertEquals(DownloadState.Ready, other.download.state)
        assertEquals(100, other.download.progress)
        val progress = otherUpdates.seen.filter { it.first == DownloadState.Progress }.map { it.second }
        assertTrue("progress reported: $progress", progress.isNotEmpty() && progress.all { it in 0..100 })
    }

    @Test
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

    /** The shown views of [type], in z-order. */
    private fun <T : View> shown(root: View, type: Class<T>): List<T> =
        if (!root.isShown) emptyList()
        else listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) +
            (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), type) } }.orEmpty()

    /** The shown views whose text contains [text]. */
    private fun shownTexts(root: View, text: String) = shown(root, TextView::class.java).filter { it.text.contains(text) }

    /**
     * Reading an opened edition: NewspaperView shows the pages KitServer packed, zooms, the page slider's thumbnails move
     * between them, a tap on an article's area opens the article view with the text blocks parsed from the edition's
     * layout, and it moves to the previous article.
     */
    @Test
    fun openedEditionShowsItsPagesAndReadsItsArticles() {
        val kit = kit()
        readyToDownload(kit)
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        val item = item(kit, "ml01", "2026-12-15")
        assertFalse(item.open(host))
        download(item)

        assertTrue(item.open(host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NewspaperView::class.java.name, started.component?.className)
        val view = setUp(Robolectric.buildActivity(NewspaperView::class.java, started))
        val decor = view.window.decorView
        idleUntil { shownTexts(decor, "1 / 2").isNotEmpty() && view.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        val layout = ServiceLocator.getInstance().myLibraryCatalog.findItem("ml01", item.date)!!.layout
        assertEquals(2, layout.pages.size)

        // The page slider shows a thumbnail of each page; one moves to its page.
        val thumbnails = shown(decor, PageSliderPageView::class.java)
        assertEquals(listOf(1, 2), thumbnails.map { it.page.number })
        // The page toolbar's compact slider labels each page where its section starts: both pages here.
        fun texts(v: View): List<TextView> =
            listOfNotNull(v as? TextView) + (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        val labels = texts(view.findViewById(R.id.pageSliderCompact)).filter { it.id == R.id.txt_section }
        assertEquals(listOf("Front", "Inside"), labels.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        thumbnails[1].performClick()
        idleUntil { shownTexts(decor, "2 / 2").isNotEmpty() }

        // The zoom keys zoom the page in and back out.
        val render = shown(decor, BaseRenderView::class.java).single()
        for (key in listOf(KeyEvent.KEYCODE_ZOOM_IN, KeyEvent.KEYCODE_ZOOM_OUT)) {
            render.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(key == KeyEvent.KEYCODE_ZOOM_IN, render.isInZoomMode)
        }

        // A tap in the middle of the page lands on its article.
        val page = view.findViewById<View>(R.id.single_page_view)
        val at = IntArray(2).also { page.getLocationInWindow(it) }
        val x = at[0] + page.width / 2f
        val y = at[1] + page.height / 2f
        val time = SystemClock.uptimeMillis()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { shownTexts(decor, "Morning Ledger: inside story").isNotEmpty() }
        assertEquals("The second page of the 2026-12-15 edition of Morning Ledger carries this story.",
            shownTexts(decor, "carries this story.").single().text.toString())
        assertTrue(shownTexts(decor, "Its second paragraph stands in the same block.").isNotEmpty())

        view.findViewById<View>(R.id.b_previous).performClick()
        idleUntil { shownTexts(decor, "printed on its front page.").isNotEmpty() }
        assertEquals("The lead story of the 2026-12-15 edition of Morning Ledger, printed on its front page.",
            shownTexts(decor, "printed on its front page.").single().text.toString())
    }

    /**
     * The app's download callback (as a tap on an edition registers it): a progress of 100 that comes before the
     * edition can be read (its bytes all in, the file not yet marked done) leaves it listening, so the edition opens
     * once it can.
     */
    @Test
    fun theAppsCallbackOpensAnEditionWhoseProgressEndsBeforeItCanBeRead() {
        val kit = kit()
        readyToDownload(kit)
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        val item = item(kit, "ml01", "2026-12-15")
        val callback = DownloadCallback({}, item, host, null, null, item.date, item.cid)
        val updates = Updates()
        item.download.addCallback(callback)
        item.download.addCallback(updates)
        server.holdDownloads(true)
        item.download.start()
        idleUntil { updates.seen.any { it.first == DownloadState.Progress } }
        callback.onUpdate(DownloadState.Progress, 100, null)
        server.holdDownloads(false)
        idleUntil { item.download.state == DownloadState.Ready }
        assertEquals(NewspaperView::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    /**
     * A download whose last update is Ready, with no progress of 100 (the kit reads the item's state when it handles
     * an event, so the last byte's event can already find it Ready): the callback opens the edition and its
     * notification offers it again.
     */
    @Test
    fun theAppsCallbackOffersAnEditionWhoseDownloadEndsAsReady() {
        val kit = kit()
        readyToDownload(kit)
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        val item = item(kit, "ml01", "2026-12-15")
        val callback = DownloadCallback({}, item, host, "Morning Ledger", "ml01.jpg", item.date, item.cid)
        callback.onUpdate(DownloadState.Progress, 38, null)
        download(item)
        callback.onUpdate(DownloadState.Ready, 100, null)
        assertEquals(NewspaperView::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        val notifications = shadowOf(host.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.allNotifications.any { it.channelId == "printed_edition" } })
    }

    /** The opened edition's text-view button shows the edition's articles as a feed of cards. */
    @Test
    fun textViewShowsTheEditionsArticles() {
        val kit = kit()
        readyToDownload(kit)
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        val item = item(kit, "ml01", "2026-12-15")
        download(item)
        assertTrue(item.open(host))
        val view = setUp(Robolectric.buildActivity(NewspaperView::class.java, shadowOf(host).nextStartedActivity))
        val decor = view.window.decorView
        idleUntil { view.findViewById<View>(R.id.progress_bar).visibility == View.GONE }

        view.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        assertTrue(idleUntil { shownTexts(decor, "Morning Ledger: inside story").isNotEmpty() })
        assertTrue(shownTexts(decor, "Morning Ledger: front page story").isNotEmpty())
    }

    @Test
    fun openArticleShowsTheArticleInMainActivity() {
        val kit = kit()
        // The kit starts it from the activity the host has resumed.
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        kit.openArticle("ml01-20261215-1")

        val started = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(DeepLinkItem.ArticleDetails("ml01-20261215-1"), started.getParcelableExtra<DeepLinkItem>("openDeeplink"))
        // The kit's activity shows the article, as KitServer answers it.
        val main = setUp(Robolectric.buildActivity(MainActivity::class.java, started))
        val decor = main.window.decorView
        idleUntil { shownTexts(decor, "printed on its front page.").isNotEmpty() }
        assertTrue(shownTexts(decor, "Its second paragraph stands in the same block.").isNotEmpty())
    }

    /** The "open" command opens the kit's home feed in MainActivity: KitServer's feed, the article asked for on top. */
    @Test
    fun openCommandShowsTheHomeFeed() {
        val kit = kit()
        var done = false
        kit.execute("open", mapOf("article_id" to "ml01-20261214-2"), object : ExecuteCallback {
            override fun completed(throwable: Throwable?) {
                done = true
            }
        })
        idleUntil { done }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeepLinkItem.Newsfeed(articleId = "ml01-20261214-2"), started.getParcelableExtra<DeepLinkItem>("openDeeplink"))
        val decor = setUp(Robolectric.buildActivity(MainActivity::class.java, started)).window.decorView
        idleUntil { shownTexts(decor, "Morning Ledger: front page story").isNotEmpty() }
        assertEquals("The second page of the 2026-12-14 edition of Morning Ledger carries this story.",
            shownTexts(decor, "edition of Morning Ledger").first().text.toString())
        assertTrue(shownTexts(decor, "Morning Ledger: front page story").isNotEmpty())
    }

    /**
     * The opened edition's listen button opens the kit's radio, whose media browser connects to the kit's
     * RadioService. (Robolectric's MediaController does not reach a MediaSession, so the radio's commands stop there.)
     */
    @Test
    fun listenOpensTheEditionsRadio() {
        val kit = kit()
        readyToDownload(kit)
        val app = RuntimeEnvironment.getApplication()
        val bind = Intent("android.media.browse.MediaBrowserService").setComponent(ComponentName(app, RadioService::class.java))
        val radio = Robolectric.buildService(RadioService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, radio.onBind(bind))
        val host = setUp(Robolectric.buildActivity(Activity::class.java))
        val item = item(kit, "ml01", "2026-12-15")
        download(item)
        assertTrue(item.open(host))
        val view = setUp(Robolectric.buildActivity(NewspaperView::class.java, shadowOf(host).nextStartedActivity))
        idleUntil { view.findViewById<View>(R.id.progress_bar).visibility == View.GONE }

        view.findViewById<View>(R.id.iv_tools_listen).performClick()
        val connections = MediaBrowserServiceCompat::class.java.getDeclaredField("mConnections").apply { isAccessible = true }
        idleUntil { (connections.get(radio) as Map<*, *>).isNotEmpty() }
        fun fragments(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        assertTrue(fragments(view.supportFragmentManager).any { it is RadioFragment })
        assertTrue((connections.get(radio) as Map<*, *>).isNotEmpty())
    }

    /** On mobile data under the default Wi-Fi-only setting, an edition not allowed mobile data is paused and not started. */
    @Test
    fun downloadOnMobileDataUnderWifiOnlyPausesWithoutStarting() {
        kit()
        val item = MyLibraryItem()
        var starts = 0
        item.myLibraryItemDownloading = object : MyLibraryItemDownloading(item) {
            override fun startDownloadingProcess() { starts++ }
            override fun stopDownloadingProcess() {}
        }
        item.download(false)
        assertTrue(item.isPaused)
        assertEquals(0, starts)
    }
}
