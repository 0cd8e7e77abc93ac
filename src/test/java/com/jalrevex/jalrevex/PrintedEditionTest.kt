package com.jalrevex.jalrevex

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.navigation.NavCommand
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.catalog.Download.DownloadState
import com.evsanor.sdk.KitTestSupport
import com.jalrevex.tools.LaunchApp
import java.text.SimpleDateFormat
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
 * through the Firestore archive), and opening one has the kit download it from KitServer, whose licence check refuses
 * a device that has not signed in to the kit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class PrintedEditionTest {
    @get:Rule
    val support = KitTestSupport()

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeListsTheKitsEditionsAndOpensOneInTheReader() {
        val kit = support.initKit()
        SplashViewModel.hasShownSplash = false
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
            .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", true)
            .putString("selectedEdition", "esES").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("splashTimer", 100L)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(MainActivityTest.waitFor { activity.navigationManager.currentDestination == "/home/frontPage" })
        activity.navigationManager.navigateTo(NavCommand("/newspaper/home", bundleOf()), TransitionType.Fade)

        // Every edition, newest first, then the newspapers' category with its first title's editions.
        val titles = listOf("Todas las ediciones", "City Tribune", "Morning Ledger", "Jalrevex", "Selecciona una edición")
        assertTrue(LaunchApp.texts(activity).toString(), MainActivityTest.waitFor { LaunchApp.texts(activity).containsAll(titles) })

        click(root(activity), "Morning Ledger")
        val item = kit.catalog.getItem("ml01", SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-15")!!)
        assertTrue(MainActivityTest.waitFor { item.download.error != null })
        assertTrue(item.download.error is AuthorizationError)
        assertEquals(DownloadState.Stop, item.download.state)
    }

    private fun root(activity: MainActivity) =
        (LaunchApp.composeRoot(activity.window.decorView) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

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
