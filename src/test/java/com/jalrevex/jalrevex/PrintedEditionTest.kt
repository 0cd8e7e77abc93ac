package com.jalrevex.jalrevex

import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.navigation.NavCommand
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.common.catalog.Download.DownloadState
import com.evsanor.sdk.KitTestSupport
import com.google.firebase.firestore.FirebaseFirestore
import com.jalrevex.tools.LaunchApp
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The printed edition from the launcher: its home lists the archive's editions of the reader kit's titles (KitServer,
 * through the Firestore archive), and opening one has the kit download it from KitServer and open it in its reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class PrintedEditionTest {
    @get:Rule
    val support = KitTestSupport()

    private var controller: ActivityController<MainActivity>? = null

    /** The archive documents a test added (see [addEditions]). */
    private val added = mutableListOf<String>()

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        added.forEach { FirebaseFirestore.getInstance().document(it).delete() }
    }

    /** Adds to the archive the Morning Ledger editions of these [days] of December 2026 (dated, as its own, at Madrid's midnight). */
    private fun addEditions(days: IntRange) = days.forEach { day ->
        val id = "ml01-2026-12-%02d".format(day)
        val date = Date.from(OffsetDateTime.parse("2026-12-%02dT00:00:00+01:00".format(day)).toInstant())
        FirebaseFirestore.getInstance().document("DraviNoFiles/$id").set(mapOf("cid_dravino" to "ml01",
            "product_name" to "Morning Ledger", "jpg_file_name" to "$id.jpg", "product_date" to date, "upload_date" to date))
        added += "DraviNoFiles/$id"
    }

    /** The launcher's front page, reached as a returning user does, with the reader kit started. */
    private fun frontPage(): MainActivity {
        SplashViewModel.hasShownSplash = false
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
            .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", true)
            .putString("selectedEdition", "esES").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("splashTimer", 100L)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(MainActivityTest.waitFor { activity.navigationManager.currentDestination == "/home/frontPage" })
        return activity
    }

    @Test
    fun homeListsTheKitsEditionsAndOpensOneInTheReader() {
        val kit = support.initKit()
        support.bindDownloadService()
        val activity = frontPage()
        activity.navigationManager.navigateTo(NavCommand("/newspaper/home", bundleOf()), TransitionType.Fade)

        // Every edition, newest first, then the newspapers' category with its first title's editions.
        val titles = listOf("Todas las ediciones", "City Tribune", "Morning Ledger", "Jalrevex", "Selecciona una edición")
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { LaunchApp.texts(activity).containsAll(titles) })

        // The newest Morning Ledger downloads, opens in the kit's reader, and a notification offers it again.
        click(root(activity), "Morning Ledger")
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-15")!!
        val item = kit.catalog.getItem("ml01", date)
        assertTrue(MainActivityTest.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(NewspaperView::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(support.idleUntil { item.download.state == DownloadState.Ready })
        // The card hears its download: it reads as downloaded.
        assertTrue(LaunchApp.texts(activity).toString(), support.idleUntil { descriptions(root(activity)).any { it.startsWith("Morning Ledger") && it.endsWith("Descargado") } })
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertTrue(support.idleUntil { shadowOf(notifications).allNotifications.any { it.channelId == "printed_edition" } })
        val notification = shadowOf(notifications).allNotifications.single { it.channelId == "printed_edition" }
        assertEquals("Morning Ledger", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        val reopen = shadowOf(notification.contentIntent).savedIntent
        assertEquals("ml01", reopen.getStringExtra("extra_press_reader_cid"))
        assertEquals(date, reopen.getSerializableExtra("extra_press_reader_date") as Date)
    }

    /** The home's second page lists every edition, newest first: its next page (11 editions, 8 a page) goes after the first. */
    @Test
    fun allEditionsFeedAddsItsNextPageAfterTheFirst() {
        addEditions(7..13)
        support.initKit()
        support.bindDownloadService()
        val activity = frontPage()
        activity.navigationManager.navigateTo(NavCommand("/newspaper/home", bundleOf()), TransitionType.Fade)
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { "Selecciona una edición" in LaunchApp.texts(activity) })
        // Swiping to the feed shows its first page; its last card asks for the next, and then the feed ends on the
        // oldest edition (Monday 7th).
        // The swipe is tried again until the feed shows (while the front page fades out, its lists take it).
        assertTrue(MainActivityTest.waitFor { scrollTo(root(activity), 1) && "Selecciona una edición" !in LaunchApp.texts(activity) })
        assertTrue(MainActivityTest.waitFor { scrollTo(root(activity), 7) })
        assertTrue(MainActivityTest.waitFor { scrollTo(root(activity), 10) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Morning Ledger, Monday, Descargar", descriptions(root(activity)).last { it.startsWith("Morning Ledger") })
    }

    /** The search finds a publication's editions, the publication named by its title, between two dates; a result opens. */
    @Test
    fun searchFindsAPublicationsEditionsBetweenTwoDates() {
        support.initKit()
        support.bindDownloadService()
        val activity = frontPage()
        activity.navigationManager.navigateTo(NavCommand("/newspaper/search", bundleOf()), TransitionType.Fade)
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { "Morning Ledger" in LaunchApp.texts(activity) })
        // The calendar opens on the current month: its months run from January 1900, so show December 2026.
        assertTrue(scrollTo(root(activity), (2026 - 1900) * 12 + 11))
        shadowOf(Looper.getMainLooper()).idle()
        MainActivityTest.click(activity, "Monday, December 14, 2026")
        MainActivityTest.click(activity, "Tuesday, December 15, 2026")
        MainActivityTest.click(activity, "Buscar")
        // The results step, which the search shows only when it found editions.
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { "Resultados de la búsqueda" in LaunchApp.texts(activity) })
        // A result's cover opens that edition in the kit's reader.
        assertTrue(clickCard(root(activity), "Morning Ledger"))
        assertTrue(MainActivityTest.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(NewspaperView::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A search with more than a page of results (9 editions, 8 a page): reaching the last card adds the next page after the shown ones. */
    @Test
    fun searchAddsItsNextPageAfterTheShownResults() {
        addEditions(7..13)
        support.initKit()
        support.bindDownloadService()
        val activity = frontPage()
        activity.navigationManager.navigateTo(NavCommand("/newspaper/search", bundleOf()), TransitionType.Fade)
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { "Morning Ledger" in LaunchApp.texts(activity) })
        assertTrue(scrollTo(root(activity), (2026 - 1900) * 12 + 11))
        shadowOf(Looper.getMainLooper()).idle()
        MainActivityTest.click(activity, "Monday, December 7, 2026")
        shadowOf(Looper.getMainLooper()).idle()
        MainActivityTest.click(activity, "Tuesday, December 15, 2026")
        MainActivityTest.click(activity, "Buscar")
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { "Resultados de la búsqueda" in LaunchApp.texts(activity) })
        val newest = descriptions(root(activity)).first { it.startsWith("Morning Ledger") }
        // The eighth card loads the ninth edition; the results still start with the newest one.
        assertTrue(scrollTo(root(activity), 7))
        assertTrue(MainActivityTest.waitFor { scrollTo(root(activity), 8) })
        assertTrue(scrollTo(root(activity), 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(newest, descriptions(root(activity)).first { it.startsWith("Morning Ledger") })
    }

    private fun root(activity: MainActivity) =
        (LaunchApp.composeRoot(activity.window.decorView) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    /** Scrolls the lazy list that holds an item [index] (the calendar's months) to that item. */
    private fun scrollTo(node: SemanticsNode, index: Int): Boolean =
        // A shorter list refuses the index.
        runCatching { node.config.getOrElseNullable(SemanticsActions.ScrollToIndex) { null }?.action?.invoke(index) }
            .getOrNull() == true || node.children.any { scrollTo(it, index) }

    /** The content descriptions under [node] (an edition card reads its title, date and download state). */
    private fun descriptions(node: SemanticsNode): List<String> =
        node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty() + node.children.flatMap { descriptions(it) }

    /** Taps the cover of the first edition card whose description starts with [title]. */
    private fun clickCard(node: SemanticsNode, title: String): Boolean {
        if (node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.any { it.startsWith(title) } == true) {
            val cover = generateSequence(listOf(node)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                .first { SemanticsActions.OnClick in it.config }
            cover.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { clickCard(it, title) }
    }

    /** Taps the edition card whose text is [label] (its cover, beside the text, takes the tap). */
    private fun click(node: SemanticsNode, label: String): Boolean {
        if (node.children.any { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { t -> t.text == label } == true }) {
            val cover = node.children.first { SemanticsActions.OnClick in it.config }
            cover.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { click(it, label) }
    }
}
