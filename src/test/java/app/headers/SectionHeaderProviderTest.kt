package app.headers

import android.content.Context
import app.remoteconfig2.RemoteConfigManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import configstore.ConfigContainer
import configstore.ConfigStore
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A section header comes from the remote "section_headers" value, matched on the section's first part. */
@RunWith(RobolectricTestRunner::class)
class SectionHeaderProviderTest {
    @Test
    fun sectionMatchedBeforeTheBar() {
        val context = RuntimeEnvironment.getApplication() as Context
        FirebaseApp.initializeApp(context)
        val headers = """{"news.example": {"name": "News", "icon": "site", "sections": [
            {"name": "Sport", "icon": "ball", "section": "sports"},
            {"name": "Home", "icon": "house", "section": "default"}]}}"""
        val container = ConfigContainer.newBuilder().apply {
            configsJson = JSONObject().put("section_headers", headers)
        }.build()
        val store = ConfigStore.getInstance()
        thread { Tasks.await(store.defaultsStorage.put(container)) }.join()
        val provider = SectionHeaderProvider(RemoteConfigManager(context))

        val sport = provider.getSectionHeader("news.example", "SPORTS|live", false)
        assertEquals(listOf("Sport", "ball", "news.example/sports"), listOf(sport.name, sport.logo, sport.link))
        assertEquals("Home", provider.getSectionHeader("news.example", "opinion", true).name)
        assertEquals(listOf("News", "news.example"), provider.getSectionHeader("news.example", "opinion", false).let { listOf(it.name, it.link) })
    }
}
