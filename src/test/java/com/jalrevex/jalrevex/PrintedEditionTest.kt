package com.jalrevex.jalrevex

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.navigation.NavCommand
import com.evsanor.sdk.KitTestSupport
import com.jalrevex.tools.LaunchApp
import org.junit.After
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
 * through the Firestore archive).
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
    fun homeListsTheKitsEditions() {
        support.initKit()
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
    }
}
