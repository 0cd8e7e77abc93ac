/*
 * Checks ReelIntroChecker.shouldShowReelIntro against a remote-config edition list and the
 * preference store. The esES edition has a tab whose section is reels, and enUS has no tabs. The
 * answer is true before any edition is selected, false once enUS is selected, and false again on
 * esES after reelIntroShown is stored as true.
 */
package app.deeplink

import android.content.Context
import app.bridge2.DelegatingAdapter
import app.remoteconfig2.RemoteConfigDefaults
import app.remoteconfig2.RemoteConfigManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import image.request.LanguageProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The splash's "new feature" step: the reel intro shows once, and only for an edition with a reels tab. */
@RunWith(RobolectricTestRunner::class)
class ReelIntroCheckerTest {

    @Test
    fun introShowsForAReelsEditionUntilShown() {
        val context: Context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(context)
        val tab = """{"id": 1, "title": "Reels", "url": "", "order": 1, "show": true, "section": "reels", "context": ""}"""
        val editions = """[{"id": 1, "code": "esES", "name": "España", "lang": "esES", "order": 1, "show": true, "tabs": [$tab]},
            {"id": 2, "code": "enUS", "name": "America", "lang": "enUS", "order": 2, "show": true, "tabs": []}]"""
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The write is repeated until the key reads back the list, since the app's bundled
        // defaults, set asynchronously at start, replace the whole map and may land later.
        RemoteConfigDefaults.setUntilHeld(remoteConfig, mapOf("config_frontPage" to editions), "config_frontPage", editions)
        // This same store goes into the LanguageProvider, so the edition and the flag written
        // below are what the checker reads.
        val store = DelegatingAdapter(context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE), 12)
        val checker = ReelIntroChecker(RemoteConfigManager(context), LanguageProvider(store, 27))

        assertEquals(true, runBlocking { checker.shouldShowReelIntro() })
        // Selecting enUS, whose tabs list is empty, is enough to turn the answer false.
        store.putPreference("enUS", "selectedEdition")
        assertEquals(false, runBlocking { checker.shouldShowReelIntro() })
        store.putPreference("esES", "selectedEdition")
        // Back on esES, the stored reelIntroShown flag alone makes the answer false.
        store.putPreference(true, "reelIntroShown")
        assertEquals(false, runBlocking { checker.shouldShowReelIntro() })
    }
}
