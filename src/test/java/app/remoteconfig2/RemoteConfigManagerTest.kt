/*
 * Runs the remote config manager under Robolectric and checks two kinds of value it reads: the
 * front page editions it falls back to when nothing has been fetched, and the section headers it
 * picks from a JSON value placed in the Firebase config store. setUp initializes Firebase on the
 * test application before each test, because the second test reaches the store through
 * FirebaseRemoteConfig.getInstance(). SectionHeaderProvider wraps a new manager and reads headers
 * through it, so the JSON must be in the store before the provider is built.
 */
package app.remoteconfig2

import android.content.Context
import app.headers.SectionHeaderProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values read through the real manager: bundled fallbacks, and what the config store holds. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // FirebaseRemoteConfig.getInstance() uses the default FirebaseApp, and it throws if that
        // app has not been initialized.
        FirebaseApp.initializeApp(context)
    }

    /** With no remote value, the front page editions come from the bundled menu. */
    @Test
    fun frontPageConfigFallsBackToBundledMenu() {
        val editions = runBlocking { RemoteConfigManager(context).getFrontPageConfig() }
        // Both the order and the language codes of the fallback editions are checked.
        assertEquals(listOf("esES", "enUS"), editions.map { it.lang })
        assertEquals("Portada", editions[0].tabs[0].title)
    }

    /** A section header comes from "section_headers", matched on the section's first part. */
    @Test
    fun sectionHeaderMatchedBeforeTheBar() {
        // The JSON is keyed by site. The "section" values are what section names are matched
        // against, and the entry with section "default" is the one a lookup can fall back to.
        val headers = """{"news.example": {"name": "News", "icon": "site", "sections": [
            {"name": "Sport", "icon": "ball", "section": "sports"},
            {"name": "Home", "icon": "house", "section": "default"}]}}"""
        val store = FirebaseRemoteConfig.getInstance()
        RemoteConfigDefaults.setUntilHeld(store, mapOf("section_headers" to headers), "section_headers", headers)
        val provider = SectionHeaderProvider(RemoteConfigManager(context))

        // The section name is upper case and carries a "|live" suffix. The match uses only the
        // part before the bar and ignores case, and the link is built from the site and the
        // config's lower-case "section": "news.example/sports".
        val sport = provider.getSectionHeader("news.example", "SPORTS|live", false)
        assertEquals(listOf("Sport", "ball", "news.example/sports"), listOf(sport.name, sport.logo, sport.link))
        // "opinion" has no entry of its own. With true as the third argument, the "default" entry
        // ("Home") is returned.
        assertEquals("Home", provider.getSectionHeader("news.example", "opinion", true).name)
        // With false, the same miss gives the site's own name and the bare site as the link.
        assertEquals(listOf("News", "news.example"), provider.getSectionHeader("news.example", "opinion", false).let { listOf(it.name, it.link) })
    }
}
