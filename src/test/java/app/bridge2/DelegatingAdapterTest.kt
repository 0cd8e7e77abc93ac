package app.bridge2

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The preference store adapter AppModule builds (kind 12) around the app's shared preferences. */
@RunWith(RobolectricTestRunner::class)
class DelegatingAdapterTest {
    private val preferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("adapter-test", Context.MODE_PRIVATE)
    private val adapter = DelegatingAdapter(preferences, 12)

    /** Plain values keep their type; anything else is stored as its JSON text; null writes nothing. */
    @Test
    fun putPreferenceStoresByType() {
        adapter.putPreference("dark", "colorMode")
        adapter.putPreference(true, "flag")
        adapter.putPreference(3, "count")
        adapter.putPreference(4L, "time")
        adapter.putPreference(1.5f, "size")
        adapter.putPreference(listOf(1, 2), "list")
        adapter.putPreference(null, "missing")

        assertEquals("dark", preferences.getString("colorMode", null))
        assertEquals(true, preferences.getBoolean("flag", false))
        assertEquals(3, preferences.getInt("count", 0))
        assertEquals(4L, preferences.getLong("time", 0L))
        assertEquals(1.5f, preferences.getFloat("size", 0f))
        assertEquals("[1,2]", preferences.getString("list", null))
        assertFalse(preferences.contains("missing"))
    }
}
