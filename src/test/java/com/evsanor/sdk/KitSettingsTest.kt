/*
 * Runs the kit's host settings calls under Robolectric. The KitTestSupport rule resets the kit,
 * and each test starts it anew. One test checks that a theme choice reaches both the kit's stored
 * setting and AppCompat's default night mode. The other unmounts external storage, then toggles
 * internal storage permission and checks where the data directory lands.
 */
package com.evsanor.sdk

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatDelegate
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** The host's settings calls: setTheme and setInternalStorageAvailable. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitSettingsTest {

    /**
     * The get target puts the annotation on the property's getter, where JUnit looks for a rule.
     */
    @get:Rule
    val kit = KitTestSupport()

    /** setTheme(2): the kit's stored theme is dark and the app's night mode is on. */
    @Test
    fun setThemeSwitchesToDark() {
        val draviNo = kit.initKit()
        draviNo.setTheme(2)
        assertEquals(UserSettings.ThemeValues.DARK.ordinal, ServiceLocator.getInstance().userSettings.themeSelected)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** With no external storage mounted, editions go to internal storage only once the host allows it. */
    @Test
    fun setInternalStorageAvailablePicksTheDataDir() {
        val draviNo = kit.initKit()
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        // Setting the shadow's state notifies nobody; the broadcast reaches any receiver
        // registered for unmounts, and idleUntil runs the main looper until the helper sees no
        // writeable storage.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")))
        kit.idleUntil { !DataStorageHelper.isExternalStorageWriteable() }

        draviNo.setInternalStorageAvailable(true)
        assertTrue(DataStorageHelper.getDataDir(true).startsWith(app.filesDir))
        // With external storage still unmounted, withdrawing permission moves the data directory
        // out of filesDir.
        draviNo.setInternalStorageAvailable(false)
        assertFalse(DataStorageHelper.getDataDir(true).startsWith(app.filesDir))
    }
}
