package app.remoteconfig2

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With no remote value, the front page editions come from the bundled menu through the real manager. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    @Test
    fun frontPageConfigFallsBackToBundledMenu() {
        val context = RuntimeEnvironment.getApplication() as Context
        FirebaseApp.initializeApp(context)
        val editions = runBlocking { RemoteConfigManager(context).getFrontPageConfig() }
        assertEquals(listOf("es", "en"), editions.map { it.lang })
        assertEquals("Portada", editions[0].tabs[0].title)
    }
}
