/*
 * Saves notification settings through a DelegatingAdapter over private SharedPreferences and reads
 * them back through LanguageProvider, which starts with no editions.
 */
package image.request

import android.content.Context
import app.bridge2.DelegatingAdapter
import app.content.model2.Edition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stored notification settings: empty until saved, then read back per edition. */
@RunWith(RobolectricTestRunner::class)
class NotificationConfigTest {

    @Test
    fun savedEditionSettingsReadBack() {
        val context: Context = RuntimeEnvironment.getApplication()
        val store = DelegatingAdapter(context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE), 12)
        val settings = LanguageProvider(store, 27)
        assertTrue(settings.getNotificationConfig().editions.isEmpty())

        // The config read here is changed and written under the key config_notification; the next
        // read must return the saved edition, not the empty default.
        val config = settings.getNotificationConfig()
        config.editions["esES"] = Edition(false, mutableSetOf("news_es"), mutableSetOf("sport_es"))
        store.putPreference(config, "config_notification")

        val read = settings.getNotificationConfig().editions.getValue("esES")
        assertEquals(Edition(false, mutableSetOf("news_es"), mutableSetOf("sport_es")), read)
        // The enabled set that is read back can be changed in place.
        read.enabled.add("sport_es")
        assertEquals(setOf("news_es", "sport_es"), read.enabled)
    }
}
